/*
 * Collects a title, body text and up to three photos, and posts them as a community thread. The
 * album and camera buttons start MediaUtils with request code 0. onActivityResult appends each
 * returned path to mDatas, which PhotoAdapter shows in gv_photos. shequsetTiezis checks the title
 * and the body, maps the stored paths to ImageUrl1 to ImageUrl3, and uploads them with the text to
 * /shequsetTiezis. The screen closes only when the server reports success.
 */
package com.zensatro.my.community;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.adapter.GoodsDetailPagerAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.adapter.ComCommentAdapter;
import com.zensatro.my.community.adapter.PhotoAdapter;
import com.zensatro.my.model.BasResultMsg;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.MediaUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PublishTieziActivity extends BaseActivity {
    private ImageButton mIbBack;
    private ImageView tiezi_photoalbum;
    private ImageView tiezi_takephoto;
    private GridView gv_photos;
    private TextView tv_publish;
    /**
     * Photo paths in pick order; the button checks stop further picks once there are three.
     */
    private LinkedList<String> mDatas;
    private MediaUtils mMediaUtils;
    private PhotoAdapter imageAdapter;
    private GoodsDetailPagerAdapter mAdapter;
    private List<String> mVals = new ArrayList<String>();
    private EditText notice_text, notice_title;
    /**
     * Path returned by the most recent pick.
     */
    String mAvatarUlr;
    private ComCommentAdapter comCommentAdapter;
    private ListView community_video_comment_list;
    private List<String> commentList;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_community_publish_tiezi);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        tiezi_photoalbum = (ImageView) findViewById(R.id.community_album);
        tiezi_takephoto = (ImageView) findViewById(R.id.community_takephoto);
        gv_photos = (GridView) findViewById(R.id.gv_photos);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        notice_text =(EditText)findViewById(R.id.publish_tizi_content);
        notice_title= (EditText)findViewById(R.id.publish_tizi_title);
    }

    @Override
    protected void addListener() {
        //从相册获取
        tiezi_photoalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each pick adds at most one path and picks stop at three, so the list never grows
                // past three through these buttons. With two photos one more is allowed, and then
                // the toast appears.
                if (mDatas.size() == 3) {
                    ToastUtils.toast("最多发送3张图片");
                } else {
                    mMediaUtils.getPhotoFromAlbum(PublishTieziActivity.this, 0);
                }
            }
        });

        //拍照
        tiezi_takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDatas.size() == 3) {
                    ToastUtils.toast("最多发送3张图片");
                } else {
                    // The camera passes the same request code 0 as the album, and onActivityResult
                    // handles both alike.
                    mMediaUtils.getPhotoFromCamera(PublishTieziActivity.this, 0);
                }
            }
        });
        //发布
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shequsetTiezis();
            }
        });
        //返回
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes straight away, dropping any text and photos entered.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mMediaUtils = new MediaUtils();
        // Created here and not in initView, yet both click listeners and onActivityResult read it,
        // so it must exist before the first pick.
        mDatas = new LinkedList<>();
        commentList = new ArrayList<>();
        //适配器
        imageAdapter = new PhotoAdapter(this, mDatas);
        gv_photos.setAdapter(imageAdapter);
    }

    /**
     * 重写onActivityResult
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 || requestCode == 1) {
            mAvatarUlr = mMediaUtils.onActivityResult(this, requestCode, resultCode, data);
            // An empty or null path means nothing was picked, so the list and the grid stay as
            // they were.
            if (mAvatarUlr != null && !mAvatarUlr.equals("")) {
                mDatas.add(mAvatarUlr);
                if (mDatas.size() == 3) {
                    // Sent once the third photo arrives, which matches the three-photo limit the
                    // buttons enforce.
                    imageAdapter.setShow(false);
                }
                imageAdapter.notifyDataSetChanged();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传帖子的标题、内容与图片
     */
    private void shequsetTiezis() {
        String desc = notice_text.getText().toString();
        String title = notice_title.getText().toString();

        // The title is checked before the body, so when both are empty only the title message
        // appears. Text made only of spaces passes both checks.
        if (title != null && !title.equals("")) {
            if (desc != null && !desc.equals("")) {
                String token = MYApplication.mSp.getString("TOKEN", "");
                Map<String, String> params = new HashMap<String, String>();
                // Only the last picked path is checked for existence, yet it gates the upload of
                // every image. A post without pictures has no path to check.
                File mFile = mAvatarUlr == null ? null : new File(mAvatarUlr);

                Map<String, String> Urls = new HashMap<String, String>();
                // Example: with paths [p0, p1], ImageUrl1 = p0 and ImageUrl2 = p1. With no photos
                // the map is empty and only the text is sent.
                if (mDatas.size() == 1) {
                    Urls.put("ImageUrl1", mDatas.get(0).toString());
                }
                if (mDatas.size() == 2) {
                    Urls.put("ImageUrl1", mDatas.get(0).toString());
                    Urls.put("ImageUrl2", mDatas.get(1).toString());

                }
                if (mDatas.size() == 3) {
                    Urls.put("ImageUrl1", mDatas.get(0).toString());
                    Urls.put("ImageUrl2", mDatas.get(1).toString());
                    Urls.put("ImageUrl3", mDatas.get(2).toString());
                }
                // Token read from shared preferences, or an empty string if none was ever stored.
                params.put("token", token);
                params.put("Tz_Title", title);
                params.put("Tz_Desc", desc);
                if (mFile == null || mFile.exists()) {
                    OkHttpUtils.upLoadFiles(this, "/shequsetTiezis", Urls, params, new OkHttpUtils.OkHttpCallBack() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.toast("上传帖子失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            // The screen closes only after an accepted upload. On failure, or when
                            // the server refuses it with its reason, it stays open so the user can
                            // try again.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.i("tag", response);
                                    // The result code is compared as the string "1"; the server's
                                    // own message is shown for any other value.
                                    BasResultMsg result = new Gson().fromJson(response, BaseResult.class).getResult();
                                    if (!"1".equals(result.getRes())) {
                                        ToastUtils.toast(result.getMsg());
                                        return;
                                    }
                                    ToastUtils.toast("上传帖子成功");
                                    finish();
                                }
                            });
                        }
                    });
                }
            } else {
                ToastUtils.toast("请输入内容！！！！");
            }
        } else {
            ToastUtils.toast("请输入标题！！！！");
        }
    }
}
