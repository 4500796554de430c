/*
 * Hosts the five bottom tabs (home, category, community, cart, me) in one content frame and runs a
 * few start-up jobs. initView binds the views, and initData relies on those views: it adds and
 * shows the home fragment, copies a default avatar to disk, and fetches a discount setting if none
 * is stored. Tab fragments are created the first time their tab is picked and kept in mFragmentMap
 * by tab index 0–4. Tabs are switched by hiding and showing fragments, not replacing them, so each
 * fragment keeps its state. mCurrentTab is the state that showTab and setMenuDrawTop read, so it
 * must be set before either is called. On each resume the cart badge is refreshed from the server
 * when a token is stored.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.application.MYApplication;
import com.zensatro.my.community.ForumFragment;
import com.zensatro.my.db.CustomerDAO;
import com.zensatro.my.fragment.BaseFragment;
import com.zensatro.my.fragment.CartFragment;
import com.zensatro.my.fragment.ClassifyFragment;
import com.zensatro.my.fragment.HomeFragment;
import com.zensatro.my.fragment.MeFragment;
import com.zensatro.my.model.AreaModel;
import com.zensatro.my.model.CartInfo;
import com.zensatro.my.model.CartInfoResult;
import com.zensatro.my.model.CityModel;
import com.zensatro.my.model.ConfigInfo;
import com.zensatro.my.model.ConfigInfoResult;
import com.zensatro.my.model.ProvinceModel;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.util.XmlParserHandler;
import com.zensatro.my.view.CommonToolBar;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class MainActivity extends BaseActivity {

    private CartFragment mCartFragment;
    private ForumFragment mForumFragment;
    private HomeFragment mHomeFragment;
    private ClassifyFragment mClassifyFragment;
    private MeFragment mMeFragment;
    private FrameLayout mFlContent;
    private RadioGroup mRgGroup;
    private RadioButton mRbHomepage;
    private RadioButton mRbCategory;
    private RadioButton mRbCommunity;
    private RadioButton mRbCart;
    private RadioButton mRbMe;
    private TextView mTvCartNum;
    /** 当前选中的tab  默认选中首页  */
    private int mCurrentTab;
    /**
     * Tab fragments keyed by tab index (0 home, 1 category, 2 community, 3 cart, 4 me). The keys
     * must match the values the radio listener assigns to mCurrentTab.
     */
    private HashMap<Integer, BaseFragment> mFragmentMap = new HashMap<>();
    private String tag = getClass().getSimpleName();
    private CommonToolBar mCommonToolBar;
    private SharedPreferences mSp;
    /**  购物车数量 */
    private int mCartNum;
    private Handler mHandler;
    /**
     * Back-press counter for the press-twice-to-exit rule. It is reset to 0 two seconds after the
     * first press.
     */
    private int close;
    /**
     * Built once and re-sent every time the cart tab is selected.
     */
    private Intent mFreshCarFragmentReceiverIntent;

    @Override
    protected void initToolBarStyle() {

    }

    @Override
    protected void initData() {
        mSp = MYApplication.mSp;
        mRbHomepage.setChecked(true);
        mRbHomepage.setFocusableInTouchMode(true);
        mRbHomepage.requestFocus();
        mHandler = new Handler();
        // Home is the only tab created up front. The others are added on first selection in
        // addListener.
        mFreshCarFragmentReceiverIntent = new Intent("com.zensatro.my.FRESH_CAR_LIST");

        // Tab fragments restored by the framework are not in mFragmentMap.
        removeRestoredFragments();
        // 添加第一个fragment
        HomeFragment homeFragment = new HomeFragment();
        addFragment2List(homeFragment, 0);
        // mCurrentTab is still 0 here, so this shows the home fragment.
        showTab();
        setHeadPath();
        setFee();
    }

    /**
     * Fetches the discount setting only while the stored value parses to 0, which includes the "0"
     * default when the key is absent. doConfig writes only positive values, so after one
     * successful fetch later launches skip the request.
     */
    private void setFee() {
        String fee = mSp.getString("GOLD_DISCOUNT_FEE", "0");
        Double dFee = Double.valueOf(fee);
        if (dFee == 0) {
            doConfig();
        }
    }

    private void doConfig() {
        HashMap<String, String> map = new HashMap<>();
        // The request body is empty. Failures are ignored, so the stored fee stays "0" and the
        // fetch is retried on the next launch.
        OkHttpUtils.post(this, "/getExtendInfo", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ConfigInfo configInfo = gson.fromJson(response, ConfigInfo.class);
                ConfigInfoResult result = configInfo.getResult();
                if (result.getRes() == 1) {
                    double goldDiscountFee = result.getGoldDiscountFee();
                    // A zero or negative fee is not written, which keeps setFee requesting it
                    // again on later starts.
                    if (goldDiscountFee > 0)
                        mSp.edit().putString("GOLD_DISCOUNT_FEE", String.valueOf(goldDiscountFee)).commit();
                }
            }
        });
    }

    /** 设置默认头像路径 */
    private void setHeadPath() {
        // Runs on a background thread so the file copy does not block the UI thread. It does
        // nothing when default.png already exists, so the asset is copied at most once per install
        // unless the file is deleted.
        new Thread() {
            @Override
            public void run() {
                File file = new File(Constant.USER_HEAD_PATH, "default.png");
                if (! file.exists()) {
                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        is = getAssets().open("ic_default_head.png");
                        File path = new File(Constant.USER_HEAD_PATH);
                        if (! path.exists()) {
                            path.mkdirs();
                        }
                        File img = new File(path, "default.png");
                        os = new FileOutputStream(img);

                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Each stream is closed in its own try, so a failure closing the input
                        // still lets the output be closed.
                        if (is != null)
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        if (os != null)
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                }
            }
        }.start();
    }

    /**
     * Fills the local database from the bundled XML once, guarded by the DB_FLAG preference. The
     * flag is written only after the whole insert completes, so any IOException or parse exception
     * leaves it false and the work is attempted again on a later call.
     */
    private void initDb() {
        boolean flag = MYApplication.mSp.getBoolean("DB_FLAG", false);
        if (flag) {
            LogUtils.i(tag, "数据库已创建");
        } else {
            new Thread() {
                @Override
                public void run() {
                    try {
                        InputStream input = getAssets().open(Constant.XML_NAME);
                        // 创建一个xml解析的工厂
                        SAXParserFactory spf = SAXParserFactory.newInstance();
                        // 获得xml解析类的对象
                        SAXParser sax = spf.newSAXParser();
                        XmlParserHandler handler = new XmlParserHandler();
                        // 开始解析
                        sax.parse(input, handler);
                        // 关闭输入流
                        input.close();
                        List<ProvinceModel> data = handler.getData();
                        // Only logs the first city, and its first area if it has one, of each
                        // province. Nothing is written to the database in this loop.
                        for(int i=0; i<data.size(); i++) {
                            ProvinceModel p = data.get(i);
                            CityModel city = p.getmCityList().get(0);
                            List<AreaModel> aList = city.getmAreaList();
                            if (aList.size() > 0) {
                                AreaModel area = aList.get(0);
                                LogUtils.i(tag, p.getmPname() + city.getmCname() + area.getmAname());
                            } else
                                LogUtils.i(tag, p.getmPname() + city.getmCname());
                        }
                        long startTime = System.currentTimeMillis();
                        CustomerDAO dao = new CustomerDAO(MainActivity.this, 1);
                        SQLiteDatabase db = dao.getDb();
                        // All inserts share one transaction, so they are committed together rather
                        // than one by one.
                        db.beginTransaction();
                        for (int i=0; i<data.size(); i++) {
                            ProvinceModel pm = data.get(i);
                            // Parents are inserted before their children: cities are added with
                            // their province id, and areas with their city id.
                            dao.add(pm);
                            List<CityModel> cList = pm.getmCityList();
                            if (cList != null)
                                for (CityModel cm : cList) {
                                    dao.add(cm, pm.getmPid());
                                    List<AreaModel> aList = cm.getmAreaList();
                                    if (aList != null)
                                        for(AreaModel am : aList) {
                                            dao.add(am, cm.getmCid());
                                        }
                                }
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        long endTime = System.currentTimeMillis();
                        LogUtils.i(tag, "数据库创建成功，耗时：" + (endTime-startTime) + "毫秒");
                        MYApplication.mSp.edit().putBoolean("DB_FLAG", true).commit();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (SAXException e) {
                        e.printStackTrace();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Walks every created tab fragment, showing the one whose key equals mCurrentTab and hiding
     * the rest. Tabs that have not been created yet are simply absent from the map.
     */
    public void showTab() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Set<Integer> keySet = mFragmentMap.keySet();
        for (Integer i : keySet) {
            BaseFragment baseFragment = mFragmentMap.get(i);
            if (i == mCurrentTab)
                ft.show(baseFragment);
            else
                ft.hide(baseFragment);
        }
        ft.commit();
    }
    /**
     * Replaces the whole container content with a single fragment, unlike showTab(), which leaves
     * all tab fragments attached and only toggles their visibility.
     */
    private void showTab(BaseFragment baseFragment) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_main_content, baseFragment);
        ft.commit();

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        mFlContent = (FrameLayout) findViewById(R.id.fl_main_content);
        mRgGroup = (RadioGroup) findViewById(R.id.rg_main_group);
        mRbHomepage = (RadioButton) findViewById(R.id.rb_main_home_page);
        mRbCategory = (RadioButton) findViewById(R.id.rb_main_category);
        mRbCommunity = (RadioButton) findViewById(R.id.rb_main_community);
        mRbCart = (RadioButton) findViewById(R.id.rb_main_cart);
        mRbMe = (RadioButton) findViewById(R.id.rb_main_me);
        mTvCartNum = (TextView) findViewById(R.id.tv_cart_num);
    }

    @Override
    protected void addListener() {
        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For tabs 1–4, hasFragment keeps a second fragment from being added for the same
                // tab on later selections.
                switch (checkedId) {
                    case R.id.rb_main_home_page:
                        mCurrentTab = 0;
                        break;
                    case R.id.rb_main_category:
                        if (! hasFragment(1)) {
                            ClassifyFragment classifyFragment = new ClassifyFragment();
                            addFragment2List(classifyFragment, 1);
                        }
                        mCurrentTab = 1;
                        break;
                    case R.id.rb_main_community:
                        if (! hasFragment(2)) {
                            ForumFragment forumFragment = new ForumFragment();
                            addFragment2List(forumFragment, 2);
                        }
                        mCurrentTab = 2;
                        break;
                    case R.id.rb_main_cart:
                        if (! hasFragment(3)) {
                            CartFragment cartFragment = new CartFragment();
                            addFragment2List(cartFragment, 3);
                        }
                        mCurrentTab = 3;
                        // Sent on every cart-tab selection, including the first, so the cart list
                        // is asked to refresh each time the tab is opened.
                        sendBroadcast(mFreshCarFragmentReceiverIntent);
                        break;
                    case R.id.rb_main_me:
                        if (! hasFragment(4)) {
                            MeFragment meFragment = new MeFragment();
                            addFragment2List(meFragment, 4);
                        }
                        mCurrentTab = 4;
                        break;
                }
                // Both calls read the mCurrentTab value set above. They must run after the switch.
                setMenuDrawTop();
                showTab();
            }
        });
    }

    public void setmCurrentTab(int mCurrentTab) {
        this.mCurrentTab = mCurrentTab;
    }
    /**
     * Gives the current tab its "select" icon and the other four their "normal" icons. A value
     * outside 0–4 leaves every icon unchanged.
     */
    public void setMenuDrawTop() {
        switch (mCurrentTab) {
            case 0:
                drawTop(R.mipmap.ic_home_select, mRbHomepage);
                drawTop(R.mipmap.ic_category_normal, mRbCategory);
                drawTop(R.mipmap.ic_bbs_normal, mRbCommunity);
                drawTop(R.mipmap.ic_cart_normal, mRbCart);
                drawTop(R.mipmap.ic_me_normal, mRbMe);
                break;
            case 1:
                drawTop(R.mipmap.ic_home_normal, mRbHomepage);
                drawTop(R.mipmap.ic_category_select, mRbCategory);
                drawTop(R.mipmap.ic_bbs_normal, mRbCommunity);
                drawTop(R.mipmap.ic_cart_normal, mRbCart);
                drawTop(R.mipmap.ic_me_normal, mRbMe);
                break;
            case 2:
                drawTop(R.mipmap.ic_home_normal, mRbHomepage);
                drawTop(R.mipmap.ic_category_normal, mRbCategory);
                drawTop(R.mipmap.ic_bbs_select, mRbCommunity);
                drawTop(R.mipmap.ic_cart_normal, mRbCart);
                drawTop(R.mipmap.ic_me_normal, mRbMe);
                break;
            case 3:
                drawTop(R.mipmap.ic_home_normal, mRbHomepage);
                drawTop(R.mipmap.ic_category_normal, mRbCategory);
                drawTop(R.mipmap.ic_bbs_normal, mRbCommunity);
                drawTop(R.mipmap.ic_cart_select, mRbCart);
                drawTop(R.mipmap.ic_me_normal, mRbMe);
                break;
            case 4:
                drawTop(R.mipmap.ic_home_normal, mRbHomepage);
                drawTop(R.mipmap.ic_category_normal, mRbCategory);
                drawTop(R.mipmap.ic_bbs_normal, mRbCommunity);
                drawTop(R.mipmap.ic_cart_normal, mRbCart);
                drawTop(R.mipmap.ic_me_select, mRbMe);
                break;
        }
    }

    private void drawTop(@DrawableRes int res, RadioButton rb){
        Drawable drawable = getResources().getDrawable(res);
        // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
        // minimum size here. Without this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb.setCompoundDrawables(null, drawable, null, null);
    }

    /** 添加Fragment到Fragment集合  */
    public void addFragment2List(BaseFragment fragment, int i) {
        // An existing entry under the same index is replaced in the map, but its fragment stays in
        // the container. The new fragment is visible when added, until showTab hides it.
        mFragmentMap.put(i, fragment);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_main_content, fragment);
        ft.commit();
    }

    public boolean hasFragment(int i) {
        Set<Integer> keySet = mFragmentMap.keySet();
        return keySet.contains(i);
    }

    @Override
    public void onBackPressed() {
        // Example: the first press sets close to 1, shows the toast and schedules a reset at 2000
        // ms. A second press at 1500 ms makes close 2 and exits. A second press at 2500 ms comes
        // after the reset, so it counts as a first press again.
        close ++;
        if (close == 1) {
            ToastUtils.toast("再按一次退出应用");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    close = 0;
                }
            }, 2000);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from other screens updates the badge. With no token
        // the badge is left as it was.
        String token = mSp.getString("TOKEN", "");
        if (! TextUtils.isEmpty(token))
            doMainCart(token);
    }

    public void doMainCart(String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        // On a request failure the badge is left as it was. A non-1 res hides the badge.
        OkHttpUtils.post(this, "/getShoppingCart", map, false, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                CartInfo cartInfo = gson.fromJson(response, CartInfo.class);
                CartInfoResult result = cartInfo.getResult();
                if (result.getRes() == 1) {
                    int recordCount = result.getRecordCount();
                    mCartNum = recordCount;
                    if (recordCount == 0)
                        mTvCartNum.setVisibility(View.GONE);
                    else {
                        showCartNum();
                    }
                } else {
                    mTvCartNum.setVisibility(View.GONE);
                }
            }
        });
    }

    /** 显示购物车数量 */
    private void showCartNum() {
        // Single-digit counts get a leading space: 7 is shown as " 7", 12 as "12".
        if (mCartNum < 10)
            mTvCartNum.setText(" " + mCartNum);
        else
            mTvCartNum.setText(String.valueOf(mCartNum));
        mTvCartNum.setVisibility(View.VISIBLE);
    }
}
