/*
 * Builds a review form with one row per product of an order passed in the intent, and submits each
 * row as its own review request. initData picks one of two order model types by INTENT_FROM_WHERE,
 * and setUI or setUI1 inflates the rows. Each row is backed by an EvaluateModel that its rating
 * bar, text box, anonymity box and five image slots write into. Tapping a slot records it in
 * mClickImage, mClickEm and mClickPosition, so onActivityResult knows where to store the returned
 * picture path. Submitting needs a saved token and a score for every product, and each successful
 * response moves its model into mDoneList until all are done and the screen returns the order id.
 */
package com.zensatro.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.EvaluateInfo;
import com.zensatro.my.model.EvaluateInfoResult;
import com.zensatro.my.model.EvaluateModel;
import com.zensatro.my.model.OrderInfoResultOrder;
import com.zensatro.my.model.OrderInfoResultOrderOrders;
import com.zensatro.my.model.RLIROOrders;
import com.zensatro.my.model.RLIROrder;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.MediaUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.PicassoUtil;
import com.zensatro.my.util.ScreenUtils;
import com.zensatro.my.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluateActivity extends BaseActivity {
    private ImageButton mIbBack;
    private TextView mTvCommit;
    private LinearLayout mLlList;
    /**
     * Set only when INTENT_FROM_WHERE is 0; setParams and setResult then read the order id from
     * it.
     */
    private RLIROrder mOrderInfo;
    /**
     * One model per inflated row, in the same order as the rows; it stays null if initData builds
     * no rows.
     */
    private List<EvaluateModel> mEvaluateList;
    private MediaUtils mMediaUtils;
    /**
     * Slot chosen by the last image tap: onActivityResult stores the picked path in mClickEm at
     * index mClickPosition (1 to 5) and shows the bitmap in mClickImage.
     */
    private ImageView mClickImage;
    private EvaluateModel mClickEm;
    private int mClickPosition;
    private int mFromWhere;
    private Dialog mImgDialog;
    /**
     * Side length in pixels of every image slot, a sixth of the screen width, e.g. 1080 / 6 = 180.
     */
    private int mImgWidth;
    /**
     * Set only when INTENT_FROM_WHERE is 1.
     */
    private OrderInfoResultOrder mOrderInfo1;
    /**
     * Set by setResult before finish; once true, both response callbacks ignore later replies.
     */
    private boolean isSuccess;
    /**
     * Models whose request has already succeeded. commitEvaluate skips them, so pressing submit
     * again after a partial failure resends only the products still missing.
     */
    private List<EvaluateModel> mDoneList = new ArrayList<>();

    private String tag = this.getClass().getSimpleName();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_evaluate);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvCommit = (TextView) findViewById(R.id.tv_evaluate_commit);
        mLlList = (LinearLayout) findViewById(R.id.ll_evaluate_list);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mMediaUtils = new MediaUtils();
        // A missing extra counts as 0, so callers that omit it must pass an RLIROrder.
        mFromWhere = getIntent().getIntExtra("INTENT_FROM_WHERE",0);
        mImgWidth = ScreenUtils.getScreenWidth(this) / 6;
        if (mFromWhere == 0){
            mOrderInfo = (RLIROrder) getIntent().getSerializableExtra("INTENT_ORDER_MODEL");
        }else if (mFromWhere == 1){
            mOrderInfo1 = (OrderInfoResultOrder) getIntent().getSerializableExtra("INTENT_ORDER_MODEL");
        }

        // Any other INTENT_FROM_WHERE value, or a missing order extra, leaves both order fields
        // null, so only the error toast shows and no rows are built.
        if (mOrderInfo != null){
            setUI();
        }else if (mOrderInfo1 != null){
            setUI1();
        }else {
            ToastUtils.toast("错误：参数有误");
        }
    }

    /**
     * Inflates one review row per OrderInfoResultOrderOrders item; a null orders list yields an
     * empty mEvaluateList and no rows.
     */
    private void setUI1() {
        List<OrderInfoResultOrderOrders> orders = mOrderInfo1.getOrders();
        mEvaluateList = new ArrayList<>();
        if (orders != null){
            for (final OrderInfoResultOrderOrders r : orders) {
                View view = View.inflate(EvaluateActivity.this, R.layout.item_add_evaluate, null);
                ImageView goods = (ImageView) view.findViewById(R.id.iv_add_evaluate_goods);
                final RatingBar star = (RatingBar) view.findViewById(R.id.rb_goods_detail_star);
                final EditText content = (EditText) view.findViewById(R.id.et_add_evaluate_content);
                ImageView img = (ImageView) view.findViewById(R.id.iv_add_evaluate_img);
                ImageView img2 = (ImageView) view.findViewById(R.id.iv_add_evaluate_img2);
                ImageView img3 = (ImageView) view.findViewById(R.id.iv_add_evaluate_img3);
                ImageView img4 = (ImageView) view.findViewById(R.id.iv_add_evaluate_img4);
                ImageView img5 = (ImageView) view.findViewById(R.id.iv_add_evaluate_img5);
                setImgSize(img);
                setImgSize(img2);
                setImgSize(img3);
                setImgSize(img4);
                setImgSize(img5);

                CheckBox cb = (CheckBox) view.findViewById(R.id.cb_add_evaluate);

                String imgUrl = r.getThumUrl();
                if (!TextUtils.isEmpty(imgUrl)){
                    PicassoUtil.show(goods,imgUrl);
                }else {
                    // INVISIBLE rather than GONE keeps the thumbnail's space, so rows without a
                    // picture keep the same layout.
                    goods.setVisibility(View.INVISIBLE);
                }

                // The box starts checked and the model starts anonymous, so the two agree until
                // the user toggles it.
                cb.setChecked(true);
                final EvaluateModel e = new EvaluateModel();
                e.setProductId(r.getProductId());
                e.setSpecificationId(r.getSkuId());
                e.setAnonymous(true);

                star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        LogUtils.i(tag,"rating=" + rating);
                        // Sends twice the star count as the score: 3.5 stars gives 7 and 5 stars
                        // gives 10; the int cast drops any fraction, so 2.3 stars would give 4.
                        e.setScores((int) (rating * 2));
                    }
                });

                content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        LogUtils.i(tag,"s=" + s.toString());
                        // Only the first 100 characters are kept in the model; the text box itself
                        // keeps everything, e.g. 120 typed characters toast "120" and store
                        // characters 0 to 99.
                        if (s.toString().length() > 100){
                            ToastUtils.toast("最多输入100个字,当前字数：" + s.toString().length());
                            e.setReviewText(s.toString().substring(0,100));
                        }else {
                            e.setReviewText(s.toString());
                        }
                    }
                });

                setImageClick(img, img2, img3, img4, img5, e);

                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        e.setAnonymous(isChecked);
                    }
                });
                // The model is added even before any input, so checkInputInfo sees every product
                // and blocks submission until each one has a score.
                mEvaluateList.add(e);

                mLlList.addView(view);
            }
        }
    }

    private void setImgSize(ImageView img) {
        // Replaces the inflated layout params with a square of mImgWidth by mImgWidth pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImgWidth,mImgWidth);
        img.setLayoutParams(params);
    }

    /**
     * Builds the same rows as setUI1, reading product id, SKU id and thumbnail from RLIROOrders
     * instead.
     */
    private void setUI() {
        List<RLIROOrders> orders = mOrderInfo.getOrders();
        mEvaluateList = new ArrayList<>();
        if (orders != null){
            for (final RLIROOrders r : orders) {
                View view = View.inflate(EvaluateActivity.this, R.layout.item_add_evaluate, null);
                ImageView goods = (ImageView) view.findViewById(R.id.iv_add_evaluate_goods);
                final RatingBar star = (RatingBar) view.findViewById(R.id.rb_goods_detail_star);
                final EditText content = (EditText) view.findViewById(R.id.et_add_evaluate_content);
                ImageView img = (ImageView) view.findViewById(R.id.iv_add_evaluate_img);
                ImageView img2 = (ImageView) view.findViewById(R.id.iv_add_evaluate_img2);
                ImageView img3 = (ImageView) view.findViewById(R.id.iv_add_evaluate_img3);
                ImageView img4 = (ImageView) view.findViewById(R.id.iv_add_evaluate_img4);
                ImageView img5 = (ImageView) view.findViewById(R.id.iv_add_evaluate_img5);
                setImgSize(img);
                setImgSize(img2);
                setImgSize(img3);
                setImgSize(img4);
                setImgSize(img5);

                CheckBox cb = (CheckBox) view.findViewById(R.id.cb_add_evaluate);

                String imgUrl = r.getThumUrl();
                if (!TextUtils.isEmpty(imgUrl)){
                    PicassoUtil.show(goods,imgUrl);
                }else {
                    goods.setVisibility(View.INVISIBLE);
                }

                cb.setChecked(true);
                final EvaluateModel e = new EvaluateModel();
                e.setProductId(r.getProductId());
                e.setSpecificationId(r.getSkuId());
                e.setAnonymous(true);

                star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        LogUtils.i(tag,"rating=" + rating);
                        e.setScores((int) (rating * 2));
                    }
                });

                content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        LogUtils.i(tag,"s=" + s.toString());
                        if (s.toString().length() > 100){
                            ToastUtils.toast("最多输入100个字,当前字数：" + s.toString().length());
                            e.setReviewText(s.toString().substring(0,100));
                        }else {
                            e.setReviewText(s.toString());
                        }
                    }
                });

                setImageClick(img, img2, img3, img4, img5, e);

                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        e.setAnonymous(isChecked);
                    }
                });
                mEvaluateList.add(e);

                mLlList.addView(view);
            }
        }
    }

    /**
     * Gives each of the five slots its 1-based index, which picks the matching fileUrl to fileUrl5
     * field in the listeners and in onActivityResult.
     */
    private void setImageClick(ImageView img, ImageView img2, ImageView img3, ImageView img4, ImageView img5, EvaluateModel e) {
        setImgClick(img,e,1);
        setImgLongClick(img,e,1);
        setImgClick(img2,e,2);
        setImgLongClick(img2,e,2);
        setImgClick(img3,e,3);
        setImgLongClick(img3,e,3);
        setImgClick(img4,e,4);
        setImgLongClick(img4,e,4);
        setImgClick(img5,e,5);
        setImgLongClick(img5,e,5);
    }

    private void setImgLongClick(final ImageView img, final EvaluateModel e, final int i) {
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean flag = true;
                // An empty slot returns false, leaving the long press unconsumed, so it does
                // nothing here.
                if (i == 1 && TextUtils.isEmpty(e.getFileUrl())
                        || i == 2 && TextUtils.isEmpty(e.getFileUrl2())
                        || i == 3 && TextUtils.isEmpty(e.getFileUrl3())
                        || i == 4 && TextUtils.isEmpty(e.getFileUrl4())
                        || i == 5 && TextUtils.isEmpty(e.getFileUrl5())){
                    flag = false;
                }else {
                    // For a filled slot, confirming the dialog puts the camera icon back and
                    // clears that slot's path to "", which setImgMap and commitEvaluate then treat
                    // as no image.
                    DialogUtils.deleteImg(EvaluateActivity.this, new DialogUtils.CancelOrderBack() {
                        @Override
                        public void cancelOrder() {
                            img.setImageResource(R.mipmap.ic_add_evaluate_camera);
                            if (i == 1){
                                e.setFileUrl("");
                            }else if (i == 2){
                                e.setFileUrl2("");
                            }else if (i == 3){
                                e.setFileUrl3("");
                            }else if (i == 4){
                                e.setFileUrl4("");
                            }else if (i == 5){
                                e.setFileUrl5("");
                            }
                        }
                    });
                }
                // Returning true consumes the long press, so Android does not also run the slot's
                // click listener and open the picture sheet.
                return flag;
            }
        });
    }

    private void setImgClick(final ImageView img, final EvaluateModel e, final int i) {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These three fields are shared by all rows and are overwritten by every tap, so
                // only the most recently tapped slot receives the next picture.
                mClickImage = img;
                mClickEm = e;
                mClickPosition = i;
                mImgDialog = DialogUtils.getActionSheet(EvaluateActivity.this);
                mImgDialog.show();
            }
        });
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_evaluate_commit:
                // An empty token blocks submission before any input check or request.
                String token = MYApplication.mSp.getString("TOKEN", "");
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.toast("请先登录");
                } else {
                    if (checkInputInfo())
                        commitEvaluate(token);
                }
                break;
        }
    }

    private void commitEvaluate(String token) {
        // Sends one request per product and does not wait between them. The screen finishes once
        // every product has succeeded, and isSuccess makes later responses do nothing.
        for (EvaluateModel e : mEvaluateList) {
            // Already accepted products are not sent again.
            if (mDoneList.contains(e)) {
                continue;
            }
            String fileUrl = e.getFileUrl();
            String fileUrl2 = e.getFileUrl2();
            String fileUrl3 = e.getFileUrl3();
            String fileUrl4 = e.getFileUrl4();
            String fileUrl5 = e.getFileUrl5();
            // Products without any picture go as a plain POST; any non-empty slot switches to the
            // multipart upload.
            if (TextUtils.isEmpty(fileUrl) && TextUtils.isEmpty(fileUrl2)
                    && TextUtils.isEmpty(fileUrl3) && TextUtils.isEmpty(fileUrl4)
                    && TextUtils.isEmpty(fileUrl5)) {
                doEvaluate(e, token);
            }else {
                doUploadEvaluate(e, token);
            }
        }
    }

    private void doUploadEvaluate(final EvaluateModel e, String token) {
        // Sends the same fields as doEvaluate, plus the picture files as file parts.
        HashMap<String, String> map = setParams(e, token);
        HashMap<String, String> mapImg = setImgMap(e);
        OkHttpUtils.upLoadFiles(this, "/addProductReview", mapImg, map, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.toast("请求失败");
            }

            @Override
            public void onResponse(String response) {
                // Skips parsing and the toast once all items have succeeded and the screen has
                // been closed.
                if (!isSuccess) {
                    Gson g = new Gson();
                    EvaluateInfo evaluateInfo = g.fromJson(response, EvaluateInfo.class);
                    EvaluateInfoResult result = evaluateInfo.getResult();
                    // Only a res of 1 counts as success; any other result just shows the server
                    // message and leaves the product for the next submit.
                    if (result.getRes() == 1) {
                        if (!mDoneList.contains(e)) {
                            mDoneList.add(e);
                        }
                        // Completion is checked on every success, so whichever response arrives
                        // last closes the screen, whatever order the replies come in.
                        if (mDoneList.size() == mEvaluateList.size()) {
                            setResult();
                        }
                    }
                    ToastUtils.toast(result.getMsg());
                }
            }
        });
    }

    @NonNull
    private HashMap<String, String> setImgMap(EvaluateModel e) {
        HashMap<String, String> mapImg = new HashMap<>();
        String fileUrl = e.getFileUrl();
        String fileUrl2 = e.getFileUrl2();
        String fileUrl3 = e.getFileUrl3();
        String fileUrl4 = e.getFileUrl4();
        String fileUrl5 = e.getFileUrl5();
        setImgMap(fileUrl, mapImg, 1);
        setImgMap(fileUrl2, mapImg, 2);
        setImgMap(fileUrl3, mapImg, 3);
        setImgMap(fileUrl4, mapImg, 4);
        setImgMap(fileUrl5, mapImg, 5);
        return mapImg;
    }

    private void setImgMap(String fileUrl, HashMap<String, String> mapImg, int i) {
        // Paths whose file no longer exists are dropped silently, so the review is still sent
        // without that picture.
        if (!TextUtils.isEmpty(fileUrl)) {
            File file = new File(fileUrl);
            if (file.exists()){
                mapImg.put("ImageFile" + i, fileUrl);
            }
        }
    }

    private void setResult() {
        // Set first, so responses still arriving while the screen finishes are ignored by the
        // callbacks.
        isSuccess = true;
        Intent intent = new Intent();
        if (mFromWhere == 0){
            intent.putExtra("INTENT_ORDER_ID", mOrderInfo.getOid());
        }else if (mFromWhere == 1){
            intent.putExtra("INTENT_ORDER_ID", mOrderInfo1.getOid());
        }

        // Calls Activity's two-argument setResult, not this no-argument method of the same name.
        setResult(Constant.RESULT_EVALUATE, intent);
        finish();
    }

    /**
     * Posts a review without pictures; a failed request shows nothing and leaves the product out
     * of mDoneList, so the next submit retries it.
     */
    private void doEvaluate(final EvaluateModel e, String token) {
        HashMap<String, String> map = setParams(e, token);
        OkHttpUtils.post(this, "/addProductReview", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                if (!isSuccess) {
                    Gson g = new Gson();
                    EvaluateInfo evaluateInfo = g.fromJson(response, EvaluateInfo.class);
                    EvaluateInfoResult result = evaluateInfo.getResult();
                    if (result.getRes() == 1) {
                        if (!mDoneList.contains(e)) {
                            mDoneList.add(e);
                        }
                        if (mDoneList.size() == mEvaluateList.size()) {
                            setResult();
                        }
                    }
                    ToastUtils.toast(result.getMsg());
                }
            }
        });
    }

    /**
     * Builds the form fields shared by both request kinds; orderId comes from whichever order
     * model initData filled in.
     */
    private HashMap<String, String> setParams(EvaluateModel e, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        if (mOrderInfo != null){
            map.put("orderId", mOrderInfo.getOid());
        }else if (mOrderInfo1 != null){
            map.put("orderId", mOrderInfo1.getOid());
        }
        map.put("productId", String.valueOf(e.getProductId()));
        map.put("specificationId", e.getSpecificationId());
        map.put("reviewText", e.getReviewText());
        map.put("scores", String.valueOf(e.getScores()));
        // Sent as the text "true" or "false", taken from the row's anonymity box.
        map.put("isAnonymous", String.valueOf(e.isAnonymous()));
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 0 and 1 are handled, and only after a slot tap has set all three
        // click fields.
        if ((requestCode == 0 || requestCode == 1)
                && mClickEm != null && mClickImage != null && (mClickPosition == 1
                || mClickPosition == 2 || mClickPosition == 3 || mClickPosition == 4 || mClickPosition == 5)) {
            // The path comes from MediaUtils; if no file exists there, the slot and the model stay
            // unchanged.
            String imgPath = mMediaUtils.onActivityResult(this, requestCode, resultCode, data);
            File mFile = new File(imgPath);
            if (mFile.exists()){
                // Shows the full decoded bitmap; the slot's fixed square layout params bound its
                // on-screen size.
                Bitmap bm = BitmapFactory.decodeFile(imgPath);
                mClickImage.setImageBitmap(bm);

                if (mClickPosition == 1) {
                    mClickEm.setFileUrl(imgPath);
                } else if (mClickPosition == 2) {
                    mClickEm.setFileUrl2(imgPath);
                } else if (mClickPosition == 3) {
                    mClickEm.setFileUrl3(imgPath);
                } else if (mClickPosition == 4) {
                    mClickEm.setFileUrl4(imgPath);
                } else if (mClickPosition == 5) {
                    mClickEm.setFileUrl5(imgPath);
                }

            }

        }
    }

    /**
     * Rejects submission while any product still has a score of 0, which is the case for a row
     * whose rating was never changed.
     */
    private boolean checkInputInfo() {
        for (EvaluateModel e : mEvaluateList) {
            if (e.getScores() == 0){
                ToastUtils.toast("请给所有商品打分后，提交评论");
                return false;
            }
        }
        return true;
    }
}
