// Stand-in for the video player view fm.jiecao.jcvideoplayer_lib.JCVideoPlayer of an older API than the served
// one: a FrameLayout that plays the given path through the platform's VideoView, with the title on top.
// A tap starts or pauses playback; releaseAllVideos() stops the player that last started.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

public class JCVideoPlayer extends FrameLayout {
    private static WeakReference<JCVideoPlayer> sCurrent = new WeakReference<>(null);
    private final VideoView mVideoView;
    private final TextView mTitle;
    private String mUrl;
    private boolean mReleased;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // A tap anywhere on the view toggles play and pause; the library instead shows its own
        // start button, progress bar and full-screen control, none of which exist here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    return;
                }
                if (mReleased) {
                    mVideoView.setVideoPath(mUrl);
                    mReleased = false;
                }
                sCurrent = new WeakReference<>(JCVideoPlayer.this);
                mVideoView.start();
            }
        });
    }

    public void setUp(String url, String title) {
        mUrl = url;
        mReleased = false;
        mVideoView.setVideoPath(url);
        mTitle.setText(title);
    }

    public static void releaseAllVideos() {
        JCVideoPlayer player = sCurrent.get();
        if (player != null) {
            player.mVideoView.stopPlayback();
            player.mReleased = true;
        }
        sCurrent.clear();
    }
}
