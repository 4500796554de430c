/*
 * Collects the fields of one login response in a mutable serializable bean: account amounts,
 * counters, profile strings, a token string and a message. Each is exposed by a plain getter and
 * setter with no validation or derived values. The fields are independent; setting balance, for
 * example, changes neither hasBalance nor frozenBalance.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class LoginInfoResult implements Serializable{
    /**
     * Unlike the other fields, this one starts with a capital letter, as does ReferralStatus
     * below, and the accessors keep those exact spellings.
     */
    private boolean IsOpenBalance;
    private String ReferralStatus;
    /**
     * The amount fields balance, expenditure, frozenBalance, frozenGoldValue, goldValue and
     * hasBalance are doubles that read 0.0 until set.
     */
    private double balance;
    private int couponsCount;
    private double expenditure;
    /**
     * Stored as a plain int; this class does no conversion to any date type.
     */
    private int expiredDate;
    private double frozenBalance;
    private double frozenGoldValue;
    /**
     * gender is held as an int, and the class does not restrict it to any set of values.
     */
    private int gender;
    private double goldValue;
    private String gradeName;
    private double hasBalance;
    private String jpush;
    private String nickName;
    private int orderNumber;
    private String picture;
    private int points;
    private String realName;
    /**
     * Like the other int fields, res reads 0 if its setter is never called, which cannot be told
     * apart from an explicit 0.
     */
    private int res;
    /**
     * The token is kept as an ordinary String field, and getToken returns it unchanged.
     */
    private String token;
    private int uid;
    private String userName;
    private String userType;
    /**
     * waitFinishCount, waitPayCount, orderNumber and couponsCount are ints that default to 0, and
     * nothing here keeps them consistent with one another.
     */
    private int waitFinishCount;
    private int waitPayCount;
    /**
     * Declared last but read and written through the first accessor pair in the class.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setIsOpenBalance(boolean IsOpenBalance) {
        this.IsOpenBalance = IsOpenBalance;
    }
    /**
     * Returns false when the flag was never set, since a boolean field defaults to false.
     */
    public boolean getIsOpenBalance() {
        return IsOpenBalance;
    }

    public void setReferralStatus(String ReferralStatus) {
        this.ReferralStatus = ReferralStatus;
    }
    public String getReferralStatus() {
        return ReferralStatus;
    }

    /**
     * Setters overwrite the value with no range check, so a negative amount is stored as given.
     */
    public void setBalance(double balance) {
        this.balance = balance;
    }
    public double getBalance() {
        return balance;
    }

    public void setCouponsCount(int couponsCount) {
        this.couponsCount = couponsCount;
    }
    public int getCouponsCount() {
        return couponsCount;
    }

    public void setExpenditure(double expenditure) {
        this.expenditure = expenditure;
    }
    public double getExpenditure() {
        return expenditure;
    }

    public void setExpiredDate(int expiredDate) {
        this.expiredDate = expiredDate;
    }
    public int getExpiredDate() {
        return expiredDate;
    }

    public void setFrozenBalance(double frozenBalance) {
        this.frozenBalance = frozenBalance;
    }
    public double getFrozenBalance() {
        return frozenBalance;
    }

    public void setFrozenGoldValue(double frozenGoldValue) {
        this.frozenGoldValue = frozenGoldValue;
    }
    public double getFrozenGoldValue() {
        return frozenGoldValue;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
    public int getGender() {
        return gender;
    }

    public void setGoldValue(double goldValue) {
        this.goldValue = goldValue;
    }
    public double getGoldValue() {
        return goldValue;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
    public String getGradeName() {
        return gradeName;
    }

    public void setHasBalance(double hasBalance) {
        this.hasBalance = hasBalance;
    }
    public double getHasBalance() {
        return hasBalance;
    }

    public void setJpush(String jpush) {
        this.jpush = jpush;
    }
    public String getJpush() {
        return jpush;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getNickName() {
        return nickName;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }
    public int getOrderNumber() {
        return orderNumber;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
    public String getPicture() {
        return picture;
    }

    public void setPoints(int points) {
        this.points = points;
    }
    public int getPoints() {
        return points;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
    public String getRealName() {
        return realName;
    }

    public void setRes(int res) {
        this.res = res;
    }
    public int getRes() {
        return res;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public String getToken() {
        return token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
    public int getUid() {
        return uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
    public String getUserType() {
        return userType;
    }

    public void setWaitFinishCount(int waitFinishCount) {
        this.waitFinishCount = waitFinishCount;
    }
    public int getWaitFinishCount() {
        return waitFinishCount;
    }

    public void setWaitPayCount(int waitPayCount) {
        this.waitPayCount = waitPayCount;
    }
    public int getWaitPayCount() {
        return waitPayCount;
    }
}
