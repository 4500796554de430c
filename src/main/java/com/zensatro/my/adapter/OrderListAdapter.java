/*
 * Renders each order as a list row showing a status label, creation time, one nested goods row per
 * sub-order, totals, and up to three action buttons. setStatus picks the button labels and
 * visibility from the order status. The click listeners then choose their action by comparing the
 * button's current text with string resources, so the labels and the actions must stay in step.
 * Confirm-receipt, reminder and cancel post to the server with the token stored in shared
 * preferences, then parse the JSON reply with Gson. On success they either remove the order
 * through the hosting OrderActivity or change the order in place, then call notifyDataSetChanged.
 * The context is cast to Activity and, on several paths, to OrderActivity, so the host must be
 * that activity.
 */
package com.zensatro.my.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.EvaluateActivity;
import com.zensatro.my.activity.LogisticsActivity;
import com.zensatro.my.activity.OrderActivity;
import com.zensatro.my.activity.PayOrderActivity;
import com.zensatro.my.activity.RefundActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.CancelOrderInfo;
import com.zensatro.my.model.CancelOrderInfoResult;
import com.zensatro.my.model.RLIROOrders;
import com.zensatro.my.model.RLIROrder;
import com.zensatro.my.model.ReminderInfo;
import com.zensatro.my.model.ReminderInfoResult;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.DateTimeUtils;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read string resources and start activities, and cast to Activity or
     * OrderActivity for results and item removal.
     */
    private final Context mContext;
    /**
     * Held by reference, not copied. Only doConfirm changes fields of its elements; removals go
     * through OrderActivity.removeItem, followed by notifyDataSetChanged.
     */
    private final ArrayList<RLIROrder> mList;
    private String tag = this.getClass().getSimpleName();
    /**
     * The last confirm-receipt dialog, kept in a field so that its own button handlers can dismiss
     * it.
     */
    private AlertDialog mAd;

    public OrderListAdapter(Context context,ArrayList<RLIROrder> orderList) {
        mContext = context;
        mList = orderList;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A row view is inflated and its children are looked up only when no recycled view is
        // offered. Later binds reuse the holder stored in the view's tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext,R.layout.item_all_order,null);
            vh.state = (TextView) convertView.findViewById(R.id.tv_all_order_state);
            vh.time = (TextView) convertView.findViewById(R.id.tv_all_order_time);
            vh.content = (LinearLayout) convertView.findViewById(R.id.ll_all_order_content);
            vh.num = (TextView) convertView.findViewById(R.id.tv_all_order_total_num);
            vh.price = (TextView) convertView.findViewById(R.id.tv_all_order_total_price);
            vh.des3 = (TextView) convertView.findViewById(R.id.tv_all_order_des3);
            vh.btn2 = (TextView) convertView.findViewById(R.id.tv_all_order_btn2);
            vh.btn3 = (TextView) convertView.findViewById(R.id.tv_all_order_btn3);
            vh.btn4 = (TextView) convertView.findViewById(R.id.tv_all_order_btn4);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }


        // All listeners below are set again on every bind so that they capture this position's
        // order, not the order a recycled row showed before.
        final RLIROrder orderInfo = mList.get(position);
        // Must run before the listeners can fire, because the listeners compare against the button
        // text that setStatus writes.
        setStatus(vh,orderInfo);
        vh.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView btn2View = (TextView) view;

            }
        });
        vh.btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView btn = (TextView) view;
                // The action is taken from the visible, trimmed label. For example, a status 1
                // order shows the cancel label here, so a tap goes to the confirmation dialog.
                final String text = btn.getText().toString().trim();
                if(text.equals(getString(R.string.cancel_order))){
                    LogUtils.i(tag,"取消订单");
                    // Cancelling first asks for confirmation through DialogUtils. The server call
                    // runs only from the dialog's callback.
                    DialogUtils.cancelOrder(mContext, new DialogUtils.CancelOrderBack() {
                        @Override
                        public void cancelOrder() {
                            doCancelOrder(orderInfo);
                        }
                    });
                }else if(text.equals(getString(R.string.reminder))){
                    LogUtils.i(tag,"催单");
                    doReminder(orderInfo);
                }else if(text.equals(getString(R.string.delete_order))){
                    LogUtils.i(tag,"删除订单");
                    // The delete label uses the same /cancelOrder request as cancelling, but
                    // without a confirmation dialog.
                    doCancelOrder(orderInfo);
                }else if(btn.getText().toString().trim().equals(getString(R.string.see_logistics))){
                    LogUtils.i(tag,"查看物流");
                    Intent intent = new Intent(mContext,LogisticsActivity.class);
                    // The logistics screen receives only the order id.
                    intent.putExtra("INTENT_ORDER_ID",orderInfo.getOid());
                    mContext.startActivity(intent);
                }

            }
        });
        vh.btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView btn = (TextView) view;
                String text = btn.getText().toString().trim();
                if(text.equals(getString(R.string.pay))){
                    LogUtils.i(tag,"付款");
                    Intent intent = new Intent(mContext,PayOrderActivity.class);
                    // INTENT_FROM_WHERE 1 marks the payment as started from the order list. The
                    // request code lets the host handle the result in onActivityResult.
                    intent.putExtra("INTENT_ORDER_ID",orderInfo.getOid());
                    intent.putExtra("INTENT_FROM_WHERE",1);
                    ((OrderActivity)mContext).startActivityForResult(intent, Constant.REQUEST_PAY_ORDER);
                }else if(text.equals(getString(R.string.refund))){
                    LogUtils.i(tag,"退款");
                    Intent intent = new Intent(mContext,RefundActivity.class);
                    // The refund screen receives the paid amount as well as the order id.
                    intent.putExtra("INTENT_ORDER_PRICE",orderInfo.getPayment());
                    intent.putExtra("INTENT_ORDER_ID",orderInfo.getOid());
                    intent.putExtra("INTENT_FROM_WHERE",0);
                    ((Activity)mContext).startActivityForResult(intent, Constant.REQUEST_REFUND);
                }else if(text.equals(getString(R.string.evaluate))){
                    LogUtils.i(tag,"评价");
                    Intent intent = new Intent(mContext,EvaluateActivity.class);
                    // The whole order object is passed as an extra. Intent accepts this only for
                    // Serializable or Parcelable types.
                    intent.putExtra("INTENT_ORDER_MODEL",orderInfo);
                    ((Activity)mContext).startActivityForResult(intent, Constant.REQUEST_EVALUATE);
                }else if(text.equals(getString(R.string.confirm_receiving))){
                    LogUtils.i(tag,"确认收货");
                    // Receipt is confirmed only after the user accepts the dialog in
                    // showConfirmDialog.
                    showConfirmDialog(orderInfo);
                }else if(text.equals(getString(R.string.delete_order))){
                    LogUtils.i(tag,"删除订单");
                    doCancelOrder(orderInfo);
                }
            }
        });
        // Must not be null, because the loop below iterates it directly.
        List<RLIROOrders> orders = orderInfo.getOrders();
        vh.time.setText(DateTimeUtils.getTimeFromStamps(orderInfo.getCreateTs()));
        // Clears goods rows left over from the order a recycled row showed before. Without this,
        // goods would pile up across binds.
        vh.content.removeAllViews();
        for (RLIROOrders r : orders) {
            // Goods rows are inflated fresh on every bind and are not recycled.
            View view = View.inflate(mContext, R.layout.item_all_order_goods_about, null);
            ImageView img = (ImageView) view.findViewById(R.id.iv_all_order_img);
            TextView name = (TextView) view.findViewById(R.id.tv_balance_des1);
            TextView newP = (TextView) view.findViewById(R.id.tv_balance_new_price);
            TextView oldP = (TextView) view.findViewById(R.id.tv_balance_old_price);
            TextView des = (TextView) view.findViewById(R.id.tv_balance_des2);
            TextView num = (TextView) view.findViewById(R.id.tv_balance_num);
            Picasso.with(mContext).load(r.getThumUrl()).into(img);
            name.setText(r.getTitle());
            newP.setText("¥" + r.getPayment());
            oldP.setText("¥" + r.getPrice());
            // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing so
            // the original price appears struck out.
            oldP.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            des.setText(r.getSkuContent());
            num.setText("x" + r.getNums());
            vh.content.addView(view);
        }
        vh.num.setText(String.valueOf(orderInfo.getNums()));
        vh.price.setText("¥" + orderInfo.getPayment());
        // The total is shown together with the postage it includes.
        vh.des3.setText("（含运费¥" + orderInfo.getPostFee() + "）");
        return convertView;
    }



    /**
     * Caches the row's child views so getView does not search for them on every bind.
     */
    class ViewHolder{
        public TextView state;
        public TextView time;
        public LinearLayout content;
        public TextView num;
        public TextView price;
        public TextView des3;
        public TextView btn2;
        public TextView btn3;
        public TextView btn4;
    }

    /**
     * The negative button only dismisses the dialog. The positive button dismisses it and then
     * runs doConfirm with the captured order.
     */
    private void showConfirmDialog(final RLIROrder orderInfo) {
        mAd = new AlertDialog.Builder(mContext)
                .setTitle("确定收货吗?")
                .setNegativeButton(mContext.getResources().getString(R.string.tv_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mAd.dismiss();
                    }
                }).setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mAd.dismiss();
                        doConfirm(orderInfo);
                    }
                }).show();
    }

    /**
     * Without a stored token it only shows a toast and sends nothing. Otherwise it posts the token
     * and order id to /setConfirmOrderFinish.
     */
    private void doConfirm(final RLIROrder orderInfo) {
        SharedPreferences sp = MYApplication.mSp;
        String token = sp.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.toast("请先登录");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("orderId", orderInfo.getOid());
            OkHttpUtils.post((Activity) mContext, "/setConfirmOrderFinish", map, true, new OkHttpUtils.OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(String response) {
                    Gson g = new Gson();
                    // The confirm reply is parsed with the same ReminderInfo shape as the reminder
                    // reply. A res value of 1 means success.
                    ReminderInfo reminderInfo = g.fromJson(response, ReminderInfo.class);
                    ReminderInfoResult result = reminderInfo.getResult();
                    if (result.getRes() == 1) {
                        OrderActivity oa = (OrderActivity) mContext;
                        // What happens next depends on the host's current status filter. If it is
                        // 3, the order leaves that list and is removed. If it is 0, the order
                        // stays and becomes status 5, so on rebind setStatus takes the closed-deal
                        // branch.
                        int i = oa.getmStatus();
                        if (i == 3) {
                            oa.removeItem(orderInfo);
                        } else if (i == 0) {
                            orderInfo.setStatus(5);
                            orderInfo.setItemStatus(0);
                        }
                        // Rebinds the rows so that the removal or the new status appears at once.
                        notifyDataSetChanged();
                    } else {
                        // On a non-success reply, the server's message is shown.
                        ToastUtils.toast(result.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Needs a stored token just as doConfirm does. It posts the order id to /alertSentOut and only
     * shows a toast, leaving the order and the list unchanged.
     */
    private void doReminder(final RLIROrder orderInfo) {
        SharedPreferences sp = MYApplication.mSp;
        String token = sp.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.toast("请先登录");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("orderId", orderInfo.getOid());
            OkHttpUtils.post((Activity) mContext, "/alertSentOut", map, true, new OkHttpUtils.OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(String response) {
                    Gson g = new Gson();
                    ReminderInfo reminderInfo = g.fromJson(response, ReminderInfo.class);
                    ReminderInfoResult result = reminderInfo.getResult();
                    if (result.getRes() == 1) {
                        ToastUtils.toast("催单成功，尽快为您安排发货");
                    } else {
                        ToastUtils.toast(result.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Maps the numeric order status to the state label and the labels and visibility of btn3 and
     * btn4. btn2 is never shown by the branches. Example: status 2 gives the paid label, with btn3
     * set to reminder and btn4 set to refund. A status not listed here, such as 4, leaves the
     * label empty and does not touch the buttons.
     */
    private void setStatus(ViewHolder vh, RLIROrder orderInfo) {
        String text = "";
        int status = orderInfo.getStatus();
        // 1: awaiting payment
        if(status == 1){
            vh.btn2.setVisibility(View.INVISIBLE);
            vh.btn3.setText(getString(R.string.cancel_order));
            vh.btn3.setVisibility(View.VISIBLE);
            vh.btn4.setText(getString(R.string.pay));
            vh.btn4.setVisibility(View.VISIBLE);
            text = getString(R.string.wait_buyer_pay);
        }else if(status == 2){
            // 2: paid, not yet shipped
            vh.btn2.setVisibility(View.INVISIBLE);
            vh.btn3.setText(getString(R.string.reminder));
            vh.btn3.setVisibility(View.VISIBLE);
            vh.btn4.setText(getString(R.string.refund));
            vh.btn4.setVisibility(View.VISIBLE);
            text = getString(R.string.buyer_already_pay);
        }else if(status == 3){
            // 3: shipped, awaiting receipt
            vh.btn2.setVisibility(View.INVISIBLE);
            vh.btn3.setText(getString(R.string.see_logistics));
            vh.btn3.setVisibility(View.VISIBLE);
            vh.btn4.setText(getString(R.string.confirm_receiving));
            vh.btn4.setVisibility(View.VISIBLE);
            text = getString(R.string.buyer_already_pay);
        }else if(status == 5){
            // 5: deal closed; item status 1 means already evaluated
            List<RLIROOrders> orders = orderInfo.getOrders();
            // The status 5 branch needs at least one sub-order, because get(0) throws on an empty
            // list.
            RLIROOrders orders1 = orders.get(0);
            int itemStatus = orders1.getItemStatus();
            if(itemStatus == 1){
                // GONE, not INVISIBLE, so the hidden button takes up no space in the row.
                vh.btn4.setVisibility(View.GONE);
            }else{
                // This setText overload takes a resource id and resolves the string itself.
                vh.btn4.setText(R.string.evaluate);
                vh.btn4.setVisibility(View.VISIBLE);
            }
            vh.btn2.setVisibility(View.INVISIBLE);
            vh.btn3.setText(mContext.getResources().getString(R.string.delete_order));
            vh.btn3.setVisibility(View.VISIBLE);
            text = getString(R.string.deal_close);
        }else if(status == 6
                || status == 15
                || status == 8
                || status == 16
                || status == 12
                || status == 7
                || status == 13){
            // These refund-in-progress statuses hide every action button.
            vh.btn2.setVisibility(View.INVISIBLE);
            vh.btn3.setVisibility(View.INVISIBLE);
            vh.btn4.setVisibility(View.INVISIBLE);
            text = getString(R.string.buyer_entry_refund);
        }else if(status == 19 || status == 20){
            vh.btn2.setVisibility(View.INVISIBLE);
            vh.btn3.setVisibility(View.INVISIBLE);
            vh.btn4.setVisibility(View.INVISIBLE);
            text = getString(R.string.refund_fail);
        }else if(status == 9
                || status == 17
                || status == 10
                || status == 11
                || status == 14){
            // A successful refund leaves only the delete action on btn4.
            text = getString(R.string.refund_success);
            vh.btn2.setVisibility(View.INVISIBLE);
            vh.btn3.setVisibility(View.INVISIBLE);
            vh.btn4.setVisibility(View.VISIBLE);
            vh.btn4.setText(mContext.getResources().getString(R.string.delete_order));
        }
        // Set once after the branches, so an unmatched status shows an empty label.
        vh.state.setText(text);
    }

    @NonNull
    private String getString(int id) {
        return mContext.getResources().getString(id);
    }

    /**
     * Used by both cancel and delete. Unlike the other requests it does not check the token first,
     * so a missing token is sent as an empty string. On res 1 the order is removed through the
     * host activity and the list is refreshed.
     */
    private void doCancelOrder(final RLIROrder orderInfo) {
        HashMap<String,String> map = new HashMap<>();
        SharedPreferences sp = MYApplication.mSp;
        map.put("token",sp.getString("TOKEN",""));
        map.put("orderId",orderInfo.getOid());
        OkHttpUtils.post((Activity)mContext,"/cancelOrder",map,true,new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                CancelOrderInfo cancelOrderInfo = g.fromJson(response, CancelOrderInfo.class);
                CancelOrderInfoResult result = cancelOrderInfo.getResult();
                if(result.getRes() == 1){
                    ToastUtils.toast("订单已取消");
                    OrderActivity oa = (OrderActivity) mContext;
                    oa.removeItem(orderInfo);
                    notifyDataSetChanged();
                }else{
                    ToastUtils.toast(result.getMsg());
                }
            }
        });
    }
}
