/*
 * Lists the user's coupons under a usable and an unusable tab, and returns a coupon code to the
 * calling screen when a row is tapped. initData marks the usable tab as selected, posts a coupon
 * query for a logged-in user, and attaches a CouponAdapter. Tab clicks swap the styling through
 * selectItem and unselectItem.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.adapter.CouponAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.UserUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;

public class CouponActivity extends BaseActivity {


    /*返回_优惠券*/
    private ImageButton mIbBack;

    /*可用优惠券*/
    private TextView mTvUseable;

    /*不可用优惠券*/
    private TextView mTvUnuseable;

    /*listview:优惠券列表*/
    private ListView mListView;

    //选中了优惠券所对应的券码
    private String mCouponCode;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_coupon);

        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvUseable = (TextView) findViewById(R.id.tv_coupon_useable);
        mTvUnuseable = (TextView) findViewById(R.id.tv_coupon_unuseable);
        mListView = (ListView) findViewById(R.id.lv_coupon_list);

    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mTvUseable.setOnClickListener(this);
        mTvUnuseable.setOnClickListener(this);

        // Tapping a row sets result code Constant.RESULT_SELECT_COUPON with the code under the
        // INTENT_COUPON_CODE extra, so a caller that started this screen for a result receives it
        // in onActivityResult.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();

                mCouponCode = "F1D39ED01A79423";//测试数据

                intent.putExtra("INTENT_COUPON_CODE",mCouponCode);

                //结果码
                setResult(Constant.RESULT_SELECT_COUPON,intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        selectItem(mTvUseable);
        unselectItem(mTvUnuseable);
        // TODO ：数据请求
        if(UserUtils.isLogin(this)) {
        // The query is sent only for a logged-in user; the type is sent as its decimal string,
        // here "-1".
        doCoupon(-1);
        }
        mListView.setAdapter(new CouponAdapter(this));
    }

    /*
   *解选中效果
   */
    private void unselectItem(TextView tv) {
        tv.setBackgroundResource(R.drawable.bg_white);
        tv.setTextColor(getResources().getColor(R.color.text_878787));

    }

    /*
     选中效果
     */
    private void selectItem(TextView tv) {

        // Callers pair this with unselectItem on the other tab so that exactly one tab looks
        // active.
        tv.setBackgroundResource(R.drawable.bg_red_bottom_line);
        tv.setTextColor(getResources().getColor(R.color.text_dc0e2d));
    }

    /*
    *  获取优惠卷信息
    */
    private void doCoupon(int type){
        HashMap<String,String> map = new HashMap<>();
        // The token is read from shared preferences under TOKEN; if none is stored, an empty
        // string is sent.
        map.put("token", MYApplication.mSp.getString("TOKEN", ""));
        map.put("type",String.valueOf(type));

        // Posts the token and type to /getUserCoupons; the callback receives either the failed
        // request or the response body as a string.
        OkHttpUtils.post(this, "/getUserCoupons", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();

            }
        });
    }

    @Override
    protected void _onClick(View v) {
        // The two tab cases mirror each other, so clicking the tab that is already selected only
        // reapplies the same styles.
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_coupon_useable: //可用优惠券
                selectItem(mTvUseable);
                unselectItem(mTvUnuseable);
                // TODO :刷新可用优惠券数据




                break;
            case R.id.tv_coupon_unuseable: //不可用优惠券
                selectItem(mTvUnuseable);
                unselectItem(mTvUseable);
               // TODO: 刷新不可用优惠券数据




                break;

        }

    }
}
