/*
 * Renders a mixed category list in which each entry's getType() selects one of three row kinds.
 * Type 0 is a clickable banner sized to two thirds of the screen width, type 1 is a section name,
 * and type 2 is a row of up to three sub-category tiles. Banner taps parse a "class_"-prefixed
 * category id and open SearchListOrMonActivity with source code 6. Tile taps open the same screen
 * with code 5, the tile's sibling list and the chosen sub-category. Each type inflates its own
 * layout and holder, and ListView recycles views only within a type, so a recycled view's tag
 * always matches its case.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.activity.SearchListOrMonActivity;
import com.zensatro.my.model.ClassifiesArrayModel;
import com.zensatro.my.model.ClassifySecondInfo;
import com.zensatro.my.model.ClassifySub;
import com.zensatro.my.model.ClassifyThirdInfo;
import com.zensatro.my.util.ScreenUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClassifySecondAdapter extends BaseAdapter {
    private String tag = this.getClass().getSimpleName();
    private final Context mContext;
    private List<ClassifySecondInfo> mList;
    private int mImageWidth;
    private int mImageHeight;

    public ClassifySecondAdapter(Context context, List<ClassifySecondInfo> list) {
        this.mContext = context;
        this.mList = list;
        // The 2/3D forces floating-point division. For example, a 1080 px screen gives width 720
        // and height 720 / 2.5 = 288.
        mImageWidth = (int) (ScreenUtils.getScreenWidth(mContext) * 2 / 3D);
        mImageHeight = (int) (mImageWidth / 2.5D);
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public int getItemViewType(int position) {
        // ListView expects values from 0 to getViewTypeCount() - 1, so entry types must be 0, 1 or
        // 2.
        return mList.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ClassifySecondInfo classifyInfo = mList.get(position);
        int type = getItemViewType(position);
        ViewHolder0 vh0 = null;
        ViewHolder1 vh1 = null;
        ViewHolder2 vh2 = null;
        switch (type) {
            case 0: {
                if (convertView == null) {
                    vh0 = new ViewHolder0();
                    convertView = View.inflate(mContext, R.layout.item_csa0, null);
                    vh0.iv = (ImageView) convertView.findViewById(R.id.iv_item_csa0);
                    // The banner size is set only at inflation; recycled banner views keep the
                    // same size.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mImageWidth, mImageHeight);
                    vh0.iv.setLayoutParams(params);
                    convertView.setTag(vh0);
                } else {
                    vh0 = (ViewHolder0) convertView.getTag();
                }
                // 当前控件
                String bannerUrl = classifyInfo.getBannerUrl();
                // A null or empty URL, or a failed load, shows the default image. Successful loads
                // are resized to the banner's layout size.
                if (!TextUtils.isEmpty(bannerUrl)) {
                    Picasso.with(mContext)
                            .load(bannerUrl)
                            .error(R.mipmap.ic_classify_goods_default)
                            .resize(mImageWidth, mImageHeight)
                            .into(vh0.iv);
                } else {
                    vh0.iv.setImageResource(R.mipmap.ic_classify_goods_default);
                }
                vh0.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = classifyInfo.getBannerCatetoryId();
                        // For example, "class_12" becomes "12" and opens category 12. A null id or
                        // one without the prefix shows the error toast, and "class_ab" fails
                        // parseInt and is caught, showing the same toast.
                        if (url != null && url.indexOf("class_") != -1) {
                            String s = url.replace("class_", "");
                            try {
                                int categoryId = Integer.parseInt(s);
                                Intent intent = new Intent(mContext, SearchListOrMonActivity.class);
                                intent.putExtra("INTENT_FROM_WHERE", 6); // 6：分类广告图跳转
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
                break;
            }
            case 1: {
                if (convertView == null) {
                    vh1 = new ViewHolder1();
                    convertView = View.inflate(mContext, R.layout.item_csa1, null);
                    vh1.tv = (TextView) convertView.findViewById(R.id.tv_item_csa1);
                    convertView.setTag(vh1);
                } else {
                    vh1 = (ViewHolder1) convertView.getTag();
                }
                String secondName = classifyInfo.getSecondName();
                // A null name is shown as empty text so a recycled row does not keep the previous
                // label.
                vh1.tv.setText(secondName != null ? secondName : "");
                break;
            }
            case 2: {
                if (convertView == null) {
                    vh2 = new ViewHolder2();
                    convertView = View.inflate(mContext, R.layout.item_csa2, null);
                    // 控件
                    vh2.ll1 = (LinearLayout) convertView.findViewById(R.id.ll_item_csa2_1);
                    vh2.ll2 = (LinearLayout) convertView.findViewById(R.id.ll_item_csa2_2);
                    vh2.ll3 = (LinearLayout) convertView.findViewById(R.id.ll_item_csa2_3);
                    vh2.iv1 = (ImageView) convertView.findViewById(R.id.iv_item_csa2_1);
                    vh2.iv2 = (ImageView) convertView.findViewById(R.id.iv_item_csa2_2);
                    vh2.iv3 = (ImageView) convertView.findViewById(R.id.iv_item_csa2_3);
                    vh2.tv1 = (TextView) convertView.findViewById(R.id.tv_item_csa2_1);
                    vh2.tv2 = (TextView) convertView.findViewById(R.id.tv_item_csa2_2);
                    vh2.tv3 = (TextView) convertView.findViewById(R.id.tv_item_csa2_3);
                    convertView.setTag(vh2);
                } else {
                    vh2 = (ViewHolder2) convertView.getTag();
                }
                // The first tile is always bound. If the second is null, tiles two and three are
                // hidden and the case ends early. INVISIBLE, rather than GONE, keeps their space
                // in the layout.
                final ClassifyThirdInfo thirdInfo1 = classifyInfo.getCti1();
                ClassifyThirdInfo thirdInfo2 = classifyInfo.getCti2();
                setUI(thirdInfo1, vh2.iv1, vh2.tv1, vh2.ll1);
                if (thirdInfo2 == null) {
                    vh2.ll2.setVisibility(View.INVISIBLE);
                    vh2.ll3.setVisibility(View.INVISIBLE);
                    break;
                }
                ClassifyThirdInfo thirdInfo3 = classifyInfo.getCti3();
                // Visibility is reset to VISIBLE because a recycled row may have hidden this tile
                // earlier.
                vh2.ll2.setVisibility(View.VISIBLE);
                setUI(thirdInfo2, vh2.iv2, vh2.tv2, vh2.ll2);
                if (thirdInfo3 == null) {
                    vh2.ll3.setVisibility(View.INVISIBLE);
                } else {
                    vh2.ll3.setVisibility(View.VISIBLE);
                    setUI(thirdInfo3, vh2.iv3, vh2.tv3, vh2.ll3);
                }
                break;
            }
        }
        return convertView;
    }

    /**
     * 对每个"第三级类型"控件（如"休闲零食"等）进行统一的数据设置和事件注册
     *
     * @param thirdInfo
     * @param iv
     * @param tv
     * @param ll
     */
    public void setUI(final ClassifyThirdInfo thirdInfo, ImageView iv, TextView tv, LinearLayout ll) {
        // Fills a tile's image and name from the entry's ClassifySub and registers its click.
        // thirdInfo and its getCs() must not be null.
        ClassifySub sub = thirdInfo.getCs();
        showImg(iv, sub.getIcon());
        showName(tv, sub.getName());
        setOnclick(ll, thirdInfo);
    }


    /**
     * 共用的第"第三级类型"的第一，二，三控件的点击事件注册
     *
     * @param thirdInfo1
     * @param ll1
     */
    private void setOnclick(LinearLayout ll1, final ClassifyThirdInfo thirdInfo1) {
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到列表页
                Intent intent1 = new Intent(mContext, SearchListOrMonActivity.class);
                intent1.putExtra("INTENT_FROM_WHERE", 5); // 直接类别跳转过的界面
                // The sibling list is wrapped in ClassifiesArrayModel so it travels as a single
                // extra. Object extras require Serializable or Parcelable, so both model types
                // passed here must implement one of them.
                ClassifiesArrayModel classifiesArrayModel = new ClassifiesArrayModel();
                classifiesArrayModel.setList(thirdInfo1.getList());
                intent1.putExtra("MODEL_CLASSIFIES_ARRAY", classifiesArrayModel); // 母类对应的若干小类
                intent1.putExtra("MODEL_CATEGORY_SUB", thirdInfo1.getCs()); // 从小类中选择出的一个小类
                mContext.startActivity(intent1);
            }
        });
    }


    private void showName(TextView tv, String name) {
        // Null names become empty text so recycled tiles are cleared.
        tv.setText(name == null ? "" : name);
    }


    private void showImg(ImageView iv, String thirdUrl) {
        // Tile icons fall back to the default image when the URL is empty or the load fails, and
        // successful loads are resized to 180 by 180 pixels.
        if (TextUtils.isEmpty(thirdUrl)) {
            iv.setImageResource(R.mipmap.ic_classify_goods_default);
        } else {
            Picasso.with(mContext)
                    .load(thirdUrl)
                    .error(R.mipmap.ic_classify_goods_default)
                    .resize(180, 180)
                    .into(iv);
        }
    }

    class ViewHolder0 {
        public ImageView iv;
    }

    class ViewHolder1 {
        public TextView tv;
    }

    class ViewHolder2 {
        public LinearLayout ll1;
        public LinearLayout ll2;
        public LinearLayout ll3;
        public ImageView iv1;
        public ImageView iv2;
        public ImageView iv3;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
    }

}
