/*
 * Shows shipment tracking for a single order. initData reads the order id passed under
 * INTENT_ORDER_ID and posts it to /getExpressData. On result code 1 it fills in the carrier name,
 * tracking number and status, then inflates one row per tracking record into mLlInfo. The back
 * button finishes the screen.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.model.LogisticsInfo;
import com.zensatro.my.model.LogisticsResLog;
import com.zensatro.my.model.LogisticsResLogData;
import com.zensatro.my.model.LogisticsResult;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class LogisticsActivity extends BaseActivity{

    private TextView mTvSource;
    private TextView mTvNum;
    private TextView mTvState;
    /**
     * Tracking rows are appended here and never removed, so each completed request adds a full set
     * of rows.
     */
    private LinearLayout mLlInfo;
    /**
     * This is null when the starting intent carries no INTENT_ORDER_ID extra, and it is sent as it
     * is.
     */
    private String mOrderId;
    private ImageButton mIbBack;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_logistics);
        mTvSource= (TextView) findViewById(R.id.tv_logistics_source);
        mTvNum= (TextView) findViewById(R.id.tv_logistics_num);
        mTvState= (TextView) findViewById(R.id.tv_logistics_state);
        mLlInfo= (LinearLayout) findViewById(R.id.ll_logistics_info);
        mIbBack= (ImageButton) findViewById(R.id.ib_back);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        mOrderId=intent.getStringExtra("INTENT_ORDER_ID");
        doLogistics();
    }

    /**
     * Result code 1 fills the header fields and the rows; any other code shows the server's
     * message in a toast.
     */
    private void doLogistics() {
        HashMap<String,String> params=new HashMap<>();
        params.put("orderId", mOrderId);
        OkHttpUtils.post(this, "/getExpressData", params, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g=new Gson();
                LogisticsInfo logisticsInfo = g.fromJson(response, LogisticsInfo.class);
                LogisticsResult result=logisticsInfo.getResult();
                int res=result.getRes();
                if (res==1){
                    mTvSource.setText(result.getCompanyName());
                    mTvNum.setText(result.getShippNumber());

                    LogisticsResLog logistic = result.getLogistic();
                    String message=logistic.getMessage();
                    // A message of "ok" is shown as the signed-for text; any other message is
                    // shown as sent.
                    if ("ok".equals(message)){
                        mTvState.setText("已签收");
                    }else {
                        mTvState.setText(message);
                    }

                    List<LogisticsResLogData> data = logistic.getData();
                    if (data!=null){
                        // Rows keep the server's order. Only index 0 gets the dark text colour, so
                        // with three records only the first row is dark and the other two keep the
                        // layout's colour.
                        for (int i=0;i<data.size();i++){
                            LogisticsResLogData l = data.get(i);
                            // Each row is inflated without a parent and then added to mLlInfo.
                            View v=View.inflate(LogisticsActivity.this,R.layout.item_logistics,null);
                            TextView tvMsg= (TextView) v.findViewById(R.id.tv_logistics_msg);
                            // 最新一条记录用深色显示
                            if (i==0){
                                tvMsg.setTextColor(getResources().getColor(R.color.text000000));
                            }
                            TextView tvTime= (TextView) v.findViewById(R.id.tv_logistics_time);
                            tvMsg.setText(l.getContext());
                            tvTime.setText(l.getTime());
                            mLlInfo.addView(v);
                        }
                    }
                }else {
                    ToastUtils.toast(result.getMsg());
                }

            }
        });
    }

    @Override
    protected void _onClick(View v) {
        // Only the back button is handled here; any other id is ignored.
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
