/*
 * Checkout screen that turns either a cart list or one chosen product into an order summary,
 * adding up price, weight, tax and the coin allowance, then shows the payable amount. When the
 * user is logged in it loads the saved addresses and coin balance. The user picks a shipping
 * model, and freight is requested once both an area and a model are known, whichever of the two
 * arrives second. The user can also spend coins or pick a coupon, enter a new address through a
 * three-wheel area dialog, and finally submit. The fields mSelect* area names, mModelid,
 * mCurrentAddressId and mAddressList are shared by these steps, and doCommit reads them as the
 * last step. A successful submit opens the payment screen with the new order id and closes this
 * one.
 */
package com.zensatro.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.AddAddressInfo;
import com.zensatro.my.model.AddAddressInfoResult;
import com.zensatro.my.model.AddressInfo;
import com.zensatro.my.model.AddressInfoResult;
import com.zensatro.my.model.AddressInfoResultAddr;
import com.zensatro.my.model.AreaModel;
import com.zensatro.my.model.BalanceFromCartModel;
import com.zensatro.my.model.CartInfoResultCartItemInfo;
import com.zensatro.my.model.CityModel;
import com.zensatro.my.model.CommitOrderInfo;
import com.zensatro.my.model.CommitOrderInfoResult;
import com.zensatro.my.model.FreightInfo;
import com.zensatro.my.model.FreightInfoResult;
import com.zensatro.my.model.GoodsInfoRes;
import com.zensatro.my.model.GoodsInfoResSkus;
import com.zensatro.my.model.ProvinceModel;
import com.zensatro.my.model.ShippingInfo;
import com.zensatro.my.model.ShippingInfoResult;
import com.zensatro.my.model.ShippingInfoResultShipping;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.PicassoUtil;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.zensatro.my.view.widget.OnWheelChangedListener;
import com.zensatro.my.view.widget.WheelView;
import com.zensatro.my.view.widget.adapters.ArrayWheelAdapter;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Passes itself as the click listener for every clickable view and dialog button, so all clicks
 * arrive in _onClick and are told apart by view id. As OnWheelChangedListener it also receives
 * changes from the three area wheels in onChanged.
 */
public class BalanceActivity extends BaseActivity implements OnWheelChangedListener {

    private ImageButton mIb_back;
    private TextView mTv_title;
    private ImageButton mIb_balance_service;
    private LinearLayout mLl_balance_balance;
    private TextView mTv_balance_address;
    private TextView mTv_balance_name;
    private TextView mTv_balance_phone;
    private TextView mTv_balance_shop_name;
    private LinearLayout mLl_balance_goods_info;
    private TextView mTv_balance_coupon_num;
    private TextView mTv_balance_delivery;
    private TextView mEt_balance_message;
    private TextView mTv_balance_goods_total;
    private TextView mTv_balance_freight;
    private TextView mTv_balance_taxes;
    private TextView mTv_balance_privilege_total;
    private TextView mTv_balance_real_pay;
    private TextView mTvCommit;
    private TextView mTvAddrItem;
    private LinearLayout mLlDefaultAddr;
    private List<CartInfoResultCartItemInfo> mBalanceList;
    /**
     * Entry source read from INTENT_FROM_WHERE. A value of 1 means a cart checkout. Values 2, 3
     * and 4 mean a single product, which doCommit sends as from signBuy, countDown or groupBuy.
     * Any other value adds no goods row.
     */
    private int mType;
    private GoodsInfoRes mGoodsInfo;
    /**
     * Quantity of the single product, from INTENT_GOODS_NUM with a default of 1; used for the
     * price, weight, tax and coin sums and sent as buyAmount.
     */
    private int mTotalNum;
    private String tag = this.getClass().getSimpleName();
    /**
     * Stays -1 until a shipping model is picked in doDelivery; while it is -1, commit is refused
     * and no freight request is made.
     */
    private int mModelid = -1;
    private List<ShippingInfoResultShipping> mShippingList;
    /**
     * Total weight, the unit weight times the quantity summed over the goods; sent as the weight
     * parameter of the freight request.
     */
    private double mTotalWeight;
    /**
     * Province, city and district names of the receiving area, written only through setArea;
     * doFreight and doSaveAddress send these rather than any displayed text.
     */
    private String mSelectProviceName;
    private String mSelectCityName;
    private String mSelectDistrictName;
    /**
     * Null until the address list loads or doSaveAddress creates it; doCommit takes the receiver
     * details from the entry whose id equals mCurrentAddressId.
     */
    private List<AddressInfoResultAddr> mAddressList;
    /**
     * -1 means no receiving address is chosen yet, and commit is refused in that state.
     */
    private int mCurrentAddressId = -1;
    private ImageView mIvArrowRight;
    private RelativeLayout mRlArea;
    private TextView mTvArea;
    private TextView mTvSave;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtDetailAddress;
    private String mSaveName;
    private String mSaveDetailAddress;
    private String mSavePhone;
    private LinearLayout mLlNoAddr;
    private RelativeLayout mRlDelivery;
    /**
     * Rebuilt on each showAreaDialog call; the confirm and cancel branches of _onClick dismiss
     * whichever dialog instance is current.
     */
    private Dialog mAreaDialog;
    /**
     * Province names in the same order as MYApplication.mProvinceList, so a province wheel index
     * maps straight back to a name.
     */
    private String[] mProvinceDatas;
    private List<ProvinceModel> mProvinceList;
    /**
     * Keyed by name: province name to city names, and province and city name together (see
     * districtKey) to district names, so a city name repeated under two provinces keeps its own
     * district list.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    private WheelView wv_area_province;
    private WheelView wv_area_city;
    private WheelView wv_area_district;
    private Button btn_area_confirm;
    private Button btn_area_cancel;
    /**
     * The dialog's live selection, moved into the mSelect* names only when confirm is pressed.
     */
    private String mCurrentProviceName;
    private String mCurrentCityName;
    private String mCurrentDistrictName;
    /**
     * Coins the goods allow in total; cart items add to it only when flagged for the gold
     * discount, while a single product always adds.
     */
    private double mGoldCount;
    /**
     * Goods total before freight and tax, also sent as orderAmount to the coupon price request.
     */
    private double mTotalPrice;
    /**
     * The user's coin balance from the preference GOLD_NUM; it stays 0 when the user is not logged
     * in.
     */
    private double mGoldNum;
    /**
     * Upper limit for the coin dialog; it becomes positive only in the last branch of setBBBHint.
     */
    private double mCanUseGold;
    /**
     * Coins the user chose in the dialog; 0 unless the dialog was confirmed, and sent as
     * goldValue.
     */
    private int mUseGold;
    /**
     * Money value of one coin, from GOLD_DISCOUNT_FEE; the deduction is mUseGold times this, e.g.
     * 20 coins at 0.1 give 2.00.
     */
    private Double mFee;
    private LinearLayout mLlCoupon;
    /**
     * Chosen SKU id for a single product; for a cart checkout it stays null.
     */
    private String mSkuId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_balance);
        mIb_back = (ImageButton) findViewById(R.id.ib_back);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIb_balance_service = (ImageButton) findViewById(R.id.ib_balance_service);
        mLl_balance_balance = (LinearLayout) findViewById(R.id.ll_balance_receiving_address);
        mTv_balance_address = (TextView) findViewById(R.id.tv_balance_address);
        mTv_balance_name = (TextView) findViewById(R.id.tv_balance_name);
        mTv_balance_phone = (TextView) findViewById(R.id.tv_balance_phone);
        mTv_balance_shop_name = (TextView) findViewById(R.id.tv_balance_shop_name);
        mLl_balance_goods_info = (LinearLayout) findViewById(R.id.ll_balance_goods_info);
        mTv_balance_coupon_num = (TextView) findViewById(R.id.tv_balance_coupon_num);
        mTv_balance_delivery = (TextView) findViewById(R.id.tv_balance_delivery);
        // Held as a TextView; doCommit only reads its trimmed text as the order remark.
        mEt_balance_message = (TextView) findViewById(R.id.et_balance_message);
        mTv_balance_goods_total = (TextView) findViewById(R.id.tv_balance_goods_total);
        mTv_balance_freight = (TextView) findViewById(R.id.tv_balance_freight);
        mTv_balance_taxes = (TextView) findViewById(R.id.tv_balance_taxes);
        mTv_balance_privilege_total = (TextView) findViewById(R.id.tv_balance_privilege_total);
        mTv_balance_real_pay = (TextView) findViewById(R.id.tv_balance_real_pay);
        mTvCommit = (TextView) findViewById(R.id.tv_balance_commit);
        mTvAddrItem = (TextView) findViewById(R.id.tv_balance_addr_item);
        mLlDefaultAddr = (LinearLayout) findViewById(R.id.ll_balance_has_default_addr);
        mLlNoAddr = (LinearLayout) findViewById(R.id.ll_balance_no_default);
        mIvArrowRight = (ImageView) findViewById(R.id.iv_balance_arrow_right);

        mRlArea = (RelativeLayout) findViewById(R.id.rl_balance_select_addr);
        mTvArea = (TextView) findViewById(R.id.tv_balance_area);
        mTvSave = (TextView) findViewById(R.id.tv_balance_save);
        mEtName = (EditText) findViewById(R.id.et_balance_name);
        mEtPhone = (EditText) findViewById(R.id.et_balance_phone);
        mEtDetailAddress = (EditText) findViewById(R.id.et_balance_detail_address);

        mRlDelivery = (RelativeLayout) findViewById(R.id.rl_balance_delivery);

        mLlCoupon = (LinearLayout) findViewById(R.id.ll_balance_coupon);
    }

    @Override
    protected void addListener() {
        mTvCommit.setOnClickListener(this);
        mLl_balance_balance.setOnClickListener(this);
        mRlArea.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mIb_back.setOnClickListener(this);
        mRlDelivery.setOnClickListener(this);
        mLlCoupon.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Fills the wheel name arrays first, so the area dialog has its data whenever it is
        // opened.
        initAreaData();

        // Starts in the no-address state; doUserAddress or doSaveAddress later switch the row to
        // the profile state.
        mIvArrowRight.setVisibility(View.GONE);
        mTvAddrItem.setText(getResources().getText(R.string.please_write_addr));
        mLlDefaultAddr.setVisibility(View.GONE);
        mTvAddrItem.setFocusableInTouchMode(true);
        Intent intent = getIntent();
        // A missing extra defaults to 1 and is treated as a cart checkout.
        mType = intent.getIntExtra("INTENT_FROM_WHERE", 1);
        if (mType == 1) {
            BalanceFromCartModel bfcm = (BalanceFromCartModel) intent.getSerializableExtra("INTENT_CART_MODEL");
            // Without the cart model the goods list stays empty and every total stays zero.
            if (bfcm == null) {
                ToastUtils.toast("错误：参数有误");
            } else {
                mBalanceList = bfcm.getBalanceList();
                // Kept only as text; getRealPrice parses the tax back from the taxes view.
                double totalTaxFee = 0.0;
                for (CartInfoResultCartItemInfo circii : mBalanceList) {
                    // One inflated row per cart line, each added to the goods container below.
                    View view = View.inflate(this, R.layout.item_balance_goods_info, null);

                    ImageView iv = (ImageView) view.findViewById(R.id.iv_balance_img);
                    TextView des1 = (TextView) view.findViewById(R.id.tv_balance_des1);
                    TextView des2 = (TextView) view.findViewById(R.id.tv_balance_des2);
                    TextView newP = (TextView) view.findViewById(R.id.tv_balance_new_price);
                    TextView oldP = (TextView) view.findViewById(R.id.tv_balance_old_price);
                    TextView num = (TextView) view.findViewById(R.id.tv_balance_num);

                    PicassoUtil.show(iv,circii.getThumbnailUrl100());
                    iv.setVisibility(View.VISIBLE);
                    des1.setText(circii.getName());
                    des2.setText(circii.getSkuContent());

                    // setFlags replaces all paint flags with these two, drawing the old price
                    // struck through and anti-aliased.
                    oldP.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    newP.setText("¥" + circii.getMemberPrice());
                    num.setText("x" + circii.getQuantity());
                    mLl_balance_goods_info.addView(view);
                    // Every sum is weighted by quantity, e.g. price 9.9 with quantity 3 adds 29.7.
                    mTotalPrice += circii.getMemberPrice() * circii.getQuantity();
                    mTotalWeight += circii.getWeight() * circii.getQuantity();
                    totalTaxFee += circii.getTaxFee() * circii.getQuantity();

                    // Only flagged items add coins, e.g. a gold count of 5 with quantity 2 adds
                    // 10.
                    if (circii.getIsGoldDiscount()) {
                        mGoldCount += circii.getGoldCount() * circii.getQuantity();
                    }
                }
                // getRealPrice parses these texts back after dropping the first character, so the
                // single "¥" prefix must stay as it is.
                mTv_balance_goods_total.setText("¥" + mTotalPrice);
                mTv_balance_taxes.setText("¥" + totalTaxFee);
                // Computes the payable from the summary texts as they stand; it runs again when
                // freight or a coin deduction arrives.
                getRealPrice();
            }
        } else if (mType == 2 || mType == 3 || mType == 4) {
            // Single-product entry: the product model from MODEL_GOODS and its quantity, which
            // defaults to 1.
            mGoodsInfo = (GoodsInfoRes) intent.getSerializableExtra("MODEL_GOODS");
            mTotalNum = intent.getIntExtra("INTENT_GOODS_NUM", 1);
            if (mGoodsInfo != null) {
                mSkuId = intent.getStringExtra("INTENT_SELECT_GOODS_SKUID");
                View view = View.inflate(this, R.layout.item_balance_goods_info, null);

                ImageView iv = (ImageView) view.findViewById(R.id.iv_balance_img);
                TextView des1 = (TextView) view.findViewById(R.id.tv_balance_des1);
                TextView des2 = (TextView) view.findViewById(R.id.tv_balance_des2);
                TextView newP = (TextView) view.findViewById(R.id.tv_balance_new_price);
                TextView oldP = (TextView) view.findViewById(R.id.tv_balance_old_price);
                TextView num = (TextView) view.findViewById(R.id.tv_balance_num);
                List<String> pics = mGoodsInfo.getPics();
                // Only the first picture is shown; with none, INVISIBLE keeps the image's space in
                // the row.
                if (pics != null && pics.size() > 0) {
                    PicassoUtil.show(iv,pics.get(0));
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
                des1.setText(mGoodsInfo.getProductName());
                des2.setText(mGoodsInfo.getShortDescription());

                oldP.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The chosen SKU's price, found by mSkuId; the default SKU's when none matches.
                double salePrice = mGoodsInfo.getDefaultSku().getSalePrice();
                // The loop has no break, so the last SKU whose id matches wins; a null mSkuId
                // matches none and the default price stays.
                for (GoodsInfoResSkus sku : mGoodsInfo.getSkus()) {
                    if (sku.getSkuId().equals(mSkuId)) {
                        salePrice = sku.getSalePrice();
                    }
                }
                newP.setText("¥" + salePrice);
                num.setText("x" + mTotalNum);
                mLl_balance_goods_info.addView(view);
                // E.g. quantity 2 at 49.5 gives 99.0, shown as "¥99.0".
                double v = mTotalNum * salePrice;
                mTotalPrice = v;
                mTotalWeight = mTotalNum * mGoodsInfo.getWeight();
                double v1 = mTotalNum * mGoodsInfo.getTaxFee();
                mTv_balance_goods_total.setText("¥" + v);
                mTv_balance_taxes.setText("¥" + v1);

                // Unlike the cart path, this adds the product's gold count for every unit without
                // checking a discount flag.
                mGoldCount += mGoodsInfo.getGoldCount() * mTotalNum;

                getRealPrice();
            }
        }

        // Coins and addresses are read only for a logged-in user; otherwise mGoldNum stays 0.
        if (UserUtils.isLogin(this)){
            String goldNum = MYApplication.mSp.getString("GOLD_NUM", "0");
            // parseDouble throws NumberFormatException if the stored text is not a number.
            mGoldNum = Double.parseDouble(goldNum);
            doUserAddress();
        }
        String fee = MYApplication.mSp.getString("GOLD_DISCOUNT_FEE", "0");
        // Must be set before setBBBHint, which compares it with zero.
        mFee = Double.valueOf(fee);

        setBBBHint();
    }

    /**
     * Picks one of three hints: goods allow no coins, no coin balance, or the usable maximum. The
     * maximum is the smaller of balance and allowance, e.g. balance 50 and allowance 30 gives 30.
     * When mFee <= 0 nothing is written and mCanUseGold stays 0, and the coupon row then opens the
     * coupon chooser.
     */
    private void setBBBHint(){
        if (mGoldCount<=0){
            mTv_balance_coupon_num.setText(getResources().getString(R.string.order_unsupport_bbb));
        }else {
            if (mGoldNum <= 0) {
                mTv_balance_coupon_num.setText(getResources().getString(R.string.now_no_coupon));
            }else {
                if (mFee >0) {
                    mCanUseGold = mGoldNum > mGoldCount ? mGoldCount : mGoldNum;
                    // The cast drops the fraction, e.g. a usable count of 12.7 is shown as 12.
                    mTv_balance_coupon_num.setText(getResources().getString(R.string.order_can_most_use) + (int) mCanUseGold + getResources().getString(R.string.bbb));
                }
            }
        }
    }

    /**
     * Recomputes the payable from the four summary texts rather than from fields, as total plus
     * freight plus taxes minus privilege. Every writer of those texts must keep the prefix lengths
     * cut here: one character "¥" on three of them and two characters "-¥" on privilege. E.g.
     * ¥99.0, ¥10, ¥3.5 and -¥2.00 give 110.5, shown as ¥110.50.
     */
    private void getRealPrice() {
        String total = getString(mTv_balance_goods_total);
        String freight = getString(mTv_balance_freight);
        String taxes = getString(mTv_balance_taxes);
        String privilege = getString(mTv_balance_privilege_total);
        // An empty text, or one no longer than its prefix, becomes "" and then counts as 0, so a
        // freight not yet known adds nothing.
        total = getSubString(total, 1);
        freight = getSubString(freight, 1);
        taxes = getSubString(taxes, 1);
        privilege = getSubString(privilege, 2);

        double t1 = pasDouble(total);
        double t2 = pasDouble(freight);
        double t3 = pasDouble(taxes);
        double t4 = pasDouble(privilege);
        double t = t1 + t2 + t3 - t4;
        // Formatted with the device locale's symbols, while the coin deduction is formatted with
        // Locale.US.
        DecimalFormat df = new DecimalFormat("#0.00");
        String format = df.format(t);
        mTv_balance_real_pay.setText("¥" + format);
    }

    /**
     * Empty text counts as 0; any other text goes to Double.valueOf, which throws
     * NumberFormatException if it is not a number.
     */
    private double pasDouble(String str) {
        return TextUtils.isEmpty(str) ? 0 : Double.valueOf(str);
    }

    /**
     * Drops the first i characters, e.g. ("¥12.5", 1) gives "12.5"; text that is empty or shorter
     * than i gives "".
     */
    private String getSubString(String str, int i) {
        return TextUtils.isEmpty(str) || i > str.length() ? "" : str.substring(i);
    }

    /**
     * Returns "" for a null view, otherwise the view's trimmed text.
     */
    private String getString(TextView tv) {
        return tv == null ? "" : tv.getText().toString().trim();
    }

    private void doCoupon() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MYApplication.mSp.getString("TOKEN", ""));
        map.put("type", -1 + "");
        OkHttpUtils.post(this, "/getUserCoupons", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
            }
        });
    }

    /**
     * Flattens MYApplication.mProvinceList into name arrays for the wheels. Each map entry keeps
     * the list order of its cities or districts, so a wheel index always maps back to the right
     * name.
     */
    private void initAreaData() {
        mProvinceList = MYApplication.mProvinceList;
        mProvinceDatas = new String[mProvinceList.size()];
        for (int i = 0; i < mProvinceList.size(); i++) {
            mProvinceDatas[i] = mProvinceList.get(i).getmPname();
            List<CityModel> cityList = mProvinceList.get(i).getmCityList();
            String[] cityNames = new String[cityList.size()];

            for (int j = 0; j < cityList.size(); j++) {
                cityNames[j] = cityList.get(j).getmCname();
                List<AreaModel> districtList = cityList.get(j).getmAreaList();
                String[] distrinctNameArray = new String[districtList.size()];
                AreaModel[] distrinctArray = new AreaModel[districtList.size()];
                for (int k = 0; k < districtList.size(); k++) {
                    // Copies only each district's id and name; the map keeps the names alone.
                    AreaModel districtModel = new AreaModel();
                    districtModel.setmAid(districtList.get(k).getmAid());
                    districtModel.setmAname(districtList.get(k).getmAname());
                    distrinctArray[k] = districtModel;
                    distrinctNameArray[k] = districtModel.getmAname();
                }
                // Keyed by province and city together through districtKey, so equal city names
                // under different provinces stay apart.
                mDistrictDatasMap.put(districtKey(mProvinceDatas[i], cityNames[j]), distrinctNameArray);
            }
            mCitisDatasMap.put(mProvinceList.get(i).getmPname(), cityNames);
        }
    }

    /**
     * Loads the saved addresses and shows the default one, or the first when none is flagged. It
     * records that address's area and id, and requests freight if a shipping model is already
     * chosen.
     */
    private void doUserAddress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MYApplication.mSp.getString("TOKEN", ""));
        OkHttpUtils.post(this, "/getUserAddrList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                AddressInfo ai = g.fromJson(response, AddressInfo.class);
                AddressInfoResult result = ai.getResult();
                // Any result other than 1 leaves the screen in the no-address state.
                if (result.getRes() == 1) {
                    mAddressList = result.getAddr();
                    // An empty list also keeps the no-address state, but mAddressList becomes
                    // non-null.
                    if (mAddressList != null && mAddressList.size() > 0) {
                        AddressInfoResultAddr a = null;
                        // The first address flagged as default wins, and the break skips the rest.
                        for (AddressInfoResultAddr aira : mAddressList) {
                            if (aira.getIsDefault()) {
                                a = aira;
                                break;
                            }
                        }
                        if (a == null) {
                            a = mAddressList.get(0);
                        }
                        mTv_balance_address.setText(a.getProvince() + a.getCity() + a.getDistrict() + a.getAddress());
                        setArea(a.getProvince(), a.getCity(), a.getDistrict());
                        // Freight needs both an area and a model; doDelivery makes the same check
                        // from the other side, so whichever finishes second sends the request.
                        if (mModelid != -1) {
                            doFreight();
                        }
                        mTv_balance_name.setText(a.getName());
                        mTv_balance_phone.setText(a.getMobile());
                        mCurrentAddressId = a.getId();

                        mLlNoAddr.setVisibility(View.GONE);
                        mTvAddrItem.setText(getResources().getString(R.string.profile));
                        mIvArrowRight.setVisibility(View.VISIBLE);
                        mLlDefaultAddr.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * The only writer of the mSelect* area names used by the freight and save-address requests.
     */
    private void setArea(String p, String c, String d) {
        mSelectProviceName = p;
        mSelectCityName = c;
        mSelectDistrictName = d;
    }

    @Override
    protected void _onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ll_balance_receiving_address:
                // Gate by text equality with R.string.profile, which doUserAddress and
                // doSaveAddress set.
                if (mTvAddrItem.getText().toString().trim().equals(getResources().getString(R.string.profile))) {
                    intent = new Intent(this, SelectAddress.class);
                    intent.putExtra("INTENT_FROM_WHERE", 1);
                    intent.putExtra("INTENT_SELECT_ADDRESS_ID", mCurrentAddressId);
                    startActivityForResult(intent, Constant.REQUEST_SELECT_ADDRESS);
                }
                break;
            case R.id.rl_balance_select_addr:
                // The area dialog needs the province list, so until it is present only a toast is
                // shown.
                if (mProvinceList == null) {
                    ToastUtils.toast("数据准备中");
                } else {
                    showAreaDialog();
                }
                break;
            case R.id.tv_balance_save:
                if (!UserUtils.isLogin(this)) {
                    ToastUtils.toast("请先登录");
                } else {
                    String name = mEtName.getText().toString().trim();
                    String phone = mEtPhone.getText().toString().trim();
                    // The area text is only what is displayed; doSaveAddress sends the mSelect*
                    // names, which area confirm sets together with this text.
                    String area = mTvArea.getText().toString().trim();
                    String detailAddress = mEtDetailAddress.getText().toString().trim();
                    if (checkInputData(name, phone, area, detailAddress)) {
                        doSaveAddress(name, phone, area, detailAddress);
                    }
                }
                break;
            case R.id.ll_balance_coupon:
                // The coin dialog when setBBBHint computed a positive usable count, else the coupon
                // chooser, which answers result 15.
                if (mCanUseGold>0) {
                    showSetBBB();
                } else {
                    startActivityForResult(new Intent(this, CouponActivity.class), Constant.REQUEST_SELECT_COUPON);
                }
                break;
            case R.id.rl_balance_delivery:
                doDelivery();
                break;
            // Submitting needs a login, an address id and a shipping model, checked in that order
            // with a toast for the first one missing.
            case R.id.tv_balance_commit:
                if (!UserUtils.isLogin(this)) {
                    ToastUtils.toast("请先登录");
                } else {
                    if (mCurrentAddressId == -1) {
                        ToastUtils.toast("请设置收货地址");
                    } else if (mModelid == -1) {
                        ToastUtils.toast("请选择配送方式");
                    } else {
                        doCommit();
                    }
                }
                break;
            // Copies the dialog's current names both to the area text and, through setArea, to the
            // names that freight and save-address send.
            case R.id.btn_area_confirm:
                mTvArea.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
                setArea(mCurrentProviceName, mCurrentCityName, mCurrentDistrictName);
                mAreaDialog.dismiss();
                break;
            case R.id.btn_area_cancel:
                mAreaDialog.dismiss();
                break;
        }

    }

    /**
     * Dialog for entering how many coins to spend. A valid entry shows the deduction as the
     * privilege text and recomputes the payable; invalid input keeps the dialog open with a toast.
     */
    private void showSetBBB() {
        Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.dialog_set_bbb, null);
        TextView title = (TextView) view.findViewById(R.id.tv_bbb_title);
        EditText num = (EditText) view.findViewById(R.id.et_bbb_num);
        TextView cancel = (TextView) view.findViewById(R.id.tv_bbb_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.tv_bbb_confirm);

        // The cast drops the fraction of the usable count for display.
        title.setText(getResources().getString(R.string.this_can_most_use) + (int) mCanUseGold);

        dialog.setContentView(view);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = num.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.toast("请输入本次使用的宝宝币数量");
                } else {
                    // At most nine characters, so any all-digit entry fits in an int (999999999 at
                    // most).
                    if (s.length() > 9) {
                        ToastUtils.toast("请输入合法数字");
                    } else {
                        int useGold = Integer.parseInt(s);
                        // E.g. with a limit of 30, entering 31 is refused and 30 is accepted.
                        if (useGold > mCanUseGold) {
                            ToastUtils.toast("本次最多可使用宝宝币" + (int) mCanUseGold);
                        } else {
                            mUseGold = useGold;
                            mTv_balance_coupon_num.setText("本次使用宝宝币" + mUseGold);
                            // E.g. 30 coins at 0.1 give "-¥3.00". Locale.US keeps a dot as the
                            // decimal mark, so getRealPrice can parse it after cutting the
                            // two-character prefix.
                            double v1 = mUseGold * mFee;
                            if (v1 >= 0) {
                                DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
                                String format = df.format(v1);
                                mTv_balance_privilege_total.setText("-¥" + format);
                                getRealPrice();
                            }
                            // Closes only after a valid amount; every rejected entry leaves the
                            // dialog open.
                            dialog.dismiss();
                        }
                    }

                }
            }
        });
        dialog.show();
    }

    /**
     * Builds the submit parameters from the goods, the chosen address, the shipping model, the
     * coin use and the remark, then posts them. On success it moves to the payment screen.
     */
    private void doCommit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MYApplication.mSp.getString("TOKEN", ""));
        if (mType == 1) {
            // Cart path: the SKU ids are joined by commas and the quantities summed, e.g. SKUs a
            // and b with quantities 2 and 1 give "a,b" and buyAmount 3.
            StringBuilder sb = new StringBuilder();
            int total = 0;
            for (CartInfoResultCartItemInfo circi : mBalanceList) {
                sb.append(circi.getSkuID()+",");
                total+=circi.getQuantity();
            }
            // Removes the comma added after the last id.
            sb.deleteCharAt(sb.length()-1);
            map.put("productSkus",sb.toString());
            map.put("buyAmount", String.valueOf(total));
        }else if (mType == 2 ||mType == 3 ||mType == 4) {
            // A single product needs its SKU id; without one, a toast is shown and nothing is
            // posted.
            if (TextUtils.isEmpty(mSkuId)){
                ToastUtils.toast("错误：参数有误");
                return;
            }
            map.put("productSku", mSkuId);
            map.put("buyAmount", String.valueOf(mTotalNum));
           if (mType == 2) {
               map.put("from", "signBuy");
            }else if (mType == 3){
               map.put("from", "countDown");
            }else if (mType == 4){
               map.put("from", "groupBuy");
            }
        }

        // Copies the receiver details from the list entry whose id is mCurrentAddressId; if no
        // entry matches, no receiver fields are sent.
        for (AddressInfoResultAddr aira : mAddressList) {
            if (mCurrentAddressId != aira.getId()) {
                continue;
            } else {
                map.put("name", aira.getName());
                map.put("mobile", aira.getMobile());
                map.put("province", aira.getProvince());
                map.put("city", aira.getCity());
                map.put("district", aira.getDistrict());
                map.put("address", aira.getAddress());
                break;
            }
        }

        map.put("shippingModelid", mModelid + "");
        map.put("goldValue", mUseGold+"");
        // Stays "0.00" unless the deduction is positive, e.g. 20 coins at 0.1 send "2.00".
        double v = mUseGold * mFee;
        String format = "0.00";
        if (v>0){
            DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
            format = df.format(v);
        }
        map.put("goldDiscountValue", format);

        // The remark is trimmed, cut to its first 45 characters and left out when empty.
        String remark = getString(mEt_balance_message);
        if (!TextUtils.isEmpty(remark)){
            if (remark.length() > 45){
                remark = remark.substring(0,45);
            }
            map.put("remark",remark);
        }

        OkHttpUtils.post(this, "/submitOrder", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                CommitOrderInfo coi = g.fromJson(response, CommitOrderInfo.class);
                CommitOrderInfoResult result = coi.getResult();
                // Only result 1 opens the payment screen with the order id and closes this one;
                // other results change nothing here.
                if (result.getRes() == 1){
                    String orderId = result.getOrderId();
                    Intent intent = new Intent(BalanceActivity.this, PayOrderActivity.class);
                    intent.putExtra("INTENT_ORDER_ID",orderId);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    /**
     * Fetches the shipping models and shows their names in a chooser. The picked name is matched
     * back to its model id, and freight is requested once an area is known.
     */
    private void doDelivery() {
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtils.post(this, "/getShippingModel", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                ShippingInfo shippingInfo = g.fromJson(response, ShippingInfo.class);
                ShippingInfoResult result = shippingInfo.getResult();
                if (result.getRes() == 1) {
                    mShippingList = result.getShipping();
                    if (mShippingList != null && mShippingList.size() > 0) {
                        ArrayList<String> strList = new ArrayList<>();
                        for (ShippingInfoResultShipping sirs : mShippingList) {
                            strList.add(sirs.getName());
                        }
                        DialogUtils.showSelectItemDialog(BalanceActivity.this, getResources().getString(R.string.select_delivery_type), strList, new DialogUtils.GetText() {
                            @Override
                            public void getText(String s) {
                                // The view updates are posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTv_balance_delivery.setText(s);
                                        // Matches by name with no break, so the last model with
                                        // that name wins; a name with no match leaves mModelid
                                        // unchanged.
                                        for (ShippingInfoResultShipping sirs : mShippingList) {
                                            if (s.equals(sirs.getName())) {
                                                mModelid = sirs.getModelid();
                                            }
                                        }
                                        // Without an area there is nothing to price yet; the
                                        // address steps make the request once the area arrives.
                                        if (!TextUtils.isEmpty(mSelectProviceName)) {
                                            doFreight();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        ToastUtils.toast("错误：服务器返回数据为空");
                    }
                }
            }
        });
    }

    /**
     * Prices delivery from the total weight, the model id and the current area names. On result 1
     * it writes the freight text with its "¥" prefix and recomputes the payable.
     */
    private void doFreight() {
        HashMap<String, String> map = new HashMap<>();
        map.put("weight", mTotalWeight + "");
        map.put("modelid", mModelid + "");
        map.put("province", mSelectProviceName);
        map.put("city", mSelectCityName);
        map.put("district", mSelectDistrictName);

        OkHttpUtils.post(this, "/getOrderShippingPrice", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                FreightInfo freightInfo = g.fromJson(response, FreightInfo.class);
                FreightInfoResult result = freightInfo.getResult();
                if (result.getRes() == 1) {
                    mTv_balance_freight.setText("¥" + result.getTotalprice());
                    getRealPrice();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address chooser hands back the chosen address as MODEL_ADDRESS.
        if (requestCode == Constant.REQUEST_SELECT_ADDRESS && resultCode == Constant.RESULT_SELECT_ADDRESS) {
            AddressInfoResultAddr aira = (AddressInfoResultAddr) data.getSerializableExtra("MODEL_ADDRESS");
            mTv_balance_address.setText(aira.getProvince() + aira.getCity() + aira.getDistrict() + aira.getAddress());
            mTv_balance_name.setText(aira.getName());
            mTv_balance_phone.setText(aira.getMobile());
            mCurrentAddressId = aira.getId();
            setArea(aira.getProvince(), aira.getCity(), aira.getDistrict());
            // doCommit reads the receiver from mAddressList: an address added or edited in the
            // chooser replaces its entry there, or is appended.
            for (AddressInfoResultAddr a : mAddressList) {
                if (a.getId() == aira.getId()) {
                    // The break ends the for-each right after the removal, so its iterator is
                    // never advanced past a changed list.
                    mAddressList.remove(a);
                    break;
                }
            }
            mAddressList.add(aira);
            // A new area can change the freight, so it is requested again when a model is already
            // chosen.
            if (mModelid != -1) {
                doFreight();
            }
        }else if (requestCode ==Constant.REQUEST_SELECT_COUPON && resultCode ==Constant.RESULT_SELECT_COUPON){
            String couponCode = data.getStringExtra("INTENT_COUPON_CODE");
            // An empty coupon code is ignored.
            if (!TextUtils.isEmpty(couponCode)) {
                doCouponPrice(couponCode);
            }
        }
    }

    /**
     * Sends the goods total and the chosen coupon code to the coupon price request.
     */
    private void doCouponPrice(String couponCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderAmount", mTotalPrice + "");
        map.put("couponCode", couponCode);
        OkHttpUtils.post(this, "/getUseCoupon", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();

            }
        });
    }

    /**
     * Checks name, phone, area and detail address in that order and stops at the first failure;
     * the result is true only when all four pass.
     */
    private boolean checkInputData(String name, String phone, String area, String detailAddress) {
        boolean flag = false;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toast("请输入姓名");
        } else if (!UserUtils.checkPhone(phone)) {
        } else if (TextUtils.isEmpty(area)) {
            ToastUtils.toast("请选择地区");
        } else if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.toast("请输入详细地址");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Saves the entered address as the default, using the mSelect* area names. On success it shows
     * the address, switches the row to the profile state and appends a matching local record. That
     * record carries the new id, so doCommit can find it.
     */
    private void doSaveAddress(String name, String phone, String area, String detailAddress) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MYApplication.mSp.getString("TOKEN", ""));
        map.put("name", name);
        map.put("mobile", phone);
        map.put("province", mSelectProviceName);
        map.put("city", mSelectCityName);
        map.put("district", mSelectDistrictName);
        map.put("address", detailAddress);
        map.put("isDefault", "true");
        OkHttpUtils.post(this, "/saveUserAddr", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                AddAddressInfo addAddressInfo = g.fromJson(response, AddAddressInfo.class);
                AddAddressInfoResult result = addAddressInfo.getResult();
                if (result.getRes() == 1) {
                    // The displayed line is the area text followed by the detail address.
                    mTv_balance_address.setText(area + detailAddress);
                    mTv_balance_name.setText(name);
                    mTv_balance_phone.setText(phone);
                    mCurrentAddressId = result.getAddrId();
                    mLlNoAddr.setVisibility(View.GONE);
                    mLlDefaultAddr.setVisibility(View.VISIBLE);

                    // The row shows R.string.profile, which the address-row click checks for.
                    mTvAddrItem.setText(getResources().getString(R.string.profile));

                    mIvArrowRight.setVisibility(View.VISIBLE);
                    AddressInfoResultAddr aira = new AddressInfoResultAddr();
                    aira.setAddress(detailAddress);
                    aira.setCity(mSelectCityName);
                    aira.setDistrict(mSelectDistrictName);
                    aira.setId(mCurrentAddressId);
                    aira.setIsDefault(true);
                    aira.setMobile(phone);
                    aira.setName(name);
                    aira.setProvince(mSelectProviceName);
                    // The list is null when the address list never loaded, so it is created before
                    // the new record is added.
                    if (mAddressList == null) {
                        mAddressList = new ArrayList<>();
                    }
                    mAddressList.add(aira);

                    // Requests freight for the new area when a shipping model is already chosen.
                    if (mModelid != -1) {
                        doFreight();
                    }
                }
            }
        });

    }

    /**
     * Builds a new area dialog each time it is opened, shows it, then sets the default names and
     * fills the wheels.
     */
    private void showAreaDialog() {
        mAreaDialog = new Dialog(this);
        mAreaDialog.setCanceledOnTouchOutside(false);
        mAreaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAreaDialog.setContentView(R.layout.dialog_select_area);
        wv_area_province = (WheelView) mAreaDialog.findViewById(R.id.wv_area_province);
        wv_area_city = (WheelView) mAreaDialog.findViewById(R.id.wv_area_city);
        wv_area_district = (WheelView) mAreaDialog.findViewById(R.id.wv_area_district);
        btn_area_confirm = (Button) mAreaDialog.findViewById(R.id.btn_area_confirm);
        btn_area_cancel = (Button) mAreaDialog.findViewById(R.id.btn_area_cancel);

        btn_area_confirm.setOnClickListener(this);
        btn_area_cancel.setOnClickListener(this);
        mAreaDialog.show();

        // setUpListener's cascade rewrites the current names from the wheel positions, which start
        // at the first entries too.
        defaultSelect();
        setUpListener();
    }

    /**
     * Listeners are added before the adapters are set, and updateCities then fills the city and
     * district wheels from the first province.
     */
    private void setUpListener() {
        wv_area_province.addChangingListener(this);
        wv_area_city.addChangingListener(this);
        wv_area_district.addChangingListener(this);

        wv_area_province.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        wv_area_province.setVisibleItems(7);
        wv_area_city.setVisibleItems(7);
        wv_area_district.setVisibleItems(7);
        updateCities();
        updateAreas();
    }

    /**
     * Sets the first province, its first city and that city's first district. This assumes each of
     * these arrays has at least one entry.
     */
    private void defaultSelect() {
        mCurrentProviceName = mProvinceDatas[0];
        String[] cities = mCitisDatasMap.get(mProvinceDatas[0]);
        mCurrentCityName = cities[0];
        String[] districts = mDistrictDatasMap.get(districtKey(mProvinceDatas[0], cities[0]));
        mCurrentDistrictName = districts[0];
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wv_area_province) {
            updateCities();
        } else if (wheel == wv_area_city) {
            updateAreas();
        } else if (wheel == wv_area_district) {
            // The new index points into the district array of the current province and city.
            mCurrentDistrictName = mDistrictDatasMap.get(districtKey(mCurrentProviceName, mCurrentCityName))[newValue];
        }
    }

    /**
     * Reads the province from its wheel, loads its cities, resets the city wheel to the first
     * entry and then refreshes the districts.
     */
    private void updateCities() {
        int pCurrent = wv_area_province.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            // A province missing from the map shows one empty entry.
            cities = new String[]{""};
        }

        wv_area_city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        wv_area_city.setCurrentItem(0);
        updateAreas();
    }

    /**
     * Reads the city at the city wheel's index under the current province, then loads that city's
     * districts by the combined key, e.g. city index 1 gives the second name in the province's
     * city array.
     */
    private void updateAreas() {
        int pCurrent = wv_area_city.getCurrentItem();
        mCurrentCityName = (mCitisDatasMap.get(mCurrentProviceName))[pCurrent];
        String[] areas = mDistrictDatasMap.get(districtKey(mCurrentProviceName, mCurrentCityName));

        if (areas == null) {
            areas = new String[]{""};
        }
        wv_area_district.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        wv_area_district.setCurrentItem(0);
        // A city with no districts maps to an empty array, not null, so this branch sets an empty
        // district name.
        if (areas.length>0) {
            mCurrentDistrictName = areas[0];
        } else {
            mCurrentDistrictName = "";
        }
    }

    /**
     * Key of mDistrictDatasMap for a city under a given province.
     */
    private String districtKey(String provinceName, String cityName) {
        // E.g. province A with city B gives the key "A/B".
        return provinceName + "/" + cityName;
    }
}
