/*
 * Shows a page with three radio tabs, each of which swaps its own fragment in and out of the
 * R.id.fragment container, and also requests a page of comments from the server. Checking a tab
 * highlights it and either adds its fragment under a fixed tag the first time or shows the
 * existing one. Unchecking a tab clears the highlight and hides its fragment. initData sets the
 * FragmentManager, which every listener uses. It also recovers fragments by those same tags and
 * adds the first tab's fragment. The comment request fills shequCommentDatas from its callback.
 */
package com.zensatro.my.community;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.community.adapter.ComCommentAdapter;
import com.zensatro.my.community.mycommunity.MyCollectFragment;
import com.zensatro.my.community.mycommunity.MyFocusFragment;
import com.zensatro.my.community.mycommunity.MyZanFragment;
import com.zensatro.my.model.ShequCommentData;
import com.zensatro.my.model.ShequCommentResult;
import com.zensatro.my.model.ShequCommentRoot;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyForumActivity extends BaseActivity {


    /**
     * Each button's listener owns exactly one fragment field below and drives only that fragment.
     */
    private RadioButton mSchedule;
    private RadioButton mMoment;
    private RadioButton mBoard;

    /**
     * Each fragment is created on the first check or recovered by tag in initData, then reused, so
     * a tab keeps its views and state while hidden.
     */
    MyFocusFragment scheduledFragment;
    MyZanFragment achieveBoardFragment;
    MyCollectFragment mWorkingCircleFragment;

    /**
     * Set in initData; every tab listener begins its transactions from it.
     */
    private FragmentManager manager;
    private ListView commentListview;
    private ComCommentAdapter comCommentAdapter;
    /**
     * Filled by the shequgetPingluns callback with each successful page of comments.
     */
    private List<ShequCommentData> shequCommentDatas;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_community_my_foruml);
        mSchedule = (RadioButton) findViewById(R.id.radiobtn_schedule);
        mMoment = (RadioButton) findViewById(R.id.radiobtn_moment);
        mBoard = (RadioButton) findViewById(R.id.radiobtn_board);
    }

    @Override
    protected void addListener() {
        // 我的关注
        mSchedule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A transaction is begun on every change but committed only when something is
                // added, shown or hidden; unchecking before the fragment exists leaves it
                // uncommitted.
                FragmentTransaction transaction = manager.beginTransaction();

                if(isChecked){
                    mSchedule.setBackgroundResource(R.drawable.round_background_red);
                    // The tag used in the add must match the one initData looks up, or a recreated
                    // activity would add a second copy instead of reusing the restored one.
                    if(scheduledFragment == null){
                        scheduledFragment = new MyFocusFragment();
                        transaction.add(R.id.fragment,scheduledFragment,"ScheduledFragment");
                    }else{
                        transaction.show(scheduledFragment);
                    }
                    transaction.commit();
                }else {
                    // Hiding rather than removing keeps the fragment alive, so checking the tab
                    // again only needs a show.
                    mSchedule.setBackgroundResource(R.color.transparent);
                    if(scheduledFragment != null){
                        transaction.hide(scheduledFragment);
                        transaction.commit();
                    }
                }

            }
        });

        // 我的收藏
        mMoment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same show and hide scheme as the first tab, under the tag WorkingCircleFragment.
                FragmentTransaction transaction = manager.beginTransaction();

                if(isChecked){
                    mMoment.setBackgroundResource(R.drawable.round_background_red);
                    if(mWorkingCircleFragment == null){
                        mWorkingCircleFragment = new MyCollectFragment();
                        Bundle bundle = new Bundle();
                        // The fragment gets an empty arguments Bundle, so getArguments() returns a
                        // non-null Bundle with no entries.
                        mWorkingCircleFragment.setArguments(bundle);
                        transaction.add(R.id.fragment,mWorkingCircleFragment,"WorkingCircleFragment");
                    }else{
                        transaction.show(mWorkingCircleFragment);
                    }
                    transaction.commit();
                }else {
                    mMoment.setBackgroundResource(R.color.transparent);
                    if(mWorkingCircleFragment != null){
                        transaction.hide(mWorkingCircleFragment);
                        transaction.commit();
                    }
                }

            }
        });


        // 我的赞
        mBoard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same scheme again, under the tag AchieveBoardFragment.
                FragmentTransaction transaction = manager.beginTransaction();

                if(isChecked){
                    mBoard.setBackgroundResource(R.drawable.round_background_red);
                    if(achieveBoardFragment == null){
                        achieveBoardFragment = new MyZanFragment();
                        transaction.add(R.id.fragment,achieveBoardFragment,"AchieveBoardFragment");
                    }else{
                        transaction.show(achieveBoardFragment);
                    }
                    transaction.commit();
                }else {
                    mBoard.setBackgroundResource(R.color.transparent);
                    if(achieveBoardFragment != null){
                        transaction.hide(achieveBoardFragment);
                        transaction.commit();
                    }
                }

            }
        });

    }

    @Override
    protected void initData() {

        // Asks for page 1, five comments, with PlId 2 and Ptype 1; the result arrives later on the
        // callback and is appended to shequCommentDatas.
        shequgetPingluns("2","1");
        comCommentAdapter = new ComCommentAdapter(MyForumActivity.this,shequCommentDatas);
        shequCommentDatas = new ArrayList<>();
        // Must be set before any tab is checked, because each listener calls
        // manager.beginTransaction().
        manager = getSupportFragmentManager();

        // Fragments restored after recreation are taken back under the tags the listener uses, so
        // it only shows or hides them. The first tab's fragment is added up front when none was
        // restored. Because scheduledFragment is then non-null, checking that tab later only
        // shows it.
        FragmentTransaction transaction = manager.beginTransaction();
        scheduledFragment = (MyFocusFragment) manager.findFragmentByTag("ScheduledFragment");
        mWorkingCircleFragment = (MyCollectFragment) manager.findFragmentByTag("WorkingCircleFragment");
        achieveBoardFragment = (MyZanFragment) manager.findFragmentByTag("AchieveBoardFragment");
        if(scheduledFragment == null){
            scheduledFragment = new MyFocusFragment();
            transaction.add(R.id.fragment,scheduledFragment,"ScheduledFragment");
        }
        transaction.commit();


    }

    /**
     * Posts the paging parameters to /shequgetPingluns with a fixed page index of 1 and a page
     * size of 5; String.valueOf turns a null argument into the text null.
     */
    private void shequgetPingluns(String vid,String Stype) {
        HashMap<String ,String> map = new HashMap<>();
        //请求参数
        map.put("PlId",String.valueOf(vid));//得要联网获取的数据的id
        map.put("Ptype",String.valueOf(Stype));
        map.put("pageIndex","1");
        map.put("pageSize","5");
        //根据局部地址获取完整地址
        OkHttpUtils.post(MyForumActivity.this, "/shequgetPingluns", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("shequgetPingluns+++++++",response.toString());
                Gson g = new Gson();
                ShequCommentRoot root = g.fromJson(response, ShequCommentRoot.class);
                ShequCommentResult result = root.getResult();
                // Only a result code of 1 counts as success; any other code leaves
                // shequCommentDatas unchanged.
                if(result.getRes() == 1){
                    List<ShequCommentData> commentDatas = result.getPingluns();
                    shequCommentDatas.addAll(commentDatas);
                }
            }
        });
    }
}
