/*
 * Shows one category of messages as a paged, refreshable list. The category comes from the
 * INTENT_FROM_WHERE extra: 1 is OrderCreated, 2 is OrderShipping, and anything else is system.
 * doMessage posts mCurrentPage to /getMessages and appends each page to mList, which the adapter
 * shares. When the list has been scrolled to its last row and mTotal says more rows exist, the
 * next page is requested. Pull-to-refresh resets state through initParams, and mRequestSeq drops
 * late replies. Tapping a row opens MessageActivity with that message.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.adapter.MessageListAdapter;
import com.zensatro.my.model.MessageInfo;
import com.zensatro.my.model.MessageInfoResult;
import com.zensatro.my.model.Messages;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListActivity extends BaseActivity
{
	/**
	 * 1-based page index sent as pageIndex; raised before a load-more and lowered again when that
	 * load fails.
	 */
	private int mCurrentPage = 1;
	private ImageButton mIbBack;
	private TextView mTvTitle;
	private ListView mListView;
	private SwipeRefreshLayout mSrlRefresh;
	private MessageListAdapter mAdapter;
	/**
	 * The same list instance backs the adapter, so it is changed in place and never reassigned.
	 */
	private List<Messages> mList;
	/**
	 * Total count from the last successful reply; more pages are fetched only while it exceeds
	 * mList.size().
	 */
	private int mTotal;
	/**
	 * True while a load-more request is in flight, so a second scroll event cannot request the
	 * same page twice.
	 */
	private boolean mIsLoading;
	/**
	 * Advanced by initParams so that replies to requests sent before a refresh are ignored.
	 */
	private int mRequestSeq;
	private int mFromWhere;

	@Override
	protected void initView()
	{
		setContentView(R.layout.activity_message_list);
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mListView = (ListView) findViewById(R.id.lv_message_list);
		mSrlRefresh = (SwipeRefreshLayout) findViewById(R.id.spl_message_list);
	}

	@Override
	protected void addListener()
	{
		mIbBack.setOnClickListener(this);
		mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				// initParams runs first so this request carries page 1 and the new sequence
				// number.
				initParams();
				doMessage();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position indexes mList directly, because the adapter is built on that list. The
				// message travels as an Intent extra, so it must be Serializable or Parcelable.
				Messages messages = mList.get(position);
				Intent intent = new Intent(MessageListActivity.this, MessageActivity.class);
				intent.putExtra("INTENT_MESSAGE_MODEL", messages);
				startActivity(intent);
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Checked on each scroll state change. Example: mTotal 25, 10 rows loaded, last
				// visible position 9, not loading: page goes from 1 to 2 and is requested.
				if (mTotal > mList.size())
				{
					int lastPosition = mListView.getLastVisiblePosition();
					if ((mList.size() > 0) && (lastPosition == mList.size() - 1)
							&& !mIsLoading)
					{
						mIsLoading = true;
						mCurrentPage++;

						doMessage();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount)
			{

			}
		});
	}

	@Override
	protected void initData()
	{
		// A missing extra defaults to 0, the system category.
		mFromWhere = getIntent().getIntExtra("INTENT_FROM_WHERE", 0);
		if (mFromWhere == 1)
		{
			mTvTitle.setText(getResources().getString(R.string.deal_message));
		} else if (mFromWhere == 2)
		{
			mTvTitle.setText(getResources().getString(R.string.logistics_message));
		} else
		{
			mTvTitle.setText(getResources().getString(R.string.system_message));
		}


		// mList and mAdapter are created here; the refresh and scroll listeners use them, so
		// initData must run before any of those events.
		mList = new ArrayList<Messages>();
		mAdapter = new MessageListAdapter(this, mList);
		mListView.setAdapter(mAdapter);

		if (UserUtils.isLogin(this))
		{
			doMessage();
		} else
		{
			ToastUtils.toast("请先登录");
		}
	}

	private void doMessage()
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", UserUtils.getToken());
		String type = "system";
		if (mFromWhere == 1)
		{
			type = "OrderCreated";
		} else if (mFromWhere == 2)
		{
			type = "OrderShipping";
		}
		map.put("messageType", type);
		map.put("pageIndex", String.valueOf(mCurrentPage));

		// Captures the sequence number, so a reply can tell whether a refresh happened after it
		// was sent.
		final int seq = mRequestSeq;
		OkHttpUtils.post(this, "/getMessages", map, true,
				new OkHttpUtils.OkHttpCallBack()
				{

					@Override
					public void onFailure(Request request, IOException e)
					{
						if (seq != mRequestSeq)
						{
							return;
						}
						mSrlRefresh.setRefreshing(false);
						mIsLoading = false;
						// Restores the page so the next scroll retries it; page 1 is never
						// lowered.
						if (mCurrentPage > 1)
						{
							mCurrentPage--;
						}
					}

					@Override
					public void onResponse(String response)
					{
						if (seq != mRequestSeq)
						{
							return;
						}
						mSrlRefresh.setRefreshing(false);
						mIsLoading = false;

						Gson gson = new Gson();
						MessageInfo messageInfo = gson.fromJson(response, MessageInfo.class);
						MessageInfoResult result = messageInfo.getResult();
						if (result.getRes() == 1)
						{
							mTotal = result.getTotals();
							List<Messages> messages = result.getMessages();
							if (messages != null)
							{
								// New rows are appended; only initParams clears earlier pages.
								mList.addAll(messages);
							}
						}else {
							// On a non-success reply the page is rolled back, as on failure, and
							// the server's message is shown.
							if (mCurrentPage > 1)
							{
								mCurrentPage--;
							}
                            ToastUtils.toast(result.getMsg());
                        }
						mAdapter.notifyDataSetChanged();
					}
				});
	}

	private void initParams()
	{
		// Raising the sequence makes replies to older requests return early. mIsLoading is cleared
		// because such a reply will no longer reset it.
		mRequestSeq++;
		mIsLoading = false;
		mList.clear();
		mAdapter.notifyDataSetChanged();
		mCurrentPage = 1;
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
