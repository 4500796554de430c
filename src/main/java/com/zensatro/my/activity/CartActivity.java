/*
 * Hosts the cart: its layout supplies the fl_cart_content container, and initData places a new
 * CartFragment there. It adds no listeners of its own.
 */
package com.zensatro.my.activity;

import android.support.v4.app.FragmentTransaction;

import com.zensatro.my.R;
import com.zensatro.my.fragment.CartFragment;

public class CartActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_cart);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        // 碎片管理
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container before adding the new one.
        fragmentTransaction.replace(R.id.fl_cart_content, new CartFragment());
        fragmentTransaction.commit();
    }
}
