/*
 * Serializable wrapper holding one MessageInfoResult, which stays null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class MessageInfo implements Serializable{
    private MessageInfoResult result;

    public void setResult(MessageInfoResult result) {
        this.result = result;
    }

    public MessageInfoResult getResult() {
        return result;
    }
}
