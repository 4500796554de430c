/*
 * Shows the saved addresses as a list in which one checkbox marks the address whose id equals
 * mCurrentId. Ticking an unchecked box hands that address back through the hosting activity's
 * result and finishes it, so the Context passed in must be an Activity. The edit link opens
 * AddAddressActivity for a result with the same address. mPreCb and mCurrentId are the shared
 * state that keep one box checked.
 */
package com.zensatro.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.activity.AddAddressActivity;
import com.zensatro.my.model.AddressInfoResultAddr;
import com.zensatro.my.util.Constant;

import java.util.List;

/**
 * 地址管理适配器
 */
public class AddressAdapter extends BaseAdapter {
    private String tag = getClass().getSimpleName();
    private final Context mContext;
    private final List<AddressInfoResultAddr> mList;
    private final int mType;
    /**
     * Checkbox last checked, either when its row was bound with the current id or when it was
     * tapped; it is unchecked when another box is picked.
     */
    private CheckBox mPreCb;
    /**
     * Id of the selected address, or -1 for none; each row's getId() is compared with it while
     * binding.
     */
    private int mCurrentId = -1;

    public AddressAdapter(Context context,
                          List<AddressInfoResultAddr> mAddList,
                          int type,
                          int currentId) {
        this.mContext = context;
        this.mList = mAddList;
        this.mType = type;
        mCurrentId = currentId;
    }

    @Override
    public int getCount() {
        return mList.size();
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
            convertView = View.inflate(mContext, R.layout.item_address, null);
            vh.cb = (CheckBox) convertView.findViewById(R.id.cb_address);
            vh.name = (TextView) convertView.findViewById(R.id.tv_address_name);
            vh.phone = (TextView) convertView.findViewById(R.id.tv_address_phone);
            vh.address = (TextView) convertView.findViewById(R.id.tv_address);
            vh.edit = (TextView) convertView.findViewById(R.id.tv_address_edit);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final AddressInfoResultAddr aira = mList.get(position);
        // Checked state is set on every bind, because a recycled row may still show the tick of an
        // earlier address.
        if (aira.getId() == mCurrentId) {
            vh.cb.setChecked(true);
            mPreCb = vh.cb;
        } else {
            vh.cb.setChecked(false);
        }
        // The click handler reads the address back from this tag after mPreCb has been switched to
        // the tapped box.
        vh.cb.setTag(R.id.tag_data, aira);
        vh.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // isChecked() already reflects this tap. A newly checked box unchecks the previous
                // one, records the id, returns the address as MODEL_ADDRESS with
                // RESULT_SELECT_ADDRESS and closes the screen.
                if (cb.isChecked()) {
                    if (mPreCb != null) {
                        mPreCb.setChecked(false);
                    }
                    mPreCb = cb;
                    mPreCb.setChecked(true);
                    AddressInfoResultAddr as = (AddressInfoResultAddr) mPreCb.getTag(R.id.tag_data);
                    mCurrentId = as.getId();
                    Intent intent = new Intent();
                    intent.putExtra("MODEL_ADDRESS", as);
                    ((Activity) mContext).setResult(Constant.RESULT_SELECT_ADDRESS, intent);
                    ((Activity) mContext).finish();
                } else {
                    // Tapping the selected box toggles it off, so the tick is put back and the
                    // selection cannot be cleared this way.
                    if (mPreCb != null) {
                        if (mPreCb == cb) {
                            cb.setChecked(true);
                        }
                    }
                }

            }
        });

        vh.name.setText(aira.getName());
        vh.phone.setText(aira.getMobile());
        // Parts are joined with no separator, so a province, city, district and street of A, B, C
        // and D show as ABCD.
        vh.address.setText(aira.getProvince() + aira.getCity() + aira.getDistrict() + aira.getAddress());
        vh.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                intent.putExtra("MODEL_ADDRESS", aira);
                // The value 1 goes to AddAddressActivity as INTENT_FROM_WHERE, and its result
                // arrives under REQUEST_EDIT_ADDRESS.
                intent.putExtra("INTENT_FROM_WHERE", 1);
                ((Activity) mContext).startActivityForResult(intent, Constant.REQUEST_EDIT_ADDRESS);
            }
        });
        return convertView;
    }

    /**
     * Unchecks only the remembered box; mCurrentId keeps its value, so the tick returns the next
     * time that address is bound.
     */
    public void clearCheck() {
        if (mPreCb != null) {
            mPreCb.setChecked(false);
        }
    }

    /**
     * Takes effect on rows bound afterwards, such as after notifyDataSetChanged.
     */
    public void setmCurrentId(int mCurrentId) {
        this.mCurrentId = mCurrentId;
    }

    class ViewHolder {
        public CheckBox cb;
        public TextView name;
        public TextView phone;
        public TextView address;
        public TextView edit;
    }
}
