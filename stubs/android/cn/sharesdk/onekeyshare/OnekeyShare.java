// Stand-in for ShareSDK's one-key share screen (cn.sharesdk.onekeyshare.OnekeyShare). The share service isn't
// available here: show() tells the user so, and the share content is not sent anywhere.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {

    public void disableSSOWhenAuthorize() {
    }

    /**
     * These setters keep nothing, whereas OnekeyShare stores each value for its share screen.
     */
    public void setTitle(String title) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setSite(String site) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
    }

    public void show(Context context) {
        Toast.makeText(context, "分享服务不可用", Toast.LENGTH_SHORT).show();
    }
}
