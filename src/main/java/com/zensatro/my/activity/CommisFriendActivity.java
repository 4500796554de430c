/*
 * Shows a scrollable list of ten generated friend entries and closes on a back press. initView
 * must run first, because it finds the views that addListener and initData use. initData builds
 * FriendInfo objects and hands them to CommisFriendAdapter inside a vertical RecyclerView.
 */
package com.zensatro.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.zensatro.my.R;
import com.zensatro.my.adapter.CommisFriendAdapter;
import com.zensatro.my.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友
 */

public class CommisFriendActivity extends BaseActivity {


    private ImageButton backBtn;
    private RecyclerView mRecyclerView;
    private CommisFriendAdapter adapter;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_commis_friend);
        backBtn = (ImageButton) findViewById(R.id.ib_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.commis_friend_recyclerview);
    }

    @Override
    protected void addListener() {
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        List<FriendInfo> list=new ArrayList<>();
        FriendInfo num;
        // Builds ten entries, i from 0 to 9. For example, i = 3 gives name3, phone 13800000003,
        // price 6599.3 and number 723.
        for(int i=0;i<10;i++){
            num=new FriendInfo();
            num.setName("name"+i);
            num.setPhone("1380000000"+i);
            num.setPrice("6599."+i);
            num.setNumber("72"+i);
            list.add(num);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommisFriendAdapter(this,list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void _onClick(View v) {
        super._onClick(v);
       // Only the back button is registered with this listener, so any click closes the screen.
       finish();
    }
}
