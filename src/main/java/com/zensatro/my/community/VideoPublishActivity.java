/*
 * Plays back the recorded clip whose path arrives as the "path" extra, then uploads it with a
 * title and a description. initView finds the views, initData loads the player through init, and
 * addListener wires the publish button. Publishing first checks that both texts are non-empty. It
 * then sends a multipart upload to /shequsetVideos with the stored token and fixed zero ids. On a
 * server result of "1" it sets RESULT_CANCELED and finishes, which also closes VideoPlayActivity
 * when that screen started this one for a result.
 */
package com.zensatro.my.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.BasResultMsg;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class VideoPublishActivity extends BaseActivity {
    private String Video_Title;
    private String Video_Desc;
    private EditText et_publish_title;
    private EditText et_publish_desc;
    private boolean isFinish = true;
    int position;
    private Button startBtn;
    private Button stopBtn, playBtn, pauseBtn;
    private Button mShootBtn;
    private String video_Url;
    private MovieRecorderView mRecorderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes a View so it fits the click-handler signature; it only closes the screen.
     */
    public void toback(View view) {
        finish();
    }

    private void init() {
        // Stores the path in the field. jcVideoPlayer must already be found by initView, or setUp
        // fails with a null reference.
        path = getIntent().getStringExtra("path");
        jcVideoPlayer.setUp(path, null);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_community_video_publish);
        et_publish_title = (EditText) findViewById(R.id.et_video_publish_title);
        et_publish_desc = (EditText) findViewById(R.id.et_video_publish_desc);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        jcVideoPlayer = (JCVideoPlayer) findViewById(R.id.videocontroller1);
    }

    @Override
    protected void addListener() {
        initEvents();
    }

    @Override
    protected void initData() {
        init();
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

    private void initEvents() {
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at click time, so edits made after the screen opened are the ones
                // that get sent.
                String title = et_publish_title.getText().toString();
                String desc = et_publish_desc.getText().toString();
                // Nothing is sent unless both texts pass the check.
                if (inputBeforeSetVideo(title, desc)) {
                    shequsetVideos(title, desc);
                }

            }
        });
    }

    private JCVideoPlayer jcVideoPlayer;
    private TextView tv_publish;
    private TextView tv_play;
    private MovieRecorderView movieRV;
    private String path;

    @Override
    protected void onPause() {
        super.onPause();
    }

    private boolean inputBeforeSetVideo(String Video_Title, String Video_Desc) {
        // The title is checked first, and only the first missing value is reported. With both
        // empty, only the title prompt appears.
        if (TextUtils.isEmpty(Video_Title)) {
            ToastUtils.toast(getResources().getString(R.string.please_input_title));
            return false;
        } else if (TextUtils.isEmpty(Video_Desc)) {
            ToastUtils.toast(getResources().getString(R.string.please_input_desc));
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void rightClick() {
        super.rightClick();
    }

    private void shequsetVideos(String videoTitle, String videoDesc) {
        // fileKey stays null when the file is missing, and the upload is still attempted with that
        // null key.
        String fileKey = null;
        // The path is read from the intent again, and this local hides the field that init set to
        // the same value.
        String path = getIntent().getStringExtra("path");
        File mFile = new File(path);
        if (mFile.exists()) {
            fileKey = "Video_Url";
        }
        // With no stored token an empty string is sent.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> maps = new HashMap<>();
        maps.put("token", token);
        // ProductId, BrandId and ZjId are always sent as "0", and BqId as an empty string.
        maps.put("ProductId", "0");
        maps.put("BrandId", "0");
        maps.put("ZjId", "0");
        maps.put("BqId", "");
        maps.put("Video_Title", videoTitle);
        maps.put("Video_Desc", videoDesc);
        try {
            OkHttpUtils.upLoadFile(this, "/shequsetVideos", path, fileKey, maps, new OkHttpUtils.OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    e.printStackTrace();
                    ToastUtils.toast("录制视屏上传失败!");
                }

                @Override
                public void onResponse(String response) {
                    LogUtils.i("shequsetVideos+++++++", response.toString());
                    // A refused upload shows the server's reason and the screen stays open.
                    BasResultMsg result = new Gson().fromJson(response, BaseResult.class).getResult();
                    if (!"1".equals(result.getRes())) {
                        ToastUtils.toast(result.getMsg());
                        return;
                    }
                    ToastUtils.toast("视频发布成功");
                    // RESULT_CANCELED is the code VideoPlayActivity's onActivityResult finishes
                    // on, so success closes both screens when this one was started for a result.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });

        } catch (Exception e) {
            // Covers exceptions thrown while starting the upload, and shows the same failure toast
            // as onFailure.
            e.printStackTrace();
            ToastUtils.toast("录制视屏上传失败!");
        }

    }

}
