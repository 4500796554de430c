/*
 * Shows a list of community picture posts and opens a post's detail screen when a row is tapped.
 * BaseFragment drives the order: init inflates the list layout, findView wires the row click, and
 * initData sends a POST to /shequgetPics and attaches the adapter. When the reply reports success,
 * its pictures are appended to commentList, which backs the adapter. The same page is kept in
 * mImages so that a tap can look up the post id by row position.
 */
package com.zensatro.my.community.mycommunity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.ImageDetailActivity;
import com.zensatro.my.community.adapter.ComImageAdapter;
import com.zensatro.my.fragment.BaseFragment;
import com.zensatro.my.model.ImageInfo;
import com.zensatro.my.model.ShequImageResult;
import com.zensatro.my.model.ShequImageRoot;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我赞过的帖子
 */
public class MyZanFragment extends BaseFragment {

    private ListView videoList;
    /**
     * Backing list shared with comImageAdapter; each successful response appends to it and then
     * notifies the adapter.
     */
    private List<ImageInfo> commentList;
    private ComImageAdapter comImageAdapter;

    private TextView textView;
    /**
     * Holds the pictures from the latest successful response. Row clicks read the pid from here by
     * position, not from the adapter's list, and the list starts empty.
     */
    private List<ImageInfo> mImages= new ArrayList<>();




    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_image, null);
    }

    @Override
    protected void findView(View view) {

        videoList = (ListView) view.findViewById(R.id.community_image_listView);

        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                // Passes the post id to ImageDetailActivity under the "pid" extra. The tapped
                // position must fall within mImages.
                int pid=  mImages.get(position).getPid();
                intent.putExtra("pid", pid);
                LogUtils.i("pidpidpidpidpid",""+pid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The response callback writes to commentList and comImageAdapter, so it must not run
        // before the lines below assign them.
        shequgetPics();

        commentList= new ArrayList<>();
        ImageInfo imageInfo=new ImageInfo();

        // The pattern gives year, month and day with Chinese unit labels, then hours, minutes and
        // seconds, padded with spaces.
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
        Date curDate=new Date(System.currentTimeMillis());//获取当前时间
        String str=formatter.format(curDate);

        imageInfo.setUserName("ddddd");
        imageInfo.setPid(0);
        imageInfo.setAddedDate(str);
        imageInfo.setPic_Title("111111111111");
        imageInfo.setPic_Desc("2222222222222222");
        imageInfo.setImageUrl1("http://203.0.113.10:51033/Storage/master/circle/201605161752103226.jpg");
        imageInfo.setPicture("http://203.0.113.10:51033/Storage/master/circle/201605161752103226.jpg");

        // The adapter is given commentList itself, so rows added to that list later appear after
        // notifyDataSetChanged.
        comImageAdapter = new ComImageAdapter(getActivity(), commentList);
        videoList.setAdapter(comImageAdapter);
    }


    private void shequgetPics() {

          {
            Map<String, String> map;
            map = new HashMap<>();

            // Asks the server for the first page, with five items per page.
            map.put("pageIndex", "1");
            map.put("pageSize", "5");
            OkHttpUtils.post(getActivity(), "/shequgetPics", map, true, new OkHttpUtils.OkHttpCallBack() {

                // Network failures are ignored, and the list stays as it was.
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(String response) {

                    Gson g = new Gson();
                    ShequImageRoot shequbiaoqianRoot = g.fromJson(response, ShequImageRoot.class);
                    ShequImageResult result = shequbiaoqianRoot.getResult();
                    // A res value of 1 is treated as success; any other value leaves both lists
                    // untouched.
                    if (result.getRes() == 1) {
                        LogUtils.i("shequgetPics+++++++", response.toString());
                        // mImages is replaced by this page, while commentList accumulates every
                        // page received.
                        mImages = result.getPics();
                        commentList.addAll(mImages);
                        comImageAdapter.notifyDataSetChanged();

                        LogUtils.i("shequgetPics+++++++",""+mImages.size());

                    }
                }

            });

        }
    }

    private void dianzan() {

        // Reads the stored login token, or an empty string when none is saved.
        String token = MYApplication.mSp.getString("TOKEN", "");

        Map<String, String> map;
        map = new HashMap<>();

        map.put("token", token);

        OkHttpUtils.post(getActivity(), "/shequgetPics", null, true, new OkHttpUtils.OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {

                LogUtils.i("shequgetPics+++++++", response.toString());
                Gson g = new Gson();
                ShequImageRoot tucaoIMageRoot = g.fromJson(response, ShequImageRoot.class);
                ShequImageResult result = tucaoIMageRoot.getResult();
                if (result.getRes() == 1) {


                }
            }

        });

    }


}
