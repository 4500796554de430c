/*
 * Binds each friend in mList to a RecyclerView row. onCreateViewHolder inflates
 * item_commis_friend, and ViewHolder looks up its four text views once. onBindViewHolder then
 * fills them with the name, phone, price and count for the row's position.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.model.FriendInfo;

import java.util.List;

/**
 * Description:我的好友列表的适配器，每行显示好友的名字、手机号、金额和数量
 */
public class CommisFriendAdapter extends RecyclerView.Adapter<CommisFriendAdapter.ViewHolder> {
    private final Context mContext;
    private final List<FriendInfo> mList;

    public CommisFriendAdapter(Context context, List<FriendInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_commis_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FriendInfo friend = mList.get(position);
        holder.mTvName.setText(friend.getName());
        holder.mTvPhone.setText(friend.getPhone());
        // The price gets a leading ¥ sign and the count a 数量： label. Both are joined by string
        // concatenation, so numeric values need no conversion first.
        holder.mTvPrice.setText("¥" + friend.getPrice());
        holder.mTvNumber.setText("数量：" + friend.getNumber());
    }

    @Override
    public int getItemCount() {
        // The count follows mList by reference, so changes to the caller's list show only after a
        // notify call on this adapter.
        return mList.size();
    }

    /**
     * Holds the row's views so binding never repeats findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;
        private final TextView mTvPhone;
        private final TextView mTvPrice;
        private final TextView mTvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_friend_name);
            mTvPhone = (TextView) itemView.findViewById(R.id.tv_friend_phone);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_friend_price);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_friend_number);
        }
    }
}
