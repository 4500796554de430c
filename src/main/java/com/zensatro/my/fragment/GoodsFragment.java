/*
 * Displays one product from the GoodsInfoRes passed in the arguments under "MODEL_GOODS": picture
 * pager, name, a short description that collapses to two lines, prices, sales count, shipping and
 * discount labels, a no-stock notice and the selected spec text. initData fills these views once
 * and builds two child pages, an introduction fed the description HTML and a spec page fed the
 * info list. Only the introduction is placed in fl_gf at first; tab clicks swap the pages through
 * the activity's support FragmentManager, with isIntroduce recording which one is showing.
 */
package com.zensatro.my.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.activity.GoodsDetailActivity;
import com.zensatro.my.adapter.GoodsDetailPagerAdapter;
import com.zensatro.my.model.GoodsInfoRes;
import com.zensatro.my.model.GoodsInfoResDefaultSku;
import com.zensatro.my.model.GoodsInfoResSkuItem;
import com.zensatro.my.model.GoodsInfoResSkuItemAttributeValue;
import com.zensatro.my.model.NormsModel;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends BaseFragment {
    private String tag = this.getClass().getSimpleName();
    private ViewPager mViewPager;
    private TextView mTvName;
    private TextView mTvShortDes;
    private ImageView mIvExpand;
    private TextView mTvNoStock;
    private TextView mTvNewPrice;
    private TextView mTvOldPrice;
    private TextView mTvMemberPrice;
    private TextView mTvSaleCount;
    private TextView mTvIsSupportPinkage;
    private TextView mTvIsSupportBbb;
    private LinearLayout mLlView3;
    private TextView mTvSelect;
    private TextView mTvIntroduce;
    private TextView mTvNorms;
    private LinearLayout mLlGf;

    private GoodsDetailPagerAdapter mViewPagerAdapter;
    /**
     * Backing list handed to the pager adapter; it is filled in place from getPics and the adapter
     * is then notified.
     */
    private ArrayList<String> mPicList;
    private GoodsInfoRes mGoodsInfoRes;
    private boolean isIntroduce = true;//是否查看商品介绍，介绍为true，规格为false
    /**
     * True while the description is collapsed: the next arrow click expands it, then the flag
     * flips.
     */
    private boolean mIsExpand = true;
    /**
     * Spec groups that setSkuItem indexes by position, matching the i-th id segment after the
     * first against group i-1.
     */
    private List<GoodsInfoResSkuItem> mSkuItem;
    private int mStock;
    /**
     * Both child pages are built in initData and stay null when no goods model arrived, which
     * makes the tab clicks show an error toast.
     */
    private IntroduceFragment mIntroduceFragment;
    private NormsFragment mNormsFragment;
    private FragmentManager mFragmentManager;

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods, null);
        return view;
    }

    @Override
    protected void findView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.vp_goods_detail);
        mTvName = (TextView) view.findViewById(R.id.tv_goods_detail_name);
        mTvShortDes = (TextView) view.findViewById(R.id.tv_goods_detail_short_des);
        mIvExpand = (ImageView) view.findViewById(R.id.iv_goods_detail_expand);
        mTvNoStock = (TextView) view.findViewById(R.id.tv_goods_detail_no_stock);
        mTvNewPrice = (TextView) view.findViewById(R.id.tv_goods_detail_new_price);
        mTvOldPrice = (TextView) view.findViewById(R.id.tv_goods_detail_old_price);
        mTvMemberPrice = (TextView) view.findViewById(R.id.tv_goods_detail_member_price);
        mTvSaleCount = (TextView) view.findViewById(R.id.tv_goods_detail_sale_count);
        mTvIsSupportPinkage = (TextView) view.findViewById(R.id.tv_goods_detail_des4);
        mTvIsSupportBbb = (TextView) view.findViewById(R.id.tv_goods_detail_des5);
        mLlView3 = (LinearLayout) view.findViewById(R.id.ll_goods_detail_3);
        mTvSelect = (TextView) view.findViewById(R.id.tv_goods_detail_selected);
        mTvIntroduce = (TextView) view.findViewById(R.id.tv_goods_detail_introduce);
        mTvNorms = (TextView) view.findViewById(R.id.tv_goods_detail_norms);
        mLlGf = (LinearLayout) view.findViewById(R.id.ll_gf);
    }

    @Override
    protected void initData() {
        mFragmentManager = getActivity().getSupportFragmentManager();

        mPicList = new ArrayList<>();
        mViewPagerAdapter = new GoodsDetailPagerAdapter(getActivity(), mPicList);
        mViewPager.setAdapter(mViewPagerAdapter);
        //初始化参数
        Bundle bundle;
        bundle = getArguments();
        // A missing model shows a toast and skips all filling below, but the click listeners at
        // the end are still attached.
        mGoodsInfoRes = (GoodsInfoRes) bundle.getSerializable("MODEL_GOODS");
        if (mGoodsInfoRes == null) {
            ToastUtils.toast("获取商品详情失败");
        }
        if (mGoodsInfoRes != null) {
            // The child container is shown while isIntroduce is true, as it is on a fresh
            // fragment.
            mLlGf.setVisibility(isIntroduce ? View.VISIBLE : View.GONE);
            List<String> pics = mGoodsInfoRes.getPics();
            if (pics != null) {
                mPicList.addAll(pics);
                mViewPagerAdapter.notifyDataSetChanged();
            }
            mTvName.setText(mGoodsInfoRes.getProductName());
            mTvShortDes.setText(mGoodsInfoRes.getShortDescription());
            //设置文字行数
            mTvShortDes.post(new Runnable() {
                @Override
                public void run() {
                    // Read inside the posted runnable because the line count is known only after
                    // the new text is laid out; 3 lines clamp to 2 and show the expand arrow,
                    // while 1 or 2 lines hide it.
                    int lineCount = mTvShortDes.getLineCount();
                    if (lineCount > 2) {
                        mTvShortDes.setMaxLines(2);
                        mIvExpand.setVisibility(View.VISIBLE);
                    } else {
                        mIvExpand.setVisibility(View.GONE);
                    }
                }
            });
            // The sale price comes from the default sku, while the struck-through old price below
            // comes from the product's market price.
            mTvNewPrice.setText("¥" + mGoodsInfoRes.getDefaultSku().getSalePrice());
            mTvOldPrice.setText("¥" + mGoodsInfoRes.getMarketPrice());
            // The member price text is split on commas and its second entry shown, so "10,8" shows
            // 8; a value without a comma gives one entry, which hides the label and logs the
            // length 1.
            String[] memberPrices = mGoodsInfoRes.getDefaultSku().getAllMemberPrices().split(",");
            if (memberPrices != null && memberPrices.length >= 2) {
                mTvMemberPrice.setText("会员价¥" + memberPrices[1]);
            } else {
                mTvMemberPrice.setVisibility(View.GONE);
                LogUtils.i(tag, "会员价数组长度：" + memberPrices.length);
            }

            //设置删除线
            mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mTvSaleCount.setText("已销售" + mGoodsInfoRes.getSaleCounts() + "笔");
            if (mGoodsInfoRes.getIsfreeShipping()) {
                mTvIsSupportPinkage.setText(getResources().getString(R.string.support_pinkage));
            } else {
                mTvIsSupportPinkage.setText(getResources().getString(R.string.unsupport_pinkage));
            }
            if (mGoodsInfoRes.isGoldDiscount()) {
                mTvIsSupportBbb.setText(getResources().getString(R.string.support_bbb));
            } else {
                mTvIsSupportBbb.setText(getResources().getString(R.string.unsupport_bbb));
            }
            GoodsInfoResDefaultSku defaultSku = mGoodsInfoRes.getDefaultSku();
            mSkuItem = mGoodsInfoRes.getSkuItem();
            mStock = defaultSku.getStock();

            // The introduction page receives the description HTML under BUNDLE_WEB_HTML and is
            // committed at once as the initial child of fl_gf.
            mIntroduceFragment = new IntroduceFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("BUNDLE_WEB_HTML", mGoodsInfoRes.getDescriptions());
            mIntroduceFragment.setArguments(bundle1);
            mFragmentManager.beginTransaction().replace(R.id.fl_gf, mIntroduceFragment).commit();

            // The spec page wraps the info list in a NormsModel under MODEL_NORMS and is not
            // attached until its tab is clicked.
            mNormsFragment = new NormsFragment();
            Bundle bundle2 = new Bundle();
            NormsModel normsModel = new NormsModel();
            normsModel.setInfoList(mGoodsInfoRes.getInfo());
            bundle2.putSerializable("MODEL_NORMS", normsModel);
            mNormsFragment.setArguments(bundle2);

            // Only shown here; a stock of 0 from the default sku reveals the label, and no code in
            // this class hides it again.
            if (mStock == 0) {
                mTvNoStock.setVisibility(View.VISIBLE);
            }
            // Must run after mSkuItem is assigned above, since setSkuItem indexes into it.
            setSkuItem();
        }
        mIvExpand.setOnClickListener(this);
        mTvIntroduce.setOnClickListener(this);
        mTvNorms.setOnClickListener(this);
    }

    //根据skuId，设置规格文字
    public void setSkuItem() {
        // The host's mSelectSkuId is split on "_"; the first segment is skipped and each later one
        // is a value id looked up in its spec group, so "x_11_22", with 11 being "Red" in group 0
        // and 22 being "L" in group 1, yields "Red,L".
        String[] selectItem = ((GoodsDetailActivity) getActivity()).mSelectSkuId.split("_");
        StringBuilder sb = new StringBuilder();
        if (selectItem != null && selectItem.length > 1) {
            for (int i = 1; i < selectItem.length; i++) {
                //依次拿出选择的规格id
                String skuValueId = selectItem[i];
                //所有规格集合
                if (i - 1 < mSkuItem.size()) {
                    // Segments beyond the number of spec groups are skipped by the size check
                    // above.
                    List<GoodsInfoResSkuItemAttributeValue> attributeValue = mSkuItem.get(i - 1).getAttributeValue();
                    //具体每个规格内容集合，只取第一个匹配的值
                    for (GoodsInfoResSkuItemAttributeValue value : attributeValue) {
                        // The first value with a matching id ends the search even when its text is
                        // empty, in which case nothing is appended for that group.
                        if (value.getValueId().equals(skuValueId)) {
                            if (!TextUtils.isEmpty(value.getValue())) {
                                sb.append(value.getValue() + ",");
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Drops the trailing comma; an empty builder is left as is, so the label is cleared when
        // nothing matched.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        mTvSelect.setText(sb.toString());
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goods_detail_expand:
                // 100 lines serves as the expanded limit, and the arrow icon switches between up
                // and down to match.
                if (mIsExpand) {
                    mTvShortDes.setMaxLines(100);
                    mIvExpand.setImageResource(R.mipmap.ic_goods_detail_up_arrow_red);
                } else {
                    mTvShortDes.setMaxLines(2);
                    mIvExpand.setImageResource(R.mipmap.ic_goods_detail_down_arrow_red);
                }
                mIsExpand = !mIsExpand;
                break;
            case R.id.tv_goods_detail_introduce:
                // The introduction tab acts only while the spec page is showing: it restyles both
                // tabs and swaps the introduction back into fl_gf, so clicking the active tab does
                // nothing.
                if (!isIntroduce) {           //不显示商品介绍
                    if (mIntroduceFragment != null) {
                        isIntroduce = true;
                        setSelectINRTextColor(mTvIntroduce);
                        setUnselectINRTextColor(mTvNorms);
                        setINRTextbg(mTvIntroduce, R.drawable.shape_545f6e_left_bg);
                        setINRTextbg(mTvNorms, R.drawable.shape_ffffff_right_bg);
                        mFragmentManager.beginTransaction().replace(R.id.fl_gf, mIntroduceFragment).commit();
                    } else {
                        ToastUtils.toast("错误：未获取到数据");
                    }
                }
                break;
            case R.id.tv_goods_detail_norms:
                // Mirror of the introduction case, switching to the spec page only while the
                // introduction is showing.
                if (isIntroduce) {            //显示商品介绍
                    if (mNormsFragment != null) {
                        mFragmentManager.beginTransaction().replace(R.id.fl_gf, mNormsFragment).commit();
                        isIntroduce = false;
                        setSelectINRTextColor(mTvNorms);
                        setUnselectINRTextColor(mTvIntroduce);
                        setINRTextbg(mTvIntroduce, R.drawable.shape_ffffff_left_bg);
                        setINRTextbg(mTvNorms, R.drawable.shape_545f6e_right_bg);
                    } else {
                        ToastUtils.toast("错误：未获取到数据");
                    }
                }
                break;
        }
    }

    //设置背景
    private void setINRTextbg(TextView tv, int res) {
        tv.setBackgroundResource(res);
    }

    //设置未选中的颜色
    private void setUnselectINRTextColor(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.text_272c35));
    }

    //设置选中的颜色
    private void setSelectINRTextColor(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.text_fefefe));
    }

    /**
     * Sets isIntroduce and shows or hides the child container; it neither swaps the attached child
     * nor restyles the tabs, and later tab clicks compare against the new value.
     */
    public void setGoodsOrDetail(boolean goods) {
        isIntroduce = goods;
        mLlGf.setVisibility(isIntroduce ? View.VISIBLE : View.GONE);
    }
}
