/*
 * Shows the logged-in user's balances and a paged list of their trade records, and opens the
 * withdrawal screen. initData reads the balances from shared preferences and, when a token is
 * stored, requests the first page from "/getTradeList". Scrolling to the last row requests the
 * next page while the server's total exceeds the rows loaded. Pull-to-refresh calls initParams and
 * then reloads. Each request captures mRequestSeq, so replies that arrive after a refresh are
 * dropped. mIsLoading marks a load-more request in flight and tells the callbacks whether to roll
 * the page back.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.adapter.DealAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.DealInfo;
import com.zensatro.my.model.DealInfoResult;
import com.zensatro.my.model.DealInfoResultTrades;
import com.zensatro.my.util.CommonUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalletActivity extends BaseActivity {
    private String tag = this.getClass().getSimpleName();
    private ImageButton mIbBack;
    private ListView mListView;
    private TextView mTvWithdraw;
    private SwipeRefreshLayout mSrlRefresh;
    private ArrayList<DealInfoResultTrades> mList;
    private DealAdapter mAdapter;
    private String mToken;
    /**
     * One-based page number sent as "Page". It is incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is in flight. It blocks duplicate scroll-triggered
     * requests and lets the callbacks tell a next-page reply from an initial or refresh one.
     */
    private boolean mIsLoading;
    /**
     * Total record count from the last successful reply. It starts at 0, so load-more cannot fire
     * until the first page has answered.
     */
    private int mTotal;
    /**
     * Advanced by initParams so that replies to requests sent before a refresh are ignored.
     */
    private int mRequestSeq;
    private TextView mTvBbbNum;
    private TextView mTvUseable;
    private TextView mTvFreeze;
    /**
     * Stays 0 when no token is stored, and in that case the withdraw button refuses to open
     * WithdrawActivity.
     */
    private double mUseableBalance;//可提现金额

    @Override
    protected void initView() {
        setContentView(R.layout.activity_wallet);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mListView = (ListView) findViewById(R.id.lv_withdraw_record);
        mTvWithdraw = (TextView) findViewById(R.id.tv_withdraw);
        mSrlRefresh = (SwipeRefreshLayout) findViewById(R.id.spl_wallet);
        mTvBbbNum = (TextView) findViewById(R.id.tv_bbb_num);
        mTvUseable = (TextView) findViewById(R.id.tv_withdraw_useable);
        mTvFreeze = (TextView) findViewById(R.id.tv_withdraw_freeze);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mTvWithdraw.setOnClickListener(this);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initParams must run first so the new request captures the advanced sequence
                // number and page 1, and so its rows land in a cleared list rather than being
                // appended to the old ones.
                initParams();
                doDealList();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when the scroll state changes. Example: mTotal 25 with 20 rows
                // loaded and last visible position 19 requests page 2. Once the loaded size
                // reaches mTotal, no more requests are made.
                if (mTotal > mList.size()) {
                    int lastVisiblePosition = mListView.getLastVisiblePosition();
                    // The size guard matters because with an empty list both the last visible
                    // position and size - 1 are -1, which would otherwise trigger a load.
                    if (mList.size() > 0 && lastVisiblePosition == (mList.size() - 1)) {
                        if (!mIsLoading) {
                            mIsLoading = true;
                            mCurrentPage++;
                            doDealList();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void initData() {
        //列表
        mList = new ArrayList<>();
        mAdapter = new DealAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        SharedPreferences mSp = MYApplication.mSp;
        mToken = mSp.getString("TOKEN", "");
        // Without a token nothing is fetched, the list stays empty, and the balance views keep
        // their layout text.
        if (TextUtils.isEmpty(mToken)) {//未登录
            ToastUtils.toast("请先登录");
        } else {//已登录
            //1.查询数据
            String total = mSp.getString("TOTAL_BALANCE", "0");
            String useable = mSp.getString("USEABLE_BALANCE", "0");
            String frozen = mSp.getString("FROZEN_BALANCE", "0");
            //2.格式化
            double balanceTotal = CommonUtils.getFormatDouble(total);
            mUseableBalance = CommonUtils.getFormatDouble(useable);
            double balanceFrozen = CommonUtils.getFormatDouble(frozen);
            //3.显示
            mTvBbbNum.setText(String.valueOf(balanceTotal));
            mTvUseable.setText(String.valueOf(mUseableBalance));
            mTvFreeze.setText(String.valueOf(balanceFrozen));

            doDealList();
        }
    }

    private void doDealList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", mToken);
        map.put("Page", String.valueOf(mCurrentPage));
        // Captured by value so the callbacks can compare it with the field after any later
        // refresh.
        final int seq = mRequestSeq;
        OkHttpUtils.post(this, "/getTradeList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (seq != mRequestSeq) {
                    return;
                }
                mSrlRefresh.setRefreshing(false);
                // Undoes the increment from the scroll listener, so the next scroll retries the
                // same page instead of skipping it.
                if (mIsLoading) {
                    mCurrentPage--;
                }
                mIsLoading = false;
            }

            @Override
            public void onResponse(String response) {
                if (seq != mRequestSeq) {
                    return;
                }
                mSrlRefresh.setRefreshing(false);
                Gson g = new Gson();
                DealInfo dealInfo = g.fromJson(response, DealInfo.class);
                DealInfoResult result = dealInfo.getResult();
                int resId = result.getRes();
                // Code 1 appends the page. Code 105 only shows a toast whose text depends on
                // whether this was a load-more. Any other code shows the server's message.
                if (resId == 1) {
                    List<DealInfoResultTrades> trades = result.getTrades();
                    // Updated even when trades is null, which changes when the scroll listener
                    // stops requesting pages.
                    mTotal = result.getTotals();
                    if (trades != null) {
                        // Rows are appended without de-duplication, so correctness relies on
                        // initParams clearing the list before a refresh.
                        mList.addAll(trades);
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (resId == 105) {
                    if (mIsLoading) {
                        ToastUtils.toast("没有更多数据");
                    } else {
                        ToastUtils.toast("无交易记录");
                    }
                } else {
                    ToastUtils.toast(result.getMsg());
                }
                mIsLoading = false;
            }
        });
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_withdraw:
                LogUtils.i(tag, "提现");
                if (mUseableBalance > 0) {
                    startActivity(new Intent(this, WithdrawActivity.class));
                } else {
                    ToastUtils.toast("可用金额必须大于0");
                }
                break;
        }
    }

    /**
     * 初始化请求参数
     */
    private void initParams() {
        // Any reply still pending from before this point now fails the seq check and is ignored.
        mRequestSeq++;
        mIsLoading = false;
        mList.clear();
        // Notifies at once so the list view does not keep showing rows that are no longer in
        // mList.
        mAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
    }
}
