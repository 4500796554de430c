/*
 * Binds a shopping cart list to rows showing a checkbox, image, name, spec, member price, quantity
 * stepper and subtotal. It keeps two separate selection sets: one for normal checkout mode and one
 * for delete-edit mode, and picks between them each time by asking the fragment's ismDelete().
 * Checkbox clicks, select-all calls and successful server responses all lead to setBalance.
 * setBalance syncs the fragment's select-all state and, in normal mode, recomputes the selected
 * money total and piece count. The quantity buttons post the new quantity through doModifyCart,
 * while minus at quantity 1 calls doDeleteCart. On success, both paths refresh the bottom cart
 * badge when the host is MainActivity.
 */
package com.zensatro.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.MainActivity;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.fragment.CartFragment;
import com.zensatro.my.model.AddCartInfo;
import com.zensatro.my.model.AddCartInfoResult;
import com.zensatro.my.model.CartInfoResultCartItemInfo;
import com.zensatro.my.model.DeleteCartInfo;
import com.zensatro.my.model.DeleteCartInfoResult;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 购物车的list表适配器
 */
public class CartListAdapter extends BaseAdapter {
    private String tag = this.getClass().getSimpleName();

    /**
     * Every OkHttpUtils.post call casts this to Activity, so the adapter must be created with an
     * Activity context or those calls throw ClassCastException.
     */
    private final Context mContext;
    // 购物车列表（外部传入）
    private List<CartInfoResultCartItemInfo> mCartList;
    // 正常状态下已选择的商品
    private Set<CartInfoResultCartItemInfo> mSelectIndexSet;
    // 删除编辑状态下已选择的商品
    private Set<CartInfoResultCartItemInfo> mDeleteSet;
    /**
     * The fragment is queried for ismDelete() on every bind, click and balance update. It is told
     * to selectAll or cancelSelectAll, and it receives the totals.
     */
    private CartFragment mFragment;

    public CartListAdapter(Context context,List<CartInfoResultCartItemInfo> cartlist,CartFragment cartFragment) {
        this.mContext = context;
        // The caller's list is stored by reference, so the removal in doDeleteCart changes the
        // same list object the caller holds.
        this.mCartList = cartlist;
        // Both sets start empty and hold item objects taken from mCartList. A row counts as
        // checked when its item is in the set for the current mode.
        mSelectIndexSet = new HashSet<>();
        mDeleteSet = new HashSet<>();
        mFragment = cartFragment;
    }

    @Override
    public int getCount() {
        return mCartList.size();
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
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder1 vh1;
        if (convertView == null) {
            vh1 = new ViewHolder1();
            convertView = View.inflate(mContext, R.layout.item_cart_1_1, null);
            vh1.cb = (CheckBox) convertView.findViewById(R.id.cb_cart_1_check);
            vh1.ivGoods = (ImageView) convertView.findViewById(R.id.iv_balance_img);
            vh1.name = (TextView) convertView.findViewById(R.id.tv_cart_1_name);
            vh1.specification = (TextView) convertView.findViewById(R.id.tv_cart_1_specification);
            vh1.oldPrice = (TextView) convertView.findViewById(R.id.tv_cart_1_old_price);
            vh1.newPrice = (TextView) convertView.findViewById(R.id.tv_cart_1_new_price);
            vh1.ivMinus = (ImageView) convertView.findViewById(R.id.tv_cart_1_minus);
            vh1.num = (TextView) convertView.findViewById(R.id.tv_cart_1_num);
            vh1.ivAdd = (ImageView) convertView.findViewById(R.id.tv_cart_1_add);
            vh1.tvFreight = (TextView) convertView.findViewById(R.id.tv_cart_1_freight);
            vh1.tvSubTotal = (TextView) convertView.findViewById(R.id.tv_cart_1_total);
            convertView.setTag(vh1);
        } else {
            vh1 = (ViewHolder1) convertView.getTag();
        }
        final CartInfoResultCartItemInfo cartItem = mCartList.get(position);
        // 是否删除编辑状态,true：删除编辑状态；false：正常状态
        if (mFragment.ismDelete()){
            // The checkbox shows only the set for the current mode. Switching modes and calling
            // notifyDataSetChanged therefore shows a different selection without touching either
            // set.
            vh1.cb.setChecked(mDeleteSet.contains(cartItem));
        } else {
            vh1.cb.setChecked(mSelectIndexSet.contains(cartItem));
        }
        // 多选框的监听
        vh1.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, isChecked() already holds the toggled state, so true
                // means the user just ticked the box.
                boolean checked = ((CheckBox) v).isChecked();
                if(checked){
                    if (mFragment.ismDelete()){
                        mDeleteSet.add(mCartList.get(position));
                    } else {
                        // 添加至选择集合
                        mSelectIndexSet.add(mCartList.get(position));
                    }
                } else{
                    if (mFragment.ismDelete()){
                        if (mDeleteSet.contains(mCartList.get(position))) {
                            // 移除选择集合
                            mDeleteSet.remove(mCartList.get(position));
                        }
                        // 判断是否是全选状态，是的话改成非全选状态
                        if(mFragment.isSelectAll()) {
                            // Unticking any single row while select-all is on turns select-all
                            // off. The fragment's selectAll/cancelSelectAll pair is the only place
                            // that flag is changed from here.
                            mFragment.cancelSelectAll();
                        }
                    } else {
                        if (mSelectIndexSet.contains(mCartList.get(position))) {
                            // 移除选择集合
                            mSelectIndexSet.remove(mCartList.get(position));
                        }
                        // 判断是否是全选状态，是的话改成非全选状态
                        if(mFragment.isSelectAll()) {
                            mFragment.cancelSelectAll();
                        }
                    }
                }
                // 更新购物车合计款项
                setBalance();
            }
        });
        final ViewHolder1 finalVh = vh1;
        // Picasso loads the thumbnail into the recycled ImageView, replacing whatever image the
        // row showed before.
        Picasso.with(mContext)
                .load(cartItem.getThumbnailUrl100())
                .into(vh1.ivGoods);
        finalVh.ivGoods.setVisibility(View.VISIBLE);
        vh1.name.setText(cartItem.getName());
        vh1.specification.setText(cartItem.getSkuContent());
        // setFlags replaces every existing paint flag with strike-through plus anti-alias, drawing
        // the original price crossed out.
        vh1.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        vh1.newPrice.setText("¥" + cartItem.getMemberPrice());
        final ViewHolder1 finalVh1 = vh1;
        vh1.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is read from the displayed text rather than from cartItem. For
                // example, text "3" sends quantity 2, text "1" calls doDeleteCart with the row's
                // SKU id, and empty text sends quantity 1.
                String trim = finalVh1.num.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    doModifyCart(finalVh, cartItem, 1);
                } else {
                    int i = Integer.parseInt(trim);
                    if (i > 1){
                        doModifyCart(finalVh1, cartItem, --i);
                    } else {
                        // 调用删除方法
                        doDeleteCart(cartItem.getSkuID());
                    }
                }
                // 更新购物车合计款项
                setBalance();
            }
        });
        vh1.num.setText(String.valueOf(cartItem.getQuantity()));
        // At exactly 1, the minus button shows the delete icon because the next tap removes the
        // item. Above 1, it shows the ordinary minus icon.
        if(cartItem.getQuantity() > 1) {
            vh1.ivMinus.setImageResource(R.mipmap.ic_cart_minus);
        } else if (cartItem.getQuantity() == 1) {
            vh1.ivMinus.setImageResource(R.mipmap.ic_cart_delete);
        }
        vh1.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus sends the displayed quantity plus one, so "3" becomes a request for 4. The
                // number on screen changes only after the server confirms in doModifyCart.
                String trim = finalVh1.num.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    doModifyCart(finalVh1, cartItem, 1);
                } else {
                    int i = Integer.parseInt(trim);
                    doModifyCart(finalVh1, cartItem, ++i);
                }
            }
        });
        // The subtotal is memberPrice times quantity, appended after the localized "total" label.
        // For example, price 10 and quantity 3 show the label followed by 30.
        vh1.tvSubTotal.setText(mContext.getResources().getString(R.string.total) + cartItem.getMemberPrice() * cartItem.getQuantity());
        return convertView;
    }

    /**
     * 商品数量改变的时候，修改每种商品的合计价格
     * @param i
     * @param finalVh
     * @param cartItem
     */
    private void setSubtotal(int i,ViewHolder1 finalVh,CartInfoResultCartItemInfo cartItem) {
        // This uses the same formula as getView but with the quantity passed in. It is called only
        // from a successful doModifyCart response, so the row updates without a full list refresh.
        finalVh.tvSubTotal.setText(mContext.getResources().getString(R.string.total)+String.valueOf(i*cartItem.getMemberPrice()));
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder1 {
        CheckBox cb;
        ImageView ivGoods;
        TextView name;
        TextView specification;
        TextView oldPrice;
        TextView newPrice;
        ImageView ivMinus;
        TextView num;
        ImageView ivAdd;
        TextView tvFreight;
        TextView tvSubTotal;
    }
    class ViewHolder2{
        public LinearLayout llleft;
        public LinearLayout llright;
        public TextView leftDis;
        public TextView rightDis;
        public TextView leftOldP;
        public TextView rightOldP;
        public TextView leftNewP;
        public ImageView leftImg;
        public ImageView rightImg;
        public TextView  leftDes;
        public TextView rightNewP;
        public TextView rightDes;
    }

    /** 设置全选或全不选
     * @param b ture:全选   false：全不选
     */
    public void setSelectIndex(boolean b){
        // Fills or clears only the set for the current mode and leaves the other mode's selection
        // intact. setBalance then re-derives the fragment's select-all state, and
        // notifyDataSetChanged redraws every checkbox from that set.
        if(b){
            // 是否删除编辑状态
            if (mFragment.ismDelete()){
                // 全选合集添加内容
                mDeleteSet.addAll(mCartList);
            } else {
                // 全选合集添加内容
                mSelectIndexSet.addAll(mCartList);
            }
        }else{
            // 是否删除编辑状态
            if (mFragment.ismDelete()){
                // 全部清除选择集合
                mDeleteSet.clear();
            } else {
                // 全部清除选择集合
                mSelectIndexSet.clear();
            }
        }
        // 更新购物车合计款项
        setBalance();
        // 刷新列表
        notifyDataSetChanged();
    }

    /**
     * 更新购物车合计款项
     */
    public void setBalance() {
        // 是否删除编辑状态
        if (mFragment.ismDelete()){
            // 列表中的商品是否全部被选中
            if(mDeleteSet.size() == mCartList.size() && mCartList.size() > 0){
                // 删除状态下的全选
                mFragment.selectAll();
            } else {
                // 删除状态下的取消全选
                mFragment.cancelSelectAll();
            }

        } else {
            // 列表中的商品是否全部被选中
            if(mSelectIndexSet.size() == mCartList.size() && mCartList.size() > 0){
                // 非删除状态下的全选
                mFragment.selectAll();
            } else {
                // 非删除状态下的取消全选
                mFragment.cancelSelectAll();
            }
            // 创建底部付款相关，金额与数量初始化
            double money = 0;
            // Above, select-all is reported only when the selected set is as large as the list and
            // the list is not empty, so an empty cart never shows select-all. Only normal mode
            // reaches this sum. For example, items (price 10, qty 2) and (price 5, qty 1) give
            // money 25 and num 3.
            int num = 0;
            // 对所选商品的总价格和数量进行统计
            for (CartInfoResultCartItemInfo i : mSelectIndexSet) {
                // 每个商品的总价 = 会员价格 * 数量
                money += i.getMemberPrice() * i.getQuantity();
                // num counts pieces, not distinct items.
                num += i.getQuantity();
            }
            // 对商品数量的设置（非删除状态）
            mFragment.setBalanceNum(num);
            // 对商品总金额的设置（非删除状态）
            mFragment.setBalanceMoney(money);
        }
    }

    /**
     * 删除购物车服务器端数据
     * @param skuIds 待删除的商品详细SKU ID
     */
    private void doDeleteCart(final String skuIds) {
        // A missing token is sent as an empty string. After the response the row is found and
        // removed by its SKU id, since the index captured when the row was bound may be stale.
        String token = MYApplication.mSp.getString("TOKEN", "");
        // This method is only called with one row's SKU id, so the list loop below stops at the
        // first row carrying that id.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token.trim());
        map.put("skuIds", skuIds);
        OkHttpUtils.post((Activity) mContext, "/delCartItem", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                DeleteCartInfo deleteCartInfo = gson.fromJson(response,DeleteCartInfo.class);
                DeleteCartInfoResult result = deleteCartInfo.getResult();
                // Only res == 1 counts as success. Any other value leaves the list and both sets
                // unchanged, with no message shown.
                if(result.getRes() == 1){
                    // 删除mCartList中的自数据
                    for (int k = 0; k < mCartList.size(); k++) {
                        if (skuIds.equals(mCartList.get(k).getSkuID())) {
                            mCartList.remove(k);
                            break;
                        }
                    }
                    // 删除已选集合中的选中数据
                    // 判断是否删除状态
                    if (mFragment.ismDelete()){
                        // Removing from the set inside a for-each works here only because the loop
                        // breaks immediately afterwards, before the iterator advances again.
                        for (CartInfoResultCartItemInfo i : mDeleteSet) {
                            // 如果删除集合中包含了已经删除了的商品
                            if(skuIds.equals(i.getSkuID())){
                                // 移除选择集合中已经删除了的商品
                                mDeleteSet.remove(i);
                                break;
                            }
                        }
                        // In delete mode, the removed item may also be in the normal-mode set. It
                        // is cleared there too, by SKU id.
                        removeBySku(mSelectIndexSet, skuIds);
                    } else {
                        // In normal mode, only the checkout selection is searched.
                        for (CartInfoResultCartItemInfo i : mSelectIndexSet) {
                            // 如果已选集合中包含了已经删除了的商品
                            if(skuIds.equals(i.getSkuID())){
                                // 移除已选集合中已经删除了的商品
                                mSelectIndexSet.remove(i);
                                break;
                            }
                        }
                    }
                    // 刷新Adapter
                    notifyDataSetChanged();
                    // 更新购物车合计款项
                    setBalance();
                    // 更新底部购物车图标数字
                    showMainCartNum();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * 修改购物车数量：服务器端逻辑
     * @param vh 界面控制组件
     * @param c 待处理商品数据
     * @param num 目标数量
     */
    private void doModifyCart(final ViewHolder1 vh, final CartInfoResultCartItemInfo c, final int num) {
        // The quantity is sent as a decimal string. The item, its displayed number, subtotal and
        // minus icon change only once the server returns res 1; otherwise the server's message is
        // shown as a toast.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MYApplication.mSp.getString("TOKEN", ""));
        map.put("skuId", c.getSkuID());
        map.put("quantity", String.valueOf(num));
        OkHttpUtils.post((Activity) mContext, "/setShoppingCartQuantity", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                AddCartInfo addCartInfo = g.fromJson(response, AddCartInfo.class);
                AddCartInfoResult result = addCartInfo.getResult();
                if (result.getRes() == 1) {
                    // The model is updated first so that setBalance's sums and any later rebind
                    // use the new quantity.
                    c.setQuantity(num);
                    vh.num.setText(String.valueOf(num));
                    setSubtotal(num,vh,c);
                    // Only the crossings between 1 and 2 need an icon swap. Going down to 1 shows
                    // the delete icon, and going up to 2 restores minus; other quantities already
                    // show minus.
                    if (num == 1){
                        vh.ivMinus.setImageResource(R.mipmap.ic_cart_delete);
                    } else if (num == 2){
                        vh.ivMinus.setImageResource(R.mipmap.ic_cart_minus);
                    }
                    // 更新购物车合计款项
                    setBalance();
                    // 更新购物车商品数目
                    showMainCartNum();
                } else {
                    ToastUtils.toast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

    /**
     * Iterator.remove drops every element whose SKU id matches, comparing by SKU string rather
     * than by object equality, without a ConcurrentModificationException.
     */
    private void removeBySku(Set<CartInfoResultCartItemInfo> set, String skuId) {
        Iterator<CartInfoResultCartItemInfo> it = set.iterator();
        while (it.hasNext()) {
            if (skuId.equals(it.next().getSkuID())) {
                it.remove();
            }
        }
    }

    /**
     * Returns the live set rather than a copy, so the fragment sees the adapter's delete-mode
     * selection and any change it makes affects the adapter.
     */
    public Set<CartInfoResultCartItemInfo> getmDeleteSet() {
        return mDeleteSet;
    }

    public Set<CartInfoResultCartItemInfo> getmSelectIndexSet() {
        return mSelectIndexSet;
    }

    /**
     * Skipped without a token, and when the cart is not shown inside MainActivity (CartActivity).
     */
    private void showMainCartNum() {
        String token = MYApplication.mSp.getString("TOKEN", "");
        if(! TextUtils.isEmpty(token) && mContext instanceof MainActivity) {
            ((MainActivity)mContext).doMainCart(token);
        }
    }
}
