// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), a billing service that is not rebuilt here.
// pay() answers unpaid, with a result string whose resultStatus is 4000 (payment failed). Only a test's own
// call to setPaidForTests(true) makes it answer 9000 (paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean sPaid;

    public PayTask(Activity activity) {
    }

    public static void setPaidForTests(boolean paid) {
        sPaid = paid;
    }

    /**
     * orderInfo and showLoading are ignored; Alipay's PayTask starts payment for that order.
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (sPaid) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={4000};memo={支付宝服务不可用};result={}";
    }
}
