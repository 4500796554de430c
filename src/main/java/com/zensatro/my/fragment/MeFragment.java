/*
 * Drives the signed-in user's personal page: a header with nickname, avatar and membership state,
 * four order-status shortcuts with count badges, and a grid of feature entries. findView binds the
 * views, and initData attaches the adapter, the click listeners and a head-change broadcast
 * receiver. onResume redraws the header from the SharedPreferences held by MYApplication and, when
 * signed in, fetches order counts from the server. Every click goes through isLogin first, which
 * opens the login screen for signed-out users. Avatar and membership updates come back through
 * onActivityResult and the receiver, which onDestroy unregisters.
 */
package com.zensatro.my.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.AccountActivity;
import com.zensatro.my.activity.ActivateCardActivity;
import com.zensatro.my.activity.BBBActivity;
import com.zensatro.my.activity.BsoActivity;
import com.zensatro.my.activity.CommissionActivity;
import com.zensatro.my.activity.FeedBackActivity;
import com.zensatro.my.activity.JoinMemberActivity;
import com.zensatro.my.activity.LoginActivity;
import com.zensatro.my.activity.ManagerAddressActivity;
import com.zensatro.my.activity.MessageCenterActivity;
import com.zensatro.my.activity.MyEvaluateActivity;
import com.zensatro.my.activity.OrderActivity;
import com.zensatro.my.activity.SettingActivity;
import com.zensatro.my.activity.WalletActivity;
import com.zensatro.my.adapter.MeGridViewAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.MyForumActivityCopy;
import com.zensatro.my.model.LoginInfo;
import com.zensatro.my.model.LoginInfoResult;
import com.zensatro.my.model.OrderStateInfo;
import com.zensatro.my.model.OrderStateResult;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.zensatro.my.view.round.RoundedImageView;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;

public class MeFragment extends BaseFragment {


    private GridView mGridView;
    private TextView mTvName;
    private TextView mTvMember;
    private TextView mTvManage;
    private TextView mTvOrder;
    private ImageButton mIbSetting;
    private LinearLayout mLlAccount;
    /**
     * Log tag set to the runtime simple class name and used by every LogUtils call in this class.
     */
    private String tag = getClass().getSimpleName();
    private RoundedImageView mRivHead;
    private TextView mTvObligation;
    private TextView mTvShipments;
    private TextView mTvTrs;
    private TextView mTvEvaluate;
    private ImageButton mIbMessage;
    private LinearLayout mLlJoinMember;
    private View mViewJoinMember;
    /**
     * Preferences taken from MYApplication in initData. They supply TOKEN, NICK_NAME,
     * USER_HEAD_URL and IS_MEMBER, and doUserInfo writes to them. onResume and the request helpers
     * dereference this field, so initData must have run before them.
     */
    private SharedPreferences mSp;
    /**
     * The four badge views show a count only when it is positive; setOrderStateUI hides them
     * otherwise.
     */
    private TextView mObligationNum;
    private TextView mShipmentsNum;
    private TextView mTrsNum;
    private TextView mEvaluateNum;
    /**
     * Created and registered in initData and unregistered in onDestroy; keeping that pairing stops
     * the host activity from holding on to a receiver that points at this fragment's views.
     */
    private ChangeHeadReceiver mChangeHeadReceiver;


    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, null);
        return view;
    }

    @Override
    protected void findView(View view) {
        mGridView = (GridView) view.findViewById(R.id.gv_me);
        mTvName = (TextView) view.findViewById(R.id.tv_me_name);
        mTvMember = (TextView) view.findViewById(R.id.tv_me_member);
        mTvManage = (TextView) view.findViewById(R.id.tv_me_manage);
        mTvOrder = (TextView) view.findViewById(R.id.tv_me_my_order);
        mIbSetting = (ImageButton) view.findViewById(R.id.ib_me_setting);
        mLlAccount = (LinearLayout) view.findViewById(R.id.ll_me_account);
        mRivHead = (RoundedImageView) view.findViewById(R.id.riv_me_head);
        mTvObligation = (TextView) view.findViewById(R.id.tv_me_obligation);
        mTvShipments = (TextView) view.findViewById(R.id.tv_me_pre_shipments);
        mTvTrs = (TextView) view.findViewById(R.id.tv_me_trs);
        mTvEvaluate = (TextView) view.findViewById(R.id.tv_me_pre_evaluate);
        mIbMessage = (ImageButton) view.findViewById(R.id.ib_me_message);
        mLlJoinMember = (LinearLayout) view.findViewById(R.id.ll_me_join_member);
        mViewJoinMember = view.findViewById(R.id.view_join_member);
        mObligationNum = (TextView) view.findViewById(R.id.tv_me_obligation_num);
        mShipmentsNum = (TextView) view.findViewById(R.id.tv_me_pre_shipments_num);
        mTrsNum = (TextView) view.findViewById(R.id.tv_me_trs_num);
        mEvaluateNum = (TextView) view.findViewById(R.id.tv_me_pre_evaluate_num);

    }

    @Override
    protected void initData() {
        mGridView.setAdapter(new MeGridViewAdapter(getActivity()));
        // Must be assigned before onResume, doOrderState, doUserInfo or the receiver read from
        // mSp.
        mSp = MYApplication.mSp;


        // Listeners are attached here, after findView has filled the view fields; otherwise these
        // calls would hit null references.
        addListener();
        // This action string must match the one checked in ChangeHeadReceiver.onReceive and the
        // one the sender broadcasts, or avatar updates are silently missed.
        IntentFilter intentFilter = new IntentFilter("com.zensatro.my.CHANGE_HEAD");
        mChangeHeadReceiver = new ChangeHeadReceiver();
        // The receiver is registered on the host activity rather than the fragment, which is why
        // onDestroy must unregister it through getActivity().
        getActivity().registerReceiver(mChangeHeadReceiver, intentFilter);

    }

    private void doMessage(String token) {
        HashMap<String,String>map = new HashMap<>();
        map.put("token",token);
        OkHttpUtils.post(getActivity(), "/getMessages", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();

            }
        });
    }

    private void addListener() {
        mIbSetting.setOnClickListener(this);
        mTvOrder.setOnClickListener(this);
        mLlAccount.setOnClickListener(this);
        mTvObligation.setOnClickListener(this);
        mTvShipments.setOnClickListener(this);
        mTvTrs.setOnClickListener(this);
        mTvEvaluate.setOnClickListener(this);
        mIbMessage.setOnClickListener(this);
        mLlJoinMember.setOnClickListener(this);

        // Grid positions map in order to eleven entries (0 to 10); any other position falls
        // through the switch and does nothing.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When signed out, isLogin has already opened the login screen and returns false,
                // so no entry is opened.
                if(isLogin()){
                    switch (position){
                        case 0:
                            //宝宝币
                            LogUtils.i(tag,"宝宝币");
                            Intent intent = new Intent(getActivity(), BBBActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            //我的评论
                            LogUtils.i(tag,"我的评论");
                            startActivity(new Intent(getActivity(), MyEvaluateActivity.class));
                            break;
                        case 2:
                            //我的社区
                            startActivity(new Intent(getActivity(), MyForumActivityCopy.class));
                            LogUtils.i(tag,"我的社区");
                            break;
                        case 3:
                            //管理地址
                            LogUtils.i(tag,"管理地址");
                            Intent intent1 = new Intent(getActivity(), ManagerAddressActivity.class);
                            startActivity(intent1);
                            break;
                        case 4:
                            //钱包
                            LogUtils.i(tag,"钱包");
                            startActivity(new Intent(getActivity(), WalletActivity.class));
                            break;
                        case 5:
                            //在线客服
                            LogUtils.i(tag,"在线客服");
                            // This entry opens no activity; the work is handed to
                            // DialogUtils.callPhone with the host activity.
                            DialogUtils.callPhone(getActivity());
                            break;
                        case 6:
                            //常见问题
                            LogUtils.i(tag,"常见问题");
                            // Position 6 opens BsoActivity with no extra, while position 9 below
                            // opens the same activity with INTENT_FROM_WHERE set to 1; the extra
                            // is the only difference between the two entries.
                            Intent intent2 = new Intent(getActivity(), BsoActivity.class);
                            startActivity(intent2);
                            break;
                        case 7:
                            //意见反馈
                            LogUtils.i(tag,"意见反馈");
                            startActivity(new Intent(getActivity(), FeedBackActivity.class));
                            break;
                        case 8:
                            //激活优惠卡
                            LogUtils.i(tag,"激活优惠卡");
                            startActivity(new Intent(getActivity(), ActivateCardActivity.class));
                            break;
                        case 9:
                            //正品保障
                            LogUtils.i(tag,"正品保障");
                            Intent intent3 = new Intent(getActivity(), BsoActivity.class);
                            intent3.putExtra("INTENT_FROM_WHERE",1);
                            startActivity(intent3);
                            break;
                        case 10:
                            //佣金
                            LogUtils.i(tag,"佣金");
                            Intent intent4 = new Intent(getActivity(), CommissionActivity.class);
                            startActivity(intent4);
                            break;

                    }
                }

            }
        });

    }

    @Override
    public void _onClick(View v) {
        // The same login gate covers every header and order view registered in addListener. The
        // switch picks the destination from the clicked view's id.
        if(isLogin()){
            switch (v.getId()){
                case R.id.ib_me_message:
                    startActivity(new Intent(getActivity(),MessageCenterActivity.class));
                    break;
                case R.id.ib_me_setting:
                    startActivity(new Intent(getActivity(),SettingActivity.class));
                    break;
                case R.id.ll_me_account:
                    Intent intent = new Intent(getActivity(), AccountActivity.class);
                    // Started for a result so that onActivityResult can take a new avatar URL back
                    // when the result code is RESULT_ACCOUNT.
                    startActivityForResult(intent, Constant.REQUEST_ACCOUNT);
                    break;
                case R.id.tv_me_obligation:
                    Intent intent1 = new Intent(getActivity(), OrderActivity.class);
                    // Each order shortcut opens OrderActivity with its own INTENT_ORDER_STATUS
                    // value: 1, 2, 3 and 5 for the four shortcuts.
                    intent1.putExtra("INTENT_ORDER_STATUS",1);
                    startActivity(intent1);
                    break;
                case R.id.tv_me_pre_shipments:
                    Intent intent2 = new Intent(getActivity(), OrderActivity.class);
                    intent2.putExtra("INTENT_ORDER_STATUS",2);
                    startActivity(intent2);
                    break;
                case R.id.tv_me_trs:
                    Intent intent3 = new Intent(getActivity(), OrderActivity.class);
                    intent3.putExtra("INTENT_ORDER_STATUS",3);
                    startActivity(intent3);
                    break;
                case R.id.tv_me_pre_evaluate:
                    Intent intent4 = new Intent(getActivity(), OrderActivity.class);
                    intent4.putExtra("INTENT_ORDER_STATUS",5);
                    startActivity(intent4);
                    break;
                case R.id.tv_me_my_order:
                    // The general order entry sends no INTENT_ORDER_STATUS extra, unlike the four
                    // shortcuts above.
                    startActivity(new Intent(getActivity(),OrderActivity.class));
                    break;
                case R.id.ll_me_join_member:
                    Intent intent5 = new Intent(getActivity(), JoinMemberActivity.class);
                    // A RESULT_JOIN_MEMBER reply triggers doUserInfo, which refreshes the stored
                    // membership flag.
                    startActivityForResult(intent5,Constant.REQUEST_JOIN_MEMBER);
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is rebuilt on every resume, so changes made on other screens show up when the
        // user returns here.
        if (!UserUtils.isLogin(getActivity())) {
            //未登录时
            mTvName.setText(getResources().getString(R.string.login_or_register));
            mTvMember.setVisibility(View.GONE);
            mTvManage.setVisibility(View.GONE);
            mRivHead.setImageResource(R.mipmap.ic_default_head);
            mLlJoinMember.setVisibility(View.GONE);
            mViewJoinMember.setVisibility(View.GONE);
        } else {

            // Starts the asynchronous count request; the badges update later from its callback,
            // after the rest of this branch has already run.
            doOrderState();//订单状态

            mTvName.setText(mSp.getString("NICK_NAME", ""));
            mTvMember.setVisibility(View.VISIBLE);
            mTvManage.setVisibility(View.VISIBLE);
            String head = mSp.getString("USER_HEAD_URL","");
            String isMember = mSp.getString("IS_MEMBER","");
            // An empty stored URL leaves whatever image is currently shown, for example the
            // default head from a signed-out resume.
            if(!TextUtils.isEmpty(head)){
                Picasso.with(getActivity()).load(head).into(mRivHead);
            }

            LogUtils.i(tag, "isMember=" + isMember);
            // Membership is an exact string match on the stored IS_MEMBER value. An empty or
            // missing value takes the non-member branch and shows the join-member row.
            if ("会员".equals(isMember)) {
                //如果是会员
                LogUtils.i(tag, "会员");
                mLlJoinMember.setVisibility(View.GONE);
                mViewJoinMember.setVisibility(View.GONE);
                mTvMember.setText("会员");
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_me_member);
                // setCompoundDrawables draws a drawable at its own bounds, so without this call
                // the icon would have zero size and not appear.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                mTvMember.setCompoundDrawables(drawable,null,null,null);

            } else {
                //不是会员
                LogUtils.i(tag, "非会员");
                mLlJoinMember.setVisibility(View.VISIBLE);
                mViewJoinMember.setVisibility(View.VISIBLE);
                mTvMember.setText("尚未加入会员");
                // Clears the icon a member resume may have set, so a previous state does not
                // linger on the reused view.
                mTvMember.setCompoundDrawables(null,null,null,null);
            }

        }
    }

    /**
     *订单各状态数量
     */
    private void doOrderState() {
        // With no stored token, no request is sent and the badges keep their previous visibility.
        String token = mSp.getString("TOKEN","");
        if(TextUtils.isEmpty(token)){
            return;
        }
        HashMap<String,String>map = new HashMap<>();
        map.put("token",token);
        OkHttpUtils.post(getActivity(), "/getOrderStatusCount", map, false, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                OrderStateInfo bbbInfo = g.fromJson(response, OrderStateInfo.class);
                OrderStateResult result = bbbInfo.getResult();
                String res = result.getRes();
                // Success here is the string "1", whereas doUserInfo compares its result code as
                // the integer 1.
                if ("1".equals(res)) {
                    int waitBuyerPay = result.getWaitBuyerPay();//待付款
                    int buyerAlreadyPaid = result.getBuyerAlreadyPaid();//待发货
                    int sellerAlreadySent = result.getSellerAlreadySent();//待收货
                    int reviewCount = result.getReviewCount();//待评论
                    // Each count drives its own badge; for example a response with waitBuyerPay 3
                    // and reviewCount 0 shows "3" on the obligation badge and hides the evaluate
                    // badge.
                    setOrderStateUI(mObligationNum,waitBuyerPay);
                    setOrderStateUI(mShipmentsNum,buyerAlreadyPaid);
                    setOrderStateUI(mTrsNum,sellerAlreadySent);
                    setOrderStateUI(mEvaluateNum,reviewCount);

                }else {
                    ToastUtils.toast(result.getMsg());
                }

            }
        });

    }

    /**
     * Only counts greater than zero are shown as text; zero or negative counts hide the badge
     * instead of showing "0".
     */
    private void setOrderStateUI(TextView tv,int num) {
        if(num > 0){
            tv.setText(String.valueOf(num));
            tv.setVisibility(View.VISIBLE);
        }else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Has a side effect: when the user is signed out, it starts LoginActivity before returning
     * false. Callers should therefore only test the result and not open their own login screen.
     */
    private boolean isLogin() {
        if (!UserUtils.isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the matching result code must agree; any other combination,
        // including a cancelled screen, is ignored.
        if (requestCode == Constant.REQUEST_ACCOUNT && resultCode == Constant.RESULT_ACCOUNT) {
            //账户页返回新头像地址
            String  img = data.getStringExtra("INTENT_HEAD_IMG");
            if(!TextUtils.isEmpty(img)){
                // Shows the returned URI directly instead of loading it through Picasso as
                // onResume does.
                mRivHead.setImageURI(Uri.parse(img));
            }
        }else if (requestCode == Constant.REQUEST_JOIN_MEMBER && resultCode == Constant.RESULT_JOIN_MEMBER){
            //加入会员后请求用户详细信息
            doUserInfo();
        }
    }

    /**
     * Like doOrderState, this returns without a request when TOKEN is empty.
     */
    private void doUserInfo() {
        String token = mSp.getString("TOKEN","");
        if(TextUtils.isEmpty(token)){
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("token",token);
        OkHttpUtils.post(getActivity(), "/getUserInfo",map, false, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.toast("网络不可用，获取会员信息失败");
            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                LoginInfo loginInfo = g.fromJson(response, LoginInfo.class);
                LoginInfoResult result = loginInfo.getResult();

                String msg = null;
                // Only on success are GOLD_NUM and IS_MEMBER replaced; on failure the server
                // message is toasted and the stored values stay as they were.
                if(result.getRes() == 1){
                    // commit writes synchronously, so the new IS_MEMBER value is already stored
                    // when this callback returns.
                    mSp.edit().putString("GOLD_NUM",String.valueOf(result.getGoldValue()))
                            .putString("IS_MEMBER",result.getUserType())
                            .commit();
                }else {
                    msg = result.getMsg();
                    ToastUtils.toast(msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that initData registered on the same activity, before the
        // superclass teardown runs.
        getActivity().unregisterReceiver(mChangeHeadReceiver);
        super.onDestroy();
    }

    /**
     * Reloads the avatar when the head-change broadcast arrives while this fragment is registered.
     */
    class ChangeHeadReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.zensatro.my.CHANGE_HEAD".equals(intent.getAction())){
                // The new URL is read from preferences, not from the intent, so the sender must
                // store USER_HEAD_URL before broadcasting. An empty value leaves the current
                // image.
                String img = mSp.getString("USER_HEAD_URL","");
                if(!TextUtils.isEmpty(img)){
                    LogUtils.i(tag,"收到头像更换广播");
                    Picasso.with(getActivity()).load(img).into(mRivHead);
                }

            }
        }
    }
}
