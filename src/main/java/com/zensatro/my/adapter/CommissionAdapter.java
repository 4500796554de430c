/*
 * Shows a commission page as a RecyclerView with a fixed ten rows. Position 0 is a header with a
 * withdraw button and an all-records link; positions 1 to 9 use a plain row layout and receive no
 * binding. getItemViewType maps the position to a type and onCreateViewHolder picks the holder
 * from that type, so onBindViewHolder's cast at position 0 always matches.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.activity.WalletActivity;
import com.zensatro.my.util.LogUtils;

/**
 * Description:佣金页面的列表适配器
 */
public class CommissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String tag = this.getClass().getSimpleName();

    private final Context mContext;

    public CommissionAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 creates the header holder; any other type creates the plain row holder.
        return viewType == 0 ?
                new ViewHolder0(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commission0, parent, false)) :
                new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commission1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the header needs binding, since its listeners are the only interactive parts.
        if (position == 0) {
            ViewHolder0 vh0 = (ViewHolder0) holder;
            // 点击提现
            vh0.mBtnWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, WalletActivity.class));
                }
            });
            // 点击全部记录
            vh0.mLlRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping all-records only writes a log entry and does not navigate.
                    LogUtils.i(tag,"全部记录");
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The row count is constant and does not depend on any data.
        return 10;
    }

    public class ViewHolder0 extends RecyclerView.ViewHolder {
        private final TextView mTvTodayCommission;
        private final TextView mTvAccumulativeCommission;
        private final Button mBtnWithdraw;
        private final LinearLayout mLlRecord;

        public ViewHolder0(View itemView) {
            super(itemView);
            mTvTodayCommission = (TextView) itemView.findViewById(R.id.tv_today_commission);
            mTvAccumulativeCommission = (TextView) itemView.findViewById(R.id.tv_accumulative_commission);
            mBtnWithdraw = (Button) itemView.findViewById(R.id.btn_withdraw);
            mLlRecord = (LinearLayout) itemView.findViewById(R.id.ll_all_record);
        }
    }

    /**
     * Has no child views, so rows after the header are inflated but never filled.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }


}
