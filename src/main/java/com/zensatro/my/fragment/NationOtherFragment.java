/*
 * Shows a country's brands within one category, plus that category's specification list. initData
 * needs both a HomeInfoResultNations and a Category in the arguments. With both, it sends two
 * independent POSTs: one callback fills the brand layout four per row, and the other sets a
 * NationOtherAdapter on the list view. Brand taps open the search activity with the brand and the
 * current country id, while specification rows are left to the adapter, which receives the
 * category and country ids.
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
import android.widget.ListView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.SearchListOrMonActivity;
import com.zensatro.my.adapter.NationOtherAdapter;
import com.zensatro.my.model.BrandInfo;
import com.zensatro.my.model.BrandRes;
import com.zensatro.my.model.BrandResBrands;
import com.zensatro.my.model.Category;
import com.zensatro.my.model.HomeInfoResultNations;
import com.zensatro.my.model.SpecificationInfo;
import com.zensatro.my.model.SpecificationInfoResult;
import com.zensatro.my.model.SpecificationInfoResultAttributes;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class NationOtherFragment extends BaseFragment {
    private String tag = this.getClass().getSimpleName();
    private LinearLayout mLlBrand;
    private ListView mLvSpecification;
    private HomeInfoResultNations mNationInfo;
    /**
     * Category read from the arguments under MODEL_CATEGORY; its cid filters the brands and
     * selects the specifications.
     */
    private Category mHomeInfoResultCategory;

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_state_other, null);
        return view;
    }

    @Override
    protected void findView(View view) {
        mLlBrand = (LinearLayout) view.findViewById(R.id.ll_nation_other_brand);
        mLvSpecification = (ListView) view.findViewById(R.id.lv_nation_other_specification);
    }

    @Override
    protected void initData() {
        mNationInfo = (HomeInfoResultNations) getArguments().getSerializable("MODEL_NATION");
        mHomeInfoResultCategory = (Category) getArguments().getSerializable("MODEL_CATEGORY");
        // If either argument is missing, neither request is sent.
        if (mHomeInfoResultCategory != null && mNationInfo != null) {
            doBrand();
            doSpecification();
        } else {
            ToastUtils.toast("错误：参数有误");
        }

    }

    private void doBrand() {
        HashMap<String, String> map = new HashMap<>();
        map.put("nationId", String.valueOf(mNationInfo.getNid()));
        // The brand request adds categoryId, so only this country's brands in this category come
        // back.
        map.put("categoryId", String.valueOf(mHomeInfoResultCategory.getCid()));
        OkHttpUtils.post(getActivity(), "/getBrandCategories", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                // Stops if the fragment has left its activity, since the rows need that activity
                // as a context.
                if (getActivity() == null) {
                    return;
                }
                Gson g = new Gson();
                BrandInfo brandInfo = g.fromJson(response, BrandInfo.class);
                BrandRes result = brandInfo.getResult();
                if (result.getRes() == 1) {
                    final List<BrandResBrands> brands = result.getBrands();
                    if (brands != null) {
                        // Four brands per row: 9 brands give rows at 0, 4 and 8, and the last row
                        // shows index 8 while its three later slots stay invisible.
                        for (int i = 0; i < brands.size(); i += 4) {
                            View view = View.inflate(getActivity(), R.layout.item_nation_hot_1, null);
                            ImageView iv1 = (ImageView) view.findViewById(R.id.iv_nation_hot_1);
                            ImageView iv2 = (ImageView) view.findViewById(R.id.iv_nation_hot_2);
                            ImageView iv3 = (ImageView) view.findViewById(R.id.iv_nation_hot_3);
                            ImageView iv4 = (ImageView) view.findViewById(R.id.iv_nation_hot_4);
                            // Slots start invisible so unused trailing slots stay blank;
                            // showBrandImg reveals only the slots that have a brand.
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

    private void doSpecification() {
        HashMap<String, String> map = new HashMap<>();
        // Specifications depend on the category only; the country id reaches the adapter but not
        // the server.
        map.put("categoryId", String.valueOf(mHomeInfoResultCategory.getCid()));
        OkHttpUtils.post(getActivity(), "/getSpecificationList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                // The parsed object and its result are checked for null before use; a res other
                // than 1 or a null attribute list leaves the list view without an adapter.
                Gson g = new Gson();
                SpecificationInfo specificationInfo = g.fromJson(response, SpecificationInfo.class);
                if (specificationInfo != null) {
                    SpecificationInfoResult result = specificationInfo.getResult();
                    if (result != null && result.getRes() == 1) {
                        List<SpecificationInfoResultAttributes> attributes = result.getAttributes();
                        if (attributes != null) {
                            int cid = mHomeInfoResultCategory.getCid();
                            int nid = mNationInfo.getNid();
                            NationOtherAdapter nationOtherAdapter = new NationOtherAdapter(getActivity(), attributes, cid, nid);
                            mLvSpecification.setAdapter(nationOtherAdapter);
                        }
                    }
                }
            }
        });

    }

    /**
     * Binds the brand at position to the slot when in range. The slot turns visible and clickable
     * even if pic is empty, in which case Picasso is not called. A tap passes the brand, the
     * country id read at tap time and the fixed value 3 to SearchListOrMonActivity.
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
}
