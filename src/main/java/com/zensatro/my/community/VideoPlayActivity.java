/*
 * Records a short clip with a MovieRecorderView and passes the recorded file's path to
 * VideoPublishActivity. initView builds the layout and the press-and-hold recording on the shoot
 * button. addListener wires the cancel and next text buttons through initEvents, and every handler
 * works on the same movieRV and its record file. A finger-up after a time count above 1 opens the
 * publish screen for a result, and shorter clips are deleted with a toast. This screen finishes
 * when the publish screen comes back with RESULT_CANCELED, which VideoPublishActivity sets after a
 * successful upload.
 */
package com.zensatro.my.community;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.util.ToastUtils;

public class VideoPlayActivity extends BaseActivity {
    private boolean isFinish = true;
    int position;
    private MediaPlayer player;
    private SurfaceView playView;
    private ImageButton startBtn;
    private Button stopBtn, playBtn, pauseBtn;
    private Button mShootBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CANCELED closes this screen. VideoPublishActivity sets it after a successful
        // publish, and Android also reports it when that screen is left with back, so either way
        // the user leaves the recorder.
        switch (resultCode) {
            case RESULT_CANCELED:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_community_video_play);
        // movieRV is shared by the touch listener and by initEvents, so it has to be found here
        // before either can run.
        movieRV = (MovieRecorderView) findViewById(R.id.movieRecorderView);
        startBtn = (ImageButton) findViewById(R.id.shoot_button);
        // Returning true consumes ACTION_DOWN, which is what makes Android deliver the matching
        // ACTION_UP to this listener.
        startBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The finish callback does nothing; recording is stopped and handled only on
                    // ACTION_UP below.
                    movieRV.record(new MovieRecorderView.OnRecordFinishListener() {
                        @Override
                        public void onRecordFinish() {
                        }
                    });
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A time count of 2 or more publishes the clip. A count of 0 or 1 takes the
                    // else branch, which deletes the file.
                    if (movieRV.getTimeCount() > 1) {
                        movieRV.stop();
                        String path = movieRV.getmRecordFile().getAbsolutePath();
                        if (path != null && !"".equals(path)) {
                            Intent intent = new Intent(VideoPlayActivity.this, VideoPublishActivity.class);
                            intent.putExtra("path", path);
                            // Request code 0 is not checked; onActivityResult acts on the result
                            // code alone.
                            startActivityForResult(intent, 0);
                        }
                    } else {
                        // Deleting the short clip keeps its time count. If the count was 1, a
                        // later tap on next passes the count check and then shows the
                        // already-cleared toast, because exists() is false.
                        if (movieRV.getmRecordFile() != null) {
                            movieRV.getmRecordFile().delete();
                        }
                        movieRV.stop();
                        Toast.makeText(VideoPlayActivity.this, "视频录制时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });

        // Both text views are dereferenced in initEvents, so initView must run before addListener.
        tv_cancel = (TextView) findViewById(R.id.tv_community_video_cancel_play);
        tv_play = (TextView) findViewById(R.id.tv_community_video_cancel_next);
    }

    @Override
    protected void addListener() {
        initEvents();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void rightClick() {
        super.rightClick();
    }

    private void initEvents() {
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Clearing deletes the file but leaves movieRV's time count as it is, so next can still
        // reach its exists() check.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movieRV.getmRecordFile() != null) {
                    movieRV.getmRecordFile().delete();
                    ToastUtils.toast("录制视频已清除!");
                } else {
                    ToastUtils.toast("还未进行视频录制!");
                }
            }
        });
        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 0 means nothing was recorded, and the file is not looked up at all.
                int timCount = movieRV.getTimeCount();
                if (timCount > 0) {
                    String path = movieRV.getmRecordFile().getAbsolutePath();
                    if (movieRV.getmRecordFile().exists()) {
                        Intent intent = new Intent(VideoPlayActivity.this, VideoPublishActivity.class);
                        intent.putExtra("path", path);
                        // Started without a result, so a successful publish from here does not
                        // finish this screen through onActivityResult.
                        startActivity(intent);
                    } else {
                        ToastUtils.toast("您录制的视屏已清除!");
                    }
                } else {
                    ToastUtils.toast("您还未进行视频的录制!");
                }
            }
        });
    }

    /**
     * These fields are assigned in initView and read by the touch listener and initEvents.
     */
    private TextView tv_cancel;
    private TextView tv_play;
    private MovieRecorderView movieRV;

    @Override
    protected void onPause() {
        super.onPause();
    }

}
