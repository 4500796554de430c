/*
 * Shows the logged-in user's saved addresses in a list with a count, and lets the user add or edit
 * them. The adapter is given mList itself, so every change to mList is followed by
 * notifyDataSetChanged to redraw. Addresses are fetched once in initData. After that, results
 * returned from the add/edit screen are merged into the list locally instead of being refetched.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.adapter.ManagerAddressAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.AddressInfo;
import com.zensatro.my.model.AddressInfoResult;
import com.zensatro.my.model.AddressInfoResultAddr;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManagerAddressActivity extends BaseActivity {

    private ImageButton mIbBack;
    private Button mBtnAdd;
    private ListView mListView;
    private ManagerAddressAdapter mAdapter;
    private List<AddressInfoResultAddr> mList;
    private TextView mTvNum;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_manager_address);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvNum = (TextView) findViewById(R.id.tv_address_num);
        mListView = (ListView) findViewById(R.id.lv_manager_address_list);
        mBtnAdd = (Button) findViewById(R.id.btn_manager_address_add);
    }


    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        // The adapter shares mList, so this activity's additions and replacements appear after
        // notifyDataSetChanged.
        mAdapter = new ManagerAddressAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // Without a login only a toast is shown. The list stays empty and the count text is never
        // set.
        if (UserUtils.isLogin(this))
            doUserAddress();
        else
            ToastUtils.toast("请先登录");
    }

    @Override
    protected void _onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_manager_address_add:
                // The limit of 10 is checked against the local list size, which is the fetched
                // addresses plus any added since.
                if (mList.size() >= 10) {
                    ToastUtils.toast("最多添加10个地址");
                    break;
                }
                intent = new Intent(this, AddAddressActivity.class);
                // The caller code 3 tells AddAddressActivity which screen opened it. The saved
                // result comes back in onActivityResult under REQUEST_ADD_ADDRESS.
                intent.putExtra("INTENT_FROM_WHERE", 3);
                startActivityForResult(intent, Constant.REQUEST_ADD_ADDRESS);
                break;
        }
    }

    private void doUserAddress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MYApplication.mSp.getString("TOKEN", ""));
        OkHttpUtils.post(this, "/getUserAddrList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                AddressInfo addressInfo = gson.fromJson(response, AddressInfo.class);
                AddressInfoResult result = addressInfo.getResult();
                if (result.getRes() == 1) {
                    List<AddressInfoResultAddr> addrList = result.getAddr();
                    // Addresses are appended to whatever mList already holds. An empty or null
                    // list adds nothing.
                    if (addrList != null && addrList.size() > 0) {
                        mList.addAll(addrList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Runs whatever res is returned, so the count shows 0 when the server reports
                // failure on a fresh list.
                setNum(mList.size());
            }
        });
    }

    public void setNum(int num) {
        mTvNum.setText(String.valueOf(num));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加地址
        if (requestCode == Constant.REQUEST_ADD_ADDRESS && resultCode == Constant.RESULT_SAVE_ADDRESS) {
            AddressInfoResultAddr aira = (AddressInfoResultAddr) data.getSerializableExtra("MODEL_ADDRESS");
            if (aira != null) {
                mList.add(aira);
                setNum(mList.size());
                mAdapter.notifyDataSetChanged();
            }
        }
        // 编辑地址
        else if (requestCode == Constant.REQUEST_EDIT_ADDRESS && resultCode == Constant.RESULT_SAVE_ADDRESS) {
            AddressInfoResultAddr aira = (AddressInfoResultAddr) data.getSerializableExtra("MODEL_ADDRESS");
            if (aira != null) {
                for(int i=0; i<mList.size(); i++) {
                    AddressInfoResultAddr addr = mList.get(i);
                    if (addr.getId() == aira.getId()) {
                        // The edit screen's result does not decide the default flag; it is carried
                        // over from the entry being replaced.
                        aira.setIsDefault(addr.getIsDefault());
                        // Inserting before removing keeps the entry's position. Example: [A,B,C]
                        // with edited B' at i=1 becomes [A,B',B,C], then removing B gives
                        // [A,B',C]. The count is unchanged, so setNum is not called.
                        mList.add(i, aira);
                        mList.remove(addr);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
