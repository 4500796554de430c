/*
 * Lists the user's orders filtered by one of five status tabs, loading them page by page from the
 * server, with pull-to-refresh and a further page when the list is scrolled to its last row.
 * Choosing a tab (setBg) resets paging through initParams and requests page 1. The scroll listener
 * sets mIsLoading and advances mCurrentPage, so doOrder's reply appends instead of replacing.
 * mRequestSeq, captured by each request, lets doOrder's callbacks drop replies sent before the
 * latest reset, and results from the order detail and related screens update or remove the
 * matching row in place without asking the server again.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.adapter.OrderListAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.OrderListInfo;
import com.zensatro.my.model.RLIROrder;
import com.zensatro.my.model.RLIResult;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.OkHttpUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部订单
 */
public class OrderActivity extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mTv_all_order_all;
    private TextView mTv_all_order_wait_pay;
    private TextView mTv_all_order_wait_shipments;
    private TextView mTv_all_order_wait_get;
    private TextView mTv_all_order_geted;
    private ListView mLv_all_order_list;

    /**
     * Status sent to the server for the selected tab: 0, 1, 2 and 3 for the first four tabs and 5
     * for the tv_all_order_geted tab, which doOrder turns into a different query.
     */
    private int mStatus;
    private ArrayList<RLIROrder> mList;
    private OrderListAdapter mAdapter;
    /**
     * Cleared when a reply ends paging, so the scroll listener stops requesting pages until
     * initParams sets it again.
     */
    private boolean mHasMore = true;
    /**
     * One-based page requested next; scroll loads raise it and a failed scroll load lowers it
     * back.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a scroll-triggered load is pending; doOrder's reply reads it to decide
     * between appending and replacing.
     */
    private boolean mIsLoading;
    /**
     * Advanced by initParams so that replies to requests sent before a refresh are ignored.
     */
    private int mRequestSeq;
    private SwipeRefreshLayout mSrlRefresh;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_all_order);

        mIb_back = (ImageButton) findViewById(R.id.ib_back);
        mTv_all_order_all = (TextView) findViewById(R.id.tv_all_order_all);
        mTv_all_order_wait_pay = (TextView) findViewById(R.id.tv_all_order_wait_pay);
        mTv_all_order_wait_shipments = (TextView) findViewById(R.id.tv_all_order_wait_shipments);
        mTv_all_order_wait_get = (TextView) findViewById(R.id.tv_all_order_wait_get);
        mTv_all_order_geted = (TextView) findViewById(R.id.tv_all_order_geted);
        mLv_all_order_list = (ListView) findViewById(R.id.lv_all_order_list);
        mSrlRefresh = (SwipeRefreshLayout) findViewById(R.id.spl_order_list);
    }

    @Override
    protected void addListener() {
        mIb_back.setOnClickListener(this);
        mTv_all_order_all.setOnClickListener(this);
        mTv_all_order_wait_pay.setOnClickListener(this);
        mTv_all_order_wait_shipments.setOnClickListener(this);
        mTv_all_order_wait_get.setOnClickListener(this);
        mTv_all_order_geted.setOnClickListener(this);

        // 点击进入订单详情
        mLv_all_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderActivity.this, OrderDetailActivity.class);
                // Rows map one to one onto mList positions; the detail screen is started for a
                // result so onActivityResult can patch the row afterwards.
                intent.putExtra("INTENT_ORDER_ID", mList.get(position).getOid());
                startActivityForResult(intent, Constant.REQUEST_ORDER_DETAIL);
            }
        });

        // 设置下拉刷新监听
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initParams sets mIsLoading false, so the response replaces the list from page 1.
                initParams();
                doOrder();
            }
        });

        //监听滚动，是否移动到 最后一个
        mLv_all_order_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mHasMore) {
                    int lastVisiblePosition = mLv_all_order_list.getLastVisiblePosition();
                    // The size check keeps an empty list from matching, since with no rows both
                    // sides would be -1. With 10 rows, reaching position 9 requests page 2, and
                    // mIsLoading blocks a second request until the reply or failure clears it.
                    if (mList.size() > 0 && lastVisiblePosition == (mList.size() - 1)) {
                        if (!mIsLoading) {
                            mIsLoading = true;
                            // 请求更多
                            mCurrentPage++;

                            doOrder();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Resets paging to page 1 and empties the list. Raising mRequestSeq makes any reply still
     * pending from the earlier tab or page be dropped, so it cannot mix into the new list.
     */
    private void initParams() {
        // 数据初始化
        mHasMore = true;
        mRequestSeq++;
        mIsLoading = false;

        mCurrentPage = 1;

        // Clears the data and notifies the adapter, so the list view stays in step with it.
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();

        //添加适配器
        mAdapter = new OrderListAdapter(this, mList);
        mLv_all_order_list.setAdapter(mAdapter);

        //得到订单状态
        mStatus = getIntent().getIntExtra("INTENT_ORDER_STATUS", 0);
        // The first request is sent by setBg, so a status other than 0, 1, 2, 3 or 5 leaves no tab
        // highlighted and loads nothing until a tab is tapped.
        if (mStatus == 0) {
            //设置
            setBg(mTv_all_order_all);
        } else if (mStatus == 1) {
            setBg(mTv_all_order_wait_pay);
        } else if (mStatus == 2) {
            setBg(mTv_all_order_wait_shipments);
        } else if (mStatus == 3) {
            setBg(mTv_all_order_wait_get);
        } else if (mStatus == 5) {
            setBg(mTv_all_order_geted);
        }
    }

    /**
     * 订单
     */
    private void doOrder() {
        HashMap<String, String> map = new HashMap<>();
        // The token is read from shared preferences and sent as an empty string when none is
        // stored.
        map.put("token", MYApplication.mSp.getString("TOKEN", ""));
        map.put("startTime", String.valueOf(0));
        map.put("endTime", String.valueOf(0));

        // Tab 5 is queried as status 0 with itemStatus 0 rather than as status 5.
        if (mStatus == 5) {
            //已获得
            map.put("itemStatus", String.valueOf(0));
            map.put("status", String.valueOf(0));
        } else {
            //其他
            map.put("status", String.valueOf(mStatus));
        }

        map.put("pageIndex", String.valueOf(mCurrentPage));

        // The sequence at send time is compared in both callbacks; after a reset the numbers
        // differ and the reply is ignored.
        final int seq = mRequestSeq;
        OkHttpUtils.post(this, "/getOrderList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (seq != mRequestSeq) {
                    return;
                }
                // 关闭刷新
                mSrlRefresh.setRefreshing(false);

                // A failed scroll load requests the same page again next time.
                if (mIsLoading && mCurrentPage > 1) {
                    // For example, a failed load of page 3 sets the page back to 2, so the next
                    // scroll to the end requests page 3 again; a failed refresh stays at page 1.
                    mCurrentPage--;
                }

                // 结束加载
                mIsLoading = false;
            }

            @Override
            public void onResponse(String response) {
                if (seq != mRequestSeq) {
                    return;
                }
                // 关闭刷新
                mSrlRefresh.setRefreshing(false);

                Gson g = new Gson();
                OrderListInfo oli = g.fromJson(response, OrderListInfo.class);

                // Paging ends unless the reply below proves otherwise: a failed result or an empty
                // page leaves the list as it is and stops further scroll loads.
                boolean hasMore = false;

                RLIResult result = oli.getResult();
                if (result.getRes() == 1) {
                    List<RLIROrder> order = result.getOrder();
                    if (null != order && order.size() > 0) {

                        //判断是不是上拉加载
                        if (mIsLoading) {
                            // 列表为空，或列表长度大于1且新数据不包含列表最后一项时，还有更多
                            if (mList.size() == 0 || (mList.size() > 1 && !order.contains(mList.get(mList.size() - 1)))) {
                                // Containment is judged by RLIROrder's equals; a page that repeats
                                // the current last row, or any page while the list holds exactly
                                // one row, ends paging even though the page is still appended.
                                hasMore = true;
                            }
                        } else {
                            // A reply not from a scroll load, that is after a tab change or
                            // refresh, replaces the whole list.
                            hasMore = true;
                            mList.clear();
                        }

                        mList.addAll(order);
                    }
                }

                //刷新
                mAdapter.notifyDataSetChanged();

                mHasMore = hasMore;

                // 结束加载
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
            case R.id.tv_all_order_all:
                // Tapping the tab already selected neither clears nor reloads the list;
                // pull-to-refresh does that.
                if (mStatus != 0) {
                    mStatus = 0;
                    setBg(mTv_all_order_all);
                }
                break;
            case R.id.tv_all_order_wait_pay:
                if (mStatus != 1) {
                    mStatus = 1;
                    setBg(mTv_all_order_wait_pay);
                }
                break;
            case R.id.tv_all_order_wait_shipments:
                if (mStatus != 2) {
                    mStatus = 2;
                    setBg(mTv_all_order_wait_shipments);
                }
                break;
            case R.id.tv_all_order_wait_get:
                if (mStatus != 3) {
                    mStatus = 3;
                    setBg(mTv_all_order_wait_get);
                }
                break;
            case R.id.tv_all_order_geted:
                if (mStatus != 5) {
                    mStatus = 5;
                    setBg(mTv_all_order_geted);
                }
                break;
        }
    }

    /**
     * Resets all five tabs to the unselected look before highlighting one, then starts a page-1
     * load, so every tab change discards the old rows.
     */
    private void setBg(TextView tv) {
        setUnselected(mTv_all_order_all);
        setUnselected(mTv_all_order_wait_pay);
        setUnselected(mTv_all_order_wait_shipments);
        setUnselected(mTv_all_order_wait_get);
        setUnselected(mTv_all_order_geted);

        setSelected(tv);

        initParams();

        // 清空列表并重新请求
        mList.clear();
        mAdapter.notifyDataSetChanged();
        doOrder();
    }

    private void setSelected(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.textff0000));
        tv.setBackgroundResource(R.drawable.bg_red_bottom_line);
    }

    private void setUnselected(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.text000000));
        tv.setBackgroundColor(getResources().getColor(R.color.main_bg));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch finds the order by id, changes or removes it according to the current tab,
        // and breaks right after, so removing from mList never lets the for-each loop continue
        // over the changed list. A cancelled order is removed only in tabs 0 and 1; in other tabs
        // the list is left as it is.
        if (requestCode == Constant.REQUEST_ORDER_DETAIL && resultCode == Constant.RESULT_CANCEL_ORDER) {//删除一项数据
            String oid = data.getStringExtra("INTENT_ORDER_ID");
            if (!TextUtils.isEmpty(oid)) {
                //全部和待付款
                if (mStatus == 0 || mStatus == 1) {
                    for (RLIROrder o : mList) {
                        if (o.getOid().equals(oid)) {
                            mList.remove(o);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if ((requestCode == Constant.REQUEST_PAY_ORDER && resultCode == Constant.RESULT_PAY_ORDER) || (requestCode == Constant.REQUEST_ORDER_DETAIL && resultCode == Constant.RESULT_PAY_ORDER)) {
            String oid = data.getStringExtra("INTENT_ORDER_ID");
            if (oid != null) {
                for (RLIROrder o : mList) {
                    if (!o.getOid().equals(oid)) {
                        continue;
                    }
                    // A paid order gets status 2 in tab 0 and is removed from tab 1.
                    if (mStatus == 0) {
                        //改变状态
                        o.setStatus(2);
                    } else if (mStatus == 1) {
                        //去除
                        mList.remove(o);
                    }

                    break;
                }
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == Constant.REQUEST_ORDER_DETAIL && resultCode == Constant.RESULT_RECEIVING) {
            String oid = data.getStringExtra("INTENT_ORDER_ID");
            if (oid != null) {
                for (RLIROrder o : mList) {
                    if (!o.getOid().equals(oid)) {
                        continue;
                    }
                    // A received order gets status 5 with itemStatus 0 in tab 0, matching what tab
                    // 5 queries, and is removed from tab 3.
                    if (mStatus == 0) {
                        o.setStatus(5);
                        o.setItemStatus(0);
                    } else if (mStatus == 3) {
                        mList.remove(o);
                    }

                    break;
                }
                mAdapter.notifyDataSetChanged();
            }
        } else if ((requestCode == Constant.REQUEST_REFUND && resultCode == Constant.RESULT_REFUND) || (requestCode == Constant.REQUEST_ORDER_DETAIL && resultCode == Constant.RESULT_REFUND)) {
            String oid = data.getStringExtra("INTENT_ORDER_ID");
            if (oid != null) {
                for (RLIROrder o : mList) {
                    if (!o.getOid().equals(oid)) {
                        continue;
                    }
                    // A refunded order gets status 6 in tab 0 and is removed from tab 2.
                    if (mStatus == 0) {
                        o.setStatus(6);


                    } else if (mStatus == 2) {
                        mList.remove(o);

                    }

                    break;
                }
                mAdapter.notifyDataSetChanged();
            }
        } else if ((requestCode == Constant.REQUEST_EVALUATE && resultCode == Constant.RESULT_EVALUATE) || (requestCode == Constant.REQUEST_ORDER_DETAIL && resultCode == Constant.RESULT_EVALUATE)) {
            String oid = data.getStringExtra("INTENT_ORDER_ID");
            if (oid != null) {
                for (RLIROrder o : mList) {
                    if (!o.getOid().equals(oid)) {
                        continue;
                    }
                    // Result 22 sets itemStatus 1 in tab 0 (on the first line too, which the row
                    // reads) and removes the order in tab 5, which requests itemStatus 0.
                    if (mStatus == 0) {
                        o.setItemStatus(1);
                        o.getOrders().get(0).setItemStatus(1);
                    } else if (mStatus == 5) {
                        mList.remove(o);

                    }

                    break;
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes a row without notifying the adapter, so the list view shows the change only on its
     * next notify.
     */
    public void removeItem(RLIROrder r) {
        if (mList != null && r != null) {
            mList.remove(r);
        }
    }

    /**
     * Exposes the selected tab's status to callers outside the activity.
     */
    public int getmStatus() {
        return mStatus;
    }
}
