/*
 * Shows a user's forum posts in one list, using one of three row layouts chosen from each item's
 * ftype: 1 is an image post, 3 a short video, and any other value a text post. getItemViewType
 * turns ftype into a view type, and getView inflates or reuses the matching layout through
 * ViewHolder and then binds the row. Tapping the like or favourite icon calls one of four methods
 * that post to the server. Only when the reply's res is "1" do those methods flip the item's isDz
 * or isSc flag and call notifyDataSetChanged, so the icons are redrawn from the data, not from the
 * click.
 */
package com.zensatro.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.MyForumFriendsEntity;
import com.zensatro.my.util.CommonUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.RelativeDateFormat;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyForumFriendAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list by assignment, so the adapter holds the caller's
     * own list; adding to or removing from it changes the rows once notifyDataSetChanged is
     * called.
     */
    private List<MyForumFriendsEntity.ResultBean.FriendsInfoBean> mDatas = new ArrayList<>();

    private Context context;

    /**
     * context is cast to Activity in every request method, so it must be an Activity or a tap on
     * an icon throws ClassCastException.
     */
    public MyForumFriendAdapter(Context context, List<MyForumFriendsEntity.ResultBean.FriendsInfoBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }
    /**
     * View type numbers given to ListView; each must lie between 0 and getViewTypeCount() minus 1.
     */
    private final int TYPE_ONE = 0;
    private final int TYPE_TWO = 1;
    private final int TYPE_COUNT = 2;
    @Override
    public int getViewTypeCount() {
        // Returns 3, one more than TYPE_COUNT, so the types 0, 1 and 2 are all valid, and ListView
        // keeps a separate pool of recycled views for each.
        return TYPE_COUNT + 1;
    }

    @Override
    public int getItemViewType(int position) {
        MyForumFriendsEntity.ResultBean.FriendsInfoBean bean=mDatas.get(position);
        int type=bean.getFtype();
        // Any ftype other than 1 or 3 keeps the value 1, which equals TYPE_TWO; for example ftype
        // 2 or 0 is shown as a text post.
        int viewType = 1; // 默认类型为1
        switch (type) {
            case 1:
                viewType = TYPE_ONE;
                break;
            case 3:
                viewType = TYPE_COUNT;
                break;
            default:
                break;
        }
        return viewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MyForumFriendsEntity.ResultBean.FriendsInfoBean bean=mDatas.get(position);
        ViewHolder mHolder=null;
        // The type is computed once and used both to pick the layout and to pick the binding
        // branch below, so the two match.
        int type = getItemViewType(position);

        // ListView only passes back a convertView of the same view type, so a reused view's holder
        // has exactly the fields that this type's binding branch reads.
        if (convertView==null){
            switch (type){
                case TYPE_ONE:
                    mHolder=new ViewHolder();
                    convertView=LayoutInflater.from(context).inflate(R.layout.item_userform_image,parent,false);
                    mHolder.headIV = (CircleImageView) convertView.findViewById(R.id.item_image_headlogo);//头像
                    mHolder.nameTV = (TextView) convertView.findViewById(R.id.item_image_username);//用户姓名
                    mHolder.timeTV = (TextView) convertView.findViewById(R.id.item_image_usertime);//时间
                    mHolder.img = (ImageView) convertView.findViewById(R.id.image_com_image);//图片
                    mHolder.contentTV = (TextView) convertView.findViewById(R.id.txt_community_image_content);//标题
                    mHolder.typeTV = (TextView) convertView.findViewById(R.id.item_type);//发布了晒图
                    mHolder.dianzanIV = (ImageView) convertView.findViewById(R.id.image_community_image_zan_icon);//点赞
                    convertView.setTag(mHolder);
                    break;
                case TYPE_TWO:
                    mHolder=new ViewHolder();
                    convertView=LayoutInflater.from(context).inflate(R.layout.item_userform_other,parent,false);
                    mHolder.headIV = (CircleImageView) convertView.findViewById(R.id.item_other_logo);//头像
                    mHolder.nameTV = (TextView) convertView.findViewById(R.id.item_other_username);//用户姓名
                    mHolder.timeTV = (TextView) convertView.findViewById(R.id.item_other_time);//时间
                    mHolder.contentTV = (TextView) convertView.findViewById(R.id.text_other_comment);//内容
                    mHolder.tiezieTitleTV = (TextView) convertView.findViewById(R.id.txt_other_title);//帖子的标题
                    mHolder.typeTV = (TextView) convertView.findViewById(R.id.item_type);//发布了帖子
                    mHolder.shoucangIV = (ImageView) convertView.findViewById(R.id.image_taolun_shoucang_icon);//收藏
                    convertView.setTag(mHolder);
                    break;
                case TYPE_COUNT:
                    mHolder=new ViewHolder();
                    convertView=LayoutInflater.from(context).inflate(R.layout.item_userform_video,parent,false);
                    mHolder.headIV = (CircleImageView) convertView.findViewById(R.id.item_video_usericon);//头像
                    mHolder.nameTV = (TextView) convertView.findViewById(R.id.item_video_username);//用户姓名
                    mHolder.timeTV = (TextView) convertView.findViewById(R.id.item_video_usertime);//时间
                    mHolder.contentTV = (TextView) convertView.findViewById(R.id.txt_video_title);//标题
                    mHolder.img = (ImageView) convertView.findViewById(R.id.item_play_surfaceI);//视频截图
                    mHolder.typeTV = (TextView) convertView.findViewById(R.id.item_type);//发布了视频
                    mHolder.dianzanIV = (ImageView) convertView.findViewById(R.id.image_community_video_zan_icon);//点赞
                    convertView.setTag(mHolder);
                    break;
                default:
                    break;
            }
        }else {
            mHolder= (ViewHolder) convertView.getTag();
        }
        // Only an exactly empty name is swapped for the placeholder text.
        mHolder.nameTV.setText("".equals(bean.getUserName())? "未知用户名" :bean.getUserName());
        if (bean.getPicture()!=null&&!"".equals(bean.getPicture())){
            Picasso.with(context).load(bean.getPicture()).into(mHolder.headIV);
        } else {
            // Cancelling first stops a load started for this view's previous row from finishing
            // later and covering the default avatar.
            Picasso.with(context).cancelRequest(mHolder.headIV);
            // Text posts (TYPE_TWO) get one default avatar, and image and video posts get another.
            mHolder.headIV.setImageResource(type == TYPE_TWO ? R.drawable.com_video_icon : R.drawable.community_image1);
        }
        try {
            // addedDate is turned into a Long and formatted as a relative time; if parsing throws,
            // the exception is printed and the time text keeps whatever the view last showed.
            mHolder.timeTV.setText(RelativeDateFormat.format(Long.valueOf(bean.getAddedDate())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Each branch only touches holder fields that its own layout filled in above; for example,
        // tiezieTitleTV is set only for TYPE_TWO rows.
        switch (type){
            case TYPE_ONE:

                if (bean.getImageUrl1()!=null&&!"".equals(bean.getImageUrl1())){
                    Picasso.with(context).load(bean.getImageUrl1()).into(mHolder.img);
                } else {
                    // Same cancel-then-default step as the avatar, so an image from the row this
                    // view last showed can't arrive late.
                    Picasso.with(context).cancelRequest(mHolder.img);
                    mHolder.img.setImageResource(R.mipmap.ic_classify_goods_default);
                }
                mHolder.contentTV.setText(bean.getContent());
                mHolder.typeTV.setText("发布了晒图");
                if(bean.getIsDz() == 1) {
                    mHolder.dianzanIV.setImageResource(R.drawable.community_dianzan_pressed);
                } else {
                    mHolder.dianzanIV.setImageResource(R.drawable.community_zan);
                }
                // A new listener replaces the old one on every bind, so a recycled icon acts on
                // this row's bean. isDz is read at click time, so after a confirmed like the next
                // tap removes it. Dtype 1 marks an image post, the same number as its ftype.
                mHolder.dianzanIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bean.getIsDz() == 1) {
                            delDianzans(bean.getId(),1,bean);
                        } else {
                            dianzan(bean.getId(),1,bean);
                        }
                    }
                });
                break;
            case TYPE_TWO:
                mHolder.tiezieTitleTV.setText(bean.getTitle());
                mHolder.contentTV.setText(bean.getContent());
                mHolder.typeTV.setText("发布了帖子");
                if(bean.getIsSc() == 1) {
                    mHolder.shoucangIV.setImageResource(R.drawable.community_shoucang_pressed);
                } else {
                    mHolder.shoucangIV.setImageResource(R.drawable.community_focus);
                }
                // Same replace-on-bind pattern as the like icon, but driven by isSc, so a
                // confirmed favourite makes the next tap remove it.
                mHolder.shoucangIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bean.getIsSc() == 1) {
                            // Stype 2, the post type, is sent for both adding and removing a post
                            // favourite.
                            shequdelShoucangs(bean.getId(),2,bean);
                        } else {
                            shequaddShoucangs(bean.getId(),2,bean);
                        }
                    }
                });
                break;
                case TYPE_COUNT:
                if (bean.getImageUrl1()!=null&&!"".equals(bean.getImageUrl1())){
                    Picasso.with(context).load(bean.getImageUrl1()).into(mHolder.img);
                } else {
                    Picasso.with(context).cancelRequest(mHolder.img);
                    // With no URL the thumbnail is cleared instead of getting a default, so a
                    // reused view doesn't keep the previous row's frame.
                    mHolder.img.setImageDrawable(null);
                }
                // Video rows put the title, not the content, in contentTV.
                mHolder.contentTV.setText(bean.getTitle());
                mHolder.typeTV.setText("发布了小视屏");
                if(bean.getIsDz() == 1) {
                    mHolder.dianzanIV.setImageResource(R.drawable.community_dianzan_pressed);
                } else {
                    mHolder.dianzanIV.setImageResource(R.drawable.community_zan);
                }
                // Dtype 3 here matches ftype 3, the video post, so the server can tell a video
                // like from an image like.
                mHolder.dianzanIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(bean.getIsDz() == 1) {
                            delDianzans(bean.getId(),3,bean);
                        } else {
                            dianzan(bean.getId(),3,bean);
                        }
                    }
                });
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Holds the views of one row. Which fields are set depends on the layout inflated in getView,
     * and fields that layout doesn't fill stay null.
     */
    class ViewHolder{
        CircleImageView headIV;//头像
        TextView nameTV;//用户姓名
        TextView timeTV;//时间
        ImageView img;//图片
        TextView contentTV;//标题
        TextView typeTV;//发布类型
        ImageView dianzanIV;//点赞图标
        ImageView shoucangIV;//收藏图标
        ImageView pinlunIV;//评论图标
        ImageView shareIV;//分享图标

        TextView tiezieTitleTV;//帖子的标题
    }


    /**
     * 点赞
     * @param videoInfo
     */
    private void dianzan(int DzId,int Dtype, final MyForumFriendsEntity.ResultBean.FriendsInfoBean videoInfo) {
        // The token is read after the login check, and an empty string is sent when none is
        // stored. The request carries the liked item's id as DzId and its kind as Dtype.
        CommonUtils.isLogin(context);
        String token= MYApplication.mSp.getString("TOKEN","");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("DzId", String.valueOf(DzId));
        map.put("Dtype", String.valueOf(Dtype));

        OkHttpUtils.post((Activity) context, "/shequaddDianzans", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                // The message is shown whatever the result, but only res "1" counts as success.
                // Only then is the flag set and the list rebound, so the icon changes only after
                // the server accepts the like.
                if("1".equals(baseResult.getResult().getRes())) {
                        videoInfo.setIsDz(1);
                    MyForumFriendAdapter.this.notifyDataSetChanged();

                }
            }
        });
    }


    /**
     * Works like dianzan but posts to /shequdelDianzans and clears isDz to 0 on success.
     */
    private void delDianzans(int DzId,int Dtype, final MyForumFriendsEntity.ResultBean.FriendsInfoBean videoInfo) {
        CommonUtils.isLogin(context);
        String token= MYApplication.mSp.getString("TOKEN","");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("DzId", String.valueOf(DzId));
        map.put("Dtype", String.valueOf(Dtype));

        OkHttpUtils.post((Activity) context, "/shequdelDianzans", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                if("1".equals(baseResult.getResult().getRes())) {

                        videoInfo.setIsDz(0);

                    MyForumFriendAdapter.this.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Adds a favourite: it sends token, ScId and Stype, and when res is "1" it sets isSc to 1 and
     * rebinds the list. Unlike the like methods, it makes no CommonUtils.isLogin call first.
     */
    private void shequaddShoucangs(int ScId,int Stype, final MyForumFriendsEntity.ResultBean.FriendsInfoBean tiezi) {

        String token= MYApplication.mSp.getString("TOKEN","");

        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ScId", String.valueOf(ScId));
        map.put("Stype", String.valueOf(Stype));

        OkHttpUtils.post((Activity) context, "/shequaddShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
           LogUtils.i("dianzan+++++++",response.toString());
                Gson gson = new Gson();
                // Parsing and the flag update sit in a try block, so a reply that can't be read is
                // printed and the item keeps its old isSc.
                try {
                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    ToastUtils.toast(baseResult.getResult().getMsg());
                    if ("1".equals(baseResult.getResult().getRes())) {

                            tiezi.setIsSc(1);

                        MyForumFriendAdapter.this.notifyDataSetChanged();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like shequaddShoucangs but posts to /shequdelShoucangs and clears isSc to 0 when res
     * is "1".
     */
    private void shequdelShoucangs(int ScId,int Stype, final MyForumFriendsEntity.ResultBean.FriendsInfoBean tiezi) {

        String token= MYApplication.mSp.getString("TOKEN","");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ScId", String.valueOf(ScId));
        map.put("Stype", String.valueOf(Stype));


        OkHttpUtils.post((Activity) context, "/shequdelShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++",response.toString());
                Gson gson = new Gson();
                try {
                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    ToastUtils.toast(baseResult.getResult().getMsg());
                    if ("1".equals(baseResult.getResult().getRes())) {
                        tiezi.setIsSc(0);
                        MyForumFriendAdapter.this.notifyDataSetChanged();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

}
