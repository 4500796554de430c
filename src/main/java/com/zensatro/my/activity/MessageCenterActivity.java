/*
 * Shows the first message of three categories (system, OrderCreated, OrderShipping) side by side.
 * When the user is logged in, initData sends three page-1 requests to /getMessages, one per kind.
 * Each reply writes its first message's content and formatted time into the row picked by the same
 * kind. Tapping a row opens MessageListActivity with INTENT_FROM_WHERE set to that kind, so the
 * numbers 0, 1 and 2 must mean the same category in both activities. addListener and initData use
 * the views found in initView, so initView must run first.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.model.MessageInfo;
import com.zensatro.my.model.MessageInfoResult;
import com.zensatro.my.model.Messages;
import com.zensatro.my.util.DateTimeUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class MessageCenterActivity extends BaseActivity
{

	private ImageButton mIbBack;
	private TextView mTvMessage;
	private TextView mTvMessageTime;
	private TextView mTvDeal;
	private TextView mTvDealTime;
	private TextView mTvLogistics;
	private TextView mTvLogisticsTime;
	private RelativeLayout mRlSystem;
	private RelativeLayout mRlDeal;
	private RelativeLayout mRlLogistics;
	private ImageView mIvSystemRed;
	private ImageView mIvDealRed;
	private ImageView mIvLogisticsRed;
	/**
	 * Log tag built from the runtime class name, used by the row-click logs in _onClick.
	 */
	private String tag = getClass().getSimpleName();

	@Override
	protected void initView()
	{
		setContentView(R.layout.activity_message_center);
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mTvMessage = (TextView) findViewById(R.id.tv_system_message);
		mTvMessageTime = (TextView) findViewById(R.id.tv_message_system_time);
		mTvDeal = (TextView) findViewById(R.id.tv_message_deal);
		mTvDealTime = (TextView) findViewById(R.id.tv_message_deal_time);
		mTvLogistics = (TextView) findViewById(R.id.tv_system_logistics);
		mTvLogisticsTime = (TextView) findViewById(R.id.tv_message_logistics_time);
		mRlSystem = (RelativeLayout) findViewById(R.id.rl_system_message);
		mRlDeal = (RelativeLayout) findViewById(R.id.rl_deal_message);
		mRlLogistics = (RelativeLayout) findViewById(R.id.rl_logistics_message);
		mIvSystemRed = (ImageView) findViewById(R.id.iv_message_system_red);
		mIvDealRed = (ImageView) findViewById(R.id.iv_message_deal_red);
		mIvLogisticsRed = (ImageView) findViewById(R.id.iv_message_logistics_red);
	}

	@Override
	protected void addListener()
	{
		mIbBack.setOnClickListener(this);
		mRlSystem.setOnClickListener(this);
		mRlDeal.setOnClickListener(this);
		mRlLogistics.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		// Requests go out only for a logged-in user; otherwise a toast is shown and every row
		// keeps the text from the layout.
		if (UserUtils.isLogin(this))
		{
			doMessage(0);
            doMessage(1);
			doMessage(2);
		} else
		{
			ToastUtils.toast("错误：参数有误");
		}

	}

	/**
	 * kind picks both the messageType sent and the row filled in: 0 is system, 1 is OrderCreated,
	 * 2 is OrderShipping. Any other value is sent as system, but its reply updates no row.
	 */
	private void doMessage(final int kind)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", UserUtils.getToken());
		String type = "system";
		if (kind == 1)
		{
			type = "OrderCreated";
		} else if (kind == 2)
		{
			type = "OrderShipping";
		}
		map.put("messageType", type);
		// Only page 1 is asked for, because only its first entry is shown.
		map.put("pageIndex", String.valueOf(1));

		OkHttpUtils.post(this, "/getMessages", map, true,
				new OkHttpUtils.OkHttpCallBack()
				{

					// Network failures are ignored, so the row keeps whatever it showed before.
					@Override
					public void onFailure(Request request, IOException e)
					{

					}

					@Override
					public void onResponse(String response)
					{
						Gson gson = new Gson();
						MessageInfo messageInfo = gson.fromJson(response, MessageInfo.class);
						MessageInfoResult result = messageInfo.getResult();
						// Only res 1 counts as success; any other value leaves the row unchanged
						// and shows no message.
						int res = result.getRes();
						if (res == 1)
						{
							List<Messages> messages = result.getMessages();

							// A null or empty list leaves the row unchanged.
							if (messages != null && messages.size() > 0)
							{
								Messages firstMessage = messages.get(0);
								String content = firstMessage.getContent();
								String createdAt = firstMessage.getCreatedAt();
								if (kind == 0)
								{
									// createdAt is parsed as a long timestamp before DateTimeUtils
									// formats it; a non-numeric value throws NumberFormatException
									// inside the callback.
									mTvMessageTime.setText(DateTimeUtils.getTimeFromStamps(Long.parseLong(createdAt)));
									mTvMessage.setText(content);

								} else if (kind == 1)
								{
									mTvDealTime.setText(DateTimeUtils.getTimeFromStamps(Long.parseLong(createdAt)));
									mTvDeal.setText(content);
								} else if (kind == 2)
								{
									mTvLogisticsTime.setText(DateTimeUtils.getTimeFromStamps(Long.parseLong(createdAt)));
									mTvLogistics.setText(content);
								}
							}

						}

					}
				});
	}

	@Override
	protected void _onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ib_back:
				finish();
				break;
			case R.id.rl_system_message: //系统消息
				LogUtils.i(tag, "系统消息");

				Intent intent1 = new Intent(this, MessageListActivity.class);
				// The extra is read by MessageListActivity.initData to choose the title and
				// messageType; 0 here matches kind 0 in doMessage.
				intent1.putExtra("INTENT_FROM_WHERE", 0);
				startActivity(intent1);
				break;
			case R.id.rl_deal_message: //交易消息
				LogUtils.i(tag, "交易消息");
				Intent intent2 = new Intent(this, MessageListActivity.class);
				intent2.putExtra("INTENT_FROM_WHERE", 1);
				startActivity(intent2);
				break;
			case R.id.rl_logistics_message: //物流消息
				LogUtils.i(tag, "物流消息");
				Intent intent3 = new Intent(this, MessageListActivity.class);
				intent3.putExtra("INTENT_FROM_WHERE", 2);
				startActivity(intent3);
				break;
			default:
				break;
		}

	}
}
