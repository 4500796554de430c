/*
 * Lists the logged-in user's saved addresses and returns the one tapped to the caller. It is
 * returned as MODEL_ADDRESS with RESULT_SELECT_ADDRESS. initData reads the mode and, in mode 1,
 * the id of the currently selected address, then builds the adapter on mAddressList. The list
 * view, the server callback and onActivityResult all share and change that list. doUserAddress
 * fills it from the server. The add button opens AddAddressActivity for a result, and an address
 * saved there comes back through onActivityResult and is added to the list.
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
import com.zensatro.my.adapter.AddressAdapter;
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

/**选择地址界面
 *
 */
public class SelectAddress extends BaseActivity {
    private ImageButton mIb_back;
    private TextView mTv_title;
    private TextView mTv_receiving_address_add;
    private ListView mLv_address_list;

    /**
     * Mode from INTENT_FROM_WHERE, default 1, passed to the adapter. Only mode 1 reads a current
     * address id.
     */
    private int mType;
    /**
     * One list instance owned here and handed to the adapter. Every change must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private List<AddressInfoResultAddr> mAddressList;
    private AddressAdapter mAdapter;
    /**
     * Stays 0, the int field default, unless the mode is 1.
     */
    private int mCurrentId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_receiving_address);
        mIb_back = (ImageButton) findViewById(R.id.ib_back);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_receiving_address_add = (TextView) findViewById(R.id.tv_receiving_address_add);
        mLv_address_list = (ListView) findViewById(R.id.lv_address_list);
    }

    @Override
    protected void addListener() {
        mIb_back.setOnClickListener(this);
        mTv_receiving_address_add.setOnClickListener(this);
        mLv_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The clicked position indexes mAddressList directly, because the adapter was
                // built on that same list.
                AddressInfoResultAddr aira = mAddressList.get(position);
                intent.putExtra("MODEL_ADDRESS",aira);
                setResult(Constant.RESULT_SELECT_ADDRESS,intent);
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("INTENT_FROM_WHERE", 1);
        if (mType == 1){
            mCurrentId = intent.getIntExtra("INTENT_SELECT_ADDRESS_ID", -1);
        }

        mAddressList = new ArrayList<>();
        mAdapter = new AddressAdapter(this, mAddressList, mType, mCurrentId);
        mLv_address_list.setAdapter(mAdapter);
        // Addresses load only for a logged-in user; otherwise a parameter-error toast is shown and
        // the list stays empty.
        if (UserUtils.isLogin(this)) {
            doUserAddress();
        }else {
            ToastUtils.toast("错误：参数有误");
        }
    }

    private void doUserAddress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MYApplication.mSp.getString("TOKEN",""));
        OkHttpUtils.post(this, "/getUserAddrList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                AddressInfo ai = g.fromJson(response, AddressInfo.class);
                AddressInfoResult result = ai.getResult();
                if (result.getRes() == 1){
                    List<AddressInfoResultAddr> addrList = result.getAddr();
                    if (addrList != null && addrList.size()>0){
                        // Results are appended to whatever the list already holds, not swapped in.
                        mAddressList.addAll(addrList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_receiving_address_add:
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("INTENT_FROM_WHERE",2);
                startActivityForResult(intent, Constant.REQUEST_ADD_ADDRESS);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A newly saved address is appended to the list and passed to the adapter through
        // clearCheck and setmCurrentId with its id, then the rows are refreshed.
        if (requestCode == Constant.REQUEST_ADD_ADDRESS && resultCode == Constant.RESULT_SAVE_ADDRESS) {// 添加地址界面保存了新地址
            AddressInfoResultAddr aira = (AddressInfoResultAddr) data.getSerializableExtra("MODEL_ADDRESS");
            if (aira != null){
                mAddressList.add(aira);
                mAdapter.clearCheck();
                mAdapter.setmCurrentId(aira.getId());
                mAdapter.notifyDataSetChanged();
            }

        }else if (requestCode == Constant.REQUEST_EDIT_ADDRESS && resultCode == Constant.RESULT_SAVE_ADDRESS) {
            AddressInfoResultAddr aira = (AddressInfoResultAddr) data.getSerializableExtra("MODEL_ADDRESS");
            if (aira != null){
                // The first entry with the same id is replaced in place. The loop breaks right
                // after set(), which does not change the list's size.
                for (AddressInfoResultAddr a: mAddressList) {
                    if (a.getId() == aira.getId()){
                        mAddressList.set(mAddressList.indexOf(a), aira);
                        break;
                    }
                }
                // The adapter refresh runs even when no id matched; in that case the list itself
                // is unchanged.
                mAdapter.clearCheck();
                mAdapter.setmCurrentId(aira.getId());
                mAdapter.notifyDataSetChanged();
            }
        }


    }


}
