/*
 * Shows a grid of products loaded page by page from "/getProductList", in one of six modes picked
 * by the "INTENT_FROM_WHERE" extra: topic, keyword search, brand, specification, sub-category or
 * category id. initData copies the extras into the filter fields, and doProduct turns those fields
 * into POST parameters through setParams; each response is appended to mProducts, which backs the
 * grid adapter. Sort tabs, the search box, swipe refresh and the filter dialog change fields, call
 * initParams to reset paging and the list, and then call doProduct again. Scrolling to the last
 * item asks for the next page, and mRequestSeq lets only the newest product request touch the
 * list.
 */
package com.zensatro.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.adapter.ClassifiesAdapter;
import com.zensatro.my.adapter.SearchGridViewAdapter;
import com.zensatro.my.adapter.TagGridViewAdapter;
import com.zensatro.my.model.BrandResBrands;
import com.zensatro.my.model.Category;
import com.zensatro.my.model.CategoryResult;
import com.zensatro.my.model.CategoryResultRoot;
import com.zensatro.my.model.ClassifiesArrayModel;
import com.zensatro.my.model.ClassifySub;
import com.zensatro.my.model.HomeInfoResultTopics;
import com.zensatro.my.model.ProductInfo;
import com.zensatro.my.model.ProductInfoResPro;
import com.zensatro.my.model.RecommendInfoRes;
import com.zensatro.my.model.SpecificationInfoResultAttrSpec;
import com.zensatro.my.model.TagInfo;
import com.zensatro.my.model.TagInfoResult;
import com.zensatro.my.model.TagInfoResultTags;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.view.MyGridView;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchListOrMonActivity extends BaseActivity {
    /**
     * Log tag passed to LogUtils for the paging and filter messages.
     */
    private String tag = this.getClass().getSimpleName();

    /**
     * Entry mode 1 to 6 read in initData, defaulting to 2 (search). Refresh, paging, setParams,
     * the search button and the filter logic all branch on it.
     */
    private int mType;
    /**
     * Status bar height in pixels, read once in initData; showFilterDialog subtracts it so the
     * dialog fills the screen below the bar.
     */
    private int mBarHeight;

    /**
     * Set true inside doProduct, so it stays false when initData never issued a request because
     * its extras were missing or the keyword was empty. While false, the sort tabs, filter tab and
     * search button only show an error toast.
     */
    private boolean mFlag;
    /**
     * True while a next-page request started by the scroll listener is pending. It blocks further
     * paging requests, makes onResponse append a page instead of filling a fresh list, and lets
     * onFailure roll back mCurrentPage.
     */
    private boolean mIsLoading;
    /**
     * Raised by every doProduct call. A response whose number is no longer current is ignored.
     */
    private int mRequestSeq;

    private ImageButton mIbSearchBack;
    private ImageButton mIbMonBack;
    private ListView mListView;
    private EditText mEtSearch;
    private TextView mTvSynthesis;
    private TextView mTvSales;
    private TextView mTvPrice;
    private TextView mTvFilter;
    private GridView mGridView;
    private LinearLayout mLlSearch;
    private RelativeLayout mRlMon;
    private TextView mTvTitle;
    private SwipeRefreshLayout mSrlRefresh;
    private TextView mTvSearch;
    private Button mBtnFilterReset;
    private Button mBtnFilterConfirm;

    private Dialog mDialog;
    private MyGridView mMgvTagGridView;
    private LinearLayout mLlAllClassifies;
    private TextView mTvAllClassifies;
    private LinearLayout mLlFilter;
    private ScrollView mScFilter;
    private LinearLayout mLlBtnLayout;
    private ClassifiesAdapter mClassifiesAdapter;
    private TagGridViewAdapter mTagAdapter;
    private EditText mEtMinPrice;
    private EditText mEtMaxPrice;

    private HomeInfoResultTopics mTopics;
    private List<Category> mCategoryList;
    private List<ProductInfoResPro> mProducts;
    private SearchGridViewAdapter mAdapter;
    private SpecificationInfoResultAttrSpec mSpecification;
    private BrandResBrands mBrandResBrands;
    private Category mSelectCategory;
    private ClassifySub mClassifySub;
    /**
     * Tags ticked in the filter dialog. The same set is handed to TagGridViewAdapter, and
     * confirmFilter reads it back from the adapter to build mTagIds.
     */
    private Set<TagInfoResultTags> mTagSelectSet;

    /**
     * Each int filter below uses -1 for "unset", and setParams leaves unset values out of the
     * request.
     */
    private int mTopicsId = -1;
    private String mKeyWord;
    /**
     * 0 = synthesis, 1 = sales, 2 = price, -1 = no sort after a typed search; setParams omits
     * sortBy only for -1.
     */
    private int mSortBy = 0;
    /**
     * Empty means no order. The price tab switches it between "desc" and "asc", and setPriceIcon
     * picks the arrow from it.
     */
    private String mSortOrder = "";
    /**
     * Tag ids joined with "_" by confirmFilter, such as "3_8"; sent as tagIds only when non-empty.
     */
    private String mTagIds;
    private int mBrandId = -1;
    private int mNationId = -1;
    private int mCategoryId = -1;
    private int mMinPrice = -1;
    private int mMaxPrice = -1;

    /**
     * Cleared when a page comes back empty, repeats the last shown product, or the server answers
     * with res other than 1; the scroll listener then stops asking for pages. initParams sets it
     * back to true.
     */
    private boolean mHasMore = true;
    /**
     * 1-based page index sent as pageIndex. It is raised before a paging request and lowered again
     * if that request fails.
     */
    private int mCurrentPage = 1;

    @Override
    protected void initView() {
        // Only the list screen views are bound here; the filter dialog views are bound later in
        // showFilterDialog when the dialog is built.
        setContentView(R.layout.activity_search_list);

        mIbSearchBack = (ImageButton) findViewById(R.id.ib_search_back);
        mIbMonBack = (ImageButton) findViewById(R.id.ib_mon_back);

        mEtSearch = (EditText) findViewById(R.id.et_search_content);
        mTvSynthesis = (TextView) findViewById(R.id.tv_search_synthesis);
        mTvSales = (TextView) findViewById(R.id.tv_search_sales);
        mTvPrice = (TextView) findViewById(R.id.tv_search_price);
        mTvFilter = (TextView) findViewById(R.id.tv_search_filter);

        mGridView = (GridView) findViewById(R.id.gv_search_list);

        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mRlMon = (RelativeLayout) findViewById(R.id.rl_mon);

        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mTvSearch = (TextView) findViewById(R.id.tv_search_search);

        mSrlRefresh = (SwipeRefreshLayout) findViewById(R.id.spl_search_list);
    }

    @Override
    protected void addListener() {
        mTvSynthesis.setOnClickListener(this);
        mTvSales.setOnClickListener(this);
        mTvPrice.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mIbSearchBack.setOnClickListener(this);
        mIbMonBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);

        // A pull to refresh reloads page 1 only when the current mode has the data initData needed
        // to start a request. Otherwise the spinner is stopped at once so it does not spin with
        // nothing loading.
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                boolean typeFlag = false;
                // Same per-mode checks as the start conditions in initData; the scroll listener
                // repeats them.
                if (mType == 1 && mTopics != null) {
                    typeFlag = true;
                } else if (mType == 2 && !TextUtils.isEmpty(mKeyWord)) {
                    typeFlag = true;
                } else if (mType == 3 && mBrandResBrands != null) {
                    typeFlag = true;
                } else if (mType == 4 && mSpecification != null && (mNationId != -1 || mCategoryId != -1)) {
                    typeFlag = true;
                } else if (mType == 5 && mClassifySub != null) {
                    typeFlag = true;
                } else if (mType == 6 && mCategoryId != -1) {
                    typeFlag = true;
                }

                if (typeFlag) {
                    initParams();
                    doProduct();
                } else {
                    mSrlRefresh.setRefreshing(false);
                }
            }
        });

        // Opens the product detail with request code 17; onActivityResult closes this screen when
        // the detail answers with result 17.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mProducts directly, since the grid adapter was built on that
                // same list.
                ProductInfoResPro pirp = mProducts.get(position);
                Intent intent1 = new Intent(SearchListOrMonActivity.this, GoodsDetailActivity.class);
                intent1.putExtra("INTENT_PRODUCT_ID", pirp.getPid());
                startActivityForResult(intent1, 17);
            }
        });

        //给GridView设置滑动事件监听器
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Loads the next page when the scroll state changes while the last product is visible.
            // Example: with 20 products shown and getLastVisiblePosition() returning 19,
            // mCurrentPage goes from 1 to 2 and doProduct runs.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mHasMore) {//如果有更多数据
                    // 判断是否已经到达列表尾部，并且当前不是正在加载数据中
                    int lastVisiblePosition = mGridView.getLastVisiblePosition();
                    boolean typeFlag = false;
                    if (mType == 1 && mTopics != null) {
                        typeFlag = true;
                    } else if (mType == 2 && !TextUtils.isEmpty(mKeyWord)) {
                        typeFlag = true;
                    } else if (mType == 3 && mBrandResBrands != null) {
                        typeFlag = true;
                    } else if (mType == 4 && mSpecification != null && (mNationId != -1 || mCategoryId != -1)) {
                        typeFlag = true;
                    } else if (mType == 5 && mClassifySub != null) {
                        typeFlag = true;
                    } else if (mType == 6 && mCategoryId != -1) {
                        typeFlag = true;
                    }

                    if (typeFlag) {
                        // mIsLoading is set before the request so repeated scroll state changes at
                        // the bottom do not send the same page twice. The size check keeps an
                        // empty list from matching a last visible position of -1.
                        if (mProducts.size() > 0 && lastVisiblePosition == mProducts.size() - 1 && !mIsLoading) {
                            mIsLoading = true;
                            mCurrentPage++;
                            doProduct();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void initData() {
        mTagSelectSet = new HashSet<>();
        // Moves focus to the back button so the search EditText does not take focus when the
        // screen opens.
        initFocusable();

        Intent intent = getIntent();
        // Each branch below decides which header is visible (search box or title bar) and whether
        // the filter tab is shown. It also checks that mode's extras and starts the first request
        // only when they are usable.
        mType = intent.getIntExtra("INTENT_FROM_WHERE", 2);

        //根据不同的Type进行初始化工作
        if (mType == 1) {//1-->专题
            mLlSearch.setVisibility(View.GONE);
            mRlMon.setVisibility(View.VISIBLE);
            mTvFilter.setVisibility(View.GONE);

            mTopics = (HomeInfoResultTopics) intent.getSerializableExtra("MODEL_TOPICS");
            if (mTopics != null) {
                mTopicsId = mTopics.getTid();
                mTvTitle.setText(mTopics.getTitle());

                doProduct();
            } else {
                ToastUtils.toast("错误：参数有误");
            }
        } else if (mType == 2) {//2-->Search
            mLlSearch.setVisibility(View.VISIBLE);
            mRlMon.setVisibility(View.GONE);
            mTvFilter.setVisibility(View.GONE);

            mKeyWord = intent.getStringExtra("INTENT_SEARCH_CONTENT");
            mNationId = intent.getIntExtra("INTENT_NATION_ID", -1);
            mEtSearch.setText(mKeyWord);

            if (!TextUtils.isEmpty(mKeyWord)) {
                doProduct();
            }
        } else if (mType == 3) {//3-->品牌
            mLlSearch.setVisibility(View.GONE);
            mRlMon.setVisibility(View.VISIBLE);

            mBrandResBrands = (BrandResBrands) intent.getSerializableExtra("MODEL_BRAND");
            mNationId = intent.getIntExtra("INTENT_NATION_ID", -1);

            // A missing nation id (-1) hides the filter tab and skips the tag and category
            // prefetch.
            if (mNationId == -1) {
                mTvFilter.setVisibility(View.GONE);
            } else {
                doTag();
                doAllClassifies();
            }

            if (mBrandResBrands != null) {
                mTvTitle.setText(mBrandResBrands.getBrandName());
                mBrandId = mBrandResBrands.getBrandId();
                doProduct();
            } else {
                ToastUtils.toast("错误：参数有误");
            }
        } else if (mType == 4) {//4-->规格
            mLlSearch.setVisibility(View.GONE);
            mRlMon.setVisibility(View.VISIBLE);
            mTvFilter.setVisibility(View.GONE);

            mNationId = intent.getIntExtra("NATION_ID", -1);
            mCategoryId = intent.getIntExtra("CATEGORY_ID", -1);
            mSpecification = (SpecificationInfoResultAttrSpec) intent.getSerializableExtra("MODEL_SPECIFICATION");

            if (mSpecification != null && (mNationId != -1 || mCategoryId != -1)) {
                mTvTitle.setText(mSpecification.getValueName());
                doProduct();
            } else {
                ToastUtils.toast("错误：参数有误");
            }
        } else if (mType == 5) {//5-->子分类
            mLlSearch.setVisibility(View.GONE);
            mRlMon.setVisibility(View.VISIBLE);

            mClassifySub = (ClassifySub) intent.getSerializableExtra("MODEL_CATEGORY_SUB");
            ClassifiesArrayModel cam = (ClassifiesArrayModel) intent.getSerializableExtra("MODEL_CLASSIFIES_ARRAY");

            if (mClassifySub != null) {
                mCategoryId = mClassifySub.getCid();

                if (cam != null) {
                    List<ClassifySub> list = cam.getList();

                    mCategoryList = new ArrayList<>();
                    // Copies each ClassifySub into a Category holding only the name and cid, the
                    // two fields ClassifiesAdapter is given here.
                    for (ClassifySub c : list) {
                        Category category = new Category();
                        category.setName(c.getName());
                        category.setCid(c.getCid());
                        mCategoryList.add(category);
                    }

                    // A new Category, not one of the list entries, so it does not match any list
                    // item by reference until the user taps one.
                    mSelectCategory = new Category();
                    mSelectCategory.setCid(mClassifySub.getCid());
                    mSelectCategory.setName(mClassifySub.getName());

                    mTvTitle.setText(mClassifySub.getName());

                    if (list != null) {
                        mClassifiesAdapter = new ClassifiesAdapter(this, mCategoryList, mSelectCategory);
                    }
                }

                doProduct();
            } else {
                ToastUtils.toast("错误：参数有误");
            }

            // Tags are fetched in this mode whether or not the sub-category extra was usable.
            doTag();
        } else if (mType == 6) {//6-->按分类ID
            mCategoryId = intent.getIntExtra("CATEGORY_ID", -1);

            mLlSearch.setVisibility(View.GONE);
            mRlMon.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
            mTvFilter.setVisibility(View.GONE);

            if (mCategoryId != -1) {
                doProduct();
            } else {
                ToastUtils.toast("错误：参数有误");
            }
        }

        mBarHeight = getStatusBarHeight();

        // Synthesis starts highlighted, matching the initial mSortBy of 0.
        setSelectItem(mTvSynthesis);
        setUnselectItem(mTvSales);
        setUnselectItem(mTvPrice);
        setUnselectItem(mTvFilter);

        // The list and adapter are created after the mode branch that may already have called
        // doProduct; they exist before any response from that call reaches them.
        mProducts = new ArrayList<>();
        mAdapter = new SearchGridViewAdapter(this, mProducts);
        mGridView.setAdapter(mAdapter);
    }

    private void initFocusable() {
        mIbSearchBack.setFocusable(true);
        mIbSearchBack.setFocusableInTouchMode(true);
        mIbSearchBack.requestFocus();
        mIbSearchBack.requestFocusFromTouch();
    }

    /**
     * 根据传递过来的数据获取商品列表
     */
    private void doProduct() {
        // Marks that at least one product request was made, which unlocks the tab and search
        // clicks in _onClick.
        mFlag = true;
        // The value captured here is compared in both callbacks. A response to an older request
        // (for example a page 2 still pending when the user switches sort) is dropped so it cannot
        // mix into the new list.
        final int seq = ++mRequestSeq;
        HashMap<String, String> map = setParams();

        OkHttpUtils.post(this, "/getProductList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed paging request takes back the page increment so the next scroll asks
                // for the same page again.
                if (seq != mRequestSeq) {
                    return;
                }
                mSrlRefresh.setRefreshing(false);
                if (mIsLoading) {
                    mCurrentPage--;
                }
                mIsLoading = false;
            }

            @Override
            public void onResponse(String response) {
                if (seq != mRequestSeq) {
                    return;
                }
                mSrlRefresh.setRefreshing(false);
                Gson g = new Gson();
                ProductInfo productInfo = g.fromJson(response, ProductInfo.class);
                if (productInfo != null) {
                    RecommendInfoRes result = productInfo.getResult();
                    // res == 1 means the request succeeded; any other value only stops further
                    // paging and leaves the list as it is.
                    if (result.getRes() == 1) {
                        List<ProductInfoResPro> products = result.getProducts();
                        // Paging response: the page is appended to the list already shown.
                        if (mIsLoading) {
                            if (products == null || products.size() == 0) {
                                mHasMore = false;
                            } else {
                                // If any product on the new page has the same pid as the last one
                                // shown, the server is taken to have repeated a page. The page is
                                // then dropped and paging stops. Example: the last shown pid is
                                // 105 and the page holds pids 103 to 107, so nothing is added and
                                // mHasMore becomes false.
                                if (mProducts.size() != 0) {
                                    //获取到当前展示的最后一个Pid判断
                                    ProductInfoResPro pirp = mProducts.get(mProducts.size() - 1);
                                    boolean isAdd = true;
                                    for (ProductInfoResPro p : products) {
                                        if (pirp.getPid() == p.getPid()) {
                                            isAdd = false;
                                            break;
                                        }
                                    }
                                    if (isAdd) {
                                        LogUtils.i(tag, "mProducts加载" + products.size());
                                        mProducts.addAll(products);
                                    } else {
                                        LogUtils.i(tag, "没有更多");
                                        mHasMore = false;
                                    }
                                } else {
                                    mProducts.addAll(products);
                                    LogUtils.i(tag, "mProducts=0，加载" + products.size());
                                }
                            }
                        } else {
                            if (products == null || products.size() <= 0) {
                                ToastUtils.toast("没有更多数据");
                            } else {
                                mProducts.addAll(products);
                            }
                        }
                    } else {
                        mHasMore = false;
                    }
                } else {
                    mHasMore = false;
                }
                // Cleared on every current response so the next scroll to the bottom can page
                // again; the adapter is notified even when nothing was added.
                mIsLoading = false;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the request map from the current fields. The shared filters are sent when they are
     * set, then a mode-specific block adds its own keys. Example: brand mode with brand 7, nation
     * 2, no category and price sort descending gives pageIndex=1, sortOrder=desc, sortBy=2,
     * brandIds=7, nationIds=2.
     */
    private HashMap<String, String> setParams() {
        HashMap<String, String> map = new HashMap<>();

        map.put("pageIndex", String.valueOf(mCurrentPage));

        // Empty order means no sortOrder key; only the price tab sets "asc" or "desc".
        if (!"".equals(mSortOrder)) {
            map.put("sortOrder", mSortOrder);
        }
        if (mSortBy != -1) {
            map.put("sortBy", String.valueOf(mSortBy));
        }
        if (!TextUtils.isEmpty(mTagIds)) {
            map.put("tagIds", mTagIds);
        }
        if (mMinPrice != -1) {
            map.put("minPrice", String.valueOf(mMinPrice));
        }
        if (mMaxPrice != -1) {
            map.put("maxPrice", String.valueOf(mMaxPrice));
        }
        if (mCategoryId != -1) {
            map.put("categoryId", String.valueOf(mCategoryId));
        }

        // Modes 5 and 6 have no block here; they depend only on the categoryId added above.
        if (mType == 1 && mTopicsId != -1) {
            map.put("topicId", String.valueOf(mTopicsId));
        } else if (mType == 2) {
            if (!TextUtils.isEmpty(mKeyWord)) {
                map.put("keyword", mKeyWord);
            }
            if (mNationId != -1) {
                map.put("nationIds", String.valueOf(mNationId));
            }
        } else if (mType == 3 && mBrandId != -1) {
            // In brand mode, once a category is picked in the filter, the brand id is left out and
            // the category id is sent in its place.
            if (mCategoryId == -1) {
                map.put("brandIds", String.valueOf(mBrandId));
            }
            if (mNationId != -1) {
                map.put("nationIds", String.valueOf(mNationId));
            }
        } else if (mType == 4) {
            if (mNationId != -1) {
                map.put("nationIds", String.valueOf(mNationId));
            }
            // mSpecification is non-null here: mode 4 only calls doProduct after initData found it
            // non-null, the refresh and scroll listeners check it, and mFlag keeps the tab clicks
            // from reaching doProduct before that.
            map.put("specificationIds", String.valueOf(mSpecification.getValueId()));
        }

        return map;
    }

    /**
     * Red text and red underline mark the active tab. The filter tab's icon is switched to its
     * selected form only when the filter tab itself is selected, so selecting any other tab also
     * resets that icon.
     */
    private void setSelectItem(TextView view) {
        view.setBackgroundResource(R.drawable.bg_red_bottom_line);
        view.setTextColor(getResources().getColor(R.color.textff0000));
        Drawable drawable = getResources().getDrawable(view.getId() == R.id.tv_search_filter ? R.mipmap.ic_topics_filter_select : R.mipmap.ic_topics_filter_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvFilter.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Puts a tab back to white background and black text; the filter icon is left to setSelectItem
     * and the search handler.
     */
    private void setUnselectItem(TextView view) {
        view.setBackgroundResource(R.drawable.bg_white);
        view.setTextColor(getResources().getColor(R.color.text000000));
    }

    /**
     * Arrow on the price tab: down for "desc", up for "asc", neutral for "" or any other value.
     */
    private void setPriceIcon() {
        Drawable drawable;
        switch (mSortOrder) {
            case "desc":
                drawable = getResources().getDrawable(R.mipmap.ic_topics_price_down);
                break;
            case "asc":
                drawable = getResources().getDrawable(R.mipmap.ic_topics_price_up);
                break;
            default:
                drawable = getResources().getDrawable(R.mipmap.ic_topics_price_nomal);
                break;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvPrice.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void _onClick(View v) {
        // The tab and search cases start with the mFlag check, so they do nothing but show a toast
        // until a first request has been made.
        switch (v.getId()) {
            case R.id.ib_search_back:
            case R.id.ib_mon_back:
                finish();
                break;
            case R.id.tv_search_synthesis:
                if (!mFlag) {
                    ToastUtils.toast("错误：参数有误");
                    break;
                } else if (mSortBy != 0 && checkInfo()) {
                    setSelectItem(mTvSynthesis);
                    setUnselectItem(mTvSales);
                    setUnselectItem(mTvPrice);
                    setUnselectItem(mTvFilter);

                    mSortBy = 0;
                    mSortOrder = "";

                    setPriceIcon();
                    initParams();
                    doProduct();
                }
                break;
            case R.id.tv_search_sales:
                if (!mFlag) {
                    ToastUtils.toast("错误：参数有误");
                    break;
                }
                // Same pattern as synthesis: a repeat click on the active sales tab does not
                // reload.
                if (mSortBy != 1 && checkInfo()) {
                    setSelectItem(mTvSales);
                    setUnselectItem(mTvSynthesis);
                    setUnselectItem(mTvPrice);
                    setUnselectItem(mTvFilter);

                    mSortBy = 1;
                    mSortOrder = "";

                    setPriceIcon();
                    initParams();
                    doProduct();
                }
                break;
            case R.id.tv_search_price:
                if (!mFlag) {
                    ToastUtils.toast("错误：参数有误");
                    break;
                }
                // Price reloads on every click because each click reverses the order. "" or "asc"
                // becomes "desc", and "desc" becomes "asc", so from a fresh screen three clicks
                // give desc, asc, desc.
                if (checkInfo()) {
                    setSelectItem(mTvPrice);
                    setUnselectItem(mTvSynthesis);
                    setUnselectItem(mTvSales);
                    setUnselectItem(mTvFilter);

                    if (mSortOrder.equals("desc")) {
                        mSortOrder = "asc";
                    } else {
                        mSortOrder = "desc";
                    }

                    setPriceIcon();

                    mSortBy = 2;
                    initParams();
                    doProduct();
                }
                break;
            case R.id.tv_search_filter:
                if (!mFlag) {
                    ToastUtils.toast("错误：参数有误");
                    break;
                }
                setSelectItem(mTvFilter);
                setUnselectItem(mTvSynthesis);
                setUnselectItem(mTvPrice);
                setUnselectItem(mTvSales);

                // Opening the filter clears only the price order; mSortBy keeps its value and is
                // still sent until the filter is confirmed or reset.
                mSortOrder = "";
                setPriceIcon();
                //弹出筛选Dialog
                showFilterDialog();
                break;
            case R.id.tv_search_search:
                if (!mFlag) {
                    ToastUtils.toast("错误：参数有误");
                    break;
                }
                // The typed text replaces the keyword in every mode, although setParams sends it
                // as keyword only in mode 2.
                mKeyWord = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(mKeyWord)) {
                    ToastUtils.toast("请输入搜索内容");
                } else {
                    // A new search drops tag and price filters. Search mode also drops the
                    // category, while sub-category mode keeps its category id.
                    if (mType == 5) {
                        mTagIds = "";
                        mMinPrice = -1;
                        mMaxPrice = -1;
                    } else if (mType == 2) {
                        mTagIds = "";
                        mMinPrice = -1;
                        mMaxPrice = -1;
                        mCategoryId = -1;
                    }

                    setUnselectItem(mTvSynthesis);
                    setUnselectItem(mTvSales);
                    setUnselectItem(mTvPrice);
                    setUnselectItem(mTvFilter);

                    // -1 leaves sortBy out of the request and no tab stays highlighted after a
                    // typed search.
                    mSortBy = -1;
                    mSortOrder = "";
                    setPriceIcon();

                    //设置筛选按钮小图标
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_topics_filter_normal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvFilter.setCompoundDrawables(null, null, drawable, null);

                    mProducts.clear();
                    initParams();
                    doProduct();
                }
                break;
            case R.id.ll_filter_all_classifies:
                allClassifies();
                break;
            // Back arrow on the category page of the dialog: brings back the main filter page and
            // removes the inflated category view, which allClassifies inflates again next time.
            case R.id.ib_back:
                //二级界面，设置第一级可见，第二级不可见
                mScFilter.setVisibility(View.VISIBLE);
                mLlBtnLayout.setVisibility(View.VISIBLE);
                mLlFilter.setVisibility(View.GONE);
                //移除之前的子布局
                while (mLlFilter.getChildCount() > 0) {
                    mLlFilter.removeViewAt(0);
                }
                break;
            case R.id.btn_filter_reset:
                filterReset();
                break;
            case R.id.btn_filter_confirm:
                confirmFilter();
                break;
            case R.id.tv_all_classifies_confirm:
                secondFilterConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Only search mode needs text in the box before a sort change; other modes always pass.
     */
    private boolean checkInfo() {
        if (mType == 2) {
            String keyWord = mEtSearch.getText().toString().trim();
            if (TextUtils.isEmpty(keyWord)) {
                ToastUtils.toast("请输入搜索内容");
                return false;
            }
        }
        return true;
    }

    /**
     * Must run before a doProduct that should start over. It empties the list and resets page and
     * paging flags, and clearing mIsLoading makes onResponse treat the answer as a fresh list
     * instead of an appended page.
     */
    private void initParams() {
        mProducts.clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        mHasMore = true;
        mIsLoading = false;
    }

    /**
     * 在筛选Dialog中显示全部分类界面
     */
    private void allClassifies() {
        // Replaces the main filter page inside the dialog with a category list page; a new page
        // view is inflated on each call.
        mScFilter.setVisibility(View.GONE);
        mLlBtnLayout.setVisibility(View.GONE);
        mLlFilter.setVisibility(View.VISIBLE);

        View view = View.inflate(this, R.layout.item_all_classifies, null);

        mListView = (ListView) view.findViewById(R.id.lv_all_classifies_list);
        ImageButton back = (ImageButton) view.findViewById(R.id.ib_back);
        TextView confirm = (TextView) view.findViewById(R.id.tv_all_classifies_confirm);

        back.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // Without an adapter the categories are fetched; doAllClassifies attaches its adapter to
        // mListView when the answer arrives, since mListView is set just above.
        if (mClassifiesAdapter != null) {
            mListView.setAdapter(mClassifiesAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping an item only marks it in the adapter and in mSelectCategory; the
                    // category is applied to the query by confirmFilter. The reference comparison
                    // skips a redraw when the same entry is tapped twice.
                    Category category = mClassifiesAdapter.getmSelectCategory();
                    mSelectCategory = mCategoryList.get(position);
                    if (category != mSelectCategory) {
                        mClassifiesAdapter.setmSelectCategory(mSelectCategory);
                        mClassifiesAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            doAllClassifies();
        }

        mLlFilter.addView(view);
    }

    /**
     * 重置
     */
    private void filterReset() {
        // Clears the dialog inputs and the matching fields without fetching; the next doProduct
        // uses the cleared prices and sort. mCategoryId is unchanged until confirmFilter runs.
        LogUtils.i(tag, "重置");
        mTagSelectSet.clear();
        if (mTagAdapter != null) {
            mTagAdapter.setmTagSelectSet(mTagSelectSet);
            mTagAdapter.notifyDataSetChanged();
        }

        mEtMaxPrice.setText("");
        mEtMinPrice.setText("");

        mSortBy = 0;
        mMaxPrice = -1;
        mMinPrice = -1;

        mTvAllClassifies.setText("");
        // Brand mode also drops the picked category. Sub-category mode instead shows the entry
        // sub-category name again in the label and title.
        if (mType == 3) {
            mSelectCategory = null;
            if (mClassifiesAdapter != null) {
                mClassifiesAdapter.setmSelectCategory(null);
            }
        } else if (mType == 5) {
            mTvAllClassifies.setText(mClassifySub.getName());
            mTvTitle.setText(mClassifySub.getName());
            mKeyWord = "";
        }
    }

    /**
     * 二级界面确定
     */
    private void secondFilterConfirm() {
        //确定之后，设置第一级可见，第二级不可见
        mScFilter.setVisibility(View.VISIBLE);
        mLlBtnLayout.setVisibility(View.VISIBLE);
        mLlFilter.setVisibility(View.GONE);
        //移除之前的子布局
        while (mLlFilter.getChildCount() > 0) {
            mLlFilter.removeViewAt(0);
        }

        // A cid above 0 is needed to show a name; anything else shows an empty label.
        if (mSelectCategory != null && mSelectCategory.getCid() > 0) {
            mTvAllClassifies.setText(mSelectCategory.getName());
        } else {
            mTvAllClassifies.setText("");
        }
    }

    /**
     * 确认筛选
     */
    private void confirmFilter() {
        LogUtils.i(tag, "确定");
        //获取最大、最小值判断
        String maxP = mEtMaxPrice.getText().toString();
        String minP = mEtMinPrice.getText().toString();

        try {
            if (!TextUtils.isEmpty(maxP)) {
                mMaxPrice = Integer.parseInt(maxP);
            }
            if (!TextUtils.isEmpty(minP)) {
                mMinPrice = Integer.parseInt(minP);
            }
        } catch (NumberFormatException e) {
            ToastUtils.toast("请输入合法数字");
            return;
        }

        // The range is accepted when either bound is unset or max is at least min. Example: min 50
        // and max 20 fails and shows the max-below-min toast, while min 50 with an empty max box
        // and no stored max passes.
        if (mMinPrice == -1 || mMaxPrice == -1 || mMaxPrice >= mMinPrice) {
            //获取选中的Tag集合并拼接
            if (mTagAdapter != null) {
                mTagSelectSet = mTagAdapter.getmTagSelectSet();

                //TagIds拼接 添加到上送参数中
                StringBuilder sb = new StringBuilder();

                // Joins tag ids with "_", for example tags 3 and 8 give "3_8"; the order follows
                // the set's iteration order.
                for (TagInfoResultTags tirt : mTagSelectSet) {
                    sb.append(tirt.getTagId() + "_");
                }

                // Removes the trailing "_"; with no tags the builder stays empty and mTagIds
                // becomes "".
                if (sb.length() > 1) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                mTagIds = sb.toString();
            } else {
                mTagIds = "";
            }

            //设置选中的分类
            if (mSelectCategory != null && mSelectCategory.getCid() > 0) {
                // Only brand and sub-category modes apply a picked category and show its name as
                // the title. With no valid pick the category filter is cleared and the brand name,
                // if any, becomes the title again.
                if (mType == 3 || mType == 5) {
                    mCategoryId = mSelectCategory.getCid();
                    mTvTitle.setText(mSelectCategory.getName());
                }
            } else {
                mCategoryId = -1;
                if (mBrandResBrands != null) {
                    mTvTitle.setText(mBrandResBrands.getBrandName());
                }
            }

            mDialog.dismiss();
            initParams();
            doProduct();
        } else {
            ToastUtils.toast("最高价格不能小于最低价格");
        }
    }

    private void showFilterDialog() {
        // The dialog is rebuilt while any of the dialog, the tag adapter or the category adapter
        // is still missing, so opens made before the fetches return build a fresh dialog. Once all
        // three exist, the dialog is reused and only returned to its main page.
        if (mDialog == null || mTagAdapter == null || mClassifiesAdapter == null) {
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();

            mDialog = new Dialog(this, R.style.CustomDialog);
            mDialog.setContentView(R.layout.dialog_filter);
            // Full display width, and height minus the status bar.
            mDialog.getWindow().setLayout(display.getWidth(), display.getHeight() - mBarHeight);
            mMgvTagGridView = (MyGridView) mDialog.findViewById(R.id.mgv_filter_1);

            mLlAllClassifies = (LinearLayout) mDialog.findViewById(R.id.ll_filter_all_classifies);
            mTvAllClassifies = (TextView) mDialog.findViewById(R.id.tv_filter_all_classifies);
            mLlFilter = (LinearLayout) mDialog.findViewById(R.id.ll_filter_filter);
            mScFilter = (ScrollView) mDialog.findViewById(R.id.sv_filter);
            mLlBtnLayout = (LinearLayout) mDialog.findViewById(R.id.ll_filter_btn_layout);

            mEtMinPrice = (EditText) mDialog.findViewById(R.id.et_filter_min);
            mEtMaxPrice = (EditText) mDialog.findViewById(R.id.et_filter_max);

            mBtnFilterReset = (Button) mDialog.findViewById(R.id.btn_filter_reset);
            mBtnFilterConfirm = (Button) mDialog.findViewById(R.id.btn_filter_confirm);

            mLlAllClassifies.setOnClickListener(this);
            mBtnFilterReset.setOnClickListener(this);
            mBtnFilterConfirm.setOnClickListener(this);

            // If doTag has not answered yet, it is called again, and its callback attaches the
            // adapter to mMgvTagGridView, which is already bound at this point.
            if (mTagAdapter != null) {
                mMgvTagGridView.setAdapter(mTagAdapter);
            } else {
                doTag();
            }
        } else {
            mScFilter.setVisibility(View.VISIBLE);
            mLlBtnLayout.setVisibility(View.VISIBLE);
            mLlFilter.setVisibility(View.GONE);
            //移除之前的子布局
            while (mLlFilter.getChildCount() > 0) {
                mLlFilter.removeViewAt(0);
            }
        }

        mDialog.show();
    }

    /**
     * 获取手机状态栏高度
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension and returns 0 when the resource id
        // is not found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取商品标签列表
     */
    private void doTag() {
        // The tag list request has no parameters.
        HashMap<String, String> map = new HashMap<>();

        OkHttpUtils.post(this, "/getProductTagList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                TagInfo tagInfo = g.fromJson(response, TagInfo.class);
                TagInfoResult result = tagInfo.getResult();

                // The new adapter shares mTagSelectSet, so ticks made in the grid land in the set
                // that filterReset clears. When the dialog grid does not exist yet,
                // showFilterDialog attaches the adapter after it builds the dialog.
                if (result.getRes() == 1) {//1-->成功，返回响应实体
                    List<TagInfoResultTags> tags = result.getTags();
                    if (tags != null) {
                        mTagAdapter = new TagGridViewAdapter(SearchListOrMonActivity.this, tags, mTagSelectSet);
                        if (mMgvTagGridView != null) {
                            mMgvTagGridView.setAdapter(mTagAdapter);
                        }
                    } else {
                        ToastUtils.toast("错误：服务器返回数据为空");
                    }
                }
            }
        });
    }

    /**
     * 获取全部分类
     */
    private void doAllClassifies() {
        // Categories are limited to the nation when one is set.
        HashMap<String, String> map = new HashMap<>();

        if (mNationId != -1) {
            map.put("nationId", String.valueOf(mNationId));
        }

        OkHttpUtils.post(this, "/getShopCategories", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                CategoryResultRoot categoryRoot = gson.fromJson(response, CategoryResultRoot.class);
                CategoryResult result = categoryRoot.getResult();

                if (result.getRes() == 1) {
                    // The server list replaces mCategoryList, including one built from the intent
                    // in sub-category mode, and the new adapter keeps the current mSelectCategory
                    // as its selection.
                    mCategoryList = result.getCategory();

                    if (mCategoryList != null) {
                        mClassifiesAdapter = new ClassifiesAdapter(SearchListOrMonActivity.this, mCategoryList, mSelectCategory);

                        // mListView is non-null only after allClassifies has shown the category
                        // page. Otherwise the adapter waits for allClassifies to attach it.
                        if (mListView != null) {
                            mListView.setAdapter(mClassifiesAdapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Category category = mClassifiesAdapter.getmSelectCategory();
                                    mSelectCategory = mCategoryList.get(position);

                                    if (category != mSelectCategory) {
                                        mClassifiesAdapter.setmSelectCategory(mSelectCategory);
                                        mClassifiesAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }

                    } else {
                        ToastUtils.toast("错误：服务器返回数据为空");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is used both as the request code for the detail screen and as the result it returns.
        // Passing 17 on and finishing closes this screen too, so the caller can react in the same
        // way.
        if (requestCode == 17 && resultCode == 17) {
            setResult(17);
            finish();
        }
    }
}
