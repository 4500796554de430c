/*
 * Shows one row per product attribute: the attribute's name above a grid of its specifications,
 * with each grid getting its own StateOtherGridAdapter. Tapping a specification opens
 * SearchListOrMonActivity and passes the nation id, the category id, the chosen specification
 * object and a fixed source value of 4. The row position kept in the grid's tag lets the tap
 * handler find the attribute the tapped cell belongs to.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.activity.SearchListOrMonActivity;
import com.zensatro.my.model.SpecificationInfoResultAttrSpec;
import com.zensatro.my.model.SpecificationInfoResultAttributes;
import com.zensatro.my.view.MyGridView;

import java.util.List;

/**
 * Description:其他adapter
 */
public class NationOtherAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SpecificationInfoResultAttributes> mResultInfo;
    /**
     * The category and nation ids are fixed at construction and sent unchanged with every search
     * launched from this list.
     */
    private final int mCid;
    private final int mNid;

    public NationOtherAdapter(Context context, List<SpecificationInfoResultAttributes> resultInfo, int cid, int nid) {
        mContext = context;
        mResultInfo = resultInfo;
        mCid = cid;
        mNid = nid;
    }

    @Override
    public int getCount() {
        return mResultInfo.size();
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
            convertView = View.inflate(mContext, R.layout.item_state_other, null);
            vh.tv= (TextView) convertView.findViewById(R.id.tv_state_other_title);
            vh.mgv= (MyGridView) convertView.findViewById(R.id.mgv_state_other_content);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 记录当前行位置，点击时据此取出对应的规格列表
        vh.mgv.setTag(position);
        SpecificationInfoResultAttributes specificationInfoResultAttributes = mResultInfo.get(position);
        vh.tv.setText(specificationInfoResultAttributes.getAttributeName());
        // A new grid adapter is built on each bind, so a recycled grid shows this row's
        // specifications and not the previous row's.
        StateOtherGridAdapter stsa = new StateOtherGridAdapter(mContext, specificationInfoResultAttributes.getSpecifications(),position);
        vh.mgv.setAdapter(stsa);
        // The listener is replaced on each bind. Its own position parameter hides the outer one
        // and means the tapped cell, not the row.
        vh.mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, SearchListOrMonActivity.class);
                // The row comes from the grid's tag. For example, a tap on cell 0 in row 2's grid
                // reads tag 2 and takes the first specification of attribute 2.
                int tag = (int) parent.getTag();
                SpecificationInfoResultAttrSpec siras =  mResultInfo.get(tag).getSpecifications().get(position);
                intent.putExtra("NATION_ID",mNid);
                intent.putExtra("CATEGORY_ID",mCid);
                intent.putExtra("MODEL_SPECIFICATION",siras);
                intent.putExtra("INTENT_FROM_WHERE", 4);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }


    class ViewHolder {
        TextView tv;
        MyGridView mgv;
    }
}
