/*
 * Lists country sections from the home data as item_home_home_list_1_mon cells, each with a name
 * and a flag image. A null list counts as zero items and is logged each time the count is asked
 * for, and getView skips binding in that case. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.HomeInfoResultNations;
import com.zensatro.my.util.LogUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeHomeList1MonAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null; getCount and getView both check for that, and the reference is never replaced
     * after construction.
     */
    private final List<HomeInfoResultNations> mHomeInfoResultNations;
    private String tag = this.getClass().getSimpleName();

    public HomeHomeList1MonAdapter(Context context, List<HomeInfoResultNations> homeInfoResultNations) {
        this.mContext = context;
        this.mHomeInfoResultNations = homeInfoResultNations;
    }

    @Override
    public int getCount() {
        if (mHomeInfoResultNations == null) {
            LogUtils.i(tag, "首页国家馆数量为零");
        }
        return mHomeInfoResultNations == null ? 0 : mHomeInfoResultNations.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_home_home_list_1_mon, null);
            vh.tv = (TextView) convertView.findViewById(R.id.tv_home_home_list_1_mon);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_home_home_list_1_img);


            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        if (mHomeInfoResultNations != null) {
            HomeInfoResultNations homeInfoResultNations = mHomeInfoResultNations.get(position);
            vh.tv.setText(homeInfoResultNations.getName());
            // A missing flag hides the image with INVISIBLE, so the cell keeps its space and names
            // line up with cells that have flags. A later bind with a flag makes the image visible
            // again.
            if (TextUtils.isEmpty(homeInfoResultNations.getFlagPic())) {
                vh.iv.setVisibility(View.INVISIBLE);
            } else {
                vh.iv.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(homeInfoResultNations.getFlagPic()).into(vh.iv);
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        ImageView iv;
    }
}
