/*
 * Feeds a grid a fixed menu of entries, each pairing an icon with a label. getView reads both
 * arrays at the same index, so mArray and mPicArray must stay the same length and in matching
 * order. For example, index 3 pairs the address label with ic_me_address. The item count comes
 * from the label array alone. A clicked entry can only be identified by its position, because
 * getItem returns null and getItemId always returns 0.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.my.R;

/**
 * Fixed menu of eleven entries for the grid.
 */
public class MeGridViewAdapter extends BaseAdapter {
    private final Context mContext;
    private String[] mArray = {"宝宝币", "我的评论", "我的社区", "管理地址", "钱包",
            "在线客服", "常见问题", "意见反馈", "激活优惠卡", "正品保障", "佣金"};

    /**
     * Each icon is tied by index to the label at the same index in mArray. An icon array shorter
     * than mArray would throw ArrayIndexOutOfBoundsException in getView.
     */
    private int[] mPicArray = {R.mipmap.ic_me_bbb, R.mipmap.ic_me_my_evaluate,
            R.mipmap.ic_me_my_bbs, R.mipmap.ic_me_address, R.mipmap.ic_me_qianbao,
            R.mipmap.ic_me_service, R.mipmap.ic_me_question, R.mipmap.ic_me_feedback,
            R.mipmap.ic_me_coupon, R.mipmap.ic_me_zpbz, R.mipmap.ic_me_yongjin};

    public MeGridViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mArray.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_home_me, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_home_me);
            vh.tv = (TextView) convertView.findViewById(R.id.tv_home_me);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The icon and text are set on every bind, so a recycled cell never shows the previous
        // entry's content.
        vh.iv.setImageResource(mPicArray[position]);
        vh.tv.setText(mArray[position]);
        return convertView;
    }

    class ViewHolder {
        ImageView iv;
        TextView tv;
    }
}
