/*
 * Holds one tracking record in a serializable bean: sixteen String fields and a list of
 * LogisticsResLogData entries, all set and read through plain accessor pairs. Every value,
 * including the times and state, is kept as text with no parsing, so callers convert it
 * themselves.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class LogisticsResLog implements Serializable{
    private String addressee;
    private String codenumber;
    private String com;
    private String companytype;
    private String condition;
    /**
     * Null until setData runs, so callers should check for null before iterating.
     */
    private List<LogisticsResLogData> data;
    private String departure;
    private String destination;
    /**
     * Kept as a String, so comparisons against it need equals rather than == to match by content.
     */
    private String ischeck;
    private String message;
    private String nu;
    /**
     * pickuptime, signedtime and updatetime are plain strings. Ordering them by time depends on a
     * text format that this class does not define.
     */
    private String pickuptime;
    private String signedtime;
    private String signname;
    /**
     * state and status are two separate fields, and setting one never updates the other.
     */
    private String state;
    private String status;
    private String updatetime;

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }
    public String getAddressee() {
        return addressee;
    }

    public void setCodenumber(String codenumber) {
        this.codenumber = codenumber;
    }
    public String getCodenumber() {
        return codenumber;
    }

    public void setCom(String com) {
        this.com = com;
    }
    public String getCom() {
        return com;
    }

    public void setCompanytype(String companytype) {
        this.companytype = companytype;
    }
    public String getCompanytype() {
        return companytype;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
    public String getCondition() {
        return condition;
    }

    /**
     * Stores the list reference as given, so later edits to that list show through getData.
     */
    public void setData(List< LogisticsResLogData > data) {
        this.data = data;
    }
    public List< LogisticsResLogData> getData() {
        return data;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }
    public String getDeparture() {
        return departure;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
    public String getDestination() {
        return destination;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }
    public String getIscheck() {
        return ischeck;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }

    public void setNu(String nu) {
        this.nu = nu;
    }
    public String getNu() {
        return nu;
    }

    public void setPickuptime(String pickuptime) {
        this.pickuptime = pickuptime;
    }
    public String getPickuptime() {
        return pickuptime;
    }

    public void setSignedtime(String signedtime) {
        this.signedtime = signedtime;
    }
    public String getSignedtime() {
        return signedtime;
    }

    public void setSignname(String signname) {
        this.signname = signname;
    }
    public String getSignname() {
        return signname;
    }

    public void setState(String state) {
        this.state = state;
    }
    public String getState() {
        return state;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
    public String getUpdatetime() {
        return updatetime;
    }

}
