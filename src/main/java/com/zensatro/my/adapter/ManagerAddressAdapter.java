/*
 * Shows a user's saved addresses as rows with a default marker, an edit link and a delete link.
 * Tapping "set default" relabels the rows at once, using mPreTv to reset the previous default's
 * label. It then posts to /setDefaultAddr and, on success, moves the isDefault flag in the list.
 * Edit opens AddAddressActivity for a result. Delete posts to /removeUserAddr and, on success,
 * removes the entry from the list the caller passed in, refreshes the rows and reports the new
 * count. The context must be an Activity, and for delete it must be ManagerAddressActivity, since
 * both are cast from mContext.
 */
package com.zensatro.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.AddAddressActivity;
import com.zensatro.my.activity.ManagerAddressActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.AddressInfoResultAddr;
import com.zensatro.my.model.DDAddressInfo;
import com.zensatro.my.model.DDAddressInfoResult;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ManagerAddressAdapter extends BaseAdapter {
    /**
     * mPreTv is the row label currently showing the default text, so a new selection can reset it.
     */
    private TextView mPreTv;
    /**
     * Held by reference, so removals made here are visible to whoever supplied the list.
     */
    private final List<AddressInfoResultAddr> mList;
    private final Context mContext;

    public ManagerAddressAdapter(Context context, List<AddressInfoResultAddr> mAddressList) {
        mContext = context;
        mList = mAddressList;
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
            convertView = View.inflate(mContext, R.layout.item_manager_address, null);
            vh.name = (TextView) convertView.findViewById(R.id.tv_address_name);
            vh.phone = (TextView) convertView.findViewById(R.id.tv_address_phone);
            vh.address = (TextView) convertView.findViewById(R.id.tv_address);
            vh.set = (TextView) convertView.findViewById(R.id.tv_mananger_address_set);
            vh.edit = (TextView) convertView.findViewById(R.id.tv_address_edit);
            vh.delete = (TextView) convertView.findViewById(R.id.tv_address_delete);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final AddressInfoResultAddr air = mList.get(position);

        // Labels come from the model's flag on every bind. mPreTv ends up pointing at the row view
        // most recently bound as default.
        if (air.getIsDefault()) {
            setDrawLeft(R.mipmap.ic_cart_goods_select, vh.set);
            vh.set.setText(mContext.getResources().getString(R.string.default_address));
            mPreTv = vh.set;
        } else {
            setDrawLeft(R.mipmap.ic_cart_goods_unselect, vh.set);
            vh.set.setText(mContext.getResources().getString(R.string.set_default));
        }

        // Listeners read the address from the view's tag rather than from position. Each bind
        // retags the view, so a recycled row acts on its current address.
        vh.set.setTag(air);
        vh.delete.setTag(air);

        final ViewHolder finalVh = vh;
        vh.set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                AddressInfoResultAddr air = (AddressInfoResultAddr) v.getTag();
                String trim = tv.getText().toString().trim();
                // Acts only when the label shows the "set default" text. Tapping the row that
                // already reads as default does nothing.
                if (trim.equals(mContext.getResources().getString(R.string.set_default))) {
                    // mPreTv is null until some row has been bound or tapped as default.
                    if (mPreTv != null) {
                        mPreTv.setText(mContext.getResources().getString(R.string.set_default));
                        setDrawLeft(R.mipmap.ic_cart_goods_unselect, mPreTv);
                    }
                    mPreTv = tv;
                    // finalVh.set is the same view as tv here, because this listener is attached
                    // to vh.set.
                    finalVh.set.setText(mContext.getResources().getString(R.string.default_address));
                    setDrawLeft(R.mipmap.ic_cart_goods_select, tv);

                    doSetDefault(air);
                }
            }
        });
        vh.name.setText(air.getName());
        vh.phone.setText(air.getMobile());
        // The parts are joined with no separator: province, city, district, then street.
        vh.address.setText(air.getProvince() + air.getCity() + air.getDistrict() + air.getAddress());
        vh.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                // The address model goes to the edit screen as an extra. The result comes back to
                // the hosting Activity under Constant.REQUEST_EDIT_ADDRESS.
                intent.putExtra("MODEL_ADDRESS", air);
                intent.putExtra("INTENT_FROM_WHERE", 1);
                ((Activity) mContext).startActivityForResult(intent, Constant.REQUEST_EDIT_ADDRESS);
            }
        });
        vh.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressInfoResultAddr air = (AddressInfoResultAddr) v.getTag();
                doDelete(air);
            }
        });
        return convertView;
    }

    /**
     * Sends the stored token and the address id. An empty string is used when no token is saved.
     */
    private void doDelete(final AddressInfoResultAddr air) {
        HashMap<String, String> map = new HashMap<>();
        String token = MYApplication.mSp.getString("TOKEN", "");
        map.put("token", token);
        map.put("addrId", String.valueOf(air.getId()));
        // onFailure is empty, so a network error leaves the list and the UI unchanged and shows no
        // message.
        OkHttpUtils.post((Activity) mContext, "/removeUserAddr", map, true,
                new OkHttpUtils.OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson g = new Gson();
                        DDAddressInfo ddAddressInfo = g.fromJson(response, DDAddressInfo.class);
                        DDAddressInfoResult result = ddAddressInfo.getResult();
                        // A res value of 1 means success. Any other value shows the server's msg
                        // as a toast and keeps the row.
                        if (result.getRes() == 1) {
                            // Removes the exact object that was tagged on the tapped view. The
                            // host activity is then given the new size so it can update its count.
                            mList.remove(air);
                            notifyDataSetChanged();
                            ((ManagerAddressActivity) mContext).setNum(mList.size());
                        } else {
                            ToastUtils.toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the id with isDefault as the string "true". The row labels have already been switched
     * by the click handler before this request goes out.
     */
    private void doSetDefault(final AddressInfoResultAddr air) {
        HashMap<String, String> map = new HashMap<>();
        String token = MYApplication.mSp.getString("TOKEN", "");
        map.put("token", token);
        map.put("id", String.valueOf(air.getId()));
        map.put("isDefault", String.valueOf(true));
        OkHttpUtils.post((Activity) mContext, "/setDefaultAddr", map, true,
                new OkHttpUtils.OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson g = new Gson();
                        DDAddressInfo ddAddressInfo = g.fromJson(response, DDAddressInfo.class);
                        DDAddressInfoResult result = ddAddressInfo.getResult();
                        // Clears the flag on every address in the list, then marks the new default.
                        if (result.getRes() == 1) {
                            for (AddressInfoResultAddr item : mList) {
                                // Only the model flags change here. The row labels follow these
                                // flags the next time getView binds them.
                                item.setIsDefault(false);
                            }
                            air.setIsDefault(true);
                        } else {
                            ToastUtils.toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Caches the row's views in the row's tag so recycled rows skip the findViewById calls.
     */
    class ViewHolder {
        public TextView name;
        public TextView phone;
        public TextView address;
        public TextView set;
        public TextView edit;
        public TextView delete;
    }

    private void setDrawLeft(int id, TextView tv) {
        Drawable drawable = mContext.getResources().getDrawable(id);
        // setCompoundDrawables draws with the drawable's existing bounds. Sizing it to its
        // intrinsic minimum size is what makes the icon visible.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }
}
