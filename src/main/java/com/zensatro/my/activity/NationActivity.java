/*
 * Shows one nation's shop page. The nation model passed in the intent supplies the title and
 * banner, and a server request for that nation's shop categories builds a row of tabs with an
 * added "全部" tab first. Tapping a tab swaps the content frame between NationHotFragment for tab 0
 * and NationOtherFragment for any other tab, with mCurrentIndicator and preSelectedTv carrying the
 * selection between the tab listeners and setContent. initData uses the views that initView looks
 * up, so it needs them found first, and it registers NationReceiver so a NATION_FRESH_DATA
 * broadcast can swap in another nation and rebuild the tabs and content.
 */
package com.zensatro.my.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.fragment.NationHotFragment;
import com.zensatro.my.fragment.NationOtherFragment;
import com.zensatro.my.model.Category;
import com.zensatro.my.model.CategoryResult;
import com.zensatro.my.model.CategoryResultRoot;
import com.zensatro.my.model.HomeInfoResultNations;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.PicassoUtil;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 某个地区的界面
 */

public class NationActivity extends BaseActivity {

    /**
     * The tab label currently drawn as selected, kept so the next tab click can restore its
     * unselected look.
     */
    private TextView preSelectedTv;
    private ImageButton mIb_back;
    private TextView mTv_title;
    private ImageButton mIb_mon_search;
    private LinearLayout mLlIndicator;
    private ImageView mIvBanner;
    /**
     * Index of the selected tab in the category list; 0 is the prepended "全部" tab, which
     * setContent maps to the hot fragment, and any other index maps to a category fragment.
     */
    private int mCurrentIndicator;
    private FragmentManager mFragmentManager;
    private HomeInfoResultNations mNationInfo;
    private NationReceiver mNationReceiver;
    private String tag = getClass().getSimpleName();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_nation);
        mIb_back = (ImageButton) findViewById(R.id.ib_back);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIb_mon_search = (ImageButton) findViewById(R.id.ib_mon_search);
        mIvBanner = (ImageView) findViewById(R.id.iv_nation_banner);
        mLlIndicator = (LinearLayout) findViewById(R.id.ll_state_indicator);
    }

    @Override
    protected void addListener() {
        mIb_back.setOnClickListener(this);
        mIb_mon_search.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mFragmentManager = getSupportFragmentManager();
        // The nation arrives as a Serializable extra; without it the page shows only a toast, and
        // no request, content or receiver is set up, which is why onDestroy checks the receiver
        // for null.
        mNationInfo = (HomeInfoResultNations) getIntent().getSerializableExtra("MODEL_NATION");
        if (mNationInfo == null) {
            ToastUtils.toast("错误：参数有误");
            return;
        }
        // The category request is asynchronous, so updata below fills the title, banner and hot
        // content before the tabs appear.
        doCategories(mNationInfo.getNid());
        updata();

        //注册一个广播，更新数据
        mNationReceiver = new NationReceiver();
        IntentFilter nationFreshFilter = new IntentFilter("com.zensatro.my.NATION_FRESH_DATA");
        registerReceiver(mNationReceiver, nationFreshFilter);
    }

    /**
     * 分类
     */

    private void doCategories(int nid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("nationId", String.valueOf(nid));
        // A failed request is ignored, so the tab row stays empty while the hot content still
        // shows.
        OkHttpUtils.post(this, "/getShopCategories", map, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                CategoryResultRoot categoryRes = gson.fromJson(response, CategoryResultRoot.class);
                CategoryResult result = categoryRes.getResult();
                if (result.getRes() == 1) {
                    List<Category> category = result.getCategory();
                    // The added category has only a name; its other fields are never read, because
                    // setContent ignores its argument at index 0.
                    Category category1 = new Category();
                    category1.setName("全部");
                    category.add(0, category1);
                    initIndicator(category);
                }
            }
        });
    }

    /**
     * 初始化指示器
     */
    private void initIndicator(List<Category> category) {
        // Each category gets one inflated tab, with the category stored as its tag so the click
        // listener can hand it to setContent, and finalI fixing the index each listener compares
        // against. The first tab starts selected, matching mCurrentIndicator's 0.
        for (int i = 0; i < category.size(); i++) {
            // 创建指示器
            View view = View.inflate(this, R.layout.item_state_hot_indicator, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_state_hot_indicator);
            final Category hirc = category.get(i);
            tv.setText(hirc.getName());
            if (i == 0) {
                // 第一个，需要设置选中状态
                setSelectedBg(tv);
                preSelectedTv = tv;
            } else {
                setUnselectedBg(tv);
            }

            // 用来存储分类
            tv.setTag(hirc);

            // 设置监听器
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected tab does nothing, so the current fragment is
                    // not rebuilt. Tapping tab 2 while tab 0 is selected sets the index to 2,
                    // restores tab 0's look, highlights tab 2 and shows a NationOtherFragment for
                    // its category.
                    if (mCurrentIndicator != finalI) {
                        mCurrentIndicator = finalI;

                        // 还原之前的选择者
                        setUnselectedBg(preSelectedTv);

                        // 设置自己选中
                        setSelectedBg((TextView) v);
                        preSelectedTv = (TextView) v;

                        // 拿到当前对象
                        Category hirc = (Category) v.getTag();

                        // 切换显示内容
                        setContent(hirc);
                    }
                }
            });

            // 添加到父布局中
            mLlIndicator.addView(view);
        }
    }

    /**
     * 更新数据
     */
    private void updata() {

        // 切换显示内容
        setContent(null);
        // setContent above is given null because both callers run updata while mCurrentIndicator
        // is 0, where the category argument is not used.
        mTv_title.setText(mNationInfo.getName());

        // 横幅图片
        String fqPic = mNationInfo.getFqPic();
        // With no banner URL nothing is loaded, so after a broadcast the previous nation's banner
        // may remain.
        if (!TextUtils.isEmpty(fqPic)) {
            PicassoUtil.show(mIvBanner, fqPic);
        }
    }

    /**
     * 设置状态切换后的显示数据
     */
    private void setContent(Category hirc) {

        Bundle bundle = new Bundle();

        // 判断是那个，加载哪个Fragment
        if (mCurrentIndicator == 0) {
            // Every call builds a new fragment and replaces the frame's content, so the previous
            // tab's fragment is not kept; both fragments receive the nation under the same
            // MODEL_NATION key the activity was started with.
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

            NationHotFragment nationHotFragment = new NationHotFragment();
            bundle.putSerializable("MODEL_NATION", mNationInfo);
            nationHotFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fl_state_content, nationHotFragment);

            fragmentTransaction.commit();
        } else {
            // With a nonzero index but no category, no transaction is made and the frame keeps its
            // current fragment.
            if (hirc != null) {
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

                NationOtherFragment nationOtherFragment = new NationOtherFragment();
                bundle.putSerializable("MODEL_NATION", mNationInfo);
                bundle.putSerializable("MODEL_CATEGORY", hirc);
                nationOtherFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.fl_state_content, nationOtherFragment);

                fragmentTransaction.commit();
            }
        }
    }

    private void setSelectedBg(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.textff0000));
        tv.setBackgroundResource(R.drawable.shape_bottom_red_line_bg);
    }

    private void setUnselectedBg(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.text949494));
        tv.setBackgroundColor(getResources().getColor(R.color.bgffffff));
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_mon_search:
                // The search screen gets the current nation's id, which after a broadcast is the
                // new nation's.
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("INTENT_NATION_ID", mNationInfo.getNid());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only when initData found a nation, so unregistering is skipped
        // otherwise.
        if (null != mNationReceiver) {
            unregisterReceiver(mNationReceiver);
        }
        super.onDestroy();
    }

    class NationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The selection returns to index 0 and the indicator row is rebuilt for the new nation,
            // so updata shows a fresh hot fragment along with the title and banner.
            mNationInfo = (HomeInfoResultNations) intent.getSerializableExtra("MODEL_NATION");
            mCurrentIndicator = 0;
            mLlIndicator.removeAllViews();
            doCategories(mNationInfo.getNid());
            updata();
        }
    }
}
