/*
 * Collects a refund amount and a reason for one order, checks them against the order's price, and
 * posts a refund request to the server. initData reads the order id, the price limit and a caller
 * marker from the launching Intent. The commit click runs checkInputInfo, rounds the amount to two
 * decimals and passes it to doRefund. doRefund needs a stored login token and an order id before
 * it posts. When the server reports success, setParams sets the result for the caller before the
 * activity finishes.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.ReminderInfo;
import com.zensatro.my.model.ReminderInfoResult;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**申请退款界面
 */
public class RefundActivity extends BaseActivity {


    private ImageButton mIbBack;
    private TextView mTvCommit;
    private TextView mEtPrice;
    private TextView mEtDeclare;
    /**
     * Caller marker from INTENT_FROM_WHERE, default 0. setParams returns a result only for 0 and
     * 1; any other value finishes with no result set.
     */
    private int mFromWhere;
    /**
     * Upper limit for the refund, from INTENT_ORDER_PRICE. It defaults to 0.0, so without the
     * extra every positive amount fails checkInputInfo.
     */
    private double mPrice;
    private String mOrderId;
    private String tag = getClass().getSimpleName();


    @Override
    protected void initView() {
        setContentView(R.layout.activity_refund);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvCommit = (TextView) findViewById(R.id.tv_refund_commit);
        mEtPrice = (TextView) findViewById(R.id.et_refund_price);
        mEtDeclare = (TextView) findViewById(R.id.et_refund_declare);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        mFromWhere = intent.getIntExtra("INTENT_FROM_WHERE", 0);
        mPrice = intent.getDoubleExtra("INTENT_ORDER_PRICE", 0.0);
        mOrderId = intent.getStringExtra("INTENT_ORDER_ID");

        // Plain double concatenation, so a price of 99.5 shows as "99.5", not "99.50".
        mEtPrice.setHint("最多可退¥"+mPrice+"元");

    }


    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_refund_commit:
                String price = mEtPrice.getText().toString().trim();
                String declare = mEtDeclare.getText().toString().trim();
                // Only a true result from checkInputInfo reaches parseDouble below, so an empty
                // field never reaches it.
                boolean b = checkInputInfo(price, declare);
                if (b){
                    double d = Double.parseDouble(price);
                    // Rounds to two decimals; for example "12.3456" becomes "12.35". Locale.US
                    // forces a dot separator, so Double.parseDouble can read the formatted text
                    // back on any device locale.
                    DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
                    String format = df.format(d);
                    d= Double.parseDouble(format);
                    doRefund(d,declare);
                }
                break;

        }
    }

    private void doRefund(double d, String declare) {

        // The login token is read from the app-wide preferences; an empty value means not logged
        // in.
        String token = MYApplication.mSp.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)){
            ToastUtils.toast("请先登录");
        }else {
            if (TextUtils.isEmpty(mOrderId)){
                ToastUtils.toast("错误：参数有误");
            }else {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", token);
                map.put("type", "refund");
                map.put("orderId", mOrderId);
                map.put("refundType", String.valueOf(3));
                map.put("refundReason", declare);
                // String.valueOf drops trailing zeros, so 12.50 is sent as "12.5".
                map.put("refundAmount", String.valueOf(d));
                OkHttpUtils.post(this, "/setOrderReturnRefund", map, true, new OkHttpUtils.OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Gson g = new Gson();
                        ReminderInfo reminderInfo = g.fromJson(response, ReminderInfo.class);
                        ReminderInfoResult result = reminderInfo.getResult();
                        // Only res 1 counts as success; any other code shows the server's message
                        // and keeps the screen open.
                        if (result.getRes()==1){
                            ToastUtils.toast("发起退款申请");
                            // The result must be set before finish(), or the caller would not
                            // receive it.
                            setParams();
                             finish();
                        }else {
                            ToastUtils.toast(result.getMsg());
                        }
                    }
                });
            }
        }
    }


    private void setParams() {
        // Mode 0 returns the order id so the caller can tell which order was refunded. Mode 1
        // returns only the result code.
        if (mFromWhere == 0){
            Intent intent = new Intent();
            intent.putExtra("INTENT_ORDER_ID",mOrderId);
            setResult(Constant.RESULT_REFUND,intent);
        }else if (mFromWhere == 1) {
            setResult(Constant.RESULT_REFUND);
        }

    }


    /**
     * Checks run in order and stop at the first failure, each showing its own toast. The amount is
     * rounded the same way as in _onClick before it is compared. For example, with mPrice 10.0 an
     * input of "10.004" rounds to 10.0 and passes, while "10.01" fails.
     */
    private boolean checkInputInfo(String price, String declare) {
        if (TextUtils.isEmpty(price)){//判断是否输入了金额
            ToastUtils.toast("请输入退款金额");
            return false;
        }else {
            if (price.startsWith(".")){
                ToastUtils.toast("请输入正确的金额");
                return false;
            }
            int length = price.length();
            // Inputs longer than 15 characters are refused before parsing.
            if (length>15){
                ToastUtils.toast("金额最多可输入14个数字");
                return false;
            }
            double d = Double.parseDouble(price);
            DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
            String format = df.format(d);
            d= Double.parseDouble(format);
            if (d>mPrice){
                ToastUtils.toast("输入的金额不大于：\u00a5" + mPrice);
                return false;
            }
        }
        if (TextUtils.isEmpty(declare)){//判断是否输入了退货说明
            ToastUtils.toast("请输入退货说明");
            return false;
        }else {
            // The reason may be up to 200 characters after trimming; the toast reports the actual
            // length.
            if (declare.length()>200){
                ToastUtils.toast("退款说明不能超过200字,已输入字符：" + declare.length());
                return false;
            }
        }

        return true;
    }

}
