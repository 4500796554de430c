// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), the share and sign-in service, which no registry
// serves. It reaches no service: initSDK does nothing, and a platform's sign-in reports that it isn't available.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    /**
     * The name is ignored, unlike ShareSDK, which returns the platform registered under it.
     */
    public static Platform getPlatform(Context context, String name) {
        return new Platform();
    }
}
