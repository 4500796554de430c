/*
 * Builds a country page from a HomeInfoResultNations passed in the arguments. One POST fetches
 * that country's brands and lays them out four per inflated row, and another fetches the full
 * country list and lays it out two per row. Both requests start from initData, and their callbacks
 * append rows to the layouts found in findView, so findView must have run before initData. Tapping
 * a brand opens the search activity with that brand and the current country id. Tapping a
 * different country rewrites mNationInfo in place and broadcasts it so a receiver elsewhere can
 * reload.
 */
package com.zensatro.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.SearchListOrMonActivity;
import com.zensatro.my.model.BrandInfo;
import com.zensatro.my.model.BrandRes;
import com.zensatro.my.model.BrandResBrands;
import com.zensatro.my.model.HomeInfoResultNations;
import com.zensatro.my.model.NationInfo;
import com.zensatro.my.model.NationResNations;
import com.zensatro.my.model.NationResult;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class NationHotFragment extends BaseFragment {

    private String tag = this.getClass().getSimpleName();
    private LinearLayout mLlBrand;
    private LinearLayout mLlNation;
    /**
     * Country model read from the arguments; both requests and every click handler read it, and a
     * tap on another country overwrites its fields in place.
     */
    private HomeInfoResultNations mNationInfo;

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_state_hot, null);
        return view;
    }

    @Override
    protected void findView(View view) {
        mLlBrand = (LinearLayout) view.findViewById(R.id.ll_nation_hot_brand);
        mLlNation = (LinearLayout) view.findViewById(R.id.ll_nation_hot_nation);
    }

    @Override
    protected void initData() {
        // Only the MODEL_NATION key is read; if it yields null, no request is sent and only the
        // error toast appears.
        mNationInfo = (HomeInfoResultNations) getArguments().getSerializable("MODEL_NATION");
        if (mNationInfo != null) {
            doBrand();
            doNationList();
        } else {
            ToastUtils.toast("错误：参数有误");
        }

    }

    private void doNationList() {
        HashMap<String, String> map = new HashMap<>();
        // The request map is empty, so the country list does not depend on mNationInfo.
        OkHttpUtils.post(getActivity(), "/getNationList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                // The response can arrive after the fragment has left its activity; inflating rows
                // needs that activity as a context, so the callback stops here.
                if (getActivity() == null) {
                    return;
                }
                Gson g = new Gson();
                NationInfo nationInfo = g.fromJson(response, NationInfo.class);
                NationResult result = nationInfo.getResult();
                // A res other than 1 is dropped without any message, and a network failure in
                // onFailure is dropped the same way.
                if (result.getRes() == 1) {
                    final List<NationResNations> nations = result.getNations();
                    if (nations != null) {
                        // Two countries per row: i steps by two and fills slots i and i+1. With 5
                        // countries, rows start at 0, 2 and 4, and the last row's second slot
                        // (index 5) stays invisible.
                        for (int i = 0; i < nations.size(); i += 2) {
                            View view = View.inflate(getActivity(), R.layout.item_nation_hot_2, null);
                            ImageView iv1 = (ImageView) view.findViewById(R.id.iv_nation_hot_1);
                            ImageView iv2 = (ImageView) view.findViewById(R.id.iv_nation_hot_2);
                            // Both slots start invisible, so a slot past the end of the list keeps
                            // its place in the row but shows nothing.
                            iv1.setVisibility(View.INVISIBLE);
                            iv2.setVisibility(View.INVISIBLE);
                            showNationImg(i, iv1, nations);
                            showNationImg(i + 1, iv2, nations);
                            mLlNation.addView(view);
                        }
                    } else {
                        ToastUtils.toast("错误：服务器返回数据为空");
                    }
                }
            }
        });
    }

    private void doBrand() {
        HashMap<String, String> map = new HashMap<>();
        // Brands are filtered by the current country id only, with no category.
        map.put("nationId", String.valueOf(mNationInfo.getNid()));
        OkHttpUtils.post(getActivity(), "/getBrandCategories", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }
                Gson g = new Gson();
                BrandInfo brandInfo = g.fromJson(response, BrandInfo.class);
                BrandRes result = brandInfo.getResult();
                if (result.getRes() == 1) {
                    final List<BrandResBrands> brands = result.getBrands();
                    if (brands != null) {
                        // Four brands per row; 6 brands give rows at i=0 and i=4, and in the
                        // second row indexes 6 and 7 fall past the end and stay invisible.
                        for (int i = 0; i < brands.size(); i += 4) {
                            View view = View.inflate(getActivity(), R.layout.item_nation_hot_1, null);
                            ImageView iv1 = (ImageView) view.findViewById(R.id.iv_nation_hot_1);
                            ImageView iv2 = (ImageView) view.findViewById(R.id.iv_nation_hot_2);
                            ImageView iv3 = (ImageView) view.findViewById(R.id.iv_nation_hot_3);
                            ImageView iv4 = (ImageView) view.findViewById(R.id.iv_nation_hot_4);
                            iv1.setVisibility(View.INVISIBLE);
                            iv2.setVisibility(View.INVISIBLE);
                            iv3.setVisibility(View.INVISIBLE);
                            iv4.setVisibility(View.INVISIBLE);
                            showBrandImg(i, iv1, brands);
                            showBrandImg(i + 1, iv2, brands);
                            showBrandImg(i + 2, iv3, brands);
                            showBrandImg(i + 3, iv4, brands);
                            mLlBrand.addView(view);
                        }
                    } else {
                        ToastUtils.toast("错误：服务器返回数据为空");
                    }
                }
            }
        });
    }

    /**
     * Binds one brand to one slot only when position is inside the list; otherwise the slot keeps
     * the invisibility set by the caller. The slot becomes visible and clickable even without a
     * picture. A tap starts SearchListOrMonActivity with the brand, the country id as read from
     * mNationInfo at tap time, and the fixed value 3.
     */
    private void showBrandImg(int position, ImageView iv, final List<BrandResBrands> brands) {
        if (position < brands.size()) {
            final BrandResBrands brandResBrands = brands.get(position);
            String pic = brandResBrands.getPic();
            if (!TextUtils.isEmpty(pic)) {
                Picasso.with(getActivity()).load(pic).into(iv);
            }
            iv.setVisibility(View.VISIBLE);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SearchListOrMonActivity.class);
                    intent.putExtra("MODEL_BRAND", brandResBrands);
                    intent.putExtra("INTENT_NATION_ID", mNationInfo.getNid());
                    intent.putExtra("INTENT_FROM_WHERE", 3);
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    /**
     * Binds one country to a slot when position is in range; unlike a brand, a country with no
     * fqPic keeps its slot invisible. On tap, the current country is ignored by the nid
     * comparison. Any other country has its name, flag picture, fqPic and nid copied into
     * mNationInfo, then the com.zensatro.my.NATION_FRESH_DATA broadcast carries it out. Because
     * mNationInfo changes, later brand taps here pass the new country id.
     */
    private void showNationImg(int position, ImageView iv, final List<NationResNations> nations) {
        if (position < nations.size()) {
            final NationResNations nationResNations = nations.get(position);
            String fqPic = nationResNations.getFqPic();
            if (!TextUtils.isEmpty(fqPic)) {
                Picasso.with(getActivity()).load(fqPic).into(iv);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.INVISIBLE);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNationInfo.getNid() != nationResNations.getNid()) {
                        mNationInfo.setName(nationResNations.getName());
                        mNationInfo.setFlagPic(nationResNations.getFlagPic());
                        mNationInfo.setFqPic(nationResNations.getFqPic());
                        mNationInfo.setNid(nationResNations.getNid());
                        Intent intent = new Intent("com.zensatro.my.NATION_FRESH_DATA");
                        intent.putExtra("MODEL_NATION", mNationInfo);
                        getActivity().sendBroadcast(intent);
                    }
                }
            });
        }
    }
}
