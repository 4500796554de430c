/*
 * Shows the membership joining fee and its description, then creates a recharge order and hands it
 * to the payment screen. initData reads the saved token and calls doRecharge, which fills mPrice
 * and mId from the first fee option the server returns and displays them. The recharge button runs
 * checkInfo and then doOrder, which needs the mId loaded earlier and opens PayOrderActivity for a
 * result. When that screen reports RESULT_JOIN_MEMBER, the same result is passed back to this
 * screen's caller and this screen closes.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.OrderIdInfo;
import com.zensatro.my.model.OrderIdInfoResult;
import com.zensatro.my.model.RechargeGoidSetup;
import com.zensatro.my.model.RechargeInfo;
import com.zensatro.my.model.RechargeInfoResult;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class JoinMemberActivity extends BaseActivity {
    private String tag = getClass().getSimpleName();

    private ImageButton mIbBack;
    private TextView mTvFee;
    private TextView mTvDes;
    private Button mBtnRecharge;

    /**
     * mPrice and mId stay 0 until the fee loads, and checkInfo treats 0 in either as not loaded.
     */
    private double mPrice;
    private int mId;
    /**
     * True while an order request is pending; it blocks duplicate orders from repeated button taps
     * and is cleared by either callback.
     */
    private boolean mGettingOrder;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_join_member);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvFee = (TextView) findViewById(R.id.tv_join_member_fee);
        mTvDes = (TextView) findViewById(R.id.tv_join_member_des);
        mBtnRecharge = (Button) findViewById(R.id.btn_promptly_recharge);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mBtnRecharge.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String token = MYApplication.mSp.getString("TOKEN", "");
        // With no token the fee is never fetched, so mPrice and mId stay 0 and checkInfo refuses
        // later button taps.
        if (TextUtils.isEmpty(token)) {
            ToastUtils.toast("错误：参数有误");
        } else {
            doRecharge(token);
        }
    }

    private void doRecharge(String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", token);

        OkHttpUtils.post(this, "GoidType", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                RechargeInfo rechargeInfo = g.fromJson(response, RechargeInfo.class);
                RechargeInfoResult result = rechargeInfo.getResult();
                if(result.getRes() == 1) {
                    List<RechargeGoidSetup> goidSetup = result.getGoidSetup();
                    if(goidSetup != null && goidSetup.size() > 0) {
                        // Only the first option is used; any further entries in the list are
                        // ignored.
                        RechargeGoidSetup rgs = goidSetup.get(0);
                        mPrice = rgs.getIPrice();
                        mId = rgs.getId();
                        // Always shows two decimals, e.g. 99.5 becomes "99.50" and 120 becomes
                        // "120.00".
                        DecimalFormat df = new DecimalFormat("#0.00");
                        String format = df.format(mPrice);
                        mTvFee.setText(format);
                        mTvDes.setText(rgs.getExplain());
                    } else {
                        ToastUtils.toast("错误：服务器返回数据为空");
                    }
                } else {
                    ToastUtils.toast(result.getMsg());
                }
            }
        }, true);
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.btn_promptly_recharge:
                LogUtils.i(tag, "立即充值");
                // The token is read again at tap time, so the value stored at that moment is the
                // one checked and sent.
                String token = MYApplication.mSp.getString("TOKEN", "");
                boolean b = checkInfo(token);
                if(b && !mGettingOrder) {
                    doOrder(token);
                }
                break;
        }
    }

    private void doOrder(String token) {
        mGettingOrder = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", token);
        // mId comes from the fee option loaded by doRecharge, and checkInfo has already rejected
        // 0.
        map.put("id", String.valueOf(mId));

        OkHttpUtils.post(this, "ChargeConsume", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                mGettingOrder = false;
            }

            @Override
            public void onResponse(String response) {
                mGettingOrder = false;
                Gson g = new Gson();
                OrderIdInfo orderIdInfo = g.fromJson(response, OrderIdInfo.class);
                OrderIdInfoResult result = orderIdInfo.getResult();

                if (result.getRes() == 1) {
                    String rechargeId = result.getRechargeId();

                    // A success reply without a recharge id cannot be paid, so it is reported as a
                    // parameter error instead of opening the payment screen.
                    if (TextUtils.isEmpty(rechargeId)) {
                        ToastUtils.toast("错误：参数有误");
                    } else {
                        Intent intent = new Intent(JoinMemberActivity.this, PayOrderActivity.class);
                        // Source value 2, the recharge id and the server's income amount tell
                        // PayOrderActivity what to charge; the request code ties its result back
                        // to onActivityResult.
                        intent.putExtra("INTENT_FROM_WHERE", 2);
                        intent.putExtra("INTENT_ORDER_ID", rechargeId);
                        intent.putExtra("INTENT_ORDER_PRICE", result.getIncome());
                        startActivityForResult(intent, Constant.REQUEST_JOIN_MEMBER);
                    }
                } else {
                    ToastUtils.toast(result.getMsg());
                }
            }
        }, true);
    }

    private boolean checkInfo(String token) {
        if (TextUtils.isEmpty(token)) {
            ToastUtils.toast("请先登录");
        } else {
            // Zero also serves as "fee not loaded yet", so a real fee of 0 or an option id of 0 is
            // refused as well.
            if (mPrice == 0 || mId == 0) {
                ToastUtils.toast("错误：参数有误");
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment screen's join-member result is forwarded; any other result leaves this
        // screen open so the user can try again.
        if(requestCode == Constant.REQUEST_JOIN_MEMBER && resultCode == Constant.RESULT_JOIN_MEMBER) {
            setResult(Constant.RESULT_JOIN_MEMBER);
            finish();
        }
    }
}
