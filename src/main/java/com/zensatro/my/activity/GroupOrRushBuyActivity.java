/*
 * Shows a paged list of promoted products, either group-buy or rush-buy as the launching intent
 * chooses, and opens a product's detail screen on tap. initData picks the type, binds the adapter
 * to the shared mList and fetches page 1. doBuyList appends each page's products and records the
 * server's total. Scrolling to the last row fetches the next page while fewer than mTotal items
 * are held, and pull-to-refresh clears the list and restarts at page 1. mIndex, mIsLoading and
 * mRequestSeq are shared by the scroll, refresh and network callbacks so that one page load runs
 * at a time and stale replies are dropped.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.adapter.GorbAdapter;
import com.zensatro.my.model.RGBIRProducts;
import com.zensatro.my.model.RGBuyInfo;
import com.zensatro.my.model.RGBuyInfoResult;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupOrRushBuyActivity extends BaseActivity {
    private ImageButton mIbBack;
    private TextView mTvTitle;
    private ListView mListView;
    private SwipeRefreshLayout mSrlRefresh;
    private List<RGBIRProducts> mList;
    private GorbAdapter mAdapter;
    /**
     * Page number of the most recent request, starting at 1; it is advanced before a next-page
     * request and stepped back when that request fails.
     */
    private int mIndex = 1;
    private int mType;// 0代表团购，1代表抢购

    /**
     * Item count reported by the server; it stays 0 until the first successful reply, so no
     * next-page load can start before then.
     */
    private int mTotal;
    /**
     * Set while a next-page request is pending, so repeated scroll-state changes don't request the
     * same page twice.
     */
    private boolean mIsLoading;
    /**
     * Advanced by a refresh so that replies to requests sent before it are ignored.
     */
    private int mRequestSeq;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gorb);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mListView = (ListView) findViewById(R.id.lv_gorb);
        mSrlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_gorb);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRequestSeq++;
                // Any pending page load is abandoned here, since its reply will carry an old
                // sequence number and be dropped; the flag must be cleared or paging would stay
                // blocked.
                mIsLoading = false;
                mList.clear();
                mIndex = 1;
                doBuyList();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mList.size() < mTotal) {
                    int lastVisiblePosition = mListView.getLastVisiblePosition();
                    // Fires only when the last visible row is the final loaded item, e.g. with 20
                    // items loaded, row 19 on screen and a total of 35, page 2 is requested.
                    if (mList.size() > 0 && lastVisiblePosition == mList.size() - 1 && !mIsLoading) {
                        mIsLoading = true;
                        mIndex++;
                        doBuyList();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RGBIRProducts r = mList.get(position);
                Intent intent = new Intent(GroupOrRushBuyActivity.this, GoodsDetailActivity.class);
                // Group-buy items pass their buy count as a minimum with source 3; rush-buy items
                // pass it as a maximum with source 2.
                if(mType == 0) {
                    intent.putExtra("INTENT_FROM_WHERE", 3);
                    intent.putExtra("INTENT_GOODS_MIN_NUM", r.getBuyCounts());
                } else {
                    intent.putExtra("INTENT_FROM_WHERE", 2);
                    intent.putExtra("INTENT_GOODS_MAX_NUM", r.getBuyCounts());
                }
                intent.putExtra("INTENT_PRODUCT_ID", r.getPid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, so the screen falls back to group-buy and keeps the
        // layout's own title.
        mType = getIntent().getIntExtra("INTENT_FROM_WHERE", 0);
        if(mType == 1) {
            mTvTitle.setText(getResources().getString(R.string.rush_buy));
        }
        mList = new ArrayList<>();
        mAdapter = new GorbAdapter(this, mList, mType);
        mListView.setAdapter(mAdapter);
        doBuyList();
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    private void doBuyList() {
        HashMap<String ,String> map = new HashMap<>();
        if(mType == 0) {
            map.put("type", "groupBuy");
        } else {
            map.put("type", "countDown");
        }
        map.put("pageIndex", String.valueOf(mIndex));

        // Captured so that each callback can tell whether a refresh happened after this request
        // was sent.
        final int seq = mRequestSeq;
        OkHttpUtils.post(this, "/getProductPromotionList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (seq != mRequestSeq) {
                    return;
                }
                mSrlRefresh.setRefreshing(false);
                mIsLoading = false;
                // Rolls back the page advance so the next scroll retries the same page, e.g. a
                // failed page 3 leaves mIndex at 2 and the next load asks for 3 again; page 1 is
                // never lowered.
                if (mIndex > 1) {
                    mIndex--;
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response) {
                if (seq != mRequestSeq) {
                    return;
                }
                mSrlRefresh.setRefreshing(false);
                mIsLoading = false;
                Gson g = new Gson();
                RGBuyInfo info = g.fromJson(response, RGBuyInfo.class);
                RGBuyInfoResult result = info.getResult();

                // A res of 1 marks success, and only then are products appended and the total
                // updated; any other value shows the server's message and undoes the page advance.
                if (result.getRes() == 1) {
                    mList.addAll(result.getProducts());
                    mTotal = result.getTotals();
                } else {
                    ToastUtils.toast(result.getMsg());
                    if (mIndex > 1) {
                        mIndex--;
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
