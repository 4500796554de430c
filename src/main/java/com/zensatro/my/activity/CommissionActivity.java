/*
 * Shows the commission list and offers a button into the friend list. initView finds the back
 * button, the list and the friend button. addListener routes both buttons to _onClick. initData
 * gives the list a vertical layout and a CommissionAdapter built from this context alone.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.zensatro.my.R;
import com.zensatro.my.adapter.CommissionAdapter;

public class CommissionActivity extends BaseActivity {

    /*返回_佣金*/
    private ImageButton mIbBack;

    /*recyclerview:佣金*/
    private RecyclerView mRecyclerView;

    /*我的好友*/
    private Button mBtnMyFriend;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_commission);

        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_commission);
        mBtnMyFriend = (Button) findViewById(R.id.btn_commission_my_friend);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mBtnMyFriend.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // A RecyclerView lays out no rows without a layout manager, so one is set here along with
        // the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        mRecyclerView.setAdapter(new CommissionAdapter(this));
    }

    @Override
    protected void _onClick(View v) {
        // Views other than the two registered buttons match no case and are ignored.
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_commission_my_friend: //跳转到我的好友
                startActivity(new Intent(this,CommisFriendActivity.class));
                break;
        }
    }
}
