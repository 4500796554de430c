/*
 * Backs a list of image posts (ImageInfo), binding each into a recycled row with the picture,
 * poster avatar, relative time, title, description, user name and follow and like states. Clicking
 * the follow view toggles a follow on the poster's MemberId. The comment view opens
 * CommentListActivity for the post's Pid. The like view toggles a like on the Pid, and the share
 * view opens DialogUtils.showShare. Each request method reads the stored token, posts with the
 * Activity-cast context and, when Res is "1", flips the matching flag on the shared ImageInfo and
 * calls notifyDataSetChanged so getView redraws from the model.
 */
package com.zensatro.my.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.zensatro.my.model.ImageInfo;
import com.zensatro.my.util.CommonUtils;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.RelativeDateFormat;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子晒图的适配器
 *
 */
public class ComImageAdapter extends BaseAdapter {
    /**
     * Held by reference; the adapter reads the caller's list directly and changes its ImageInfo
     * objects in place.
     */
    private List<ImageInfo> commentList;
    /**
     * Cast to Activity by every request method, so it must be an Activity instance or a click
     * throws ClassCastException.
     */
    private Context context;
    private ImageView dianzan;


    public ComImageAdapter(Context context, List<ImageInfo> commentList) {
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Final so the click listeners, reset on every bind, act on the item this row shows now.
        final ImageInfo imageInfo = commentList.get(position);

        ViewHolder viewHolder;
        // Views are looked up once per inflated row and then reused from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_com_image, null);
            viewHolder.dianzan = (ImageView) convertView.findViewById(R.id.image_community_image_zan_icon);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image_com_image);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_image_usertime);
            viewHolder.title = (TextView) convertView.findViewById(R.id.txt_image_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.txt_community_image_content);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.item_image_username);
            viewHolder.icon_pinlun = (TextView) convertView.findViewById(R.id.text_community_image_comment);
            viewHolder.icon_dianzan = (TextView) convertView.findViewById(R.id.txt_community_image_zan);
            viewHolder.focus = (TextView) convertView.findViewById(R.id.item_image_guanzhu);
            viewHolder.other = (TextView) convertView.findViewById(R.id.text_community_image_other);
            viewHolder.headLogo = (CircleImageView) convertView.findViewById(R.id.item_image_headlogo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //图像
        if (!TextUtils.isEmpty(imageInfo.getImageUrl1())) {
            Picasso.with(context).load(imageInfo.getImageUrl1()).into(viewHolder.image);
        }
        // For a missing avatar, cancelRequest stops a pending Picasso load for an earlier item
        // from overwriting the placeholder in this recycled view.
        if (imageInfo.getPicture() != null && !"".equals(imageInfo.getPicture())) {
            Picasso.with(context).load(imageInfo.getPicture()).into(viewHolder.headLogo);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.headLogo);
            viewHolder.headLogo.setImageResource(R.drawable.community_image1);
        }

        // AddedDate is parsed as a long timestamp; a null or non-numeric value throws
        // NumberFormatException, which is caught so the rest of the row still binds, but the time
        // text is not set on that path.
        try {
            viewHolder.time.setText(RelativeDateFormat.format(Long.valueOf(imageInfo.getAddedDate())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        viewHolder.title.setText(imageInfo.getPic_Title());
        viewHolder.content.setText(imageInfo.getPic_Desc());
        // Only an exact empty string is replaced by the placeholder name "未知用户名".
        viewHolder.userName.setText("".equals(imageInfo.getUserName()) ? "未知用户名" : imageInfo.getUserName());
        //关注状态
        if (imageInfo.getIsGz() == 1) {
            viewHolder.focus.setBackground(context.getResources().getDrawable(R.drawable.round_background_red));
        } else {
            viewHolder.focus.setBackground(context.getResources().getDrawable(R.drawable.round_background_dark));
        }
        //点赞
        if (imageInfo.getIsDz() == 1) {
            viewHolder.dianzan.setImageResource(R.drawable.community_dianzan_pressed);
        } else {
            viewHolder.dianzan.setImageResource(R.drawable.community_zan);
        }

        //关注点击事件
        viewHolder.focus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //判断是否已经关注，1代表已关注
                if (imageInfo.getIsGz() == 0) {
                    shequaddGuanzhus(imageInfo.getMemberId(), imageInfo);
                } else {
                    shequDelGuanzhus(imageInfo.getMemberId(), imageInfo);
                }
            }
        });

        //评论点击事件
        viewHolder.icon_pinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentListActivity.class);
                // Comment type "1" for image posts, the same number used as Dtype for likes and as
                // the share type.
                intent.putExtra("Vid", imageInfo.getPid());
                intent.putExtra("CommentType", "1");
                context.startActivity(intent);
            }
        });

        // The comment count is shown on the same view that opens the comments; appending "" turns
        // the number into text rather than a resource id.
        viewHolder.icon_pinlun.setText(imageInfo.getPlnum() + "");
//点赞点击事件
        //判断是否已经点赞,
        viewHolder.icon_dianzan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any non-zero IsDz sends the delete request, so this test and the icon test above
                // agree only for the values 0 and 1.
                if (imageInfo.getIsDz() == 0) {
                    //0代表未点赞

                    //调取点赞接口
                    dianzan(imageInfo.getPid(), 1, imageInfo);
                } else {
                    //调取取消点赞接口
                    delDianzans(imageInfo.getPid(), 1, imageInfo);
                }
            }
        });


        //分享点击事件
        viewHolder.other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with type 1, using the post's Pid, description and first image URL.
                DialogUtils.showShare(imageInfo.getPid(), 1, context, null,imageInfo.getPic_Desc(),imageInfo.getImageUrl1());
            }
        });


        return convertView;
    }

    /**
     * Caches the row's child views for reuse across bindings.
     */
    class ViewHolder {
        ImageView  image,dianzan;
        CircleImageView headLogo;
        TextView time, other, title, content, icon_pinlun, icon_dianzan, focus, userName;

    }


    //点赞
    private void dianzan(int DzId, int Dtype, final ImageInfo imageInfo) {
        // The login check runs before the stored token, or an empty string if none is stored, is
        // read.
        CommonUtils.isLogin(context);

        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("token", token);
        // DzId is the post's Pid and Dtype is always 1 here.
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
                // On success only the IsDz flag changes, so the redraw swaps the like icon; any
                // other result only shows the server's message.
                if ("1".equals(baseResult.getResult().getRes())) {
                    ToastUtils.toast(baseResult.getResult().getMsg());
                    imageInfo.setIsDz(1);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.toast(baseResult.getResult().getMsg());
                }
            }
        });

    }

    //取消点赞
    private void delDianzans(int DzId, int Dtype, final ImageInfo imageInfo) {
        CommonUtils.isLogin(context);

        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<String, String>();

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
                // On success IsDz returns to 0, which the next click reads as not liked and
                // answers with an add request.
                if ("1".equals(baseResult.getResult().getRes())) {
                    ToastUtils.toast(baseResult.getResult().getMsg());
                    imageInfo.setIsDz(0);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.toast(baseResult.getResult().getMsg());
                }
            }
        });
    }

//关注

    /**
     * 添加关注
     *
     * @param GzId 为此晒图用户的id
     */
    private void shequaddGuanzhus(int GzId, final ImageInfo imageInfo) {

        CommonUtils.isLogin(context);
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("token", token);
        // GzId is the poster's member id; only this ImageInfo's IsGz changes on success, not the
        // flags of other rows.
        map.put("GzId", String.valueOf(GzId));
        // Adding and removing a follow both send Gtype 6, the member type.
        map.put("Gtype", String.valueOf(6));

        OkHttpUtils.post((Activity) context, "/shequaddGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                // The server's message is shown for both success and failure; only a Res of "1"
                // changes the follow flag.
                ToastUtils.toast(baseResult.getResult().getMsg());
                if ("1".equals(baseResult.getResult().getRes())) {
                    imageInfo.setIsGz(1);
                    notifyDataSetChanged();
                }
            }
        });

    }


    //取消关注

    /**
     * @param GzId  为此晒图用户的id
     */
    private void shequDelGuanzhus(int GzId, final ImageInfo imageInfo) {
        CommonUtils.isLogin(context);
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("token", token);
        // Uses the same parameters as the add request, so the endpoint alone decides between
        // following and unfollowing.
        map.put("GzId", String.valueOf(GzId));
        map.put("Gtype", String.valueOf(6));

        OkHttpUtils.post((Activity) context, "/shequdelGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                // Setting IsGz to 0 makes the next redraw show the dark background and the next
                // click send an add request.
                if ("1".equals(baseResult.getResult().getRes())) {
                    imageInfo.setIsGz(0);
                    notifyDataSetChanged();
                }
            }
        });

    }
}
