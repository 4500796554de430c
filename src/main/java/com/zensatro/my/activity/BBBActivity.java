/*
 * Shows the user's gold count and consumption records. initData wires an adapter over mList. If a
 * token is stored, it posts one request for page mCurrentPage. The response sets the count,
 * appends the records to mList and then notifies the adapter.
 */
package com.zensatro.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.adapter.BbbAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.BbbConsumption;
import com.zensatro.my.model.BbbInfo;
import com.zensatro.my.model.BbbInfoResult;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BBBActivity extends BaseActivity {

    private ImageButton mIbBack;

    private TextView mTvHelp;
    private ListView mListView;
    private List<BbbConsumption> mList;
    private BbbAdapter mAdapter;
    private String mToken;
    private TextView mTvNum;
    private String tag = getClass().getSimpleName();
    /**
     * The page number sent with the request; it starts at 1 and this screen doesn't change it.
     */
    private int mCurrentPage = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bbb);
        mListView = (ListView) findViewById(R.id.lv_bbb_record);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvHelp = (TextView) findViewById(R.id.tv_bbb_help);
        mTvNum = (TextView) findViewById(R.id.tv_bbb_num);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mTvHelp.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mList = new ArrayList<BbbConsumption>();
        mAdapter = new BbbAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mToken = MYApplication.mSp.getString("TOKEN", "");
        // Without a stored token the screen shows a login prompt and sends no request.
        if (TextUtils.isEmpty(mToken)) {
            ToastUtils.toast("请先登录");
        } else {
            doBbb();
        }

    }

    /**
     * 获取金币数量及消费记录
     */
    private void doBbb() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The keys here are capitalised, unlike the lowercase token key the address screen sends.
        map.put("Token", mToken);
        map.put("Page", String.valueOf(mCurrentPage));
        OkHttpUtils.post(this, "GoidConsumption", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                BbbInfo bbbInfo = g.fromJson(response, BbbInfo.class);
                BbbInfoResult result = bbbInfo.getResult();
                if (result.getRes() == 1) {

                    // 获取消费记录
                    List<BbbConsumption> consumption = result.getConsumption();
                    mTvNum.setText(String.valueOf(result.getGetGoldValue()));
                    // Records are appended, not replaced, so another call would add rows after the
                    // existing ones.
                    if (consumption != null) {
                        mList.addAll(consumption);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any res other than 1 shows the server's message.
                    ToastUtils.toast(result.getMsg());
                }
            }
        },true);
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_bbb_help:
                // Help only writes a log line.
                LogUtils.i(tag, "帮助");
                break;
        }
    }

}
