/*
 * Fills a list with one row per CommunityTiezi post: author name and avatar, posting time, title,
 * description, the Scnum and Plnum counts, and four buttons. The Gz and Sc buttons post to a
 * server endpoint with the token stored under "TOKEN" in MYApplication.mSp. When the reply's
 * result code is "1", the callback flips the matching flag on the post object and calls
 * notifyDataSetChanged, so the next getView redraws the button from that flag. The post objects in
 * the caller's list are therefore the state that binding and the network callbacks share. The
 * comment button opens CommentListActivity, and the share button hands the post to
 * DialogUtils.showShare.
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
import com.zensatro.my.model.CommunityTiezi;
import com.zensatro.my.util.DateTimeUtils;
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

public class ComOtherAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, not copied, so the caller's own changes and the flag
     * changes made by the callbacks both appear after notifyDataSetChanged.
     */
    private List<CommunityTiezi> commentList;
    private Context context;
    private ImageView icon_shoucang;
    private boolean isShoucang = true;

    public ComOtherAdapter(Context context, List<CommunityTiezi> calssicList) {
        this.commentList = calssicList;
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
        // The row position doubles as the item id, so an id names a different post once items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list passes no recycled view. Its child views are looked
        // up once and kept in a ViewHolder stored as the view's tag, so later bindings skip
        // findViewById.
        ViewHolder viewHolder;
        // The post is captured as final so the listeners created below act on this row's object.
        // Each binding installs fresh listeners, so a recycled view never keeps the listeners of
        // the post it showed before.
        final CommunityTiezi communityTiezi = commentList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_com_other,
                    null);

            viewHolder.icon_shoucang = (ImageView) convertView.findViewById(R.id.image_taolun_shoucang_icon);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.item_other_username);
            viewHolder.headLogo = (CircleImageView) convertView.findViewById(R.id.item_other_logo);
            viewHolder.tizi_time = (TextView) convertView.findViewById(R.id.item_other_time);
            viewHolder.tizi_title = (TextView) convertView.findViewById(R.id.txt_other_title);
            viewHolder.tizi_content = (TextView) convertView.findViewById(R.id.text_other_comment);
            viewHolder.icon_focus = (LinearLayout) convertView.findViewById(R.id.ll_shoucang);
            viewHolder.icon_pinlun = (LinearLayout) convertView.findViewById(R.id.ll_pinglun);
            viewHolder.other = (TextView) convertView.findViewById(R.id.diuscuss_other);
            viewHolder.shoucangunNum = (TextView) convertView.findViewById(R.id.txt_community_taolun_shoucang);
            viewHolder.guanZhuTV = (TextView) convertView.findViewById(R.id.work_approve_time);
            viewHolder.pinlunNum = (TextView) convertView.findViewById(R.id.text_community_taolun_comment);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Only an empty user name gets the fixed placeholder text; a null name is not matched by
        // this check and goes to setText as is.
        viewHolder.userName.setText("".equals(communityTiezi.getUserName()) ? "暂无" : communityTiezi.getUserName());

        // Without a picture URL the default drawable is set explicitly, which also replaces any
        // avatar a recycled view still shows.
        if (communityTiezi.getPicture() != null && !"".equals(communityTiezi.getPicture()))
            Picasso.with(context).load(communityTiezi.getPicture()).into(viewHolder.headLogo);
        else
            viewHolder.headLogo.setImageResource(R.drawable.com_video_icon);

        // Any IsGz value other than 0 counts as set and gets the red background, while 0 gets the
        // dark one. IsSc chooses the icon below by the same rule.
        if (communityTiezi.getIsGz() == 0) {
            viewHolder.guanZhuTV.setBackground(context.getResources().getDrawable(R.drawable.round_background_dark));
        } else {
            viewHolder.guanZhuTV.setBackground(context.getResources().getDrawable(R.drawable.round_background_red));
        }
        if (communityTiezi.getIsSc() == 0) {
            viewHolder.icon_shoucang.setBackground(context.getResources().getDrawable(R.drawable.community_focus));
        } else {
            viewHolder.icon_shoucang.setBackground(context.getResources().getDrawable(R.drawable.community_shoucang_pressed));
        }
        viewHolder.guanZhuTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is read at click time, not at bind time. For example, with IsGz 0 a
                // click calls shequaddGuanzhus; a reply with result "1" sets IsGz to 1, so the
                // following click calls shequDelGuanzhus.
                if (communityTiezi.getIsGz() == 0) {

                    shequaddGuanzhus(communityTiezi.getMemberId(), 3, communityTiezi);
                } else {
                    shequDelGuanzhus(communityTiezi.getMemberId(), 3, communityTiezi);
                }
            }
        });
        // AddedDate is parsed as a long timestamp and turned into text by
        // DateTimeUtils.getTimeFromStamps. If parsing or formatting throws, the exception is
        // printed and the time text is left as it was.
        try {
            viewHolder.tizi_time.setText(DateTimeUtils.getTimeFromStamps(Long.valueOf(communityTiezi.getAddedDate())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.tizi_title.setText(communityTiezi.getTz_Title());
        viewHolder.tizi_content.setText(communityTiezi.getTz_Desc());
        // Concatenating with "" yields a String, so setText treats the count as text rather than
        // as a string resource id.
        viewHolder.shoucangunNum.setText("" + communityTiezi.getScnum());
        viewHolder.pinlunNum.setText("" + communityTiezi.getPlnum());
        viewHolder.icon_pinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentListActivity.class);
                // The comment list receives the post's Tid as "Vid" with CommentType "2";
                // ComVideoAdapter opens the same activity with "3".
                intent.putExtra("Vid", communityTiezi.getTid());
                intent.putExtra("CommentType", "2");
                context.startActivity(intent);
            }
        });
        viewHolder.icon_focus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (communityTiezi.getIsSc() == 0) {

                    // The post's Tid is sent as ScId with Stype 2.
                    shequaddShoucangs(communityTiezi.getTid(), 2, communityTiezi);
                } else {
                    shequdelShoucangs(communityTiezi.getTid(), 2, communityTiezi);
                }
            }
        });
        viewHolder.other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the post by Tid with type 2, using its description as the text and its
                // picture URL as the image.
                DialogUtils.showShare(communityTiezi.getTid(), 2, context, null, communityTiezi.getTz_Desc(), communityTiezi.getPicture());
            }
        });

        return convertView;
    }

    /**
     * Holds a row's child views, found once at inflation, so rebinding a recycled row only updates
     * content.
     */
    class ViewHolder {
        public TextView userName;
        public CircleImageView headLogo;
        public TextView tizi_time;
        public TextView tizi_title;
        public TextView tizi_content;
        public TextView other;
        public TextView shoucangunNum;
        public TextView pinlunNum;
        public LinearLayout icon_focus;
        public LinearLayout icon_pinlun;
        public TextView guanZhuTV;
        public ImageView icon_shoucang;
    }

    /**
     * Posts the stored token (empty if none is saved), ScId and Stype, as strings, to
     * "/shequaddShoucangs". onFailure does nothing, so a network failure leaves IsSc and the icon
     * unchanged.
     */
    private void shequaddShoucangs(final int ScId, final int Stype, final CommunityTiezi communityTiezi) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ScId", String.valueOf(ScId));
        map.put("Stype", String.valueOf(Stype));
        // The context is cast to Activity here, so a non-Activity context passed to the
        // constructor makes this cast throw ClassCastException.
        OkHttpUtils.post((Activity) context, "/shequaddShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String m) {
                LogUtils.i("dianzan+++++++", m.toString());
                Gson gson = new Gson();
                try {
                    // The result message is toasted whatever the code. Only a result code equal to
                    // "1" sets IsSc and redraws. Parse errors, including a reply with no result
                    // object, are caught and printed.
                    BaseResult baseResult = gson.fromJson(m, BaseResult.class);
                    ToastUtils.toast(baseResult.getResult().getMsg());
                    if ("1".equals(baseResult.getResult().getRes())) {

                        communityTiezi.setIsSc(1);
                        notifyDataSetChanged();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same request against "/shequdelShoucangs"; on result "1" IsSc goes back to 0 and the list
     * redraws.
     */
    private void shequdelShoucangs(int ScId, int Stype, final CommunityTiezi videoInfo) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ScId", String.valueOf(ScId));
        map.put("Stype", String.valueOf(Stype));
        OkHttpUtils.post((Activity) context, "/shequdelShoucangs", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String m) {
                LogUtils.i("dianzan+++++++", m.toString());
                Gson gson = new Gson();
                try {
                    BaseResult baseResult = gson.fromJson(m, BaseResult.class);
                    ToastUtils.toast(baseResult.getResult().getMsg());
                    if ("1".equals(baseResult.getResult().getRes())) {
                        videoInfo.setIsSc(0);
                        notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Posts the token, the member id as GzId and Gtype "6" to "/shequaddGuanzhus". The message is
     * toasted, and on result "1" IsGz becomes 1 and the list redraws.
     */
    private void shequaddGuanzhus(int GzId, int Gtype, final CommunityTiezi videoInfo) {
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

    /**
     * Same request shape against "/shequdelGuanzhus"; on result "1" IsGz returns to 0.
     */
    private void shequDelGuanzhus(int GzId, int Gtype, final CommunityTiezi videoInfo) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("GzId", String.valueOf(GzId));
        map.put("Gtype", String.valueOf(6));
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
}
