/*
 * Shows the user's evaluations by placing an EvaluateFragment in the fl_my_evaluate container, but
 * only when MYApplication.mSp holds a non-empty TOKEN. Otherwise a toast is shown and the
 * container stays empty.
 */
package com.zensatro.my.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.fragment.EvaluateFragment;
import com.zensatro.my.util.ToastUtils;

public class MyEvaluateActivity extends BaseActivity
{

	private ImageButton mIbBack;

	@Override
	protected void initView()
	{
		setContentView(R.layout.activity_my_evaluate);
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
	}

	@Override
	protected void addListener()
	{
		mIbBack.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		String token = MYApplication.mSp.getString("TOKEN", "");
		if (TextUtils.isEmpty(token))
		{
			ToastUtils.toast("错误：参数有误");
		} else
		{
			FragmentManager mFragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			EvaluateFragment mEvaluateFragment = new EvaluateFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("INTENT_PRODUCT_ID", -1);
			// Arguments are attached before the transaction commits, because a fragment's
			// arguments cannot be set once it is added. The fragment reads INTENT_PRODUCT_ID from
			// this bundle.
			mEvaluateFragment.setArguments(bundle);
			// replace removes any fragment already in the container, so a repeated initData does
			// not stack two lists.
			ft.replace(R.id.fl_my_evaluate, mEvaluateFragment);
			ft.commit();
		}

	}

	@Override
	protected void _onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ib_back:
				finish();
				break;
			default:
				break;
		}

	}
}
