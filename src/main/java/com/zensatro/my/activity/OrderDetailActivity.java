/*
 * Shows one order fetched from the server by the ID passed in the launching intent, and lets the
 * user act on it through bottom buttons whose labels depend on the order status. initData reads
 * the ID and calls doOrderDetail, which posts to /getOrderDetails, fills the text views, rebuilds
 * the item list, sums an item subtotal and then calls showBottomButton. A click picks its action
 * by the button's current label text, so the string resources set in showBottomButton and compared
 * in _onClick must match. Actions either post to the server (cancel or delete, remind, confirm
 * receipt) or start another activity for a result. A successful outcome sets mResult and refetches
 * the order, and setResult turns mResult into the result code returned when the user leaves.
 */
package com.zensatro.my.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.CancelOrderInfo;
import com.zensatro.my.model.CancelOrderInfoResult;
import com.zensatro.my.model.OrderInfo;
import com.zensatro.my.model.OrderInfoResult;
import com.zensatro.my.model.OrderInfoResultOrder;
import com.zensatro.my.model.OrderInfoResultOrderOrders;
import com.zensatro.my.model.ReminderInfo;
import com.zensatro.my.model.ReminderInfoResult;
import com.zensatro.my.util.CommonUtils;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.DateTimeUtils;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.PicassoUtil;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 * 
 */
public class OrderDetailActivity extends BaseActivity {

	private ImageButton mIbBack;
	private TextView mTvOrderId;// 订单号
	private TextView mTvState;// 订单状态
	private TextView mTvName;// 收货人
	private TextView mTvPhone;// 手机号
	private TextView mTvAddress;// 收货地址
	private TextView mTvMessage;// 买家留言
	private LinearLayout mLlContent;// 订单内容区域
	private TextView mTvDelivery;// 配送方式
	private TextView mTvTotalPrice;// 商品总价
	private TextView mTvFreight;// 运费
	private TextView mTvTaxes;// 税费
	private TextView mTvPrivilege;// 优惠总计
	private TextView mTvRealPay;// 实付款项
	private TextView mTvTime;// 下单时间
	/**
	 * showBottomButton hides mTvBB1 and mTvBB2 on every call and only ever makes mTvBB3 and mTvBB4
	 * visible, relabelling those two per status.
	 */
	private TextView mTvBB1;// 底部按钮1
	private TextView mTvBB2;// 底部按钮2
	private TextView mTvBB3;// 底部按钮3
	private TextView mTvBB4;// 底部按钮4

	/**
	 * Read from the "INTENT_ORDER_ID" extra. It is sent to the server with each request and put
	 * back into the result intent by setResult.
	 */
	private String mOrderId;// 订单ID
	/**
	 * Null until the first detail response with res 1 arrives; replaced by every later successful
	 * refetch.
	 */
	private OrderInfo mOrder;
	/**
	 * Kept as a field so the dialog's own button listeners can dismiss it.
	 */
	private AlertDialog mAd;
	/**
	 * Stays 0 until an action succeeds. Then it is 1 cancel or delete, 2 pay, 3 confirm receipt, 4
	 * refund or 5 evaluate, and setResult maps it to a result code. Each success overwrites the
	 * value, so only the last action is reported back.
	 */
	private int mResult; // 结果标识符
	private String tag = getClass().getSimpleName();

	/**
	 * addListener and initData dereference these fields, so they must not run before this binds
	 * them.
	 */
	@Override
	protected void initView() {

		setContentView(R.layout.activity_order_detail);
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mTvOrderId = (TextView) findViewById(R.id.tv_order_detail_num);
		mTvState = (TextView) findViewById(R.id.tv_order_detail_state);
		mTvName = (TextView) findViewById(R.id.tv_order_detail_consignee);
		mTvPhone = (TextView) findViewById(R.id.tv_order_detail_phone);
		mTvAddress = (TextView) findViewById(R.id.tv_order_detail_address);
		mTvMessage = (TextView) findViewById(R.id.tv_order_detail_message);
		mLlContent = (LinearLayout) findViewById(R.id.ll_order_detail_content);
		mTvDelivery = (TextView) findViewById(R.id.tv_order_detail_delivery);
		mTvTotalPrice = (TextView) findViewById(R.id.tv_order_detail_goods_total);
		mTvFreight = (TextView) findViewById(R.id.tv_order_detail_freight);
		mTvTaxes = (TextView) findViewById(R.id.tv_order_detail_taxes);
		mTvPrivilege = (TextView) findViewById(R.id.tv_order_detail_privilege_total);
		mTvRealPay = (TextView) findViewById(R.id.tv_order_detail_real_pay);
		mTvTime = (TextView) findViewById(R.id.tv_order_detail_orders_time);
		mTvBB1 = (TextView) findViewById(R.id.tv_order_detail_handle1);
		mTvBB2 = (TextView) findViewById(R.id.tv_order_detail_handle2);
		mTvBB3 = (TextView) findViewById(R.id.tv_order_detail_handle3);
		mTvBB4 = (TextView) findViewById(R.id.tv_order_detail_handle4);
	}

	@Override
	protected void addListener() {

		mIbBack.setOnClickListener(this);
		mTvBB1.setOnClickListener(this);
		mTvBB2.setOnClickListener(this);
		mTvBB3.setOnClickListener(this);
		mTvBB4.setOnClickListener(this);
	}

	/**
	 * With no ID the page only shows an error toast and never fetches. setResult also checks for
	 * an empty ID, so leaving then returns no result intent.
	 */
	@Override
	protected void initData() {

		mOrderId = getIntent().getStringExtra("INTENT_ORDER_ID");

		if (TextUtils.isEmpty(mOrderId)) {
			ToastUtils.toast("错误：参数有误");
		} else {
			mTvOrderId.setText("订单号：" + mOrderId);

			// 获取订单数据
			doOrderDetail();
		}
	}

	/**
	 * mTvBB3 and mTvBB4 carry different labels per status, so the action comes from comparing the
	 * trimmed label with string resources. For example, status 1 labels mTvBB4 with R.string.pay,
	 * so a click there starts PayOrderActivity.
	 */
	@Override
	protected void _onClick(View v) {

		switch (v.getId()) {
		case R.id.ib_back:
			// Result goes through setResult before finish, as in onBackPressed, so the caller sees
			// the last successful action.
			setResult();
			finish();
			break;
		case R.id.tv_order_detail_handle2:
			String leftStr = ((TextView) v).getText().toString().trim();
			break;

		// 右边按钮
		case R.id.tv_order_detail_handle3:
			String leftStr2 = ((TextView) v).getText().toString().trim();

			// Cancelling asks for confirmation through DialogUtils. doCancelOrder runs only from
			// its callback.
			if (leftStr2.equals(getResources().getString(R.string.cancel_order))) {
				LogUtils.i(tag, "取消订单");
				DialogUtils.cancelOrder(OrderDetailActivity.this, new DialogUtils.CancelOrderBack() {

					@Override
					public void cancelOrder() {

						// 取消订单
						doCancelOrder();
					}
				});
			} else if (leftStr2.equals(getResources().getString(R.string.reminder))) {
				LogUtils.i(tag, "催单");

				// 催单
				doReminder();
			} else if (leftStr2.equals(getResources().getString(R.string.see_logistics))) {
				LogUtils.i(tag, "查看物流");

				// 查看物流
				Intent intent2 = new Intent(this, LogisticsActivity.class);
				intent2.putExtra("INTENT_ORDER_ID", mOrderId);
				startActivity(intent2);
			} else if (leftStr2.equals(getResources().getString(R.string.evaluate))) {
				LogUtils.i(tag, "评价");

				// 评价
				Intent intent3 = new Intent(this, EvaluateActivity.class);
				// Passes the whole order object from the stored response plus origin 1. The
				// outcome arrives in onActivityResult under REQUEST_EVALUATE.
				intent3.putExtra("INTENT_ORDER_MODEL",
						mOrder.getResult().getOrder());
				intent3.putExtra("INTENT_FROM_WHERE", 1);
				startActivityForResult(intent3, Constant.REQUEST_EVALUATE);
			}
			break;

		// 右边按钮
		case R.id.tv_order_detail_handle4:
			String rightStr2 = ((TextView) v).getText().toString().trim();

			// mResult becomes 2 only if PayOrderActivity comes back with RESULT_PAY_ORDER; see
			// onActivityResult.
			if (rightStr2.equals(getResources().getString(R.string.pay))) {
				LogUtils.i(tag, "付款");

				// 付款
				Intent intent = new Intent(this, PayOrderActivity.class);
				intent.putExtra("INTENT_ORDER_ID", mOrderId);
				startActivityForResult(intent, Constant.REQUEST_PAY_ORDER);
			} else if (rightStr2.equals(getResources().getString(R.string.refund))) {
				LogUtils.i(tag, "退款");

				// 退款
				Intent intent2 = new Intent(this, RefundActivity.class);
				// Amount and oid come from the stored response rather than from mOrderId.
				intent2.putExtra("INTENT_ORDER_PRICE", mOrder.getResult().getOrder()
						.getPayment());
				intent2.putExtra("INTENT_ORDER_ID", mOrder.getResult().getOrder()
						.getOid());
				intent2.putExtra("INTENT_FROM_WHERE", 1);
				startActivityForResult(intent2, Constant.REQUEST_REFUND);
			} else if (rightStr2.equals(getResources().getString(R.string.confirm_receiving))) {
				LogUtils.i(tag, "确认收货");

				// 确认收货
				showConfirmDialog();
			} else if (rightStr2.equals(getResources().getString(R.string.delete_order))) {
				LogUtils.i(tag, "删除订单");

				// 取消订单
				doCancelOrder();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 显示确认收货操作框
	 */
	private void showConfirmDialog() {

		// show() returns the built dialog, and mAd holds it so the listeners can dismiss it.
		// Cancel only closes the dialog; confirm closes it and then calls doConfirm.
		mAd = new AlertDialog.Builder(OrderDetailActivity.this)
				.setTitle("确定收货吗?")
				.setNegativeButton(
						getResources().getString(R.string.tv_cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								mAd.dismiss();
							}
						})
				.setPositiveButton(
						getResources().getString(R.string.confirm),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								mAd.dismiss();
								doConfirm();
							}
						}).show();
	}

	/**
	 * 确认收货
	 */
	private void doConfirm() {

		String token = MYApplication.mSp.getString("TOKEN", "");

		// This is the one request that checks for a missing token first; it stops with a login
		// toast instead of posting.
		if (TextUtils.isEmpty(token)) {
			ToastUtils.toast("请先登录");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			params.put("orderId", mOrderId);

			OkHttpUtils.post(this, "/setConfirmOrderFinish", params, true,
					new OkHttpUtils.OkHttpCallBack() {

						@Override
						public void onFailure(Request request, IOException e) {

						}

						@Override
						public void onResponse(String response) {

							Gson g = new Gson();
							// Parsed with the same ReminderInfo shape that doReminder uses; res 1
							// means success and any other value shows the server's message.
							ReminderInfo reminderInfo = g.fromJson(response,
									ReminderInfo.class);
							ReminderInfoResult result = reminderInfo
									.getResult();
							if (result.getRes() == 1) {
								// Records confirm receipt for setResult and refetches so the
								// status text and buttons update.
								mResult = 3;
								doOrderDetail();
							} else {
								ToastUtils.toast(result.getMsg());
							}
						}
					});
		}
	}

	/**
	 * 催单
	 */
	private void doReminder() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", MYApplication.mSp.getString("TOKEN", ""));
		params.put("orderId", mOrderId);

		// Success only shows a toast; no state changes and the order is not refetched.
		OkHttpUtils.post(this, "/alertSentOut", params, true,
				new OkHttpUtils.OkHttpCallBack() {

					@Override
					public void onFailure(Request request, IOException e) {

					}

					@Override
					public void onResponse(String response) {

						Gson g = new Gson();
						ReminderInfo reminderInfo = g.fromJson(response,
								ReminderInfo.class);
						ReminderInfoResult result = reminderInfo.getResult();
						if (result.getRes() == 1) {
							ToastUtils.toast("催单成功，尽快为您安排发货");
						} else {
							ToastUtils.toast(result.getMsg());
						}
					}
				});
	}

	/**
	 * 获取订单数据
	 */
	private void doOrderDetail() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", MYApplication.mSp.getString("TOKEN", ""));
		// This endpoint takes the order ID as "tid", while the action requests send it as
		// "orderId".
		params.put("tid", mOrderId);

		OkHttpUtils.post(this, "/getOrderDetails", params, true,
				new OkHttpUtils.OkHttpCallBack() {

					@Override
					public void onFailure(Request request, IOException e) {

					}

					@Override
					public void onResponse(String response) {

						Gson g = new Gson();
						// mOrder is stored only when res is 1, and the refund and evaluate
						// buttons and showBottomButton read from it later. They depend on this
						// response having a result and an order.
						OrderInfo info = g.fromJson(response, OrderInfo.class);
						OrderInfoResult result = info.getResult();

						if (result.getRes() == 1) {
							mOrder = info;

							final OrderInfoResultOrder order = result
									.getOrder();
							mTvState.setText(CommonUtils.getOrderStatus(order
									.getStatus()));
							mTvName.setText("收货人：" + order.getReceiverName());
							mTvPhone.setText(order.getReceiverMobile());
							mTvAddress.setText("收货地址："
									+ order.getReceiverProvince()
									+ order.getReceiverCity()
									+ order.getReceiverDistrict()
									+ order.getReceiverAddress());
							mTvMessage.setText(order.getBuyerMemo());
							mTvDelivery.setText(order.getModeName());
							mTvFreight.setText("¥" + order.getPostFee());
							mTvTaxes.setText("¥" + order.getTaxFee());
							mTvPrivilege.setText("¥"
									+ order.getGoldDiscountValue());
							mTvRealPay.setText("¥" + order.getPayment());
							mTvTime.setText("下单时间："
									+ DateTimeUtils.getTimeFromStamps(order
											.getCreateTs()));
							double total = 0;

							List<OrderInfoResultOrderOrders> orders = order
									.getOrders();
							// Each successful action refetches the order, so old item rows must be
							// removed or the list would repeat.
							mLlContent.removeAllViews();
							for (OrderInfoResultOrderOrders o : orders) {
								View view = View.inflate(OrderDetailActivity.this, 
										R.layout.item_order_detail, null);
								ImageView img = (ImageView) view.findViewById(R.id.iv_balance_img);
								TextView name = (TextView) view.findViewById(R.id.tv_balance_des1);
								TextView des = (TextView) view.findViewById(R.id.tv_balance_des2);
								TextView newP = (TextView) view.findViewById(R.id.tv_balance_new_price);
								TextView oldP = (TextView) view.findViewById(R.id.tv_balance_old_price);
								TextView num = (TextView) view.findViewById(R.id.tv_balance_num);

								PicassoUtil.show(img, o.getThumUrl());
								name.setText(o.getTitle());
								des.setText(o.getSkuContent());
								newP.setText("¥" + o.getPrice());
								// Only the strike-through paint flags are set on the old price
								// view; its text is not set here.
								oldP.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
										| Paint.ANTI_ALIAS_FLAG);
								num.setText("x" + o.getNums());

								mLlContent.addView(view);
								// Subtotal is computed on the client from the items. For example,
								// 2 × 19.9 plus 1 × 5 gives 44.8. It is independent of the
								// server's payment figure shown in mTvRealPay.
								total += (o.getNums() * o.getPrice());
							}

							// "#0.00" keeps at least one integer digit and exactly two decimals,
							// so 44.8 shows as "¥44.80" and 0.5 as "¥0.50".
							DecimalFormat df = new DecimalFormat("#0.00");
							String format = df.format(total);
							mTvTotalPrice.setText("¥" + format);

							// 显示底部按钮
							showBottomButton(order.getStatus());
						}
					}
				});
	}

	/**
	 * 根据不同的状态显示不同的底部按钮
	 */
	private void showBottomButton(int status) {

		// Everything is hidden first so labels and visibility from a previous status don't linger
		// after a refetch.
		mTvBB1.setVisibility(View.INVISIBLE);
		mTvBB2.setVisibility(View.INVISIBLE);
		mTvBB3.setVisibility(View.INVISIBLE);
		mTvBB4.setVisibility(View.INVISIBLE);
		switch (status) {
		// Status 1 offers cancel and pay, 2 remind and refund, 3 logistics and confirm receipt.
		// Each pair goes on mTvBB3 and mTvBB4.
		case 1:
			mTvBB3.setText(getResources().getString(R.string.cancel_order));
			mTvBB4.setText(getResources().getString(R.string.pay));
			mTvBB3.setVisibility(View.VISIBLE);
			mTvBB4.setVisibility(View.VISIBLE);
			break;

		case 2:
			mTvBB3.setText(getResources().getString(R.string.reminder));
			mTvBB4.setText(getResources().getString(R.string.refund));
			mTvBB3.setVisibility(View.VISIBLE);
			mTvBB4.setVisibility(View.VISIBLE);
			break;

		case 3:
			mTvBB3.setText(getResources().getString(R.string.see_logistics));
			mTvBB4.setText(getResources().getString(R.string.confirm_receiving));
			mTvBB3.setVisibility(View.VISIBLE);
			mTvBB4.setVisibility(View.VISIBLE);
			break;

		case 5:
			mTvBB3.setText(getResources().getString(R.string.evaluate));
			mTvBB4.setText(getResources().getString(R.string.delete_order));
			mTvBB3.setVisibility(View.VISIBLE);
			mTvBB4.setVisibility(View.VISIBLE);

			// Only the first item's itemStatus decides the evaluate button. When it is 1 the
			// button is GONE, otherwise it stays visible beside delete.
			List<OrderInfoResultOrderOrders> orders = mOrder.getResult()
					.getOrder().getOrders();
			OrderInfoResultOrderOrders orderInfoResultOrderOrders = orders
					.get(0);
			if (orderInfoResultOrderOrders.getItemStatus() == 1) {
				mTvBB3.setVisibility(View.GONE);
			} else {
				mTvBB3.setVisibility(View.VISIBLE);
			}
			break;

		// These statuses offer only delete, on mTvBB4.
		case 9:
		case 10:
		case 11:
		case 14:
		case 17:
			mTvBB4.setText(getResources().getString(R.string.delete_order));
			mTvBB4.setVisibility(View.VISIBLE);
			break;

		// Any other status leaves all four buttons hidden.
		default:
			break;
		}
	}

	/**
	 * 取消订单
	 */
	private void doCancelOrder() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", MYApplication.mSp.getString("TOKEN", ""));
		params.put("orderId", mOrderId);

		// Shared by cancel and delete. Success toasts that the order was cancelled, sets mResult
		// to 1 and refetches; failure shows the server's message.
		OkHttpUtils.post(this, "/cancelOrder", params, true, new OkHttpUtils.OkHttpCallBack() {

			@Override
			public void onFailure(Request request, IOException e) {

			}

			@Override
			public void onResponse(String response) {

				Gson g = new Gson();
				CancelOrderInfo cancelOrderInfo = g.fromJson(response,
						CancelOrderInfo.class);
				CancelOrderInfoResult result = cancelOrderInfo.getResult();
				if (result.getRes() == 1) {
					ToastUtils.toast("订单已取消");
					
					mResult = 1;
					doOrderDetail();
				} else {
					ToastUtils.toast(result.getMsg());
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {

		// The result must be set before super.onBackPressed finishes the activity, or it would not
		// reach the caller.
		setResult();
		super.onBackPressed();
	}

	/**
	 * 返回上一页设置Result
	 */
	private void setResult() {

		// When mResult is still 0 no result is set, so the caller receives the platform default
		// RESULT_CANCELED.
		if (!TextUtils.isEmpty(mOrderId)) {
			Intent intent = new Intent();
			intent.putExtra("INTENT_ORDER_ID", mOrderId);

			if (mResult == 1) {
				// 返回到上一页，设置 取消订单 Result
				this.setResult(Constant.RESULT_CANCEL_ORDER, intent);
			} else if (mResult == 2) {
				// 返回到上一页，设置 付款 Result
				this.setResult(Constant.RESULT_PAY_ORDER, intent);
			} else if (mResult == 3) {
				// 返回到上一页，设置 确认收货 Result
				this.setResult(Constant.RESULT_RECEIVING, intent);
			} else if (mResult == 4) {
				// 返回到上一页，设置 退款 Result
				this.setResult(Constant.RESULT_REFUND, intent);
			} else if (mResult == 5) {
				// 返回到上一页，设置 评论 Result
				this.setResult(Constant.RESULT_EVALUATE, intent);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A branch applies only when both the request code and the matching result code agree.
		// Each refetches the order and records the action in mResult; any other combination is
		// ignored.
		if (requestCode == Constant.REQUEST_PAY_ORDER && resultCode == Constant.RESULT_PAY_ORDER) {
			doOrderDetail();
			mResult = 2;
		} else if (requestCode == Constant.REQUEST_REFUND && resultCode == Constant.RESULT_REFUND) {
			doOrderDetail();
			mResult = 4;
		} else if (requestCode == Constant.REQUEST_EVALUATE && resultCode == Constant.RESULT_EVALUATE) {
			doOrderDetail();
			mResult = 5;
		}
	}
}
