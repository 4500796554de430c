/*
 * Collects a withdrawal request: an amount, the account holder's name, a bank chosen from a
 * bottom-sheet dialog, a card number and a phone number. On confirm, checkInputInfo validates the
 * fields in a fixed order and, only when all pass, doWithdraw posts them to
 * "/setRequestBalanceDraw". The bank dialog is built the first time it opens, and its list is
 * fetched from "/getBankTypes" until a reply succeeds. Tapping a bank row toggles the selection,
 * which is kept in mSelectBank, in the adapter's selected position and in the mTvBank label.
 * Because validation requires mSelectBank to be non-null, doWithdraw can read the bank name
 * directly.
 */
package com.zensatro.my.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.adapter.BankAdapter;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.BankInfo;
import com.zensatro.my.model.BankInfoResult;
import com.zensatro.my.model.Banks;
import com.zensatro.my.util.CommonUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ScreenUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class WithdrawActivity extends BaseActivity {
    private String tag = this.getClass().getSimpleName();
    private ImageButton mIbBack;
    private EditText mEtMoney;
    private EditText mEtName;
    private ImageView mIvBank;
    private TextView mTvBank;
    private EditText mEtCardNum;
    private EditText mEtPhone;
    private Button mBtnWithdraw;
    /**
     * Created lazily on the first open and reused afterwards.
     */
    private Dialog mBankDialog;
    /**
     * Null until a "/getBankTypes" reply returns code 1. While it is null, every dialog open sends
     * the request again.
     */
    private List<Banks> mBankList;
    private ListView mBankListView;
    private BankAdapter mBankAdapter;
    /**
     * Null means no bank is chosen. It is set and cleared only by the bank list's item click.
     */
    private Banks mSelectBank;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdraw);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mEtMoney = (EditText) findViewById(R.id.et_withdraw_money);
        mEtName = (EditText) findViewById(R.id.et_withdraw_name);
        mIvBank = (ImageView) findViewById(R.id.iv_withdraw_bank);
        mTvBank = (TextView) findViewById(R.id.tv_withdraw_bank);
        mEtCardNum = (EditText) findViewById(R.id.et_withdraw_card_num);
        mEtPhone = (EditText) findViewById(R.id.et_withdraw_phone);
        mBtnWithdraw = (Button) findViewById(R.id.btn_confirm_withdraw);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mTvBank.setOnClickListener(this);
        mIvBank.setOnClickListener(this);
        mBtnWithdraw.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // The bank label and the bank icon both open the same selection dialog.
            case R.id.tv_withdraw_bank:
            case R.id.iv_withdraw_bank:
                LogUtils.i(tag, "选择银行对话框");
                showSelectBankDialog();
                break;
            case R.id.btn_confirm_withdraw:
                LogUtils.i(tag,"确认提现");
                // The token is read at click time, so a login or logout since the screen opened is
                // taken into account.
                String token = MYApplication.mSp.getString("TOKEN", "");
                String money = mEtMoney.getText().toString().trim();
                String name = mEtName.getText().toString().trim();
                String cardNum = mEtCardNum.getText().toString().trim();
                String phone=mEtPhone.getText().toString().trim();
                if (checkInputInfo(token,money,name,cardNum,phone)){
                    doWithdraw(token,money,name,cardNum,phone);
                }
                break;
        }
    }

    private void doWithdraw(String token, String money, String name, String cardNum, String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        // Sends the converted double as text rather than the raw input. Assuming getFormatDouble
        // returns 100.0 for "100", the value sent is "100.0".
        map.put("amount", String.valueOf(CommonUtils.getFormatDouble(money)));
        // checkInputInfo has already rejected the case where no bank is selected, so mSelectBank
        // is non-null here.
        map.put("bankName", mSelectBank.getBankName());
        map.put("accountName", name);
        // The card number entered by the user is sent under the "merchantCode" key.
        map.put("merchantCode", cardNum);
        map.put("tradePassword","");
        OkHttpUtils.post(this, "/setRequestBalanceDraw", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g=new Gson();
            }
        });
    }

    /**
     * 检查输入框的信息
     */
    private boolean checkInputInfo(String token, String money, String name, String cardNum, String phone) {
        // The checks stop at the first failure, and only that failure's toast is shown. The method
        // returns true only when every check, including the phone check, passes.
        boolean isValid = false;
        if (TextUtils.isEmpty(token)) {
            ToastUtils.toast("请先登录");
        } else {
            if (TextUtils.isEmpty(money)) {
                ToastUtils.toast("请输入提现金额");
            } else {
                // Rejects input such as ".5" before it reaches numeric conversion.
                if (money.startsWith(".")) {
                    ToastUtils.toast("请输入正确的金额");
                } else {
                    // The length counts the whole trimmed string, including any decimal point, so
                    // "1234567890.12345" (16 characters) is rejected.
                    if (money.length() > 15) {
                        ToastUtils.toast("金额最多可输入14个数字");
                    } else {
                        Double amount = CommonUtils.getFormatDouble(money);
                        // Catches input that passes the text checks but is not positive, such as
                        // "0" or "0.00".
                        if (amount <= 0) {
                            ToastUtils.toast("金额必须大于0");
                        } else {
                            if (TextUtils.isEmpty(name)) {
                                ToastUtils.toast(getResources().getString(R.string.please_input_card_name));
                            } else {
                                if (mSelectBank == null) {
                                    ToastUtils.toast(getResources().getString(R.string.please_select_bank));
                                } else {
                                    if (TextUtils.isEmpty(cardNum)) {
                                        ToastUtils.toast(getResources().getString(R.string.please_input_card_num1));
                                    } else {
                                        // When checkPhone returns false, isValid stays false and
                                        // this method shows no toast of its own.
                                        if (UserUtils.checkPhone(phone)){
                                            isValid=true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        return isValid;
    }

    /**
     * 显示选择银行对话框
     */
    private void showSelectBankDialog() {
        // The dialog is built once and reused. Later calls show it again, so the list and the
        // current selection persist.
        if (mBankDialog == null) {
            mBankDialog = new Dialog(this, R.style.action_sheet);
            mBankDialog.setCanceledOnTouchOutside(false);
            View view = View.inflate(this, R.layout.dialog_select_bank, null);
            mBankListView = (ListView) view.findViewById(R.id.lv_select_bank);
            view.findViewById(R.id.btn_select_bank_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBankDialog.dismiss();
                }
            });
            view.findViewById(R.id.btn_select_bank_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBankDialog.dismiss();
                }
            });
            mBankDialog.setContentView(view);
            mBankDialog.setCanceledOnTouchOutside(true);
            // Places the dialog at the bottom of the screen with the sheet animation, and sets its
            // width to the screen width.
            Window window = mBankDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            int screenW = ScreenUtils.getScreenWidth(this);
            lp.width = screenW;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.action_sheet_animation);
        }
        // A failed or non-success reply leaves the list null, so the next open retries the
        // request.
        if (mBankList == null) {
            doBankList();
        }
        // The dialog is shown before the list arrives and stays empty until the response installs
        // the adapter.
        mBankDialog.show();
    }

    /**
     * 获取银行列表数据
     */
    private void doBankList() {
        // The bank list request carries no parameters.
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtils.post(this, "/getBankTypes", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                BankInfo bi = g.fromJson(response, BankInfo.class);
                BankInfoResult result = bi.getResult();
                int resId = result.getRes();
                if (resId == 1) {
                    // The adapter and click listener are installed only here, so rows cannot be
                    // selected before the data has arrived.
                    mBankList = result.getBanks();
                    mBankAdapter = new BankAdapter(WithdrawActivity.this, mBankList);
                    mBankListView.setAdapter(mBankAdapter);
                    mBankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int mSelectPosition = mBankAdapter.getmSelectPosition();
                            // Tapping the row that is already selected clears the choice. Example:
                            // tapping position 2 selects it, and tapping position 2 again sets the
                            // position to -1 and mSelectBank to null.
                            if (mSelectPosition == position) {
                                mBankAdapter.setmSelectPosition(-1);
                                mSelectBank = null;
                            } else {
                                mBankAdapter.setmSelectPosition(position);
                                mSelectBank = mBankList.get(position);
                            }
                            mBankAdapter.notifyDataSetChanged();
                            // Keeps the label in step with the selection and blanks it when the
                            // selection is cleared.
                            if (mSelectBank == null) {
                                mTvBank.setText("");
                            } else {
                                mTvBank.setText(mSelectBank.getBankName());
                            }
                        }
                    });
                } else {
                    ToastUtils.toast(result.getMsg());
                }
            }

        });
    }
}
