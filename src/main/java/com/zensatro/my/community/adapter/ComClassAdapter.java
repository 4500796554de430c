/*
 * Fills list rows from VideoInfo items: author name with type, date, description, cover image,
 * avatar and a like icon chosen by isDz. Each bind attaches handlers that open CommentListActivity
 * for comments, toggle the like through dianzan or delDianzans, and open the share dialog. A like
 * request posts the token, the video id and type 3. Only a result of "1" flips the item's isDz,
 * and notifyDataSetChanged then redraws the icon. The request helpers cast context to Activity, so
 * the adapter must be built with an Activity.
 */
package com.zensatro.my.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.CommentListActivity;
import com.zensatro.my.model.BaseResult;
import com.zensatro.my.model.VideoInfo;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ComClassAdapter extends BaseAdapter {
    private List<VideoInfo> commentList;
    private Context context;

    public ComClassAdapter(Context context, List<VideoInfo> commentList) {
        this.commentList = commentList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so it must be non-null, and outside changes show up after
        // notifyDataSetChanged.
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable when the list is reordered.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so that the click listeners below capture the item bound to this row.
        final VideoInfo videoInfoData = commentList.get(position);
        ViewHolder holder;
        // Views are looked up only when a row is first inflated. Recycled rows take their holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_com_class, null);
            holder.userName = (TextView) convertView.findViewById(R.id.item_zhuanjia_username);
            holder.headLogo = (CircleImageView) convertView.findViewById(R.id.item_video_usericon);
            holder.video_tag_time = (TextView) convertView.findViewById(R.id.item_video_tagtime);
            holder.icon_pinlun = (TextView) convertView.findViewById(R.id.text_community_video_comment);
            holder.icon_dianzan = (TextView) convertView.findViewById(R.id.txt_community_video_zan);
            holder.start = (ImageView) convertView.findViewById(R.id.community_video_start_play);
            holder.other = (TextView) convertView.findViewById(R.id.txt_community_other);
            holder.content = (TextView) convertView.findViewById(R.id.item_zhuanjia_desc);
            holder.playIv = (ImageView) convertView.findViewById(R.id.item_play_surfaceI);
            holder.dianzanIV = (ImageView) convertView.findViewById(R.id.image_community_video_zan_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Name and type are joined with a bar, so a name "A" with type "B" shows "A|B".
        holder.userName.setText(videoInfoData.getZname() + "|" + videoInfoData.getZtype());
        // isDz 0 shows the plain like icon, and any other value shows the pressed one.
        if (videoInfoData.getIsDz() == 0) {
            holder.dianzanIV.setImageResource(R.drawable.community_zan);
        } else {
            holder.dianzanIV.setImageResource(R.drawable.community_dianzan_pressed);
        }
        holder.video_tag_time.setText(videoInfoData.getAddedDate());
        // Listeners are set again on every bind, replacing those of a recycled row, so a tap
        // always acts on the item now shown.
        holder.icon_pinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentListActivity.class);
                intent.putExtra("Vid", videoInfoData.getVid());
                // CommentType "3" matches the type 3 this adapter sends in its like requests.
                intent.putExtra("CommentType", "3");
                context.startActivity(intent);
            }
        });

        holder.icon_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's current isDz picks the request: 0 sends a like, and anything else
                // removes it.
                if (videoInfoData.getIsDz() == 0) {
                    ComClassAdapter.this.dianzan(videoInfoData.getVid(), 3, videoInfoData);
                } else {
                    ComClassAdapter.this.delDianzans(videoInfoData.getVid(), 3, videoInfoData);
                }
            }
        });

        holder.content.setText(videoInfoData.getVideo_Desc());
        //分享
        holder.other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showShare(videoInfoData.getVid(), 3, context, null, videoInfoData.getVideo_Desc(), null);
            }
        });
        // An empty or null URL cancels any pending load for this recycled view and blanks it, so
        // an earlier row's cover cannot appear.
        if (videoInfoData.getImageUrl() != null && !"".equals(videoInfoData.getImageUrl())) {
            Picasso.with(context).load(videoInfoData.getImageUrl()).into(holder.playIv);
        } else {
            Picasso.with(context).cancelRequest(holder.playIv);
            holder.playIv.setImageDrawable(null);
        }

        if (videoInfoData.getPicture() != null && !"".equals(videoInfoData.getPicture())) {
            Picasso.with(context).load(videoInfoData.getPicture()).into(holder.headLogo);
        } else {
            // Cancelling first stops a late load from overwriting the placeholder background.
            Picasso.with(context).cancelRequest(holder.headLogo);
            holder.headLogo.setImageDrawable(null);
            holder.headLogo.setBackgroundResource(R.drawable.community_image1);
        }

        return convertView;
    }

    int positionId;

    /**
     * 点赞
     */
    private void dianzan(final int DzId, int Dtype, VideoInfo videoInfo) {

        // An empty token is sent when none is stored. The cast below throws ClassCastException if
        // the adapter was built with a non-Activity context.
        String token = MYApplication.mSp.getString("TOKEN", "");

        HashMap<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("DzId", String.valueOf(DzId));
        maps.put("Dtype", String.valueOf(Dtype));
        OkHttpUtils.post((Activity) context, "/shequaddDianzans", maps, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                // The server message is shown whatever the result.
                ToastUtils.toast(baseResult.getResult().getMsg());
                // Only "1" marks the item liked. Any other result leaves isDz at 0, so the next
                // tap tries the like again.
                if ("1".equals(baseResult.getResult().getRes())) {
                    videoInfo.setIsDz(1);
                    notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 取消点赞
     */
    private void delDianzans(int DzId, int Dtype, final VideoInfo videoInfo) {
        // Mirrors dianzan against /shequdelDianzans, and on "1" resets isDz to 0.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("DzId", String.valueOf(DzId));
        maps.put("Dtype", String.valueOf(Dtype));
        OkHttpUtils.post((Activity) context, "/shequdelDianzans", maps, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                if ("1".equals(baseResult.getResult().getRes())) {
                    videoInfo.setIsDz(0);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 关注文章视频
     */
    private void shequaddGuanzhus(int GzId, int Gtype) {
        // Follows the given id and type. The response is only logged, and no item state changes.
        String token = MYApplication.mSp.getString("TOKEN", "");

        HashMap<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("GzId", String.valueOf(GzId));
        maps.put("Gtype", String.valueOf(Gtype));
        OkHttpUtils.post((Activity) context, "/shequaddGuanzhus", maps, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());

            }
        });
    }

    /**
     * 取消关注视频
     */
    private void shequDelGuanzhus(int GzId, int Gtype) {
        // Unfollows with the same parameters as shequaddGuanzhus, and also only logs the response.
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("GzId", String.valueOf(GzId));
        maps.put("Gtype", String.valueOf(Gtype));
        OkHttpUtils.post((Activity) context, "/shequdelGuanzhus", maps, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("dianzan+++++++", response.toString());

            }
        });
    }

    /**
     * Holds each row's looked-up views in the convertView tag so that recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        //用户名称
        TextView userName;
        //发布时间
        TextView video_tag_time;
        //点赞
        TextView icon_dianzan;
        //评论
        TextView icon_pinlun;
        //内容
        TextView content;
        //分享
        TextView other;
        //视频图片
        ImageView playIv;
        //播放
        ImageView start;
        //用户头像
        CircleImageView headLogo;
        //点赞图标
        ImageView dianzanIV;
    }
}
