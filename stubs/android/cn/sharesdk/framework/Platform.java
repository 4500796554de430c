// Stand-in for ShareSDK's sign-in platform (cn.sharesdk.framework.Platform). The service isn't available
// here, so a sign-in request reports an error through the caller's listener.
package cn.sharesdk.framework;

public class Platform {
    private PlatformActionListener mListener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void showUser(String account) {
        mListener.onError(this, 0, new UnsupportedOperationException("微信登录服务不可用"));
    }

    /**
     * Does nothing here, whereas ShareSDK clears the platform's stored authorization.
     */
    public void removeAccount() {
    }
}
