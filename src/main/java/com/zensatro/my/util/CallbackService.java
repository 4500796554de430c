/*
 * Lazily created singleton that keeps one pending WXPayCallback. doWXPayCallback passes it a state
 * code and then clears it, so each registered callback runs at most once.
 */
package com.zensatro.my.util;

public class CallbackService {
    private static CallbackService instance;
    private WXPayCallback wxPayCallback;

    private CallbackService() {
    }


    public static CallbackService getInstance() {
        if (instance == null) {
            instance = new CallbackService();
        }
        return instance;
    }

    public void setWXPayCallback(WXPayCallback cb){
        wxPayCallback = cb;
    }

    public void doWXPayCallback(int state){
        if(wxPayCallback!=null) wxPayCallback.run(state);
        // This is cleared even when no callback was set, so a repeat call without a new
        // registration does nothing.
        wxPayCallback=null;
    }

    public interface WXPayCallback{
        public void run(int state);
    }

}
