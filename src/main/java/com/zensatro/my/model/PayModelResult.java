/*
 * Read-only payment reply: a status number, a message and the link string. None of them is
 * assigned within the class.
 */
package com.zensatro.my.model;

/**
 * alipayLink is the signed Alipay order string, or the WeChat prepayId for payType wxpay.
 */
public class PayModelResult {
    private int res;
    private String msg;
    private String alipayLink;

    public int getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public String getAlipayLink() {
        return alipayLink;
    }
}
