/*
 * Lets the user choose community tags and a photo, then posts them to the server. initView builds
 * two TagFlowLayouts. One lists the server's tag names behind a fixed first entry that opens
 * NewBiaoqianActivity, and the other shows the names the user has tapped, kept in mValSelect.
 * getShequgetBiaoqians fills mBiaoqians and mTags when the screen is built and again on every
 * restart. Photos picked after the grid's action sheet return through onActivityResult into
 * mDataList. Publishing sends only the latest path, with the ids of the chosen tags, to
 * /shequsetPics.
 */
package com.zensatro.my.community;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.adapter.PhotoAdapter;
import com.zensatro.my.model.BiaoqianInfos;
import com.zensatro.my.model.ShequbiaoqianResult;
import com.zensatro.my.model.ShequbiaoqianRoot;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.MediaUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PublishOtherActivity extends BaseActivity {
    private ImageButton mIbBack;
    private MediaUtils mMediaUtils;
    /**
     * Paths of picked photos, shown in the grid by imageAdapter.
     */
    private LinkedList<String> mDataList;
    private PhotoAdapter imageAdapter;
    private GridView community_gridview_add_image;
    private TextView publish;
    private Dialog mDialog;
    /**
     * Path from the most recent photo pick, and the only image that shequsetPics uploads.
     */
    private String mAvatarUlr;
    private TagFlowLayout mFlowLayout, flowlayout_select;
    TagAdapter tagAdapter, select_tagAdapter;
    /**
     * Names shown in mFlowLayout: index 0 is always the new-tag entry and server tag names follow
     * it.
     */
    private List<String> mBiaoqians;
    private LinearLayout mLlDetail;
    private LinearLayout mLlEvaluate;
    private ViewPager mViewPager;
    private ScrollView mSvGoods;
    private int mFlag;
    /**
     * Names tapped in mFlowLayout, in tap order; each tap appends, so the same name can appear
     * more than once.
     */
    private List<String> mValSelect = new ArrayList<String>();
    /**
     * Tag objects from the last successful fetch, used to turn the chosen names back into ids.
     */
    private List<BiaoqianInfos> mTags = new ArrayList<BiaoqianInfos>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_community_publish_image);
        publish = (TextView) findViewById(R.id.publish);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        flowlayout_select = (TagFlowLayout) findViewById(R.id.flowlayout_select);
        mBiaoqians = new ArrayList<String>();
        // Seeded before the fetch so the new-tag entry exists even if the request fails; the fetch
        // keeps index 0 and replaces everything after it.
        mBiaoqians.add("新建标签");
        // The request is asynchronous, and its response refreshes tagAdapter, which is assigned
        // just below.
        getShequgetBiaoqians();

        tagAdapter = new TagAdapter<String>(mBiaoqians) {
            final LayoutInflater mInflater = LayoutInflater.from(getApplication());

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mFlowLayout, false);
                //第一个元素为新建标签按钮并带有点击事件
                if (position == 0) {
                    tv.setBackgroundColor(getResources().getColor(R.color.red));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(PublishOtherActivity.this, NewBiaoqianActivity.class));
                        }
                    });
                }
                // Text is set for every position, so the first entry also shows its label.
                tv.setText(s);
                return tv;
            }
        };
        select_tagAdapter = new TagAdapter<String>(mValSelect) {
            final LayoutInflater mInflater = LayoutInflater.from(getApplication());

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mFlowLayout, false);
                // A tapped name is shown; otherwise the view is made INVISIBLE, so it still takes
                // up space instead of collapsing as GONE would.
                if (mValSelect.size() != 0 && mValSelect != null) {
                    tv.setText(s);
                } else {
                    tv.setVisibility(View.INVISIBLE);
                }
                return tv;
            }
        };
        flowlayout_select.setAdapter(select_tagAdapter);
        mFlowLayout.setAdapter(tagAdapter);
        community_gridview_add_image = (GridView) findViewById(R.id.community_gridview_add_image);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);

        //点击方法
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {


            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                // Position i indexes mBiaoqians, so the same position maps straight to the name
                // shown.
                String tag = tagAdapter.getItem(i).toString();

                mValSelect.add(tag);
                select_tagAdapter.notifyDataChanged();
                return false;
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again when the user comes back, so tags made in NewBiaoqianActivity show up
        // without reopening the screen.
        getShequgetBiaoqians();
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        community_gridview_add_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every grid cell opens the same action sheet; the tapped position is not used.
                Dialog dialog = DialogUtils.getActionSheet(PublishOtherActivity.this);
                dialog.show();
            }
        });
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shequsetPics();
            }
        });
    }

    /**
     * 获取标签
     */
    private void getShequgetBiaoqians() {
        // On failure nothing changes, so the list keeps whatever it showed before.
        OkHttpUtils.post(this, "/shequgetBiaoqians", null, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("getShequgetBiaoqians+++++++", response.toString());
                Gson g = new Gson();
                ShequbiaoqianRoot shequbiaoqianRoot = g.fromJson(response, ShequbiaoqianRoot.class);
                ShequbiaoqianResult result = shequbiaoqianRoot.getResult();
                //获取标签
                if (result.getRes() == 1) {
                    mTags = result.getBiaoqians();
                    // Clears everything after the fixed first entry before appending, so repeated
                    // fetches don't pile up duplicates. Example: [new, A, B] with a server reply
                    // of [B, C] becomes [new, B, C].
                    mBiaoqians.subList(1, mBiaoqians.size()).clear();
                    for (int i = 0; i < result.getBiaoqians().size(); i++) {
                        String mBiaoqian = result.getBiaoqians().get(i).getBqname();
                        mBiaoqians.add(mBiaoqian);
                    }
                    tagAdapter.notifyDataChanged();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mMediaUtils = new MediaUtils();
        mDataList = new LinkedList<>();
        imageAdapter = new PhotoAdapter(this, mDataList);
        imageAdapter.setSizeLimit(3);
        imageAdapter.setShow(true);
        if (imageAdapter.getCount() == 4) {
            imageAdapter.setShow(false);
        }
        community_gridview_add_image.setAdapter(imageAdapter);
    }

    @Override
    protected void _onClick(View v) {
        // Only the back button is routed here, through setOnClickListener(this) in addListener.
        switch (v.getId()) {
            case R.id.ib_back:
                // The screen closes only through this listener, so dismissing the dialog any other
                // way leaves it open.
                mDialog = DialogUtils.getCommWarnDialog(this, R.layout.dialog_common, getResources().getString(R.string.real_cancel), "我在想想", "去意已决", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                mDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 0 and 1 go to MediaUtils; any other result is ignored, and super is
        // not called for it.
        if (requestCode == 0 || requestCode == 1) {
            mAvatarUlr = mMediaUtils.onActivityResult(this, requestCode, resultCode, data);
            // A null or empty path means no photo came back, and the grid is left unchanged.
            if (mAvatarUlr != null && !mAvatarUlr.equals("")) {
                mDataList.add(mAvatarUlr);
                imageAdapter.notifyDataSetChanged();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传图片
     */
    private void shequsetPics() {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> params = new HashMap<String, String>();
        // With no pick the File is built from an empty path, so the exists check below fails and
        // nothing is sent.
        File mFile = new File(mAvatarUlr == null ? "" : mAvatarUlr);
        LogUtils.i("cccccccccbbbbbbbbbbbbbbb",mAvatarUlr);
        params.put("token", token);
        params.put("Pic_Title", "ccccccccaaaaaa");
        params.put("Pic_Desc", "cccccccccbbbbbbbbbbbbbbb");
        // The chosen tags are sent as their ids, comma-separated.
        String bqIds = "";
        for (BiaoqianInfos tag : mTags) {
            if (mValSelect.contains(tag.getBqname())) {
                // Example: mTags holds (A,3), (B,7) and (C,9), and mValSelect is [C, A, A]; the
                // result is "3,9". The order follows mTags, and repeated names count once.
                bqIds += (bqIds.isEmpty() ? "" : ",") + tag.getBqId();
            }
        }
        params.put("BqId", bqIds);
        // If no file exists, no request is made and no message is shown.
        if (mFile.exists()) {
            // Form field name under which the server receives the file.
            String fileAddress = "ImageUrl1";
            OkHttpUtils.upLoadFile(this, "/shequsetPics", mAvatarUlr, fileAddress, params, new OkHttpUtils.OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.toast("上传图片失败");
                }

                @Override
                public void onResponse(String response) {
                    // The toast and log run on the UI thread, whatever thread delivers the
                    // response.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("tag", response);
                            ToastUtils.toast("上传图片成功");
                        }
                    });
                }
            });
        }
    }
}
