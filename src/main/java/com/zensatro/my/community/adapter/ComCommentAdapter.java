/*
 * Fills comment rows from ShequCommentData items with avatar, user name, time and text, reusing
 * inflated rows through a ViewHolder kept in each view's tag. The time is drawn from a numeric
 * timestamp when AddedDate parses, and shown as raw text otherwise.
 */
package com.zensatro.my.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.ShequCommentData;
import com.zensatro.my.util.DateTimeUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ComCommentAdapter extends BaseAdapter {
    private List<ShequCommentData> commentList;
    private Context context;

  public ComCommentAdapter(Context context, List<ShequCommentData> commentList) {
        this.commentList = commentList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is held by reference and must be non-null.
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShequCommentData signRecordRootData = commentList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent without attaching gives the row the list's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_com_video_comment, parent, false);
            holder.commentContent = (TextView) convertView.findViewById(R.id.item_user_comment_content);
            holder.userName = (TextView) convertView.findViewById(R.id.item_user_comment_name);
            holder.commentTime = (TextView) convertView.findViewById(R.id.item_user_comment_time);
            holder.headLogo = (ImageView) convertView.findViewById(R.id.item_user_comment_logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String logo = signRecordRootData.getPicture();
        // TextUtils.isEmpty treats null and "" alike. Either one cancels a pending load and shows
        // the default icon, so a recycled row cannot keep an earlier avatar.
        if (!TextUtils.isEmpty(logo)) {
            Picasso.with(context).load(logo).into(holder.headLogo);
        } else {
            Picasso.with(context).cancelRequest(holder.headLogo);
            holder.headLogo.setImageResource(R.drawable.com_video_icon);
        }
        // Only an exactly empty name is replaced with the placeholder text.
        holder.userName.setText("".equals(signRecordRootData.getUserName()) ? "未知用户名" : signRecordRootData.getUserName());
        try {
            // Long.valueOf throws NumberFormatException for a null or non-numeric value. A
            // non-numeric value such as "abc" is then shown as-is by the catch below.
            holder.commentTime.setText(DateTimeUtils.getTimeFromStamps(Long.valueOf(signRecordRootData.getAddedDate())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.commentTime.setText(signRecordRootData.getAddedDate());
        }
        holder.commentContent.setText(signRecordRootData.getPl_desc());
        return convertView;
    }

    /**
     * Caches the four row views that getView fills on every bind.
     */
    class ViewHolder {
        //发布内容
        TextView commentContent;
        //用户名称
        TextView userName;
        //发布时间
        TextView commentTime;
        //用户头像
        ImageView headLogo;
    }
}
