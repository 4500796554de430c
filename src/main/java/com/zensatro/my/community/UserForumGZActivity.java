/*
 * Shows one of two user lists for the current account: the people followed (flag 0) or the fans
 * (flag 1). Each row can be followed or unfollowed. Both lists use mImages, which the activity
 * fills and the inner adapter reads by reference, so every change is followed by
 * notifyDataSetChanged. A tab tap or pull-to-refresh clears the list and posts to one endpoint,
 * whose callback appends the returned rows and updates that tab's count label. The callbacks check
 * flag, so a reply meant for a tab that is no longer shown is dropped instead of being mixed into
 * the list.
 */
package com.zensatro.my.community;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.ImageInfo;
import com.zensatro.my.model.UserForumGZModel;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.view.widget.SwipeRefresh;
import com.zensatro.my.view.widget.SwipeRefreshLayout;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserForumGZActivity extends BaseActivity {

    private ListView      videoList;
    private ImageButton   backIB;
    private TextView      gzNumTV;
    private TextView      fsNumTV;
    private TextView      gzTV;
    private TextView      fsTV;
    private LinearLayout  gzLL;
    private LinearLayout  fsLL;
    private MyAdapter     myAdapter;
    /**
     * Rows for whichever tab is active. The adapter holds this same list object, so it must be
     * changed in place with clear, addAll or remove and never reassigned.
     */
    private List<ImageInfo> mImages = new ArrayList<>();
    private int count = 1;
    /**
     * Active tab: 0 for the following list, 1 for the fans list. The callbacks, the row icons and
     * the delete behaviour all read it, so it is set before each fetch.
     */
    private int flag = 0;
    private SwipeRefreshLayout refresh;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_forum_gz);
        videoList = (ListView) findViewById(R.id.community_image_listView);
        gzLL = (LinearLayout) findViewById(R.id.ll_gz);
        fsLL = (LinearLayout) findViewById(R.id.ll_fs);
        gzTV = (TextView) findViewById(R.id.tv_gz);
        fsTV = (TextView) findViewById(R.id.tv_fs);
        gzNumTV = (TextView) findViewById(R.id.tv_gz_num);
        fsNumTV = (TextView) findViewById(R.id.tv_fs_num);
        backIB = (ImageButton) findViewById(R.id.ib_back);
        refresh = (SwipeRefreshLayout) findViewById(R.id.spl_home_home);
    }

    @Override
    protected void addListener() {
        backIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gzLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared first so the old tab's rows disappear at once and the reply
                // appends to an empty list. Flag is switched before the request so the reply
                // passes the flag check.
                initTitle(1);
                mImages.clear();
                myAdapter.notifyDataSetChanged();
                flag = 0;
                shequgetGuanzhus();
            }
        });
        fsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitle(2);
                mImages.clear();
                myAdapter.notifyDataSetChanged();
                flag = 1;
                shequgetFensi();
            }
        });
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserForumGZActivity.this, UserForumGZEDActivity.class);
                // Passes the tapped row's member id under "memberid", the key
                // UserForumGZEDActivity reads back.
                intent.putExtra("memberid", mImages.get(position).getMemberId());
                startActivity(intent);
            }
        });
        refresh.setMode(SwipeRefresh.Mode.PULL_FROM_START);
        refresh.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-fetches whichever tab flag names, starting from an empty list.
                count = 1;
                mImages.clear();
                myAdapter.notifyDataSetChanged();
                if (flag == 0) {
                    shequgetGuanzhus();
                } else {
                    shequgetFensi();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter gets the activity's own list, so rows loaded later show up after
        // notifyDataSetChanged without handing over a new list.
        myAdapter = new MyAdapter(mImages);
        videoList.setAdapter(myAdapter);
        // Start on the tab that the "flag" extra names: the fans tab for 1, else the following tab,
        // matching flag's initial value of 0.
        if (getIntent().getIntExtra("flag", 0) == 1) {
            initTitle(2);
            flag = 1;
            shequgetFensi();
        } else {
            initTitle(1);
            shequgetGuanzhus();
        }
    }

    /**
     * 设置标题
     */
    private void initTitle(int index) {
        // Colours the selected tab's label and count red and the other tab's black. 1 selects the
        // following tab, 2 the fans tab, and any other value changes nothing.
        switch (index) {
            case 1: {
                gzTV.setTextColor(getResources().getColor(R.color.red));
                fsTV.setTextColor(getResources().getColor(R.color.black));
                gzNumTV.setTextColor(getResources().getColor(R.color.red));
                fsNumTV.setTextColor(getResources().getColor(R.color.black));
                break;
            }
            case 2: {
                gzTV.setTextColor(getResources().getColor(R.color.black));
                fsTV.setTextColor(getResources().getColor(R.color.red));
                gzNumTV.setTextColor(getResources().getColor(R.color.black));
                fsNumTV.setTextColor(getResources().getColor(R.color.red));
                break;
            }
        }
    }

    /**
     * 获取我关注的信息
     * */
    private void shequgetGuanzhus() {
        // Sends the saved login token (an empty string if none is stored) with Gtype 6. The reply
        // is appended to mImages, which the caller has already cleared.
        HashMap<String, String> map = new HashMap<>();
        String token = MYApplication.mSp.getString("TOKEN", "");
        map.put("token", token);

        map.put("Gtype", 6 + "");
        OkHttpUtils.post(this, "/shequgetGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure only stops the refresh spinner, and the list stays as the
                // caller left it.
                refresh.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                // Drops the reply if the user has switched to the fans tab since the request went
                // out, so following rows never land in the fans list.
                if (flag != 0) {
                    return;
                }
                refresh.setRefreshing(false);
                LogUtils.i("focus", response.toString() + "sdddddddddddd");
                Gson g = new Gson();
                UserForumGZModel model;
                // Malformed JSON ends the callback with the spinner already stopped and the list
                // unchanged.
                try {
                    model = g.fromJson(response, UserForumGZModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Rows are added only when res is 1. The count label shows the list size, so a
                // reply with 3 entries into the cleared list makes it read "3".
                if (model != null && model.getResult() != null
                        && model.getResult().getRes() == 1) {
                    LogUtils.i("shequgetPics+++++++", response.toString());
                    mImages.addAll(model.getResult().getGuanzhus());
                    gzNumTV.setText("" + mImages.size());
                    myAdapter.notifyDataSetChanged();
                    LogUtils.i("shequgetPics+++++++", "" + mImages.size());
                }
            }
        });
    }

    /**
     * 获取粉丝信息
     * */
    private void shequgetFensi() {
        // Sends the same request as the following list but to the fans endpoint. The reply has the
        // same shape, so the rows also come from getGuanzhus.
        HashMap<String, String> map = new HashMap<>();
        String token = MYApplication.mSp.getString("TOKEN", "");
        map.put("token", token);

        map.put("Gtype", 6 + "");

        OkHttpUtils.post(this, "/shequgetFans", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                refresh.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                // Ignores the reply if the following tab was chosen in the meantime.
                if (flag != 1) {
                    return;
                }
                refresh.setRefreshing(false);
                LogUtils.i("focus", response.toString() + "sdddddddddddd");
                Gson g = new Gson();
                UserForumGZModel model;
                try {
                    model = g.fromJson(response, UserForumGZModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (model != null && model.getResult() != null
                        && model.getResult().getRes() == 1) {
                    LogUtils.i("shequgetPics+++++++", response.toString());
                    mImages.addAll(model.getResult().getGuanzhus());
                    fsNumTV.setText("" + mImages.size());
                    myAdapter.notifyDataSetChanged();
                    LogUtils.i("shequgetPics+++++++", "" + mImages.size());
                }
            }
        });
    }

    /**
     * 删除关注
     * */
    private void shequDelGuanzhus(int GzId, final ImageInfo info) {
        // Removes a follow by id. The caller passes the row's GzId on the following tab and its
        // MemberId on the fans tab. A network failure is ignored and the row stays as it is.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("GzId", String.valueOf(GzId));
        map.put("Gtype", String.valueOf(6));
        OkHttpUtils.post(this, "/shequdelGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
                Gson gson = new Gson();
                try {
                    // A parse failure or a missing result throws here and is caught below, leaving
                    // the list untouched.
                    String res = gson.fromJson(response, BaseResult.class).getResult().getRes();
                    if ("1".equals(res)) {
                        // On the following tab the unfollowed user no longer belongs in the list,
                        // so the row is removed. On the fans tab the fan stays listed and isGz
                        // becomes 0, so getView switches the row's button to the add icon.
                        if (flag == 0) {
                            mImages.remove(info);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            info.setIsGz(0);
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 增加关注
     * */
    private void shequAddGuanzhus(int GzId, final ImageInfo info) {
        // Follows the member whose MemberId is passed. The adapter calls this only from the fans
        // tab.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("GzId", String.valueOf(GzId));
        map.put("Gtype", String.valueOf(6));
        OkHttpUtils.post(this, "/shequaddGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
                Gson gson = new Gson();
                try {
                    String res = gson.fromJson(response, BaseResult.class).getResult().getRes();
                    // Every result except "100" counts as success. On the fans tab the row's isGz
                    // becomes 1, so its button turns back into the delete icon.
                    if (!"100".equals(res)) {
                        if (flag != 0) {
                            info.setIsGz(1);
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds mImages to rows that show an avatar, a name and a follow button. The list belongs to
     * the activity, so getCount and getItem always see its current contents.
     */
    private class MyAdapter extends BaseAdapter {

        private List<ImageInfo> mImages = new ArrayList<>();

        public MyAdapter(List<ImageInfo> mImages) {
            this.mImages = mImages;
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its holder in its tag, so only new rows look up their
            // child views.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(UserForumGZActivity.this).inflate(R.layout.item_userforum_gz, parent, false);
                holder.headIV = (CircleImageView) convertView.findViewById(R.id.iv_user);
                holder.deleteIV = (ImageView) convertView.findViewById(R.id.iv_focus);
                holder.nameTV = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every row on the following tab is a followed user, so it always shows the delete
            // icon. Rows on the fans tab show delete or add according to isGz.
            if (flag == 0) {
                holder.deleteIV.setImageResource(R.drawable.icon_delete);
            } else {
                if (mImages.get(position).getIsGz() == 1) {       // 0 没关注  1  关注
                    holder.deleteIV.setImageResource(R.drawable.icon_delete);
                } else {
                    holder.deleteIV.setImageResource(R.drawable.icon_add);
                }
            }
            holder.nameTV.setText(mImages.get(position).getUserName() == null ? "" : mImages.get(position).getUserName());
            if (mImages.get(position).getPicture() != null && !"".equals(mImages.get(position).getPicture())) {
                Picasso.with(UserForumGZActivity.this)
                        .load(mImages.get(position).getPicture())
                        .into(holder.headIV);
            } else {
                // Cancels any load still pending for this recycled ImageView, so an earlier row's
                // picture cannot arrive later and replace the placeholder.
                Picasso.with(UserForumGZActivity.this).cancelRequest(holder.headIV);
                holder.headIV.setImageResource(R.drawable.com_video_icon);
            }
            // The listener is set again on each bind because views are recycled. It captures this
            // position, so it acts on the row currently shown.
            holder.deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag == 0) {
                        shequDelGuanzhus(mImages.get(position).getGzId(), mImages.get(position));
                    } else {
                        if (mImages.get(position).getIsGz()==1) {
                            shequDelGuanzhus(mImages.get(position).getMemberId(), mImages.get(position));
                        } else {
                            shequAddGuanzhus(mImages.get(position).getMemberId(), mImages.get(position));
                        }

                    }

                }
            });

            return convertView;
        }

        /**
         * Caches a row's child views and is stored as the row's tag.
         */
        class ViewHolder {
            CircleImageView headIV;
            ImageView       deleteIV;
            TextView        nameTV;
        }
    }
}
