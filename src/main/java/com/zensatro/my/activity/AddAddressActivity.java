/*
 * Lets the user fill in a delivery address and save it to the server, either as a new address or
 * as an edit of one passed in the intent. On creation, initData builds province, city and district
 * name tables from the application-wide province list, then fills the form in edit mode. Tapping
 * the area row opens a dialog of three linked wheels. Wheel changes flow through onChanged into
 * updateCities and updateAreas, which keep the mCurrent names in step, and the dialog's confirm
 * button copies them into the mSelect fields. The confirm button on the form validates the input
 * and posts those mSelect names; on success the saved address goes back to the caller as the
 * activity result.
 */
package com.zensatro.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.model.AddAddressInfo;
import com.zensatro.my.model.AddAddressInfoResult;
import com.zensatro.my.model.AddressInfoResultAddr;
import com.zensatro.my.model.AreaModel;
import com.zensatro.my.model.CityModel;
import com.zensatro.my.model.ProvinceModel;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.UserUtils;
import com.zensatro.my.view.widget.OnWheelChangedListener;
import com.zensatro.my.view.widget.WheelView;
import com.zensatro.my.view.widget.adapters.ArrayWheelAdapter;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAddressActivity extends BaseActivity implements OnWheelChangedListener {

    private ImageButton mIbBack;
    private TextView mTvTitle;
    private EditText mEtName;
    private EditText mEtPhone;
    private RelativeLayout mRlSelectArea;
    private TextView mTvArea;
    private EditText mEtDetailAddress;
    private TextView mTvConfirm;

    // 省，市，区的wheelView
    private WheelView wv_area_province, wv_area_city, wv_area_district;
    // 点击后连续选择地址的 确定 和 取消 按钮
    private Button btn_area_confirm, btn_area_cancel;

    /**
     * Province names in list order, so an index here matches the province wheel's item index.
     */
    private String[] mProvinceDatas;
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();// 省和其下城市的数组
    /**
     * Keyed by province name and city name together (see districtKey), so a city name repeated
     * under two provinces keeps its own district list.
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();// 市和其下区的数组

    private String mCurrentProviceName; // 当前选中的省
    private String mCurrentCityName; // 当前选中的市
    private String mCurrentDistrictName; // 当前选中的区

    /**
     * Rebuilt by showAreaDialog on every open; the dialog's confirm and cancel cases close it
     * through this field.
     */
    private Dialog mAreaDialog;

    private List<ProvinceModel> mProvinceList;
    private int mType; // 1是编辑，否则是添加

    /**
     * The area committed by the dialog's confirm button or loaded in edit mode. These fields, not
     * the area text view, are sent on save. In add mode they stay null until the dialog is
     * confirmed.
     */
    private String mSelectProviceName;
    private String mSelectCityName;
    private String mSelectDistrictName;
    /**
     * While this stays -1, the save request carries no id.
     */
    private int mAddressId = -1; // 要编辑的地址的ID

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_address);

        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvConfirm = (TextView) findViewById(R.id.tv_add_address_confirm);
        mEtName = (EditText) findViewById(R.id.et_add_address_name);
        mEtPhone = (EditText) findViewById(R.id.et_add_address_phone);
        mRlSelectArea = (RelativeLayout) findViewById(R.id.rl_add_address_select_addr);
        mTvArea = (TextView) findViewById(R.id.tv_add_address_area);
        mEtDetailAddress = (EditText) findViewById(R.id.et_add_address_detail_address);
    }

    @Override
    protected void addListener() {
        mIbBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mRlSelectArea.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initAreaData();
        Intent intent = getIntent();
        // A missing extra defaults to 1, so the screen opens in edit mode unless the caller passes
        // another value.
        mType = intent.getIntExtra("INTENT_FROM_WHERE", 1);
        if (mType == 1) {
            // 编辑地址
            AddressInfoResultAddr aira = (AddressInfoResultAddr) intent.getSerializableExtra("MODEL_ADDRESS");
            mTvTitle.setText(getResources().getString(R.string.edit_address));
            // Without a model the form stays blank and mAddressId stays -1.
            if (null != aira) {
                mEtName.setText(aira.getName());
                mEtPhone.setText(aira.getMobile());
                mEtPhone.setText(aira.getMobile());
                // The parts are joined with no separator; on save this text is only checked for
                // being empty.
                mTvArea.setText(aira.getProvince() + aira.getCity() + aira.getDistrict());
                mSelectProviceName = aira.getProvince();
                mSelectCityName = aira.getCity();
                mSelectDistrictName = aira.getDistrict();
                mEtDetailAddress.setText(aira.getAddress());
                mAddressId = aira.getId();
            }
        } else {
            // 添加地址
            mTvTitle.setText(getResources().getString(R.string.add_address));
        }
    }

    /**
     * 初始化地址数据
     */
    private void initAreaData() {
        // Walks provinces, then their cities, then their districts, and records only names. Cities
        // are keyed by province name and districts by districtKey, so later lookups depend on
        // exact name matches. Each district is copied into a new AreaModel before its name is
        // taken.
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
                    AreaModel districtModel = new AreaModel();
                    districtModel.setmAid(districtList.get(k).getmAid());
                    districtModel.setmAname(districtList.get(k).getmAname());
                    distrinctArray[k] = districtModel;
                    distrinctNameArray[k] = districtModel.getmAname();
                }
                mDistrictDatasMap.put(districtKey(mProvinceDatas[i], cityNames[j]), distrinctNameArray);
            }
            mCitisDatasMap.put(mProvinceList.get(i).getmPname(), cityNames);
        }
    }

    @Override
    protected void _onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.tv_add_address_confirm:
                // Login is checked before the form, so a logged-out user gets the prompt even when
                // the form is empty.
                if (!UserUtils.isLogin(this)) {
                    ToastUtils.toast("请先登录");
                    return;
                }
                String name = mEtName.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                String area = mTvArea.getText().toString().trim();
                String detailAddress = mEtDetailAddress.getText().toString().trim();
                // The area string only feeds the empty check; doSaveAddress takes the area from
                // the mSelect fields.
                if (checkInputData(name, phone, area, detailAddress)) {
                    doSaveAddress(name, phone, area, detailAddress);
                }
                break;

            case R.id.rl_add_address_select_addr:
                if (null == mProvinceList) {
                    ToastUtils.toast("数据准备中");
                    return;
                }
                showAreaDialog();
                break;

            case R.id.btn_area_confirm:
                // 确认地址级联
                mTvArea.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
                mSelectProviceName = mCurrentProviceName;
                mSelectCityName = mCurrentCityName;
                mSelectDistrictName = mCurrentDistrictName;
                mAreaDialog.dismiss();
                break;

            case R.id.btn_area_cancel:
                // 取消地址级联
                mAreaDialog.dismiss();
                break;
        }
    }

    /**
     * 保存用户地址
     */
    private void doSaveAddress(final String name, final String phone, String area, final String detailAddress) {
        HashMap<String, String> map = new HashMap<>();
        // The token falls back to an empty string when none is stored.
        map.put("token", MYApplication.mSp.getString("TOKEN", ""));
        map.put("name", name);
        map.put("mobile", phone);
        map.put("province", mSelectProviceName);
        map.put("city", mSelectCityName);
        map.put("district", mSelectDistrictName);
        map.put("address", detailAddress);
        // Addresses saved from this screen are always sent as non-default.
        map.put("isDefault", "false");
        // The id is added only for an edit with a known id; otherwise no id is sent.
        if (mType == 1 && mAddressId != -1) {
            map.put("id", String.valueOf(mAddressId));
        }
        OkHttpUtils.post(AddAddressActivity.this, "/saveUserAddr", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                AddAddressInfo addAddressInfo = g.fromJson(response, AddAddressInfo.class);
                AddAddressInfoResult result = addAddressInfo.getResult();
                // A res other than 1 leaves the screen open with no message from this method.
                if (result.getRes() == 1) {
                    // 保存成功
                    Intent intent = new Intent();
                    AddressInfoResultAddr aira = new AddressInfoResultAddr();
                    aira.setAddress(detailAddress);
                    aira.setDistrict(mSelectDistrictName);
                    aira.setCity(mSelectCityName);
                    aira.setProvince(mSelectProviceName);
                    // Takes the id returned in the response, so the caller gets that id even for a
                    // newly added address.
                    aira.setId(result.getAddrId());
                    aira.setIsDefault(false);
                    aira.setMobile(phone);
                    aira.setName(name);
                    intent.putExtra("MODEL_ADDRESS", aira);
                    // The caller receives the address under MODEL_ADDRESS with result code
                    // RESULT_SAVE_ADDRESS.
                    setResult(Constant.RESULT_SAVE_ADDRESS, intent);
                    finish();
                }

            }
        });
    }

    /**
     * 校验输入数据
     */
    private boolean checkInputData(String name, String phone, String area, String detailAddress) {
        // Checks run in the order name, phone, area, detail and stop at the first failure; only a
        // full pass returns true. A failed phone check shows no toast from this method.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toast("请输入姓名");
        } else if (UserUtils.checkPhone(phone)) {
            if (TextUtils.isEmpty(area)) {
                ToastUtils.toast("请选择地区");
            } else if (TextUtils.isEmpty(detailAddress)) {
                ToastUtils.toast("请输入详细地址");
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化地址级联选择的对话框
     */
    private void showAreaDialog() {
        // 初始化dialog
        mAreaDialog = new Dialog(this);
        // Touches outside cannot close it, so the two buttons are the way to close it from the
        // screen.
        mAreaDialog.setCanceledOnTouchOutside(false);
        mAreaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAreaDialog.setContentView(R.layout.dialog_select_area);

        // 初始化三个wheelView
        wv_area_province = (WheelView) mAreaDialog.findViewById(R.id.wv_area_province);
        wv_area_city = (WheelView) mAreaDialog.findViewById(R.id.wv_area_city);
        wv_area_district = (WheelView) mAreaDialog.findViewById(R.id.wv_area_district);

        // 初始化dialog中的两个按钮
        btn_area_confirm = (Button) mAreaDialog.findViewById(R.id.btn_area_confirm);
        btn_area_cancel = (Button) mAreaDialog.findViewById(R.id.btn_area_cancel);

        // Both buttons go through BaseActivity.onClick, so the 200 ms click filter applies and
        // _onClick handles their ids.
        btn_area_confirm.setOnClickListener(this);
        btn_area_cancel.setOnClickListener(this);

        mAreaDialog.show();

        // defaultSelect seeds the mCurrent names with the first province, city and district, then
        // setUpListener fills the wheels. Each open therefore starts from the top of the lists,
        // not from the last choice.
        defaultSelect();
        setUpListener();
    }

    /**
     * 设置监听和适配器
     */
    private void setUpListener() {
        // 添加change事件
        wv_area_province.addChangingListener(this);
        // 添加change事件
        wv_area_city.addChangingListener(this);
        // 添加change事件
        wv_area_district.addChangingListener(this);

        // 设置省的适配器
        wv_area_province.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));

        // 设置可见条目数量
        wv_area_province.setVisibleItems(7);
        wv_area_city.setVisibleItems(7);
        wv_area_district.setVisibleItems(7);

        // updateCities fills the city wheel for the province wheel's current item and already
        // calls updateAreas, so the next call rebuilds the district wheel again from the same
        // city.
        updateCities();
        updateAreas();
    }

    /**
     * 设置默认选择值，默认选第一个省、市、区
     */
    private void defaultSelect() {
        // Requires the first province to have a city and that city to have a district, since each
        // array is read at index 0.
        mCurrentProviceName = mProvinceDatas[0];

        String[] cities = mCitisDatasMap.get(mProvinceDatas[0]);
        mCurrentCityName = cities[0];

        String[] districts = mDistrictDatasMap.get(districtKey(mProvinceDatas[0], cities[0]));
        mCurrentDistrictName = districts[0];
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheels are told apart by identity. A province change cascades through updateCities into
        // updateAreas. A city change only rebuilds the districts. A district change just reads the
        // name at newValue from the list for the current province and city.
        if (wheel == wv_area_province) {
            updateCities();
        } else if (wheel == wv_area_city) {
            updateAreas();
        } else if (wheel == wv_area_district) {
            mCurrentDistrictName = mDistrictDatasMap.get(districtKey(mCurrentProviceName, mCurrentCityName))[newValue];
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        int pCurrent = wv_area_province.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A province with no entry gets a single empty name, so the wheel still has one row.
        if (cities == null) {
            cities = new String[]{""};
        }
        wv_area_city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // Resetting to 0 keeps the index valid for the new, possibly shorter list that updateAreas
        // reads next.
        wv_area_city.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        int pCurrent = wv_area_city.getCurrentItem();
        // Looks up the city by the wheel's index in the current province's list, so
        // mCurrentProviceName must already be set.
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(districtKey(mCurrentProviceName, mCurrentCityName));

        if (areas == null) {
            areas = new String[]{""};
        }
        wv_area_district.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        wv_area_district.setCurrentItem(0);
        // A city whose district list is empty gives an empty name. For example, districts
        // {"A","B"} set "A", and {} sets "".
        if (areas.length > 0) {
            mCurrentDistrictName = areas[0];
        } else {
            mCurrentDistrictName = "";
        }
    }

    /**
     * Key of mDistrictDatasMap for a city under a given province.
     */
    private String districtKey(String provinceName, String cityName) {
        // For province P and city C the key is "P/C".
        return provinceName + "/" + cityName;
    }
}
