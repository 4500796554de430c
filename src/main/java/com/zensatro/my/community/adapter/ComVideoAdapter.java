/*
 * Fills a list with one row per VideoInfo: cover image, author avatar and name, title, posting
 * time, and Gz, Dz, comment and share buttons. The Gz and Dz buttons send an add or delete
 * request, chosen from the row's current flag. A reply whose result code is "1" flips that flag on
 * the VideoInfo and calls notifyDataSetChanged, and getView then redraws the button from it. The
 * VideoInfo objects in the caller's list are the state that binding and the callbacks share. The
 * adapter also owns one MediaPlayer, created in the constructor, which play and stop drive on the
 * surface of playView.
 */
package com.zensatro.my.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceView;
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
import com.zensatro.my.util.CommonUtils;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.RelativeDateFormat;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ComVideoAdapter extends BaseAdapter {

    boolean checked = true;
    int positionId;
    private List<VideoInfo> commentList;
    private SurfaceView playView;
    /**
     * One player serves the whole adapter; each play or stop call resets it, so only one source is
     * loaded at a time.
     */
    private MediaPlayer player;
    private Context context;
    private ImageView dianzan;
    private TextView focus;
    private boolean isZan = true;
    private boolean isFocus = true;

    /**
     * The list is kept by reference, not copied, so flag changes made by the callbacks land in the
     * caller's objects.
     */
    public ComVideoAdapter(Context context, List<VideoInfo> calssicList) {
        this.commentList = calssicList;
        this.context = context;
        player = new MediaPlayer();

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. Its child views are found
        // once and kept in the ViewHolder stored as the view's tag.
        ViewHolder viewHolder;
        // Captured as final so the listeners below act on this row's object; each binding installs
        // new listeners on the recycled views.
        final VideoInfo videoInfoData = commentList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_com_video,
                    null);

            viewHolder.dianzan = (ImageView) convertView.findViewById(R.id.image_community_video_zan_icon);
            focus = (TextView) convertView.findViewById(R.id.item_focus);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.item_video_username);
            viewHolder.headLogo = (CircleImageView) convertView.findViewById(R.id.item_video_usericon);
            viewHolder.video_time = (TextView) convertView.findViewById(R.id.item_video_usertime);
            viewHolder.video_tag_time = (TextView) convertView.findViewById(R.id.item_video_tagtime);
            viewHolder.video_title = (TextView) convertView.findViewById(R.id.txt_video_title);
            viewHolder.surfaceImage = (ImageView) convertView.findViewById(R.id.item_play_surfaceI);
            viewHolder.icon_pinlun = (TextView) convertView.findViewById(R.id.text_community_video_comment);
            viewHolder.icon_dianzan = (TextView) convertView.findViewById(R.id.txt_community_video_zan);
            viewHolder.start = (ImageView) convertView.findViewById(R.id.community_video_start_play);
            // title and video_title both hold txt_video_title, and tagtime and video_tag_time both
            // hold item_video_tagtime, so either field of a pair changes the same view.
            viewHolder.focus = (TextView) convertView.findViewById(R.id.item_focus);
            viewHolder.other = (TextView) convertView.findViewById(R.id.txt_community_other);
            viewHolder.title = (TextView) convertView.findViewById(R.id.txt_video_title);
            viewHolder.tagtime = (TextView) convertView.findViewById(R.id.item_video_tagtime);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // A row whose Pic_Url is null or empty clears the cover, so a recycled view does not keep
        // the image of the row that used it before.
        if (videoInfoData.getPic_Url() != null && !"".equals(videoInfoData.getPic_Url()))
            Picasso.with(context).load(videoInfoData.getPic_Url()).into(viewHolder.surfaceImage);
        else {
            // Cancelling first stops a load still pending for the earlier row from setting its
            // image after the view has been cleared.
            Picasso.with(context).cancelRequest(viewHolder.surfaceImage);
            viewHolder.surfaceImage.setImageDrawable(null);
        }
        // A missing avatar URL sets the default drawable, replacing any avatar left from
        // recycling.
        if (videoInfoData.getPicture() != null && !"".equals(videoInfoData.getPicture()))
            Picasso.with(context).load(videoInfoData.getPicture()).into(viewHolder.headLogo);
        else
            viewHolder.headLogo.setImageResource(R.drawable.community_image1);

        // IsGz 0 gives the dark background and any other value the red one; IsDz picks the icon by
        // the same rule.
        if (videoInfoData.getIsGz() == 0) {
            viewHolder.focus.setBackground(context.getResources().getDrawable(R.drawable.round_background_dark));
        } else {
            viewHolder.focus.setBackground(context.getResources().getDrawable(R.drawable.round_background_red));
        }
        if (videoInfoData.getIsDz() == 0) {
            viewHolder.dianzan.setImageResource(R.drawable.community_zan);
        } else {
            viewHolder.dianzan.setImageResource(R.drawable.community_dianzan_pressed);
        }
        // Only an empty string gets the placeholder text; null passes to setText unchanged.
        viewHolder.userName.setText("".equals(videoInfoData.getUserName()) ? "未知用户名" : videoInfoData.getUserName());
        viewHolder.title.setText(videoInfoData.getVideo_Title());
        try {
            // AddedDate is parsed as a long and formatted by RelativeDateFormat.format. A value
            // Long.valueOf cannot parse throws NumberFormatException, which is caught and printed,
            // leaving the time text unchanged; other exception types are not caught here.
            viewHolder.video_time.setText(RelativeDateFormat.format(Long.valueOf(videoInfoData.getAddedDate())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        viewHolder.focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time. IsGz 0 sends the add request and any other value
                // sends the delete request, so after a success the next click does the opposite.
                if (videoInfoData.getIsGz() == 0) {
                    shequaddGuanzhus(videoInfoData.getMemberId(), videoInfoData);
                } else {
                    shequDelGuanzhus(videoInfoData.getMemberId(), videoInfoData);
                }
            }
        });

        viewHolder.icon_pinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentListActivity.class);
                // This listener reads the list by the captured position at click time, while the
                // others use videoInfoData. Both name the same item unless the list changes
                // between binding and the click. The activity gets the Vid with CommentType "3".
                intent.putExtra("Vid", commentList.get(position).getVid());
                intent.putExtra("CommentType", "3");
                context.startActivity(intent);
            }
        });
        viewHolder.icon_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoInfoData.getIsDz() == 0) {

                    // Dz requests pass the Vid as DzId with Dtype 3.
                    dianzan(videoInfoData.getVid(), 3, videoInfoData);
                } else {
                    delDianzans(videoInfoData.getVid(), 3, videoInfoData);
                }
            }
        });
        viewHolder.other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares by Vid with type 3, using ProductName as the text and no image.
                DialogUtils.showShare(videoInfoData.getVid(), 3, context, null, videoInfoData.getProductName(), null);
            }
        });

        return convertView;
    }

    /**
     * Calls CommonUtils.isLogin with the context, then posts the token, DzId and Dtype to
     * "/shequaddDianzans". onFailure does nothing, so a failed request leaves IsDz and the icon as
     * they were. The reply message is toasted, and a result code of "1" sets IsDz to 1 and
     * redraws.
     */
    private void dianzan(final int DzId, final int Dtype, final VideoInfo videoInfo) {
        CommonUtils.isLogin(context);
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);

        map.put("DzId", String.valueOf(DzId));
        map.put("Dtype", String.valueOf(Dtype));

        // The cast requires the constructor's context to be an Activity; any other context throws
        // ClassCastException here.
        OkHttpUtils.post((Activity) context, "/shequaddDianzans", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String m) {
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(m, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                if ("1".equals(baseResult.getResult().getRes())) {
                    videoInfo.setIsDz(1);
                    notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Same as dianzan against "/shequdelDianzans"; result "1" sets IsDz back to 0.
     */
    private void delDianzans(final int DzId, final int Dtype, final VideoInfo videoInfo) {
        CommonUtils.isLogin(context);
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);

        map.put("DzId", String.valueOf(DzId));
        map.put("Dtype", String.valueOf(Dtype));

        OkHttpUtils.post((Activity) context, "/shequdelDianzans", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String m) {
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(m, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                if ("1".equals(baseResult.getResult().getRes())) {
                    videoInfo.setIsDz(0);
                    notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Posts the token, the member id as GzId and Gtype "6" to "/shequaddGuanzhus"; on result "1"
     * IsGz becomes 1 and the list redraws.
     */
    private void shequaddGuanzhus(int GzId, final VideoInfo videoInfo) {
        CommonUtils.isLogin(context);
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("GzId", String.valueOf(GzId));
        map.put("Gtype", String.valueOf(6));

        OkHttpUtils.post((Activity) context, "/shequaddGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String m) {
                LogUtils.i("dianzan+++++++", m.toString());
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(m, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());

                if ("1".equals(baseResult.getResult().getRes())) {
                    videoInfo.setIsGz(1);
                    notifyDataSetChanged();
                }


            }
        });
    }

    private void shequDelGuanzhus(int GzId, final VideoInfo videoInfo) {
        CommonUtils.isLogin(context);
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("GzId", String.valueOf(GzId));
        // Gtype follows ZjId: ZjId 0 sends "6", and any other value, such as 12, sends "5". The
        // add request always sends "6".
        if (videoInfo.getZjId() == 0)
            map.put("Gtype", String.valueOf("6"));
        else map.put("Gtype", "5");

        OkHttpUtils.post((Activity) context, "/shequdelGuanzhus", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String m) {
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(m, BaseResult.class);
                ToastUtils.toast(baseResult.getResult().getMsg());
                if ("1".equals(baseResult.getResult().getRes())) {
                    videoInfo.setIsGz(0);
                    notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Holds a row's child views, found once at inflation, so rebinding a recycled row only updates
     * content.
     */
    class ViewHolder {
        public TextView userName;
        public CircleImageView headLogo;
        public TextView video_title;
        public TextView video_tag_time;
        public TextView video_time;
        public TextView icon_pinlun;
        public TextView icon_dianzan;
        public TextView focus;
        public TextView other;
        public TextView title;
        public TextView tagtime;
        public ImageView dianzan;

        public ImageView surfaceImage;
        public ImageView start;

    }

    /**
     * Loads path into the shared player and starts it on playView's surface. reset returns the
     * player to its idle state, which setDataSource needs after earlier use, and prepare blocks
     * the calling thread until the source is ready. playView must be set beforehand. An exception
     * at any step is caught and dropped, so playback silently stops part way.
     */
    private void play(String path) {
        try {
            player.reset();

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setDisplay(playView.getHolder());
            player.prepare();
            player.start();
        } catch (Exception e) {

        }
    }

    /**
     * Runs the same steps as play: it resets the player and starts playing path from the
     * beginning.
     */
    private void stop(String path) {
        try {
            player.reset();

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setDisplay(playView.getHolder());
            player.prepare();
            player.start();

        } catch (Exception e) {

        }
    }

}
