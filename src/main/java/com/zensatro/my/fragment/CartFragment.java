/*
 * Shows the signed-in user's shopping cart in a list backed by mCartList, which is the same list
 * object handed to CartListAdapter. doCart posts the stored token to /getShoppingCart and replaces
 * that list's contents. The adapter is given the fragment itself, and the public methods expose
 * the current mode and update the select-all box and footer texts. The footer button either sends
 * the adapter's delete set to /delCartItem or hands the adapter's selected set to BalanceActivity,
 * depending on mDelete. initData registers the refresh receiver, and onDestroy unregisters it.
 */
package com.zensatro.my.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BalanceActivity;
import com.zensatro.my.activity.GoodsDetailActivity;
import com.zensatro.my.activity.MainActivity;
import com.zensatro.my.adapter.CartListAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.BalanceFromCartModel;
import com.zensatro.my.model.CartInfo;
import com.zensatro.my.model.CartInfoResult;
import com.zensatro.my.model.CartInfoResultCartItemInfo;
import com.zensatro.my.model.DeleteCartInfo;
import com.zensatro.my.model.DeleteCartInfoResult;
import com.zensatro.my.model.ProductInfo;
import com.zensatro.my.model.ProductInfoResPro;
import com.zensatro.my.model.RecommendInfoRes;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Cart screen with two modes kept in mDelete: settlement (false) and delete (true). The cart is
 * fetched again on resume, on pull-to-refresh and when the "com.zensatro.my.FRESH_CAR_LIST" broadcast
 * arrives.
 */
public class CartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag taken from the runtime class's simple name.
     */
    private String tag = getClass().getSimpleName();
    private ImageButton mIbService;
    private TextView mTv_cart_edit;
    private TextView mTv_cart_all;
    private ListView mLv_cart_list;
    private Button mBtn_cart_balance;
    private List<ProductInfoResPro> mRecommendList;
    /**
     * Shared with CartListAdapter, so it is only changed in place with clear, addAll and removeAll
     * and is never reassigned after initData.
     */
    private List<CartInfoResultCartItemInfo> mCartList;
    private CheckBox mCbAll;
    private TextView mTvSelectAll;
    /**
     * 用于标识当前模式 true为删除模式 false为结算模式
     */
    private boolean mDelete;
    private SwipeRefreshLayout mSrlRefresh;
    private CartListAdapter mCartAdapter;
    /**
     * Registered on the hosting activity in initData and unregistered in onDestroy, so the two
     * calls must stay paired.
     */
    private RefreshReceiver mRefreshReceiver;
    private boolean mFirstReceiver;

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, null);
        return view;
    }

    @Override
    protected void findView(View view) {
        mIbService = (ImageButton) view.findViewById(R.id.ib_cart_service);
        mTv_cart_edit = (TextView) view.findViewById(R.id.tv_cart_edit);
        mTv_cart_all = (TextView) view.findViewById(R.id.tv_cart_all);
        mTvSelectAll = (TextView) view.findViewById(R.id.tv_cart_select_all);
        mLv_cart_list = (ListView) view.findViewById(R.id.lv_cart_list);
        mBtn_cart_balance = (Button) view.findViewById(R.id.btn_cart_balance);
        mCbAll = (CheckBox) view.findViewById(R.id.cb_cart_all);
        mSrlRefresh = (SwipeRefreshLayout) view.findViewById(R.id.spl_cart_list);
    }

    @Override
    protected void initData() {
        mRefreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter("com.zensatro.my.FRESH_CAR_LIST");
        // The receiver is registered on the activity, not the fragment, so it stays live until
        // onDestroy runs.
        getActivity().registerReceiver(mRefreshReceiver, intentFilter);
        mCartList = new ArrayList<>();
        // The adapter receives this fragment as well as the shared list.
        mCartAdapter = new CartListAdapter(getActivity(), mCartList, this);
        mLv_cart_list.setAdapter(mCartAdapter);
        mLv_cart_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions inside mCartList open a detail page; any other row position is
                // ignored.
                if (position < mCartList.size()) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    int productId = mCartList.get(position).getProductId();
                    intent.putExtra("INTENT_PRODUCT_ID", productId);
                    intent.putExtra("INTENT_FROM_WHERE", 1);
                    startActivity(intent);
                }
            }
        });
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart each time the fragment resumes, for example after returning from the
        // detail or balance screen.
        doCart();
    }

    /**
     * 推荐
     */
    private void doRecommend() {
        HashMap<String, String> map = new HashMap<>();
        map.put("isRecommend", "true");
        OkHttpUtils.post(getActivity(), "/getProductList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                ProductInfo productInfo = g.fromJson(response, ProductInfo.class);
                if (productInfo != null) {
                    RecommendInfoRes result = productInfo.getResult();
                    List<ProductInfoResPro> products = result.getProducts();
                    if (result.getRes() == 1) {
                        // Appends to the recommendation list rather than replacing it, and only
                        // when res is 1.
                        mRecommendList.addAll(products);
                        mCartAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void doCart() {
        // An empty stored token is treated as logged out, so no request is sent.
        String token = MYApplication.mSp.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.toast("请先登录");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            // Both callbacks stop the pull-to-refresh spinner, whether the request succeeds or
            // fails.
            OkHttpUtils.post(getActivity(), "/getShoppingCart", map, false, new OkHttpUtils.OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    mSrlRefresh.setRefreshing(false);
                }

                @Override
                public void onResponse(String response) {
                    mSrlRefresh.setRefreshing(false);
                    Gson g = new Gson();
                    CartInfo cartInfo = g.fromJson(response, CartInfo.class);
                    CartInfoResult result = cartInfo.getResult();
                    // A res of 1 replaces the list unless the item list is null, in which case the
                    // current rows stay. Any other res empties the cart.
                    if (result.getRes() == 1) {
                        List<CartInfoResultCartItemInfo> cartItemInfo = result.getCartItemInfo();
                        if (cartItemInfo != null) {
                            mCartList.clear();
                            mCartList.addAll(cartItemInfo);
                            // Resets the adapter selection after each reload, using the same call
                            // the select-all box makes when it is unchecked.
                            mCartAdapter.setSelectIndex(false);
                            mCartAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mCartList.clear();
                        mCartAdapter.setSelectIndex(false);
                        mCartAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void addListener() {
        mTv_cart_edit.setOnClickListener(this);
        mIbService.setOnClickListener(this);
        mBtn_cart_balance.setOnClickListener(this);
        mCbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty cart the box is forced back to unchecked and a toast is shown.
                if (mCartList != null && mCartList.size() > 0) {
                    if (((CheckBox) v).isChecked()) {
                        mCartAdapter.setSelectIndex(true);
                        // The label shows the opposite action: when all items are selected, it
                        // offers to unselect them.
                        mTvSelectAll.setText(getResources().getString(R.string.all_unselecte));
                    } else {
                        mCartAdapter.setSelectIndex(false);
                        mTvSelectAll.setText(getResources().getString(R.string.all_selecte));
                    }
                } else {
                    ToastUtils.toast("没有可供选择的商品");
                    mCbAll.setChecked(false);
                }

            }
        });
        mSrlRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void _onClick(View v) {
        // Every click routed here, including the service button, requires a login first.
        if (!UserUtils.isLogin(getActivity())) {
            ToastUtils.toast("请先登录");
        } else {
            switch (v.getId()) {
                case R.id.ib_cart_service:
                    LogUtils.i(tag, "客服");
                    DialogUtils.callPhone(getActivity());
                    break;
                case R.id.tv_cart_edit:
                    String trim = mTv_cart_edit.getText().toString().trim();
                    // The mode is chosen from the button's current label. If it shows the edit
                    // text, the screen enters delete mode; otherwise it goes back to settlement.
                    if (trim.equals(getResources().getString(R.string.edit))) {
                        /**删除模式*/
                        mDelete = true;
                        mTv_cart_all.setVisibility(View.INVISIBLE);
                        mTv_cart_edit.setText(getResources().getString(R.string.complete));
                        mBtn_cart_balance.setText(getResources().getString(R.string.delete));
                        // Resets only the select-all box and its label; the adapter's sets are
                        // left as they are.
                        cancelSelectAll();
                    } else {
                        /**结算模式*/
                        mDelete = false;
                        // Leaving delete mode drops any items that were marked for deletion.
                        mCartAdapter.getmDeleteSet().clear();
                        mTv_cart_all.setVisibility(View.VISIBLE);
                        mTv_cart_edit.setText(getResources().getString(R.string.edit));
                        mCartAdapter.setBalance();
                    }
                    mCartAdapter.notifyDataSetChanged();
                    break;
                case R.id.btn_cart_balance:
                    // An empty cart is rejected before the mode is checked.
                    if (mCartList.size() == 0) {
                        ToastUtils.toast("购物车里空空如也");
                    } else {
                        if (mDelete) {
                            // This is the adapter's live set, passed along by reference;
                            // doDeleteCart clears it only after the server confirms.
                            Set<CartInfoResultCartItemInfo> sets = mCartAdapter.getmDeleteSet();
                            if (sets.size() == 0) {
                                ToastUtils.toast("请选择要删除的条目");
                            } else {
                                doDeleteCart(sets);
                            }
                        } else {
                            Set<CartInfoResultCartItemInfo> cartSets = mCartAdapter.getmSelectIndexSet();
                            if (cartSets.size() == 0) {
                                ToastUtils.toast("请选择要结算的商品");
                            } else {
                                // Blocks settlement while the button still shows the default label
                                // from go_balance_default.
                                if (getResources().getString(R.string.go_balance_default).equals(mBtn_cart_balance.getText()
                                        .toString().trim())) {
                                    ToastUtils.toast("结算的商品数量不能为零");
                                } else {
                                    Intent intent = new Intent(getActivity(), BalanceActivity.class);
                                    // Copies the selected set into a list for
                                    // BalanceFromCartModel, in the set's iteration order.
                                    List<CartInfoResultCartItemInfo> balanceList = new ArrayList<CartInfoResultCartItemInfo>();
                                    balanceList.addAll(cartSets);
                                    BalanceFromCartModel bfcm = new BalanceFromCartModel();
                                    bfcm.setBalanceList(balanceList);
                                    intent.putExtra("INTENT_CART_MODEL", bfcm);
                                    intent.putExtra("INTENT_FROM_WHERE", 1);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lets outside code tell delete mode (true) from settlement mode (false).
     */
    public boolean ismDelete() {
        return mDelete;
    }

    /**
     * 取消全选
     */
    public void cancelSelectAll() {
        mCbAll.setChecked(false);
        mTvSelectAll.setText(getResources().getString(R.string.all_selecte));
    }

    /**
     * 全选
     */
    public void selectAll() {
        mCbAll.setChecked(true);
        mTvSelectAll.setText(getResources().getString(R.string.all_unselecte));
    }

    /**
     * 是否全选
     */
    public boolean isSelectAll() {
        return mCbAll.isChecked();
    }

    /**
     * Example: num 3 gives "去结算(3)".
     */
    public void setBalanceNum(int num) {
        mBtn_cart_balance.setText("去结算(" + num + ")");
    }

    /**
     * Appends the amount directly after the total label, so 12.5 shows the label followed by
     * "12.5".
     */
    public void setBalanceMoney(double money) {
        mTv_cart_all.setText(getResources().getString(R.string.total) + money);
    }

    /**
     * 删除物品
     */
    private void doDeleteCart(final Set<CartInfoResultCartItemInfo> sets) {
        // Joins the SKU ids with commas. For SKU ids 101 and 205 this builds "101,205", in the
        // set's iteration order.
        StringBuilder sb = new StringBuilder();
        for (CartInfoResultCartItemInfo i : sets) {
            sb.append(i.getSkuID() + ",");
        }
        // Removes the trailing comma. This needs a non-empty set, which _onClick checks before
        // calling.
        sb.deleteCharAt(sb.length() - 1);
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", token.trim());
        map.put("skuIds", sb.toString());
        OkHttpUtils.post(getActivity(), "/delCartItem", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                DeleteCartInfo dci = g.fromJson(response, DeleteCartInfo.class);
                DeleteCartInfoResult result = dci.getResult();
                if (result.getRes() == 1) {
                    // The same item objects are removed from the cart, from the selection set, and
                    // from the delete set. After that the select-all box is reset and the main
                    // badge is refreshed. On failure nothing changes.
                    mCartList.removeAll(sets);
                    mCartAdapter.getmSelectIndexSet().removeAll(sets);
                    mCartAdapter.getmDeleteSet().clear();
                    cancelSelectAll();

                    mCartAdapter.notifyDataSetChanged();
                    showMainCartNum();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same activity used in initData.
        getActivity().unregisterReceiver(mRefreshReceiver);
        super.onDestroy();
    }

    /**
     * Rechecks the action even though the filter already limits it to that one action.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i(tag, "onReceive");
            if ("com.zensatro.my.FRESH_CAR_LIST".equals(intent.getAction())) {
                doCart();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh runs the same reload as onResume. The spinner is stopped inside
        // doCart's callbacks.
        doCart();
    }

    /**
     * 更新首页购物车数量
     */
    private void showMainCartNum() {
        // Reads the same stored token that doCart uses.
        String token = MYApplication.mSp.getString("TOKEN", "");
        // Only MainActivity has the badge; inside CartActivity there is none to refresh.
        if (!TextUtils.isEmpty(token) && getActivity() instanceof MainActivity) {
            ((MainActivity) (getActivity())).doMainCart(token);
        }
    }
}
