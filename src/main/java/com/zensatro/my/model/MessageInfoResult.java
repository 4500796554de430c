/*
 * Serializable bean holding a list of Messages, an int totals, an int res and a message string.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class MessageInfoResult implements Serializable{
    private String msg;
    private List<Messages> messages;
    private int res;
    /**
     * totals is set independently of messages, so it need not equal messages.size(), and the
     * caller must set each one.
     */
    private int totals;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMessages(List< Messages> messages) {
        this.messages = messages;
    }
    public List< Messages> getMessages() {
        return messages;
    }

    public void setRes(int res) {
        this.res = res;
    }
    public int getRes() {
        return res;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }
    public int getTotals() {
        return totals;
    }

}
