/*
 * Lists product reviews as item_evaluate rows, each with an avatar, a name that is masked for
 * anonymous reviews, review and purchase dates, a star rating, the text and up to five review
 * photos. getView builds or reuses a row through the ViewHolder tag and fills it from the review
 * at that position. After setmShowDelete(true), each row shows a delete control. A tap opens a
 * confirmation dialog from showDialog, and confirming calls doDeleteEvaluate. That method posts
 * the review id with the stored token and, on a result of 1, drops the review from the list and
 * refreshes.
 */
package com.zensatro.my.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.EvaluateInfo;
import com.zensatro.my.model.EvaluateInfoResult;
import com.zensatro.my.model.EvaluateResReviews;
import com.zensatro.my.util.DateTimeUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ScreenUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.view.round.RoundedImageView;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：评价的通用的adapter
 */
public class EvaluateAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * This is the same list object the caller passed in, so a successful delete removes the review
     * from the caller's list too.
     */
    private List<EvaluateResReviews> mList;
    /**
     * Side of each square review photo, one sixth of the screen width: a 1080 px wide screen gives
     * 180 px.
     */
    private final int mImgWidth;
    /**
     * Kept in a field so the button listeners, which are created before the dialog exists, can
     * dismiss it. Each showDialog call replaces it.
     */
    private AlertDialog mAd;
    private String tag = this.getClass().getSimpleName();
    /**
     * False until setmShowDelete is called. It is read in getView, so a change only reaches rows
     * as they are next bound, and rows already on screen need notifyDataSetChanged.
     */
    private boolean mShowDelete;

    public void setmShowDelete(boolean show) {
        this.mShowDelete = show;
    }

    public EvaluateAdapter(Context context, List<EvaluateResReviews> list) {
        this.mContext = context;
        this.mList = list;
        mImgWidth = ScreenUtils.getScreenWidth(mContext) / 6;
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
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_evaluate, null);
            vh.riv = (RoundedImageView) convertView.findViewById(R.id.riv_evaluate_head);
            vh.name = (TextView) convertView.findViewById(R.id.tv_evaluate_name);
            vh.evaluateTime = (TextView) convertView.findViewById(R.id.tv_evaluate_time);
            vh.buyTime = (TextView) convertView.findViewById(R.id.tv_evaluate_buy_time);
            vh.content = (TextView) convertView.findViewById(R.id.tv_evaluate_des);
            vh.des1 = (TextView) convertView.findViewById(R.id.tv_evaluate_des1);
            vh.star = (RatingBar) convertView.findViewById(R.id.rb_goods_detail_star);
            vh.ll = (LinearLayout) convertView.findViewById(R.id.ll_evaluate_img);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_evaluate_img);
            vh.iv2 = (ImageView) convertView.findViewById(R.id.iv_evaluate_img2);
            vh.iv3 = (ImageView) convertView.findViewById(R.id.iv_evaluate_img3);
            vh.iv4 = (ImageView) convertView.findViewById(R.id.iv_evaluate_img4);
            vh.iv5 = (ImageView) convertView.findViewById(R.id.iv_evaluate_img5);
            vh.delete = (TextView) convertView.findViewById(R.id.tv_evaluate_delete);
            // Photo sizes are applied once, when the row is inflated, and recycled rows keep them.
            setImgSize(vh.iv);
            setImgSize(vh.iv2);
            setImgSize(vh.iv3);
            setImgSize(vh.iv4);
            setImgSize(vh.iv5);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final EvaluateResReviews err = mList.get(position);
        String headUrl = err.getUserPicture();
        //加载头像
        if (!TextUtils.isEmpty(headUrl)) {
            // Picasso loads the avatar scaled to the evaluate_head dimension and falls back to the
            // default avatar if loading fails. With no URL, the default is set directly.
            Picasso.with(mContext).load(headUrl).error(R.mipmap.ic_evaluate_head).resizeDimen(R.dimen.evaluate_head, R.dimen.evaluate_head).into(vh.riv);
        } else {
            vh.riv.setImageResource(R.mipmap.ic_evaluate_head);
        }
        //加载名字
        String userName = err.getUserName();
        // Anonymous names keep only their first and last characters and star the rest, so "abcde"
        // becomes "a***e". Names of one or two characters come out unchanged.
        if (err.getIsAnonymous()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < userName.length(); i++) {
                if (i == 0 || i == userName.length() - 1) {
                    sb.append(userName.charAt(i));
                } else {
                    sb.append("*");
                }
            }
            userName = sb.toString();
        }
        vh.name.setText(userName);
        //加载评论时间
        vh.evaluateTime.setText(DateTimeUtils.getTimeFromStamps(Long.parseLong(err.getReviewDate())));
        //评分按一半换算成星级
        vh.star.setRating(err.getScores() / 2);
        //设置评论内容
        vh.content.setText(err.getReviewText());
        //加载评论图片
        String picUrl = err.getReviewPicture();
        // An empty picture string hides the whole photo strip; otherwise the string is read as a
        // comma-separated list of URLs.
        if (TextUtils.isEmpty(picUrl)) {
            vh.ll.setVisibility(View.GONE);
        } else {
            // All five slots start invisible so a recycled row never keeps photos from an earlier
            // review. INVISIBLE, not GONE, keeps each slot's space in the strip.
            vh.iv.setVisibility(View.INVISIBLE);
            vh.iv2.setVisibility(View.INVISIBLE);
            vh.iv3.setVisibility(View.INVISIBLE);
            vh.iv4.setVisibility(View.INVISIBLE);
            vh.iv5.setVisibility(View.INVISIBLE);

            // String.split drops trailing empty pieces, so "a,b," yields two URLs. An empty piece
            // in the middle leaves its own slot invisible.
            String[] split = picUrl.split(",");
            if (split != null) {
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        LogUtils.i(tag, "s=" + s + ";");
                        //如果URL字符串为空的话，展示默认图片
                        if (TextUtils.isEmpty(s)) {
                            vh.iv.setImageResource(R.mipmap.ic_classify_goods_default);
                        } else {
                            // The piece's index picks the slot, so the first five URLs fill iv to
                            // iv5 in order and any URL past the fifth is ignored.
                            if (i == 0) {
                                vh.iv.setVisibility(View.VISIBLE);
                                Picasso.with(mContext).load(s).error(R.mipmap.ic_classify_goods_default).resizeDimen(R.dimen.evaluate_pic, R.dimen.evaluate_pic).into(vh.iv);
                            } else if (i == 1) {
                                vh.iv2.setVisibility(View.VISIBLE);
                                Picasso.with(mContext).load(s).error(R.mipmap.ic_classify_goods_default).resizeDimen(R.dimen.evaluate_pic, R.dimen.evaluate_pic).into(vh.iv2);
                            } else if (i == 2) {
                                vh.iv3.setVisibility(View.VISIBLE);
                                Picasso.with(mContext).load(s).error(R.mipmap.ic_classify_goods_default).resizeDimen(R.dimen.evaluate_pic, R.dimen.evaluate_pic).into(vh.iv3);
                            } else if (i == 3) {
                                vh.iv4.setVisibility(View.VISIBLE);
                                Picasso.with(mContext).load(s).error(R.mipmap.ic_classify_goods_default).resizeDimen(R.dimen.evaluate_pic, R.dimen.evaluate_pic).into(vh.iv4);
                            } else if (i == 4) {
                                vh.iv5.setVisibility(View.VISIBLE);
                                Picasso.with(mContext).load(s).error(R.mipmap.ic_classify_goods_default).resizeDimen(R.dimen.evaluate_pic, R.dimen.evaluate_pic).into(vh.iv5);
                            }
                        }
                    }
                }
            }
            vh.ll.setVisibility(View.VISIBLE);
        }
        //加载商品描述，以及购买时间
        vh.des1.setText(err.getBuyProductSKU());
        // The purchase date string is parsed as a long stamp before formatting, like the review
        // date above. A value that is not a whole number throws NumberFormatException while the
        // row is bound.
        vh.buyTime.setText("购买日期：" + DateTimeUtils.getTimeFromStamps(Long.parseLong(err.getBuyDate())));

        // The listener is set on every bind, not only at inflation. That way the err it captures
        // always belongs to the row now shown, not to the review the recycled view held before.
        if (mShowDelete) {
            vh.delete.setVisibility(View.VISIBLE);
            vh.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(err);
                }
            });
        } else {
            vh.delete.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Gives the photo a square mImgWidth by mImgWidth size as LinearLayout layout params.
     */
    private void setImgSize(final ImageView img) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mImgWidth, mImgWidth);
        img.setLayoutParams(layoutParams);
    }

    //设置展示dialog的信息
    private void showDialog(final EvaluateResReviews err) {
        mAd = new AlertDialog.Builder(mContext)
                .setTitle("确定删除这条评论吗?")
                .setNegativeButton(mContext.getResources().getString(R.string.tv_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAd.dismiss();
                    }
                })
                .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the request starts, and the row stays until the
                        // server answers.
                        mAd.dismiss();
                        doDeleteEvaluate(err);
                    }

                }).show();
    }

    /**
     * mContext must be an Activity, because it is cast for OkHttpUtils.post. Without a stored
     * token nothing is sent and the user is asked to log in first.
     */
    private void doDeleteEvaluate(final EvaluateResReviews err) {
        String token = MYApplication.mSp.getString("TOKEN", "");
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("reviewId", err.getReviewId() + "");
            OkHttpUtils.post((Activity) mContext, "/delProductReview", params, true, new OkHttpUtils.OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(String json) {
                    Gson g = new Gson();
                    EvaluateInfo evaluateInfo = g.fromJson(json, EvaluateInfo.class);
                    EvaluateInfoResult result = evaluateInfo.getResult();
                    int res = result.getRes();
                    // Only res 1 counts as success: the review is removed from mList by object
                    // equality and the list is redrawn. Any other code shows the server's message.
                    if (res == 1) {
                        mList.remove(err);
                        notifyDataSetChanged();
                    } else {
                        ToastUtils.toast(result.getMsg());
                    }


                }
            });
        } else {
            ToastUtils.toast("请先登录");
        }
    }

    class ViewHolder {
        public RoundedImageView riv;
        public TextView name;
        public TextView evaluateTime;
        public TextView buyTime;
        public TextView content;
        public TextView des1;
        public RatingBar star;
        ImageView iv;
        ImageView iv2;
        ImageView iv3;
        ImageView iv4;
        ImageView iv5;
        LinearLayout ll;
        public TextView delete;
    }
}
