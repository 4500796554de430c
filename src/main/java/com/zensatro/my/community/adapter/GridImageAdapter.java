/*
 * Shows the caller's list as grid cells. While show is true, it adds one extra cell after the last
 * item that displays the community_image_add picture. setShow turns that extra cell on or off, and
 * getCount follows it.
 */
package com.zensatro.my.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.community.round.RoundedImageView;

import java.util.List;

public class GridImageAdapter extends BaseAdapter {
    private Context context;
    private List list;
    private boolean show = true;

    public GridImageAdapter(Context context, List list) {
        super();
        this.context = context;
        this.list = list;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int getCount() {
        // one extra cell for the "add" button while show is on
        return show == true ? this.list.size() + 1 : this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.grid_image_item, null);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView
                    .findViewById(R.id.textview_name);
            holder.mAvtar = (RoundedImageView) convertView
                    .findViewById(R.id.imageview_avtar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With show on and a three-item list, getCount returns 4 and position 3 is the extra cell.
        // Only that cell gets the image and an empty name here; other positions keep their views
        // as inflated or recycled.
        if (show && position == list.size()) {
            holder.mAvtar.setImageResource(R.drawable.community_image_add);
            holder.mName.setText("");
        }

        return convertView;
    }

    /**
     * Keeps a cell's two child views so that recycled cells skip findViewById.
     */
    class ViewHolder {
        private TextView mName;
        private RoundedImageView mAvtar;
    }
}
