/*
 * Shows one product and lets the user add it to the cart or buy it. The product id and an origin
 * code come from the launching intent; the id is posted to /getProductDetail, and a successful
 * reply fills the default SKU's price, stock and id and shows a GoodsFragment. Three title tabs
 * switch between the goods view, the detail view of that same fragment, and an EvaluateFragment.
 * Add-to-cart and buy-now open a bottom sheet for SKU and quantity, whose confirm either posts
 * /addToCart or starts BalanceActivity. The sheet's views exist only after
 * showSelectSpecificationDialog has run once, so setDialogUi and the sheet's click cases need that
 * call first.
 */
package com.zensatro.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.adapter.SkuItemAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.fragment.EvaluateFragment;
import com.zensatro.my.fragment.GoodsFragment;
import com.zensatro.my.model.AddCartInfo;
import com.zensatro.my.model.AddCartInfoResult;
import com.zensatro.my.model.CartInfo;
import com.zensatro.my.model.CartInfoResult;
import com.zensatro.my.model.GoodsInfo;
import com.zensatro.my.model.GoodsInfoRes;
import com.zensatro.my.model.GoodsInfoResDefaultSku;
import com.zensatro.my.model.GoodsInfoResSkuItem;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.PicassoUtil;
import com.zensatro.my.util.ScreenUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.view.MyListView;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {

    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private TextView mTvTitle3;
    private ImageButton mIbBack;
    private ImageButton mIbShare;
    /**
     * Index of the selected tab: 0 is goods, 1 is detail, 2 is evaluations. A tap on the tab
     * already selected does nothing.
     */
    private int mFlag;
    private FragmentManager mFragmentManager;
    private GoodsFragment mGoodsFragment;
    private EvaluateFragment mEvaluateFragment;
    private List<String> mPicList;
    private String mProductName;
    private TextView mTvCartNum;
    /**
     * Set from the server's record count in doCart, then raised locally by the quantity after each
     * successful add-to-cart.
     */
    private int mCartNum;
    private LinearLayout mLlService;
    private LinearLayout mLlCart;
    /**
     * Re-read from preferences in onResume, so a login made in another screen counts once the user
     * returns here.
     */
    private String mToken;
    private SharedPreferences mSp;
    private LinearLayout mLlFooter;
    private Button mBtnCart;
    private Button mBtnBuy;
    /**
     * Origin code from the intent. 1 hides the whole footer; 2 and 3 hide add-to-cart and read a
     * purchase limit. At buy-now, 2 is sent on as 3, 3 as 4, and any other value as 2.
     */
    private int mFromWhere;
    /**
     * Read only when the origin is 3, defaulting to 1 if the extra is absent; for other origins it
     * stays 0.
     */
    private int mGroupBuyMin;
    /**
     * Read only when the origin is 2, defaulting to 1 if the extra is absent; for other origins it
     * stays 0.
     */
    private int mRushBuyMax;
    private Dialog mSelectSpecificationDialog;
    /**
     * Becomes true only in setData, so add-to-cart and buy-now are refused until a successful
     * detail reply has arrived.
     */
    private boolean mIsClick;
    private List<GoodsInfoResSkuItem> mSkuItem;
    /**
     * First product picture, used as the sheet's image; it stays null when the reply has no
     * pictures.
     */
    private String mDefaultPic;
    private double mDefaultSalePrice;
    private String mSku;
    /**
     * Stock of the default SKU. When it is 0, the sheet cannot be opened, whichever SKU the user
     * might want.
     */
    private int mStock;
    /** Stock of the SKU chosen in the sheet; it bounds the quantity. */
    private int mSelectStock;
    /**
     * Whole result of the detail reply. The SKU adapter and BalanceActivity both receive it.
     */
    private GoodsInfoRes mResult;
    private int mProductId;
    /**
     * Chooses the branch taken by the sheet's confirm button: false adds to the cart, true goes to
     * BalanceActivity.
     */
    private boolean mIsBuy;
    private ImageView mIvSSImg;
    private TextView mTvSSPrice;
    private TextView mTvSSStock;
    private TextView mTvSSSku;
    private ImageView mIvSSClose;
    private TextView mTvSSJian;
    private TextView mTvSSJia;
    private EditText mEtSSNum;
    private Button mBtnSSConfirm;
    private MyListView mMlvSSListView;
    /**
     * setData resets it to the default SKU's id, and the add-to-cart request and the buy-now
     * intent both send whatever it holds when the user confirms.
     */
    public String mSelectSkuId;

    @Override
    protected void initView() {
        // Binds the page and footer views only; the sheet's views are bound when the sheet is
        // first built.
        setContentView(R.layout.activity_gd);
        mTvTitle1 = (TextView) findViewById(R.id.tv_goods_detail_title1);
        mTvTitle2 = (TextView) findViewById(R.id.tv_goods_detail_title2);
        mTvTitle3 = (TextView) findViewById(R.id.tv_goods_detail_title3);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mIbShare = (ImageButton) findViewById(R.id.ib_share);
        mTvCartNum = (TextView) findViewById(R.id.tv_goods_detail_num_at_cart);
        mLlService = (LinearLayout) findViewById(R.id.ll_goods_detail_service);
        mLlCart = (LinearLayout) findViewById(R.id.ll_goods_detail_cart);
        mLlFooter = (LinearLayout) findViewById(R.id.ll_goods_detail_footer);
        mBtnCart = (Button) findViewById(R.id.btn_goods_detail_add_cart);
        mBtnBuy = (Button) findViewById(R.id.btn_goods_detail_buy_now);
    }

    @Override
    protected void addListener() {
        // Each registration passes this activity, and _onClick switches on the view id to handle
        // the tap.
        mIbBack.setOnClickListener(this);
        mIbShare.setOnClickListener(this);
        mTvTitle1.setOnClickListener(this);
        mTvTitle2.setOnClickListener(this);
        mTvTitle3.setOnClickListener(this);
        mBtnBuy.setOnClickListener(this);
        mBtnCart.setOnClickListener(this);
        mLlCart.setOnClickListener(this);
        mLlService.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The login token comes from the application-wide shared preferences; an empty string
        // means no one is logged in.
        mSp = MYApplication.mSp;
        mToken = mSp.getString("TOKEN", "");
        mFragmentManager = getSupportFragmentManager();
        // Tab 0 starts selected, so its title is drawn larger at 18sp.
        mTvTitle1.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 18);
        mFlag = 0;
        Intent intent = getIntent();
        // -1 marks a missing product id.
        mProductId = intent.getIntExtra("INTENT_PRODUCT_ID", -1);
        mFromWhere = intent.getIntExtra("INTENT_FROM_WHERE", 0);
        if (mFromWhere == 1) {
            mLlFooter.setVisibility(View.GONE);
        } else if (mFromWhere == 2 || mFromWhere == 3) {
            mBtnCart.setVisibility(View.GONE);
            if (mFromWhere == 2) {
                mRushBuyMax = intent.getIntExtra("INTENT_GOODS_MAX_NUM", 1);
            } else if (mFromWhere == 3) {
                mGroupBuyMin = intent.getIntExtra("INTENT_GOODS_MIN_NUM", 1);
            }
        }
        mPicList = new ArrayList<>();
        // Only a valid id sends the detail request and builds the evaluations fragment; otherwise
        // mEvaluateFragment stays null, and the third tab only shows an error toast.
        if (mProductId != -1) {
            doGoodDetail();
            mEvaluateFragment = new EvaluateFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("INTENT_PRODUCT_ID", mProductId);
            mEvaluateFragment.setArguments(bundle);
        } else {
            ToastUtils.toast("错误：参数有误");
        }
    }

    @Override
    protected void onResume() {
        // Each time the activity resumes, the badge is refreshed: with no token it is hidden;
        // otherwise the cart is fetched again.
        String token = mSp.getString("TOKEN", "");
        mToken = token;
        if (TextUtils.isEmpty(token)) {
            mTvCartNum.setVisibility(View.GONE);
        } else {
            doCart(token);
        }
        super.onResume();
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_goods_detail_title1:
                // The selected title grows to 18sp and the other two drop to 15sp; each tab case
                // repeats this.
                if (mFlag != 0) {
                    mFlag = 0;
                    mTvTitle1.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 18);
                    mTvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 15);
                    mTvTitle3.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 15);
                    // mGoodsFragment is null until the detail reply arrives, so a tap that comes
                    // too early only shows a toast.
                    if (mGoodsFragment != null) {
                        // The same fragment instance serves both tabs; true asks it for the goods
                        // view, and false below asks for the detail view.
                        mGoodsFragment.setGoodsOrDetail(true);
                        mFragmentManager.beginTransaction().replace(R.id.fl_gd_content, mGoodsFragment)
                                .commit();
                    } else {
                        ToastUtils.toast("错误：未获取到数据");
                    }
                }
                break;
            case R.id.tv_goods_detail_title2:
                if (mFlag != 1) {
                    mFlag = 1;
                    mTvTitle1.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 15);
                    mTvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 18);
                    mTvTitle3.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 15);
                    if (mGoodsFragment != null) {
                        mGoodsFragment.setGoodsOrDetail(false);
                        mFragmentManager.beginTransaction().replace(R.id.fl_gd_content, mGoodsFragment)
                                .commit();
                    } else {
                        ToastUtils.toast("错误：未获取到数据");
                    }
                }
                break;
            case R.id.tv_goods_detail_title3:
                if (mFlag != 2) {
                    mFlag = 2;
                    mTvTitle1.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 15);
                    mTvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 15);
                    mTvTitle3.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 18);
                    if (mEvaluateFragment != null) {
                        mFragmentManager.beginTransaction().replace(R.id.fl_gd_content, mEvaluateFragment)
                                .commit();
                    } else {
                        ToastUtils.toast("错误：未获取到数据");
                    }
                }
                break;
            case R.id.ib_share:
                //分享
                if (TextUtils.isEmpty(mProductName) || mPicList.size() <= 0) {
                    ToastUtils.toast("错误：参数有误");
                    return;
                }
                oneKeyShare();
                break;
            case R.id.ll_goods_detail_service:
                //客服
                DialogUtils.callPhone(this);
                break;
            case R.id.ll_goods_detail_cart:
                //购物车
                startActivity(new Intent(this, CartActivity.class));
                break;
            case R.id.btn_goods_detail_add_cart:
                //加入购物车
                if (!mIsClick) {
                    ToastUtils.toast("错误：参数有误");
                    return;
                }
                if (TextUtils.isEmpty(mToken)) {
                    ToastUtils.toast("请先登录");
                    return;
                }
                if (mStock == 0) {
                    ToastUtils.toast("商品暂无库存");
                    return;
                }
                // Records the action so that confirm knows to add to the cart rather than buy.
                mIsBuy = false;
                showSelectSpecificationDialog();
                break;
            case R.id.btn_goods_detail_buy_now:
                //立即购买
                if (!mIsClick) {
                    ToastUtils.toast("错误：参数有误");
                    return;
                }
                if (TextUtils.isEmpty(mToken)) {
                    ToastUtils.toast("请先登录");
                    return;
                }
                if (mStock == 0) {
                    ToastUtils.toast("商品暂无库存");
                    return;
                }
                // Buy-now opens the same sheet; only this flag tells confirm to go to
                // BalanceActivity.
                mIsBuy = true;
                showSelectSpecificationDialog();
                break;
            case R.id.iv_select_specification_dialog_close:
                if (mSelectSpecificationDialog != null) {
                    mSelectSpecificationDialog.dismiss();
                }
                break;
            case R.id.tv_select_specification_jian:
                // An empty field is reset to 1. A number is lowered by one, but never below 1.
                // Text that cannot be parsed leaves the field as it is and shows a stock toast.
                String trim = mEtSSNum.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    mEtSSNum.setText(String.valueOf(1));
                } else {
                    int i;
                    try {
                        i = Integer.parseInt(trim);
                    } catch (NumberFormatException e) {
                        ToastUtils.toast("库存不足");
                        return;
                    }
                    if (i > 1) {
                        i--;
                        mEtSSNum.setText(String.valueOf(i));
                    }
                }
                break;
            case R.id.tv_select_specification_jia:
                // "Plus" stops at the chosen SKU's stock, e.g. with a stock of 5 the field never goes
                // past 5. An empty field is reset to 1.
                String trimadd = mEtSSNum.getText().toString().trim();
                if (TextUtils.isEmpty(trimadd)) {
                    mEtSSNum.setText(String.valueOf(1));
                } else {
                    int i;
                    try {
                        i = Integer.parseInt(trimadd);
                    } catch (NumberFormatException e) {
                        ToastUtils.toast("库存不足");
                        return;
                    }
                    if (i < mSelectStock) {
                        i++;
                        mEtSSNum.setText(String.valueOf(i));
                    }
                }
                break;
            // The sheet is dismissed before the quantity is checked, so after a rejected value the
            // user has to open it again. The quantity must be between 1 and the chosen SKU's stock.
            case R.id.btn_select_specification_confirm:
                //弹框-确定
                if (mSelectSpecificationDialog != null) {
                    mSelectSpecificationDialog.dismiss();
                }
                String num = mEtSSNum.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.toast("商品数不能为空");
                } else {
                    int i;
                    try {
                        i = Integer.parseInt(num);
                    } catch (NumberFormatException e) {
                        ToastUtils.toast("库存不足");
                        return;
                    }
                    // For example, with a stock of 5, 0 is rejected as not above zero, 6 as out of
                    // stock, and 1 to 5 go on.
                    if (i <= 0) {
                        ToastUtils.toast("商品数必须大于0");
                    } else if (i > mSelectStock) {
                        ToastUtils.toast("库存不足");
                    } else {
                        if (!mIsBuy) {
                            //加入购物车
                            doAddCart(mToken, i);
                        } else {
                            //立即购买
                            Intent intent = new Intent(this, BalanceActivity.class);
                            // Limits apply only on buy-now. A rush purchase with a maximum of 3
                            // rejects 4, and a group purchase with a minimum of 2 rejects 1; the
                            // toast names the limit.
                            if (mFromWhere == 2) {
                                if (i > mRushBuyMax) {
                                    ToastUtils.toast("购买数超出该商品最多抢购数：" + mRushBuyMax);
                                    return;
                                }
                                intent.putExtra("INTENT_FROM_WHERE", 3);
                            } else if (mFromWhere == 3) {
                                if (i < mGroupBuyMin) {
                                    ToastUtils.toast("购买数少于该商品最少团购数：" + mGroupBuyMin);
                                    return;
                                }
                                intent.putExtra("INTENT_FROM_WHERE", 4);
                            } else {
                                intent.putExtra("INTENT_FROM_WHERE", 2);
                            }
                            // BalanceActivity gets the quantity, the chosen SKU id and the whole
                            // detail result together.
                            intent.putExtra("INTENT_GOODS_NUM", i);
                            intent.putExtra("INTENT_SELECT_GOODS_SKUID", mSelectSkuId);
                            intent.putExtra("MODEL_GOODS", mResult);
                            startActivity(intent);
                        }
                    }
                }

                break;
        }
    }

    private void oneKeyShare() {
        // The sharing library is initialised again on every share, just before the share UI is
        // built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //标题
        oks.setTitle(mProductName);
        //分享文本
        oks.setText("我在宝宝购发现了一个不错的商品,赶快...");
        //分享网络图片
        oks.setImageUrl(mPicList.get(0));

        oks.setSite(getString(R.string.app_name));  //发布分享的应用名称
        //标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        //分享链接
        oks.setUrl("https://www.baidu.com/");
        // 启动分享GUI
        oks.show(this);
    }

    private void doGoodDetail() {
        // Network failure is ignored, so the page stays without data and the footer buttons keep
        // refusing.
        HashMap<String, String> map = new HashMap<>();
        map.put("productId", String.valueOf(mProductId));
        OkHttpUtils.post(this, "/getProductDetail", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                GoodsInfo goodsInfo = g.fromJson(response, GoodsInfo.class);
                mResult = goodsInfo.getResult();
                // mResult is stored before the status check, but only a status of 1 runs setData
                // and unlocks the buttons.
                if (mResult.getRes() == 1) {
                    setData(mResult);
                }
            }
        });
    }

    private void doCart(String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        OkHttpUtils.post(this, "/getShoppingCart", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                CartInfo cartInfo = g.fromJson(response, CartInfo.class);
                CartInfoResult result = cartInfo.getResult();
                if (result.getRes() == 1) {
                    int recordCount = result.getRecordCount();
                    mCartNum = recordCount;
                    // A count of 0, or any reply status other than 1, hides the badge rather than
                    // showing zero.
                    if (mCartNum == 0) {
                        mTvCartNum.setVisibility(View.GONE);
                    } else {
                        showCartNum();
                    }
                } else {
                    mTvCartNum.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showCartNum() {
        // One-digit counts get a leading space: 7 shows as " 7", while 12 shows as "12".
        if (mCartNum < 10) {
            mTvCartNum.setText(" " + mCartNum);
        } else {
            mTvCartNum.setText(String.valueOf(mCartNum));
        }
        mTvCartNum.setVisibility(View.VISIBLE);
    }

    private void setData(GoodsInfoRes result) {

        // The first picture seeds the sheet's image; an empty or missing list leaves mDefaultPic
        // as it was.
        List<String> pics = result.getPics();
        if (pics != null && pics.size() > 0) {
            mDefaultPic = pics.get(0);
        }
        mSkuItem = result.getSkuItem();
        GoodsInfoResDefaultSku defaultSku = result.getDefaultSku();
        // The default SKU seeds the sheet. mSelectStock and mSelectSkuId are reset to it here, so
        // a SKU choice made earlier is lost whenever the detail loads again.
        mDefaultSalePrice = defaultSku.getSalePrice();
        mStock = defaultSku.getStock();
        mSelectStock = mStock;
        mSelectSkuId = defaultSku.getSkuId();
        mSku = defaultSku.getSKU();
        mProductName = result.getProductName();
        // Clearing first makes a repeat call replace the list rather than add to it.
        mPicList.clear();
        if (result.getPics() != null) {
            mPicList.addAll(result.getPics());
        }
        mIsClick = true;
        //加入碎片
        mGoodsFragment = new GoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MODEL_GOODS", result);
        mGoodsFragment.setArguments(bundle);
        // The reply can arrive after the activity has saved its state; commitAllowingStateLoss
        // does not throw in that case, unlike commit.
        mFragmentManager.beginTransaction().replace(R.id.fl_gd_content, mGoodsFragment).commitAllowingStateLoss();
    }

    private void doAddCart(String token, final int num) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        // Sends whichever SKU the sheet last selected; this is the default SKU unless setDialogUi
        // or the adapter changed it.
        map.put("skuId", mSelectSkuId);
        map.put("quantity", String.valueOf(num));
        OkHttpUtils.post(this, "/addToCart", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                AddCartInfo addCartInfo = g.fromJson(response, AddCartInfo.class);
                AddCartInfoResult result = addCartInfo.getResult();
                if (result.getRes() == 1) {
                    ToastUtils.toast("加入购物车成功");
                    // The badge is updated locally instead of fetched again: 2 already counted
                    // plus a quantity of 3 shows 5.
                    mCartNum = mCartNum + num;
                    showCartNum();
                }
            }
        });
    }

    private void showSelectSpecificationDialog() {
        // The sheet is built once and reused. The image, texts and the quantity of 1 are set only
        // here, so reopening it keeps the last SKU and quantity.
        if (mSelectSpecificationDialog == null) {
            mSelectSpecificationDialog = new Dialog(this, R.style.action_sheet);
            View view = View.inflate(this, R.layout.dialog_select_specification, null);
            mIvSSImg = (ImageView) view.findViewById(R.id.iv_select_specification_img);
            mTvSSPrice = (TextView) view.findViewById(R.id.tv_select_specification_price);
            mTvSSStock = (TextView) view.findViewById(R.id.tv_select_specification_stock);
            mTvSSSku = (TextView) view.findViewById(R.id.tv_select_specification_sku);
            mIvSSClose = (ImageView) view.findViewById(R.id.iv_select_specification_dialog_close);
            mTvSSJian = (TextView) view.findViewById(R.id.tv_select_specification_jian);
            mTvSSJia = (TextView) view.findViewById(R.id.tv_select_specification_jia);
            mEtSSNum = (EditText) view.findViewById(R.id.et_select_specification_num);
            mBtnSSConfirm = (Button) view.findViewById(R.id.btn_select_specification_confirm);
            mMlvSSListView = (MyListView) view.findViewById(R.id.mlv_select_specification_list);
            //初始化数据
            if (!TextUtils.isEmpty(mDefaultPic)) {
                PicassoUtil.show(mIvSSImg, mDefaultPic);
            } else {
                mIvSSImg.setImageResource(R.mipmap.gallery_default);
            }
            if (mSkuItem != null) {
                // The adapter receives this activity and the full result, not just the SKU list
                // checked above.
                mMlvSSListView.setAdapter(new SkuItemAdapter(this, mResult));
            }
            mTvSSPrice.setText("¥" + mDefaultSalePrice);
            mTvSSStock.setText("总库存" + mStock + "件");
            mTvSSSku.setText("商品编号：" + mSku);
            mEtSSNum.setText("1");
            //监听
            mIvSSClose.setOnClickListener(this);
            mTvSSJian.setOnClickListener(this);
            mTvSSJia.setOnClickListener(this);
            mEtSSNum.setOnClickListener(this);
            mBtnSSConfirm.setOnClickListener(this);

            mSelectSpecificationDialog.setContentView(view);
            //设置点击外部是否可以取消
            mSelectSpecificationDialog.setCanceledOnTouchOutside(true);
            //获取弹框所在的窗体
            Window window = mSelectSpecificationDialog.getWindow();
            //设置dialog宽度
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full screen width together with bottom gravity makes the dialog appear as a sheet
            // attached to the bottom edge.
            int screenW = ScreenUtils.getScreenWidth(this);
            lp.width = screenW;

            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.action_sheet_animation);      //添加动画
        }
        //使图片获取焦点
        mIvSSImg.setFocusable(true);
        mIvSSImg.setFocusableInTouchMode(true);
        mIvSSImg.requestFocus();
        mIvSSImg.requestFocusFromTouch();
        //显示
        mSelectSpecificationDialog.show();
    }

    public void setDialogUi(String url, double price, int stock, String num) {
        // An empty url keeps the current image; if loading fails, Picasso shows the default goods
        // icon.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this)
                    .load(url)
                    .error(R.mipmap.ic_classify_goods_default)
                    .into(mIvSSImg);
        }
        mTvSSPrice.setText("¥" + price);
        mTvSSStock.setText("总库存" + stock + "件");
        // The new stock now bounds both the plus button and confirm. The quantity already entered
        // is not reduced, so 4 with a new stock of 2 is refused at confirm.
        mSelectStock = stock;
        mTvSSSku.setText("商品编号：" + num);

        // Tells the goods fragment that the SKU changed, once that fragment exists.
        if (mGoodsFragment != null) {
            mGoodsFragment.setSkuItem();
        }
    }
}
