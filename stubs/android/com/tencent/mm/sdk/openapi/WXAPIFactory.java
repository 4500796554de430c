// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory), a billing service that is not
// rebuilt here. Its handle answers as when WeChat is not installed: the app can't be registered and a pay
// request is refused. Only a test's own call to setInstalledForTests(true) makes requests go out; the pay
// result then comes, as from WeChat, through the app's own CallbackService.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static boolean sInstalled;

    public static void setInstalledForTests(boolean installed) {
        sInstalled = installed;
    }

    /**
     * context and appId are ignored, though the SDK binds its handle to them; every handle reads
     * one static flag.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return sInstalled;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return sInstalled;
            }
        };
    }
}
