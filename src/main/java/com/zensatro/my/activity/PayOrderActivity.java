/*
 * Shows an order's number, creation time and amount, and lets the user pay it through Alipay or
 * WeChat. initData reads the order id and entry source from the Intent. For a membership top-up it
 * shows the price passed in; otherwise it loads the order details from the server. Ticking a
 * payment checkbox sets mType, and the pay button posts to one of two server endpoints. The
 * returned value drives either an Alipay PayTask on a worker thread, which reports back through
 * mHandler, or a signed WeChat PayReq, which reports back through CallbackService. Both success
 * paths end in successCallback, which sets a result code by entry source and closes the screen.
 */
package com.zensatro.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.OrderInfo;
import com.zensatro.my.model.OrderInfoResult;
import com.zensatro.my.model.OrderInfoResultOrder;
import com.zensatro.my.model.PayModel;
import com.zensatro.my.model.PayModelResult;
import com.zensatro.my.model.PayResult;
import com.zensatro.my.util.CallbackService;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.DateTimeUtils;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.MD5Utils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 支付订单界面
 */
public class PayOrderActivity extends BaseActivity {

    /**
     * Log tag used by every LogUtils call in this class.
     */
    private String tag = getClass().getSimpleName();
    // 标题
    private ImageButton mIbBack;

    // 订单号
    private TextView mTvOrderNum;
    // 支付时间
    private TextView mTvTime;
    // 支付金额
    private TextView mTvMoney;

    // 支付方式：支付宝
    private CheckBox mCbZfb;
    // 支付方式：微信
    private CheckBox mCbWx;
    // 立即购买
    private Button mBtnPay;

    // 判断条件
    private int mType;
    // 订单id
    private String mOrderId;
    // 判断从哪个界面进入支付界面
    // 0 – 在线培训界面  1  – 我的订单再次支付  2 – 充值会员
    private int mFromWhere;
    // 对话框
    private Dialog mDialog;
    // 支付宝支付
    private Handler mHandler;
    // 微信支付
    private IWXAPI mWeiXinApi;
    // 订单支付的单个订单
    private OrderInfoResultOrder mOrder;

    /**
     * Binds every widget field; addListener and initData dereference these fields, so they stay
     * null until this has run.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay_order);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvOrderNum = (TextView) findViewById(R.id.tv_pay_order_num);
        mTvTime = (TextView) findViewById(R.id.tv_pay_order_time);
        mTvMoney = (TextView) findViewById(R.id.tv_pay_order_money);
        mCbZfb = (CheckBox) findViewById(R.id.cb_pay_order_zfb);
        mCbWx = (CheckBox) findViewById(R.id.cb_pay_order_wx);
        mBtnPay = (Button) findViewById(R.id.btn_pay_order_buy_now);

    }

    /**
     * The activity itself is the click listener for all four views, and _onClick tells them apart
     * by view id.
     */
    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
        mCbZfb.setOnClickListener(this);
        mCbWx.setOnClickListener(this);
    }

    /**
     * Builds the Alipay result handler, registers the WeChat API, then validates the Intent extras
     * and fills the header rows.
     */
    @Override
    protected void initData() {
        // 支付宝支付
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what == 1 is the only code handled; it is the value both Alipay worker threads
                // put on the message they send.
                switch (msg.what) {
                    case 1: {
                        // PayResult parses the raw string returned by PayTask.pay; only its
                        // resultStatus decides the outcome below.
                        PayResult payResult = new PayResult((String) msg.obj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 通过返回值进行的回调
                            Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            // successCallback sets the activity result for the caller and finishes
                            // this screen.
                            successCallback();
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                // No successCallback here, so the screen stays open and the user
                                // can try again.
                                Toast.makeText(PayOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // 微信支付
        mWeiXinApi = WXAPIFactory.createWXAPI(this, null);
        // The app id registered here must equal the appId in PayReq and the appid entry in
        // createSign, or WeChat rejects the request.
        mWeiXinApi.registerApp("YOUR_WX_APP_ID");

        // 接收数据
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("INTENT_ORDER_ID");
        // A missing INTENT_FROM_WHERE defaults to 0, the online-training path.
        mFromWhere = intent.getIntExtra("INTENT_FROM_WHERE", 0);
        // On an empty id or a logged-out user only a toast is shown; the rows stay blank, and the
        // pay button repeats both checks.
        if (TextUtils.isEmpty(mOrderId)) {
            ToastUtils.toast("错误：参数有误");
        } else if (!UserUtils.isLogin(this)) {
            ToastUtils.toast("请先登录");
        } else {
            // For a membership top-up no detail request is made. The time row is hidden and the
            // price comes from INTENT_ORDER_PRICE, defaulting to 0. It is formatted to two
            // decimals, so 12.5 becomes "¥12.50" and a missing price becomes "¥0.00".
            if (mFromWhere == 2) {
                mTvTime.setVisibility(View.GONE);
                double orderPrice = getIntent().getDoubleExtra("INTENT_ORDER_PRICE", 0);
                DecimalFormat df = new DecimalFormat("#0.00");
                String money = df.format(orderPrice);
                mTvMoney.setText("¥"+money );
            } else {
                // 请求订单详情接口
                doOrderDetail();
            }
            // The order number is shown on both branches, before any detail response arrives.
            mTvOrderNum.setText("订单号：" + mOrderId);
        }
    }

    /**
     * 请求订单详情接口
     */
    private void doOrderDetail() {
        // The token falls back to an empty string when none is stored.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MYApplication.mSp.getString("TOKEN", ""));
        map.put("tid", mOrderId);

        // Network failures are ignored, so the time and amount rows simply stay blank.
        OkHttpUtils.post(this, "/getOrderDetails", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                OrderInfo orderInfo = gson.fromJson(response,OrderInfo.class );
                OrderInfoResult result = orderInfo.getResult();
                // Only res == 1 fills the rows; any other value leaves them unchanged with no
                // message.
                if (result.getRes() == 1) {
                    mOrder = result.getOrder();
                    long createTime = mOrder.getCreateTs();
                    mTvTime.setText(DateTimeUtils.getTimeFromStamps(createTime));
                    // The payment value is shown exactly as the server sends it, unlike the top-up
                    // path, which formats it to two decimals.
                    mTvMoney.setText("¥"+mOrder.getPayment());
                }
            }
        });
    }

    @Override
    protected void _onClick(View v) {
        // The two checkboxes act as a radio pair. Ticking one sets mType (1 Alipay, 2 WeChat) and
        // unticks the other; unticking sets 0. setChecked does not fire the other box's click
        // listener, so mType is not reset by it.
        switch (v.getId()) {
            case R.id.ib_back:
                showWarnDialog();
                break;
            case R.id.cb_pay_order_zfb:
                CheckBox cbZfb = (CheckBox) v;
                if (cbZfb.isChecked()) {
                    mType = 1;
                    mCbWx.setChecked(false);
                } else {
                    mType = 0;
                }
                break;
            case R.id.cb_pay_order_wx:
                CheckBox cbWx = (CheckBox) v;
                if (cbWx.isChecked()) {
                    mType = 2;
                    mCbZfb.setChecked(false);
                } else {
                    mType = 0;
                }
                break;
            // Checks run in order: login, then order id, then payment type. Only top-ups
            // (mFromWhere 2) use doOrderPay; every other source uses doPay.
            case R.id.btn_pay_order_buy_now:
                if (!UserUtils.isLogin(this)) {
                    ToastUtils.toast("请先登录");
                } else if (TextUtils.isEmpty(mOrderId)) {
                    ToastUtils.toast("错误：参数有误");
                } else if (mType == 0) {
                    ToastUtils.toast("请选择支付方式");
                } else {
                    if (mFromWhere == 2) {
                        doOrderPay();
                    } else {
                        doPay();
                    }

                }
                break;
        }
    }

    /**
     * 请求网络接口支付
     */
    private void doOrderPay() {
        // The payType value comes from mType; mType 0 never reaches here because the pay button
        // rejects it first.
        HashMap<String, String> map = new HashMap<>();
        if (mType == 1) {
            LogUtils.i(tag, "支付宝支付");
            map.put("payType", "alipay");
        } else if (mType == 2) {
            LogUtils.i(tag, "微信支付");
            map.put("payType", "wxpay");
        }
        map.put("token", MYApplication.mSp.getString("TOKEN", ""));
        map.put("orderId", mOrderId);

        // This is the top-up endpoint; its reply has the same PayModel shape as /payOrder and is
        // handled the same way.
        OkHttpUtils.post(this, "payGoid", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                PayModel payModel = gson.fromJson(response, PayModel.class);
                PayModelResult result = payModel.getResult();
                if (result.getRes() == 1) {
                    // Holds the Alipay order string when paying by Alipay, and the WeChat prepay
                    // id when paying by WeChat.
                    final String alipayLink = result.getAlipayLink();
                    // mType is read again when the response arrives, so the branch follows the
                    // checkbox state at that moment.
                    if (mType == 1) {
                        LogUtils.i(tag, "alipayLink=" + alipayLink);
                        final Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(PayOrderActivity.this);
                                // PayTask.pay blocks until the Alipay flow ends, which is why it
                                // runs on its own thread; its result string goes back to the main
                                // thread through mHandler as what = 1.
                                String result = alipay.pay(alipayLink, true);

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (mType == 2) {
                        // 微信支付
                        double random = Math.random() * 100000000;
                        String nonce = MD5Utils.digestPassWord(String.valueOf(random));
                        String time = String.valueOf(DateTimeUtils.getStampsFromTime());
                        // The signature is computed over the same prepay id, nonce and timestamp
                        // that go into the PayReq; changing any field on one side without the
                        // other breaks verification.
                        String sign = createSign(alipayLink, nonce, time);
                        PayReq request = new PayReq();
                        request.appId = "YOUR_WX_APP_ID";
                        request.partnerId = "YOUR_WX_PARTNER_ID";
                        request.prepayId = alipayLink;
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = nonce;
                        request.timeStamp = time;
                        request.sign = sign;

                        // When sendReq returns false, no callback is registered, so nothing
                        // further happens for this attempt.
                        boolean b = mWeiXinApi.sendReq(request);
                        LogUtils.i(tag, "b=" + b);
                        if (!b) {
                            ToastUtils.toast("唤起微信失败");
                        } else {
                            // The callback is stored in the CallbackService singleton. State 0
                            // counts as success and -1 as failure; any other state shows nothing.
                            CallbackService.getInstance().setWXPayCallback(new CallbackService.WXPayCallback() {
                                @Override
                                public void run(int state) {
                                    if (state == 0) {
                                        Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        successCallback();
                                    } else if (state == -1) {
                                        ToastUtils.toast("支付失败");
                                    }
                                }
                            });
                        }

                    }
                } else {
                    ToastUtils.toast(result.getMsg());
                }
            }
        }, true);


    }

    /**
     * 请求网络接口支付
     */
    private void doPay() {
        // Same flow as doOrderPay, but for regular orders posted to /payOrder; only the toast
        // shown when WeChat cannot be launched differs.
        HashMap<String, String> map = new HashMap<>();
        if (mType == 1) {
            LogUtils.i(tag, "支付宝支付");
            map.put("payType", "alipay");
        } else if (mType == 2) {
            LogUtils.i(tag, "微信支付");
            map.put("payType", "wxpay");
        }
        map.put("token", MYApplication.mSp.getString("TOKEN", ""));
        map.put("orderId", mOrderId);

        OkHttpUtils.post(this, "/payOrder", map, true, new OkHttpUtils.OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                PayModel payModel = gson.fromJson(response, PayModel.class);
                PayModelResult result = payModel.getResult();
                if (result.getRes() == 1) {
                    final String alipayLink = result.getAlipayLink();
                    if (mType == 1) {
                        LogUtils.i(tag, "alipayLink=" + alipayLink);
                        final Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(PayOrderActivity.this);
                                String result = alipay.pay(alipayLink, true);

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (mType == 2) {
                        // 微信支付
                        double random = Math.random() * 100000000;
                        String nonce = MD5Utils.digestPassWord(String.valueOf(random));
                        String time = String.valueOf(DateTimeUtils.getStampsFromTime());
                        String sign = createSign(alipayLink, nonce, time);
                        PayReq request = new PayReq();
                        request.appId = "YOUR_WX_APP_ID";
                        request.partnerId = "YOUR_WX_PARTNER_ID";
                        request.prepayId = alipayLink;
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = nonce;
                        request.timeStamp = time;
                        request.sign = sign;

                        boolean b = mWeiXinApi.sendReq(request);
                        LogUtils.i(tag, "b=" + b);
                        if (!b) {
                            // Here a false result from sendReq is reported to the user as WeChat
                            // not being installed.
                            ToastUtils.toast("请先安装微信");
                        } else {
                            CallbackService.getInstance().setWXPayCallback(new CallbackService.WXPayCallback() {
                                @Override
                                public void run(int state) {
                                    if (state == 0) {
                                        Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        successCallback();
                                    } else if (state == -1) {
                                        ToastUtils.toast("支付失败");
                                    }
                                }
                            });
                        }

                    }
                } else {
                    ToastUtils.toast(result.getMsg());
                }
            }
        });
    }

    /**
     * 支付成功回调
     */
    private void successCallback() {
        // Source 1 returns the order id with RESULT_PAY_ORDER so the caller can tell which order
        // was paid. Source 2 returns RESULT_JOIN_MEMBER and writes the member flag with a
        // synchronous commit. Source 0 returns RESULT_PAY_ORDER with no data. Any other source
        // finishes without setting a result.
        if (mFromWhere == 1) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_ORDER_ID", mOrderId);
            setResult(Constant.RESULT_PAY_ORDER, intent);
        } else if (mFromWhere == 2) {
            setResult(Constant.RESULT_JOIN_MEMBER);
            MYApplication.mSp.edit().putString("IS_MEMBER", "会员").commit();
            LogUtils.i(tag,"充值成功，存入的内容：会员");
        } else if (mFromWhere == 0) {
            setResult(Constant.RESULT_PAY_ORDER);
        }
        finish();
    }

    /**
     * 创建微信支付的签名
     */
    private String createSign(String alipayLink, String nonce, String time) {
        // Builds six key=value pairs and sorts them as strings, which orders them by key: appid,
        // noncestr, package, partnerid, prepayid, timestamp. It joins them with "&", appends the
        // key entry, and returns the uppercase MD5 digest.
        ArrayList<String> list = new ArrayList<>();
        list.add("appid=YOUR_WX_APP_ID");
        list.add("partnerid=YOUR_WX_PARTNER_ID");
        list.add("prepayid=" + alipayLink);
        list.add("package=Sign=WXPay");
        list.add("noncestr=" + nonce);
        list.add("timestamp=" + time);

        LogUtils.i(tag, "排序前=" + list.toString());
        Collections.sort(list);
        LogUtils.i(tag, "排序后=" + list.toString());

        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s + "&");
        }
        // The list always holds six entries, so a trailing "&" is always present to remove.
        sb.deleteCharAt(sb.length() - 1);

        String signStr = sb.toString();
        LogUtils.i(tag, "拼接后产生的字符串：" + signStr);
        // The key entry is appended after sorting so that it always comes last.
        signStr = signStr + "&key=YOUR_WX_API_KEY";
        String sign = MD5Utils.digestPassWord(signStr).toUpperCase();
        LogUtils.i(tag, "最终的签名：" + sign);
        return sign;
    }

    @Override
    public void onBackPressed() {
        // The system back button asks for the same confirmation as the on-screen back button.
        showWarnDialog();
    }

    /**
     * 显示警告对话框
     */
    private void showWarnDialog() {
        // Only the confirm action is supplied; it dismisses the dialog and finishes without
        // setResult, so the caller receives the default cancelled result. mDialog is replaced each
        // time the dialog is shown.
        mDialog = DialogUtils.getCommWarnDialog(this, R.layout.dialog_common, R.string.sure_give_up_pay, R.string.go_must, R.string.let_me_see_see, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });
        mDialog.show();
    }
}
