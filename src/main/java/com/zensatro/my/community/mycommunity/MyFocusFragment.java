/*
 * Lists the user's followed items. initData requests them with the stored token and Gtype 6, and
 * the reply is only logged. Tapping a row opens ImageDetailActivity, passing the pid of the
 * mImages entry at that row's position as the int extra "pid".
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFocusFragment extends BaseFragment {

    private List<ImageInfo> mImages = new ArrayList<>();
    private List<ImageInfo> commentList;

    private TextView textView;
    private ListView videoList;
    private ComImageAdapter comImageAdapter;

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied
        // against the container.
        return inflater.inflate(R.layout.fragment_community_image, null);
    }

    @Override
    protected void findView(View view) {
        videoList = (ListView) view.findViewById(R.id.community_image_listView);
        // The tapped position indexes mImages directly, so the list rows must be in the same order
        // as mImages.
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                int pid = mImages.get(position).getPid();
                intent.putExtra("pid", pid);
                LogUtils.i("pidpidpidpidpid", pid + "");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        shequgetGuanzhus();

    }

    /**
     * Posts the token and Gtype "6"; an absent token is sent as an empty string.
     */
    private void shequgetGuanzhus() {
        HashMap<String, String> map = new HashMap<>();
        String token = MYApplication.mSp.getString("TOKEN", "");
        map.put("token", token);
        map.put("Gtype", String.valueOf(6));
        OkHttpUtils.post(getActivity(), "/shequgetGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("focus", response.toString() + "sdddddddddddd");
            }
        });
    }

    /**
     * Posts to /shequgetPics with no parameter map and parses the reply into ShequImageRoot.
     */
    private void dianzan() {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        OkHttpUtils.post(getActivity(), "/shequgetPics", null, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("shequgetPics+++++++", response.toString());
                Gson g = new Gson();
                ShequImageRoot shequbiaoqianRoot = g.fromJson(response, ShequImageRoot.class);
                ShequImageResult result = shequbiaoqianRoot.getResult();
                if (result.getRes() == 1) {

                }
            }

        });
    }
}
