/*
 * Shows a paged list of reviews from "/getProductReviewList", either for one product id or, when
 * the id is -1, for the signed-in user by token. initData reads the arguments and stored token,
 * binds mList to the adapter, sends the page-1 request and wires the listeners. Each successful
 * reply appends its reviews to mList and stores the server total. Scrolling to the last row
 * requests the next page, and pull-to-refresh empties the list and restarts at page 1. The five
 * filter tabs only recolor their labels.
 */
package com.zensatro.my.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.adapter.EvaluateAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.EvaluateInfo;
import com.zensatro.my.model.EvaluateInfoResult;
import com.zensatro.my.model.EvaluateResReviews;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private int mProductId;
    private String mToken;
    /**
     * Set true only when opened with a product id of 0 or more; checkClick reads it, so in
     * user-list mode every tab click shows the error toast instead.
     */
    private boolean mClickFlag;
    /**
     * Server total from the latest successful reply; paging stops once mList holds this many rows
     * and stays off while it is 0.
     */
    private int mTotals;
    /**
     * 1-based page sent as pageIndex; paging advances it, and refresh and reopening reset it to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Set before a scroll-triggered request and cleared by its reply or failure, so repeated
     * scroll events at the bottom send one page request at a time.
     */
    private boolean mIsLoading;
    /**
     * Advanced by initParams so that replies to requests sent before a refresh are ignored.
     */
    private int mRequestSeq;
    /**
     * Created once in initData before the adapter is built with it; afterwards it is only appended
     * to or cleared, each time followed by notifyDataSetChanged.
     */
    List<EvaluateResReviews> mList;

    private LinearLayout mLl_evaluate_all;
    private TextView mTv_evaluate_all;
    private TextView mTv_evaluate_all_num;
    private LinearLayout mLl_evaluate_good;
    private TextView mTv_evaluate_good;
    private TextView mTv_evaluate_good_num;
    private LinearLayout mLl_evaluate_mid;
    private TextView mTv_evaluate_mid;
    private TextView mTv_evaluate_mid_num;
    private LinearLayout mLl_evaluate_bad;
    private TextView mTv_evaluate_bad;
    private TextView mTv_evaluate_bad_num;
    private LinearLayout mLl_evaluate_pic;
    private TextView mTv_evaluate_pic;
    private TextView mTv_evaluate_pic_num;
    private ListView mLv_evaluate;
    private SwipeRefreshLayout mSrlRefresh;
    private EvaluateAdapter mAdapter;

    /**
     * Label pair of the tab highlighted last, kept so setSelect can return it to the normal color;
     * both stay null until the first tab is chosen.
     */
    private TextView preTextView1, preTextView2;

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate, null);
        return view;
    }

    @Override
    protected void findView(View view) {
        mLl_evaluate_all = (LinearLayout) view.findViewById(R.id.ll_evaluate_all);
        mTv_evaluate_all = (TextView) view.findViewById(R.id.tv_evaluate_all);
        mTv_evaluate_all_num = (TextView) view.findViewById(R.id.tv_evaluate_all_num);
        mLl_evaluate_good = (LinearLayout) view.findViewById(R.id.ll_evaluate_good);
        mTv_evaluate_good = (TextView) view.findViewById(R.id.tv_evaluate_good);
        mTv_evaluate_good_num = (TextView) view.findViewById(R.id.tv_evaluate_good_num);
        mLl_evaluate_mid = (LinearLayout) view.findViewById(R.id.ll_evaluate_mid);
        mTv_evaluate_mid = (TextView) view.findViewById(R.id.tv_evaluate_mid);
        mTv_evaluate_mid_num = (TextView) view.findViewById(R.id.tv_evaluate_mid_num);
        mLl_evaluate_bad = (LinearLayout) view.findViewById(R.id.ll_evaluate_bad);
        mTv_evaluate_bad = (TextView) view.findViewById(R.id.tv_evaluate_bad);
        mTv_evaluate_bad_num = (TextView) view.findViewById(R.id.tv_evaluate_bad_num);
        mLl_evaluate_pic = (LinearLayout) view.findViewById(R.id.ll_evaluate_pic);
        mTv_evaluate_pic = (TextView) view.findViewById(R.id.tv_evaluate_pic);
        mTv_evaluate_pic_num = (TextView) view.findViewById(R.id.tv_evaluate_pic_num);
        mLv_evaluate = (ListView) view.findViewById(R.id.lv_evaluate);
        mSrlRefresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_evaluate);
    }

    @Override
    protected void initData() {
        //获取参数
        Bundle bundle = getArguments();
        //读取token
        mToken = MYApplication.mSp.getString("TOKEN", "");
        //初始化参数
        mList = new ArrayList<>();
        mCurrentPage = 1;
        mAdapter = new EvaluateAdapter(getActivity(), mList);
        mLv_evaluate.setAdapter(mAdapter);
        //判断是从哪里过来的
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent, so a bundle without a product id
            // takes the product branch and requests productId=0, an id later excluded from paging
            // and refresh.
            mProductId = bundle.getInt("INTENT_PRODUCT_ID");
            if (mProductId >= 0) {         //表示有值，说明是从商品详情过来的
                //修改删除按钮的显示或隐藏
                mAdapter.setmShowDelete(false);
                //发送请求
                doEvaluate();
                //设置按钮的可点击性
                mClickFlag = true;
            } else if (mProductId == -1 && !TextUtils.isEmpty(mToken)) {    //表示无值，说明是从我的过来的
                // User-list mode needs both id -1 and a non-empty token; any other negative id, or
                // -1 without a token, falls through to the error toast and no request is sent.
                mAdapter.setmShowDelete(true);
                //发送请求
                doEvaluate();
            } else {
                ToastUtils.toast("错误：参数有误");
            }
        } else {
            ToastUtils.toast("错误：参数有误");
        }
        addListener();
    }

    //发送获取评论的请求
    private void doEvaluate() {
        // Exactly one key identifies the list, token when the id is -1 and productId otherwise,
        // while pageIndex is always added.
        HashMap<String, String> map = new HashMap<>();
        if (mProductId == -1){
            map.put("token", mToken);   //我的那边的请求
        } else {
            map.put("productId", String.valueOf(mProductId));   //商品详情那边的请求
        }
        map.put("pageIndex", String.valueOf(mCurrentPage));
        // Snapshot of the sequence at send time, compared in both callbacks so a reply arriving
        // after initParams has run is dropped.
        final int seq = mRequestSeq;
        OkHttpUtils.post(getActivity(), "/getProductReviewList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (seq != mRequestSeq) {
                    return;
                }
                mSrlRefresh.setRefreshing(false);
                mIsLoading = false;
                // Rolls the page back so the next scroll asks for the same page again: a failed
                // page 3 leaves mCurrentPage at 2, and the next bottom scroll raises it to 3. Page
                // 1 is never lowered.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }

            @Override
            public void onResponse(String response) {
                if (seq != mRequestSeq) {
                    return;
                }
                Gson mGson = new Gson();
                // The reply is parsed into EvaluateInfo and its result read directly; res equal to
                // 1 is success, and any other value is treated as a refusal carrying the server's
                // message.
                EvaluateInfo evaluateInfo = mGson.fromJson(response, EvaluateInfo.class);
                EvaluateInfoResult result = evaluateInfo.getResult();
                if (result.getRes() == 1) {    //获取成功
                    mTotals = result.getTotals();
                    List<EvaluateResReviews> result1 = result.getReviews();
                    // Pages accumulate here and only initParams empties the list, so page 2 rows
                    // land after page 1 rows.
                    mList.addAll(result1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.toast(result.getMsg());
                    // Same rollback as on failure, so a refused page is requested again on the
                    // next scroll.
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                }
                mSrlRefresh.setRefreshing(false);
                mIsLoading = false;
            }
        });
    }

    //添加监听
    private void addListener() {
        mLl_evaluate_all.setOnClickListener(this);
        mLl_evaluate_good.setOnClickListener(this);
        mLl_evaluate_mid.setOnClickListener(this);
        mLl_evaluate_bad.setOnClickListener(this);
        mLl_evaluate_pic.setOnClickListener(this);
        mSrlRefresh.setOnRefreshListener(this);
        mLv_evaluate.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging only runs for the user's own list (-1) or product ids above 0 while
                // fewer rows are held than the server total; id 0 stays on the first loaded page.
                if (mTotals > 0 && mList.size() < mTotals && (mProductId == -1 || mProductId > 0)) {
                    int lastVisiblePosition = mLv_evaluate.getLastVisiblePosition();
                    // Fires only when the visible bottom row is the last loaded row: with 10 rows
                    // loaded and mTotals 25, a last visible position of 9 sends the next page.
                    if (lastVisiblePosition == mList.size() - 1 && !mIsLoading) {
                        mIsLoading = true;
                        // Incremented before the call because doEvaluate sends whatever
                        // mCurrentPage holds.
                        mCurrentPage++;
                        doEvaluate();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void _onClick(View v) {
        // Each tab follows one pattern: checkClick gates it, then setSelect moves the highlight to
        // that tab's name and count labels; no request is sent.
        switch (v.getId()) {
            case R.id.ll_evaluate_all:
                if (checkClick()) {
                    setSelect(mTv_evaluate_all, mTv_evaluate_all_num);
                }
                break;
            case R.id.ll_evaluate_good:
                if (checkClick()) {
                    setSelect(mTv_evaluate_good, mTv_evaluate_good_num);
                }
                break;
            case R.id.ll_evaluate_mid:
                if (checkClick()) {
                    setSelect(mTv_evaluate_mid, mTv_evaluate_mid_num);
                }
                break;
            case R.id.ll_evaluate_bad:
                if (checkClick()) {
                    setSelect(mTv_evaluate_bad, mTv_evaluate_bad_num);
                }
                break;
            case R.id.ll_evaluate_pic:
                if (checkClick()) {
                    setSelect(mTv_evaluate_pic, mTv_evaluate_pic_num);
                }
                break;
        }
    }

    //检查当前按钮是否可点击
    private boolean checkClick() {
        // Returns false with an error toast unless product mode set mClickFlag in initData.
        boolean isClick = true;
        if (!mClickFlag) {
            ToastUtils.toast("错误：参数有误");
            isClick = false;
        }
        return isClick;
    }

    /**
     * Highlights tv1 and tv2 and returns the previous pair to the normal color, so at most one tab
     * is highlighted; the reset is skipped on the first selection.
     */
    private void setSelect(TextView tv1, TextView tv2) {
        if (preTextView1 != null) {
            preTextView1.setTextColor(getResources().getColor(R.color.text_272c35));
            preTextView2.setTextColor(getResources().getColor(R.color.text_272c35));
        }
        tv1.setTextColor(getResources().getColor(R.color.text_dc0e2d));
        tv2.setTextColor(getResources().getColor(R.color.text_dc0e2d));
        preTextView1 = tv1;
        preTextView2 = tv2;
    }

    //刷新
    @Override
    public void onRefresh() {
        // Refresh works only in the two modes that page; for id 0 or the error cases no request is
        // sent.
        if (mProductId == -1 || mProductId > 0) {
            initParams();
            doEvaluate();
        }
    }

    private void initParams() {
        // Bumped first so replies still in flight are dropped; a dropped reply never clears
        // mIsLoading, so it is cleared here or scroll paging would stay locked.
        mRequestSeq++;
        mIsLoading = false;
        mCurrentPage = 1;
        // Emptied before the page-1 reply arrives, so the adapter shows no rows meanwhile.
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }
}
