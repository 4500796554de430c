/*
 * Backs a list of discussion items (TaolunInfo), binding each one into a recycled row that shows
 * its title, description, favorite and comment counts, image and favorite icon. Each row has three
 * click targets. The comment area opens CommentListActivity for the item's Tid. The favorite area
 * posts an add or delete request, chosen by getIsSc. The share view opens DialogUtils.showShare. A
 * successful favorite response changes the same TaolunInfo object held in the shared list and
 * calls notifyDataSetChanged, so getView redraws the row from the updated model.
 */
package com.zensatro.my.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.CommentListActivity;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.TaolunInfo;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子讨论的适配器
 *
 */
public class ComDiscussAdapter extends BaseAdapter {
    /**
     * Kept by reference, so getCount and getView always read the caller's current list; the caller
     * must call notifyDataSetChanged after changing it.
     */
    private List<TaolunInfo> commentList;
    /**
     * Used to inflate rows, load images and start activities, and cast to Activity for
     * OkHttpUtils.post; it must be an Activity or toggling a favorite throws ClassCastException.
     */
    private Context context;


    public ComDiscussAdapter(Context context, List<TaolunInfo> commentList) {
        this.commentList = commentList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Final so the listeners below capture this item; listeners are reassigned on every bind,
        // so a recycled row always acts on the item it currently shows.
        final TaolunInfo taolun = commentList.get(position);

        ViewHolder viewHolder;
        // findViewById runs only when a row is first inflated; the holder is stored in the view's
        // tag and reused when the row is recycled.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_com_diucuss, null);
            viewHolder.taolunImage = (ImageView) convertView.findViewById(R.id.taolun_image);
            viewHolder.shoucang = (ImageView) convertView.findViewById(R.id.image_taolun_shoucang_icon);
            viewHolder.icon_focus = (LinearLayout) convertView.findViewById(R.id.ll_shoucang);
            viewHolder.icon_pinlun = (LinearLayout) convertView.findViewById(R.id.ll_pinglun);
            viewHolder.other = (TextView) convertView.findViewById(R.id.diuscuss_other);
            viewHolder.shoucangunNum = (TextView) convertView.findViewById(R.id.txt_community_taolun_shoucang);
            viewHolder.taoluntitle = (TextView) convertView.findViewById(R.id.taolun_title);
            viewHolder.taolundesc = (TextView) convertView.findViewById(R.id.taolun_desc);
            viewHolder.pinlunNum = (TextView) convertView.findViewById(R.id.text_community_taolun_comment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //其他数据
        viewHolder.taolundesc.setText(taolun.getTl_Desc());
        viewHolder.taoluntitle.setText(taolun.getTl_Title());
        // Appending "" turns the numeric count into text, so setText is not handed an int, which
        // it would treat as a string resource id.
        viewHolder.shoucangunNum.setText(taolun.getScnum() + "");
        viewHolder.pinlunNum.setText(taolun.getPlnum() + "");
        //图片
        if (taolun.getImageUrl() != null && !"".equals(taolun.getImageUrl())) {
            Picasso.with(context).load(taolun.getImageUrl()).into(viewHolder.taolunImage);
        } else {
            viewHolder.taolunImage.setImageResource(R.mipmap.ic_classify_goods_default);
        }

        //收藏
        if (taolun.getIsSc() == 0) {
            viewHolder.shoucang.setBackground(context.getResources().getDrawable(R.drawable.community_focus));
        } else {
            viewHolder.shoucang.setBackground(context.getResources().getDrawable(R.drawable.community_shoucang_pressed));
        }

        //评论点击事件
        viewHolder.icon_pinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentListActivity.class);
                intent.putExtra("Vid", taolun.getTid());
                // Comment type "4" for discussions; the favorite requests use the same 4 as Stype.
                intent.putExtra("CommentType", "4");
                context.startActivity(intent);
            }
        });
        //收藏点击事件
        viewHolder.icon_focus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state is read at click time from the model, which the response handlers
                // update.
                if (taolun.getIsSc() == 0) {
                    shequaddShoucangs(taolun.getTid(), 4, taolun);///// 圈子-新增收藏
                } else {
                    shequdelShoucangs(taolun.getTid(), 4, taolun);/////圈子-取消收藏(取消栏目收藏)
                }
            }
        });
        //分享点击事件
        viewHolder.other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with type 2, using the item's Tid, description and image URL.
                DialogUtils.showShare(taolun.getTid(), 2, context, null,taolun.getTl_Desc(),taolun.getImageUrl());

            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding does not search the layout again.
     */
    class ViewHolder {
        ImageView taolunImage;
        LinearLayout icon_pinlun, icon_focus;
        TextView other;
        ImageView shoucang;
        TextView shoucangunNum, taoluntitle, taolundesc, pinlunNum;

    }




    /**
     * 取消收藏
     */
    private void shequdelShoucangs(int ScId, int Stype, final TaolunInfo taolunInfo) {

        // The token comes from shared preferences, with an empty string if none is stored.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("token", token);
        map.put("ScId", String.valueOf(ScId));
        map.put("Stype", String.valueOf(Stype));

        OkHttpUtils.post((Activity) context, "/shequdelShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                // Only a Res of "1" changes the model; any other result just shows the server's
                // message.
                if ("1".equals(baseResult.getResult().getRes())) {
                    //成功
                    ToastUtils.toast(baseResult.getResult().getMsg());
                    taolunInfo.setIsSc(0);
                    // The guard keeps the count from going negative: 3 becomes 2, while 0 stays 0.
                    if (taolunInfo.getScnum() > 0) {
                        taolunInfo.setScnum(taolunInfo.getScnum() - 1);//自减
                    }

                    // Redraws the visible rows so the icon and count reflect the changed
                    // TaolunInfo.
                    notifyDataSetChanged();
                } else {
                    ToastUtils.toast(baseResult.getResult().getMsg());
                }
            }
        });

    }


    /**
     * 新增收藏
     */
    private void shequaddShoucangs(int ScId, int Stype, final TaolunInfo taolunInfo) {

        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("token", token);
        map.put("ScId", String.valueOf(ScId));
        map.put("Stype", String.valueOf(Stype));

        OkHttpUtils.post((Activity) context, "/shequaddShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                if ("1".equals(baseResult.getResult().getRes())) {
                    //成功
                    ToastUtils.toast(baseResult.getResult().getMsg());
                    taolunInfo.setIsSc(1);
                    // Adds one to the count, e.g. 5 becomes 6, with no upper check.
                    taolunInfo.setScnum(taolunInfo.getScnum() + 1);//自增

                    notifyDataSetChanged();
                } else {
                    ToastUtils.toast(baseResult.getResult().getMsg());
                }
            }
        });

    }

}
