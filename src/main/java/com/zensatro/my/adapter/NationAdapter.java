/*
 * Lists nations by name, showing the selected icon on the row whose position equals mSelectIndex
 * and the normal icon on every other row.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.NationResNations;

import java.util.List;

/**
 * Description:省级地图 adapter
 */
public class NationAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<NationResNations> mNationList;
    /**
     * Defaults to 0, so the first row shows as selected until setmSelectIndex is called.
     */
    private int mSelectIndex;
    private String tag=getClass().getSimpleName();
    public NationAdapter(Context context, List<NationResNations> nations) {
        mContext = context;
        mNationList = nations;

    }

    /**
     * Only stores the index; the icons change when rows are next bound, for example after
     * notifyDataSetChanged.
     */
    public void setmSelectIndex(int mSelectIndex) {
        this.mSelectIndex = mSelectIndex;
    }

    @Override
    public int getCount() {
        return mNationList.size();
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
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_nation, null);
            vh.iv= (ImageView) convertView.findViewById(R.id.iv_nation_ic);
            vh.tv= (TextView) convertView.findViewById(R.id.tv_nation_name);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        NationResNations nationResNations = mNationList.get(position);
        vh.tv.setText(nationResNations.getName());
        // Both branches set the icon, so a recycled row never keeps the selected icon of the row
        // it showed before.
        if (position == mSelectIndex) { //选中
            vh.iv.setImageResource(R.mipmap.ic_home_other_nation_select);
        } else {  //未选中
            vh.iv.setImageResource(R.mipmap.ic_home_other_nation_normal);
        }
        return convertView;
    }
    class ViewHolder {
        ImageView iv;
        TextView tv;
    }
}
