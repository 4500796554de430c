/*
 * Builds a list whose first row is a header and whose remaining rows each show two products side
 * by side. getView picks the layout by position: the header shows the first banner, a grid of
 * specification values per attribute, a row of selectable nations and a four-per-row brand grid,
 * and every other row binds product pairs through setProduct. The lists are held by reference, and
 * mBrandList is shared with the nation selector: a nation click clears it, doBrand refills it from
 * the server and notifyDataSetChanged rebuilds the header. mSelectNation and mNationIv together
 * track which nation icon is drawn as selected.
 */
package com.zensatro.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.GoodsDetailActivity;
import com.zensatro.my.activity.SearchListOrMonActivity;
import com.zensatro.my.model.BannerInfoResultAdvs;
import com.zensatro.my.model.BrandInfo;
import com.zensatro.my.model.BrandRes;
import com.zensatro.my.model.BrandResBrands;
import com.zensatro.my.model.NationResNations;
import com.zensatro.my.model.ProductInfoResPro;
import com.zensatro.my.model.SpecificationInfoResultAttrSpec;
import com.zensatro.my.model.SpecificationInfoResultAttributes;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ScreenUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class HomeOtherAdapter extends BaseAdapter {

    private final Context mContext;
    private List<BannerInfoResultAdvs> mBannerList;
    private List<ProductInfoResPro> mProductList;
    private List<SpecificationInfoResultAttributes> mSpecificationList;
    private List<NationResNations> mNationList;
    /**
     * All lists are kept by reference, so the caller and this adapter see the same contents;
     * mBrandList in particular is cleared and refilled in place by the nation click and doBrand.
     */
    private List<BrandResBrands> mBrandList;
    /**
     * Category id sent as categoryId in the brand request and passed as CATEGORY_ID when a
     * specification value is clicked.
     */
    private final int mCid;
    private final int mImageWidth;
    private final int mImageHeight;
    /**
     * Index into mNationList, not a nation id; index 0 makes doBrand send no nationId.
     */
    private int mSelectNation;
    /**
     * The icon now drawn as selected; it is set while the header is bound, when the row index
     * equals mSelectNation, and swapped on each click.
     */
    private ImageView mNationIv;

    public HomeOtherAdapter(Context context, List<BannerInfoResultAdvs> bannerList, List<SpecificationInfoResultAttributes> specificationList, List<NationResNations> nationList, List<BrandResBrands> brandList, List<ProductInfoResPro> productList, int cid, int selectNationId) {
        mContext = context;
        mBannerList = bannerList;
        mSpecificationList = specificationList;
        mNationList = nationList;
        mBrandList = brandList;
        mProductList = productList;
        mCid = cid;
        mSelectNation = selectNationId;
        mImageWidth = ScreenUtils.getScreenWidth(context);
        // Banner keeps a 2.5:1 ratio to the screen width, e.g. a 1080 px wide screen gives 1080 /
        // 2.5 = 432.0, cast to 432 px high.
        mImageHeight = (int) (mImageWidth / 2.5);
    }

    @Override
    public int getCount() {
        // Rows hold two products, so the count is the size divided by two, rounded up, plus one
        // header row; e.g. 5 products give 5 / 2 = 2, the remainder bumps it to 3, and 3 + 1 = 4
        // rows, while an empty list still gives 1 row for the header.
        int count = mProductList.size() / 2;
        if (mProductList.size() % 2 > 0) {
            count++;
        }

        return count + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each of the two view types has its own layout and holder; since getViewTypeCount reports
        // 2, a recycled convertView always comes from a row of the same type, so the tag cast is
        // to the matching holder.
        switch (getItemViewType(position)) {
            case 0:
                ViewHolder1 vh1;
                if (convertView == null) {
                    vh1 = new ViewHolder1();
                    convertView = View.inflate(mContext, R.layout.item_home_other_1, null);
                    vh1.img = (ImageView) convertView.findViewById(R.id.iv_home_other_img);
                    vh1.LlSpecification = (LinearLayout) convertView.findViewById(R.id.ll_home_home_specification);
                    vh1.ViewSpecification = convertView.findViewById(R.id.view_home_home_specification);
                    vh1.LlNation = (LinearLayout) convertView.findViewById(R.id.ll_home_home_nation);
                    vh1.LlBrand = (LinearLayout) convertView.findViewById(R.id.ll_home_home_brand);
                    vh1.LlMore = (LinearLayout) convertView.findViewById(R.id.ll_home_home_more);
                    // Size is applied only when the header is first inflated; the same width and
                    // height are passed to Picasso resize so the bitmap matches the view.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImageWidth, mImageHeight);
                    vh1.img.setLayoutParams(params);
                    convertView.setTag(vh1);
                } else {
                    vh1 = (ViewHolder1) convertView.getTag();
                }
                // Only the first banner is used; with no banners the image and its listener are
                // not touched on this bind.
                if (mBannerList != null && mBannerList.size() > 0) {
                    if (!TextUtils.isEmpty(mBannerList.get(0).getPic())) {
                        // If the remote image fails to load, the default goods image is shown
                        // instead.
                        Picasso.with(mContext).load(mBannerList.get(0).getPic()).error(R.mipmap.ic_classify_goods_default).resize(mImageWidth, mImageHeight).into(vh1.img);
                    } else {
                        Picasso.with(mContext).load(R.mipmap.ic_classify_goods_default).into(vh1.img);
                    }
                    vh1.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL is read when clicked, so it reflects the list at that
                            // moment; e.g. "class_12" loses its prefix to "12", parses to 12 and
                            // opens the search screen with that category id and source 6, while a
                            // remainder that is not a number throws and ends in the error toast.
                            String url = mBannerList.get(0).getUrl();
                            if (url != null && url.indexOf("class_") != -1) {
                                String replace = url.replace("class_", "");
                                try {
                                    int categoryId = Integer.parseInt(replace);
                                    Intent intent = new Intent(mContext, SearchListOrMonActivity.class);
                                    intent.putExtra("INTENT_FROM_WHERE", 6);
                                    intent.putExtra("CATEGORY_ID", categoryId);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.toast("错误：参数有误");
                                }

                            } else {
                                ToastUtils.toast("错误：参数有误");
                            }
                        }
                    });
                }
                // The header is rebuilt on every bind and its holder is reused, so old rows are
                // removed first or each rebind would add another copy.
                vh1.LlSpecification.removeAllViews();
                // 规格
                if (mSpecificationList != null && mSpecificationList.size() > 0) {
                    // Shown again: the header is first bound before the specifications arrive.
                    vh1.ViewSpecification.setVisibility(View.VISIBLE);

                    // Each attribute gets its own block: a title and rows of up to three value
                    // cells under it.
                    for (int i = 0; i < mSpecificationList.size(); i++) {
                        final SpecificationInfoResultAttributes s = mSpecificationList.get(i);
                        // 获取一级规格View
                        View view = View.inflate(mContext, R.layout.item_home_other_specification_1, null);
                        TextView title = (TextView) view.findViewById(R.id.tv_home_other_2_title);
                        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll_home_other_2_specification);
                        title.setText(s.getAttributeName());
                        final List<SpecificationInfoResultAttrSpec> sList = s.getSpecifications();

                        if (sList != null) {

                            // Values are taken three at a time; e.g. 7 values give rows at j = 0,
                            // 3 and 6, and the last row's two empty slots are hidden by
                            // setSpecificationText.
                            for (int j = 0; j < sList.size(); j += 3) {
                                //获取二级规格View
                                View view2 = View.inflate(mContext, R.layout.item_home_other_specification_2, null);
                                TextView tv1 = (TextView) view2.findViewById(R.id.tv_home_other_specification_2_1);
                                TextView tv2 = (TextView) view2.findViewById(R.id.tv_home_other_specification_2_2);
                                TextView tv3 = (TextView) view2.findViewById(R.id.tv_home_other_specification_2_3);
                                // 赋值
                                setSpecificationText(sList, j, tv1);
                                setSpecificationText(sList, j+1, tv2);
                                setSpecificationText(sList, j+2, tv3);
                                // Color is chosen by the attribute index, so all values of one
                                // attribute share a color and the four colors repeat from the
                                // fifth attribute on.
                                setTextBg(tv1, i);
                                setTextBg(tv2, i);
                                setTextBg(tv3, i);
                                ll1.addView(view2);
                            }
                        }

                        vh1.LlSpecification.addView(view);
                    }
                } else {
                    vh1.ViewSpecification.setVisibility(View.GONE);
                }
                // 国别
                vh1.LlNation.removeAllViews();
                // With a null list the nation row stays empty, since the old views were already
                // removed.
                if (mNationList != null) {

                    for (int i = 0; i < mNationList.size(); i++) {
                        NationResNations n = mNationList.get(i);
                        View view = View.inflate(mContext, R.layout.item_home_other_nation, null);
                        ImageView iv = (ImageView) view.findViewById(R.id.iv_home_other_nation_ic);
                        TextView tv = (TextView) view.findViewById(R.id.tv_home_other_nation_name);
                        tv.setText(n.getName());
                        // The row index is stored on the icon so the click handler knows which
                        // nation was picked.
                        iv.setTag(R.id.tag_data, i);

                        // Selection is matched by index, so mSelectNation must refer to a position
                        // in mNationList for an icon to be marked and mNationIv to be set.
                        if (mSelectNation == i) {
                            iv.setImageResource(R.mipmap.ic_home_other_nation_select);
                            mNationIv = iv;
                        } else {
                            iv.setImageResource(R.mipmap.ic_home_other_nation_normal);
                        }

                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicking the icon already selected does nothing; otherwise the
                                // old icon is drawn as normal, the new one as selected, and its
                                // index becomes mSelectNation before brands are fetched again.
                                if (v != mNationIv) {
                                    mNationIv.setImageResource(R.mipmap.ic_home_other_nation_normal);
                                    mNationIv = (ImageView) v;
                                    mNationIv.setImageResource(R.mipmap.ic_home_other_nation_select);
                                    int tag = (int) mNationIv.getTag(R.id.tag_data);
                                    mSelectNation = tag;
                                    // The list is cleared before the request, and only a
                                    // successful response in doBrand refills it and redraws the
                                    // header.
                                    mBrandList.clear();
                                    // Index 0 fetches brands with no nation filter; any other
                                    // index sends that nation's nid.
                                    if (tag == 0) {
                                        doBrand(null);
                                    } else {
                                        doBrand(String.valueOf(mNationList.get(tag).getNid()));
                                    }
                                }
                            }
                        });

                        vh1.LlNation.addView(view);
                    }
                }


                vh1.LlBrand.removeAllViews();
                //品牌
                if (mBrandList != null) {

                    // Brands are laid out four per row; e.g. 6 brands give rows at i = 0 and 4,
                    // and in the second row the cells for indexes 6 and 7 are hidden by
                    // setBrandData.
                    for (int i = 0; i < mBrandList.size(); i += 4) {
                        View view = View.inflate(mContext, R.layout.item_home_other_brand_1, null);
                        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll_home_other_brand_1);
                        ImageView iv1 = (ImageView) view.findViewById(R.id.iv_home_other_brand_img_1);
                        TextView tv1 = (TextView) view.findViewById(R.id.tv_home_other_brand_name_1);
                        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll_home_other_brand_2);
                        ImageView iv2 = (ImageView) view.findViewById(R.id.iv_home_other_brand_img_2);
                        TextView tv2 = (TextView) view.findViewById(R.id.tv_home_other_brand_name_2);
                        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.ll_home_other_brand_3);
                        ImageView iv3 = (ImageView) view.findViewById(R.id.iv_home_other_brand_img_3);
                        TextView tv3 = (TextView) view.findViewById(R.id.tv_home_other_brand_name_3);
                        LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.ll_home_other_brand_4);
                        ImageView iv4 = (ImageView) view.findViewById(R.id.iv_home_other_brand_img_4);
                        TextView tv4 = (TextView) view.findViewById(R.id.tv_home_other_brand_name_4);


                        setBrandData(ll1, iv1, tv1, i);
                        setBrandData(ll2, iv2, tv2, i+1);
                        setBrandData(ll3, iv3, tv3, i+2);
                        setBrandData(ll4, iv4, tv4, i+3);

                        vh1.LlBrand.addView(view);
                    }
                }

                break;
            case 1:
                ViewHolder2 vh2;
                if (convertView == null) {
                    vh2 = new ViewHolder2();
                    convertView = View.inflate(mContext, R.layout.item_home_other_product, null);
                    vh2.llLeft = (LinearLayout) convertView.findViewById(R.id.ll_home_other_product_left);
                    vh2.iv1 = (ImageView) convertView.findViewById(R.id.iv_home_other_goods_1);
                    vh2.des1 = (TextView) convertView.findViewById(R.id.tv_home_other_des_1);
                    vh2.newP1 = (TextView) convertView.findViewById(R.id.tv_home_other_goods_new_price_1);
                    vh2.oldP1 = (TextView) convertView.findViewById(R.id.tv_home_other_goods_old_price_1);
                    vh2.llRight = (LinearLayout) convertView.findViewById(R.id.ll_home_other_product_right);
                    vh2.iv2 = (ImageView) convertView.findViewById(R.id.iv_home_other_goods);
                    vh2.des2 = (TextView) convertView.findViewById(R.id.tv_home_other_des);
                    vh2.newP2 = (TextView) convertView.findViewById(R.id.tv_home_other_goods_new_price);
                    vh2.oldP2 = (TextView) convertView.findViewById(R.id.tv_home_other_goods_old_price);
                    convertView.setTag(vh2);
                } else {
                    vh2 = (ViewHolder2) convertView.getTag();
                }

                // Row 0 is the header, so product rows are numbered from zero here; row i shows
                // products 2i and 2i+1.
                int i = position - 1;
                setProduct(mProductList, i, vh2);
                break;
        }
        return convertView;
    }

    /**
     * Binds one product row: e.g. position 3 gives i = 2, so products 4 and 5 go to the left and
     * right halves; a half whose index is past the list end is hidden.
     */
    private void setProduct(List<ProductInfoResPro> mProductList, int i, ViewHolder2 vh) {
        int l = i * 2;
        int r = i * 2 + 1;
        vh.iv1.setTag(l);
        vh.iv2.setTag(r);

        if (l < mProductList.size()) {
            final ProductInfoResPro lp = mProductList.get(l);
            // Visibility is set back on because a recycled row may have had this half hidden for a
            // shorter list.
            vh.llLeft.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(lp.getPic())) {
                Picasso.with(mContext).load(lp.getPic()).into(vh.iv1);
            } else {
                Picasso.with(mContext).load(R.mipmap.ic_classify_goods_default).into(vh.iv1);
            }
            vh.des1.setText(lp.getName());
            vh.newP1.setText(String.valueOf(lp.getPrice()));
            vh.oldP1.setText(String.valueOf(lp.getMarketPrice()));
            // setFlags replaces the paint flags with strike-through plus anti-aliasing, so the
            // market price is drawn crossed out.
            vh.oldP1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            vh.llLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("INTENT_PRODUCT_ID", lp.getPid());
                    // mContext must be an Activity here, or the cast throws; the result returns to
                    // that activity with request code 17.
                    intent.putExtra("MODEL_PRODUCT", lp);
                    ((Activity)mContext).startActivityForResult(intent, 17);
                }
            });
        }else {
            // INVISIBLE keeps the half's space in the row.
            vh.llLeft.setVisibility(View.INVISIBLE);
        }

        if (r < mProductList.size()) {
            vh.llRight.setVisibility(View.VISIBLE);
            final ProductInfoResPro rp = mProductList.get(r);
            vh.iv2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(rp.getPic())) {
                Picasso.with(mContext).load(rp.getPic()).into(vh.iv2);
            } else {
                Picasso.with(mContext).load(R.mipmap.ic_classify_goods_default).into(vh.iv2);
            }
            vh.des2.setText(rp.getName());
            vh.newP2.setText(String.valueOf(rp.getPrice()));
            vh.oldP2.setText(String.valueOf(rp.getMarketPrice()));
            vh.oldP2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            vh.llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("INTENT_PRODUCT_ID", rp.getPid());
                    intent.putExtra("MODEL_PRODUCT", rp);
                    ((Activity)mContext).startActivityForResult(intent, 17);
                }
            });
        }else {
            // With an odd product count, only the last row reaches this branch, e.g. 5 products
            // leave index 5 in the last row empty.
            vh.llRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds one brand cell by index; an index past the end hides the whole cell, and a brand
     * without a picture keeps the freshly inflated image.
     */
    private void setBrandData(LinearLayout ll, ImageView iv, TextView tv, int i) {

        if (i < mBrandList.size()) {
            final BrandResBrands b = mBrandList.get(i);
            iv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(b.getPic())) {
                Picasso.with(mContext).load(b.getPic()).into(iv);
            }
            tv.setText(b.getBrandName());
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SearchListOrMonActivity.class);
                    // Opens the search screen with the brand model, nation id -1 and source 3.
                    intent.putExtra("MODEL_BRAND", b);
                    intent.putExtra("INTENT_NATION_ID", -1);
                    intent.putExtra("INTENT_FROM_WHERE", 3);
                    mContext.startActivity(intent);
                }
            });
        }else {
            ll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 规格赋值
     */
    private void setSpecificationText(List<SpecificationInfoResultAttrSpec> sList, int j, TextView tv) {
        // Width is a quarter of the screen with a 5 dp right margin, so three cells fit in a row;
        // e.g. a 1080 px screen gives 270 px per cell. An index past the end hides the cell
        // instead.
        if (j < sList.size()) {
            final SpecificationInfoResultAttrSpec si = sList.get(j);
            tv.setText(si.getValueName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = ScreenUtils.dp2px(mContext, 5);
            tv.setLayoutParams(params);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SearchListOrMonActivity.class);
                    intent.putExtra("CATEGORY_ID", mCid);
                    // Click passes the category id, the chosen value model and source 4 to the
                    // search screen.
                    intent.putExtra("MODEL_SPECIFICATION", si);
                    intent.putExtra("INTENT_FROM_WHERE", 4);
                    mContext.startActivity(intent);
                }
            });
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a product row.
        return position == 0 ? 0 : 1;
    }

    /**
     * Caches the header's views so a recycled header can be rebuilt without searching the layout
     * again.
     */
    class ViewHolder1 {
        public View ViewSpecification;
        public LinearLayout LlMore;
        public LinearLayout LlBrand;
        public LinearLayout LlSpecification;
        public LinearLayout LlNation;
        public ImageView img;
    }

    /**
     * Caches the left and right halves of a product row, each with image, name, price and market
     * price.
     */
    class ViewHolder2 {
        TextView des1;
        TextView newP1;
        TextView oldP1;
        ImageView iv1;
        LinearLayout llLeft;
        ImageView iv2;
        TextView des2;
        TextView newP2;
        TextView oldP2;
        LinearLayout llRight;
    }

    /**
     * Posts the category id, and a nation id when given, to /getBrandCategories, then parses the
     * reply with Gson and appends the brands to mBrandList.
     */
    private void doBrand(String nationId) {

        final HashMap<String, String> map = new HashMap<>();
        // A null or empty nationId sends only categoryId.
        if (!TextUtils.isEmpty(nationId)) {
            map.put("nationId", nationId);
        }
        map.put("categoryId", String.valueOf(mCid));

        OkHttpUtils.post((Activity) mContext, "/getBrandCategories", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                BrandInfo brandInfo = g.fromJson(response, BrandInfo.class);
                if (brandInfo != null) {
                    BrandRes result = brandInfo.getResult();
                    // Brands are appended only when result res is 1 and the brand list is present;
                    // any other reply leaves the list unchanged.
                    if (result != null && result.getRes() == 1) {

                        List<BrandResBrands> brands = result.getBrands();
                        if (brands != null) {
                            mBrandList.addAll(brands);
                            // Redraws the list, which rebinds the header and rebuilds the brand
                            // grid from the refilled list.
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Takes effect the next time the header is bound.
     */
    public void setmSelectNation(int mSelectNation) {
        this.mSelectNation = mSelectNation;
    }

    /**
     * Replaces the list reference, so later nation clicks and doBrand clear and fill this new
     * list.
     */
    public void setmBrandList(List<BrandResBrands> mBrandList) {
        this.mBrandList = mBrandList;
    }

    /**
     * 赋背景
     */
    static void setTextBg(TextView tv, int i) {
        switch (i % 4) {
            case 0:
                tv.setBackgroundResource(R.color.bgda0e20);
                break;
            case 1:
                tv.setBackgroundResource(R.color.bg65cff7);
                break;
            case 2:
                tv.setBackgroundResource(R.color.bgf5b900);
                break;
            case 3:
                tv.setBackgroundResource(R.color.bg88bc14);
                break;
        }
    }
}
