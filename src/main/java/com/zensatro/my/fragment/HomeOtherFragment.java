/*
 * Shows one category page. From the category passed in under MODEL_CATEGORY, it builds a
 * HomeOtherAdapter over five lists and fires five independent requests: banner, specification
 * attributes, nations, brands and the first product page. Most replies refill the lists the
 * adapter already holds and then notify it, while brands go in through a setter instead. Further
 * product pages load as the list is scrolled, driven by mHasMore, mCurrentPage and mIsLoading. A
 * swipe refresh resets those three and bumps mRequestSeq, so product replies from before the
 * refresh are dropped.
 */
package com.zensatro.my.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.adapter.HomeOtherAdapter;
import com.zensatro.my.model.BannerInfo;
import com.zensatro.my.model.BannerInfoResult;
import com.zensatro.my.model.BannerInfoResultAdvs;
import com.zensatro.my.model.BrandInfo;
import com.zensatro.my.model.BrandRes;
import com.zensatro.my.model.BrandResBrands;
import com.zensatro.my.model.HomeInfoResultCategory;
import com.zensatro.my.model.NationInfo;
import com.zensatro.my.model.NationResNations;
import com.zensatro.my.model.NationResult;
import com.zensatro.my.model.ProductInfo;
import com.zensatro.my.model.ProductInfoResPro;
import com.zensatro.my.model.RecommendInfoRes;
import com.zensatro.my.model.SpecificationInfo;
import com.zensatro.my.model.SpecificationInfoResult;
import com.zensatro.my.model.SpecificationInfoResultAttributes;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.util.ToastUtils;
import com.zensatro.my.view.MyGridView;
import com.zensatro.my.view.MyListView;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeOtherFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ListView mListView;
    private HomeOtherAdapter mAdapter;
    private List<BannerInfoResultAdvs> mBannerList;
    private List<SpecificationInfoResultAttributes> mSpecificationList;
    private List<NationResNations> mNationList;
    private List<BrandResBrands> mBrandList;
    private List<ProductInfoResPro> mProductList;
    private HomeInfoResultCategory mHomeInfoResultCategory;
    private SwipeRefreshLayout mSrlRefresh;
    private String tag = getClass().getSimpleName();
    private ImageView mIv_home_other_img;
    private MyListView mMlv_home_other_condition;
    private MyGridView mMgv_home_other_nation;
    private MyGridView mMgv_home_other_brand;
    private MyGridView mMgv_home_other_goods;
    /**
     * Cleared when a product reply is empty, repeats an item already shown, or cannot be read.
     * While it is false, scrolling requests no more pages until a refresh sets it back to true.
     */
    private boolean mHasMore = true;
    /**
     * One-based page number sent as pageIndex. The first load and every refresh ask for page 1.
     */
    private int mCurrentPage = 1;
    /**
     * Set when a scroll starts a page request and cleared when that request completes. It also
     * tells the reply to append rather than replace.
     */
    private boolean mIsLoading;
    /**
     * Advanced by onRefresh so that replies to product requests sent before a refresh are ignored.
     */
    private int mRequestSeq;
    private int mSelectIndex;


    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framgent_home_other, null);
        return view;
    }

    @Override
    protected void findView(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_home_other_list);
        mSrlRefresh = (SwipeRefreshLayout) view.findViewById(R.id.spl_home_other);
    }

    @Override
    protected void initData() {
        // Without this argument, no adapter is built and no request is sent; only a toast is
        // shown.
        mHomeInfoResultCategory = (HomeInfoResultCategory) getArguments().getSerializable("MODEL_CATEGORY");
        if (mHomeInfoResultCategory != null) {
            mBannerList = new ArrayList<>();
            mSpecificationList = new ArrayList<>();
            mNationList = new ArrayList<>();
            mBrandList = new ArrayList<>();
            mProductList = new ArrayList<>();
            int cid = mHomeInfoResultCategory.getCid();
            // The adapter keeps these list instances, so the replies below fill them in place with
            // clear and addAll instead of swapping in new lists.
            mAdapter = new HomeOtherAdapter(getActivity(), mBannerList, mSpecificationList, mNationList, mBrandList, mProductList,
                    cid, 0);
            mListView.setAdapter(mAdapter);
            doData();
        } else {
            ToastUtils.toast("错误：参数有误");
        }
        // Listeners are attached even when the argument was missing, and onRefresh checks for that
        // case itself.
        addListener();
    }

    private void addListener() {
        mSrlRefresh.setOnRefreshListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This check runs on every scroll state change, including when scrolling stops.
                if (mHasMore) {
                    int lastVisiblePosition = mListView.getLastVisiblePosition();
                    if (mProductList.size() > 0) {
                        // The target is half the product count rounded up: 7 products give 3 + 1 =
                        // 4, and 8 give 4. The test is for equality, so a page is requested only
                        // when the last visible position is exactly that value.
                        if (lastVisiblePosition == ((mProductList.size() / 2) + (mProductList.size() % 2))) {//当最后一个位置全部显示时并且不在加载中再请求数据
                            // Several state changes can happen before a reply arrives, so this
                            // stops a second page request while one is already in flight.
                            if (!mIsLoading) {
                                mIsLoading = true;
                                // The page number goes up before the request and is lowered again
                                // on failure, so the next trigger asks for the same page again.
                                mCurrentPage++;
                                doRecommend();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * The five requests run in parallel, and their replies arrive in no fixed order. Brands are
     * requested with no nation filter.
     */
    private void doData() {
        doBanner();
        doSpecification();
        doNation();
        doBrand(null);
        doRecommend();
    }

    private void doNation() {
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryId", String.valueOf(mHomeInfoResultCategory.getCid()));
        OkHttpUtils.post(getActivity(), "/getNationList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                mSrlRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                mSrlRefresh.setRefreshing(false);
                Gson g = new Gson();
                NationInfo nationInfo = g.fromJson(response, NationInfo.class);
                if (nationInfo != null) {
                    NationResult result = nationInfo.getResult();
                    if (result != null) {
                        if (result.getRes() == 1) {
                            List<NationResNations> nations = result.getNations();
                            if (nations != null) {
                                NationResNations nationResNations = new NationResNations();
                                // getResources needs the fragment to be attached. If the reply
                                // arrives after it is detached, the leading entry is added without
                                // a name.
                                if (isAdded()) {
                                    nationResNations.setName(HomeOtherFragment.this.getResources().getString(R.string.all));
                                }
                                // The extra entry gets the text of R.string.all and is marked
                                // selected, so the server's nations move to index 1 and up.
                                nations.add(0, nationResNations);
                                mAdapter.setmSelectNation(0);
                                mNationList.clear();
                                mNationList.addAll(nations);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            }
        });
    }

    private void doRecommend() {
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryId", String.valueOf(mHomeInfoResultCategory.getCid()));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        // The counter value is captured when the request is sent. If a request sent with seq 0
        // gets its reply after onRefresh has raised mRequestSeq to 1, that reply is dropped. It
        // then cannot append to or clear the list, or change mIsLoading or mCurrentPage, after the
        // reset.
        final int seq = mRequestSeq;
        OkHttpUtils.post(getActivity(), "/getProductList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (seq != mRequestSeq) {
                    return;
                }
                mSrlRefresh.setRefreshing(false);
                mIsLoading = false;
                // The lower bound keeps the page at 1 or above, so a failed first load still asks
                // for page 1 next time.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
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
                    if (result.getRes() == 1) {
                        List<ProductInfoResPro> products = result.getProducts();
                        if (products != null) {
                            // mIsLoading is true only for requests started by scrolling, so those
                            // replies append. Replies to the first load and to a refresh replace
                            // the whole list.
                            if (mIsLoading) {
                                // An empty page is taken as the end of the data.
                                if (products.size() == 0) {
                                    mHasMore = false;
                                } else {
                                    if (mProductList.size() != 0) {
                                        // Only the last product already shown is compared with the
                                        // new page. If the list ends with pid 42 and the reply
                                        // contains pid 42 anywhere, the page counts as a repeat:
                                        // nothing is added and paging stops.
                                        boolean isAdd = true;
                                        ProductInfoResPro pirp = mProductList.get(mProductList.size() - 1);
                                        for (ProductInfoResPro p : products) {
                                            if (pirp.getPid() == p.getPid()) {
                                                isAdd = false;
                                                break;
                                            }
                                        }
                                        if (isAdd) {
                                            mProductList.addAll(products);
                                        } else {
                                            mHasMore = false;
                                        }
                                    } else {
                                        mProductList.addAll(products);
                                    }

                                }
                            } else {
                                // A reply that is not for a further page resets the list, even
                                // when it is empty.
                                mProductList.clear();
                                mProductList.addAll(products);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mHasMore = false;
                        }
                    } else {
                        mHasMore = false;
                    }
                } else {
                    mHasMore = false;
                }
                // Cleared on every path of a current reply, so the next scroll can request again
                // as long as mHasMore is still true.
                mIsLoading = false;

            }
        });
    }

    /**
     * A null or empty nationId leaves the filter out, so the server is asked for brands across the
     * whole category.
     */
    private void doBrand(String nationId) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(nationId)) {
            map.put("nationId", nationId);
        }
        map.put("categoryId", String.valueOf(mHomeInfoResultCategory.getCid()));
        OkHttpUtils.post(getActivity(), "/getBrandCategories", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                mSrlRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                mSrlRefresh.setRefreshing(false);
                Gson g = new Gson();
                BrandInfo brandInfo = g.fromJson(response, BrandInfo.class);
                if (brandInfo != null) {
                    BrandRes result = brandInfo.getResult();
                    if (result != null) {
                        if (result.getRes() == 1) {
                            List<BrandResBrands> brands = result.getBrands();
                            if (brands != null) {
                                // Brands are handed over as a new list rather than filling
                                // mBrandList, which stays empty.
                                mAdapter.setmBrandList(brands);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    private void doSpecification() {
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryId", String.valueOf(mHomeInfoResultCategory.getCid()));
        // Neither callback stops the refresh spinner; the other requests started alongside this
        // one do that.
        OkHttpUtils.post(getActivity(), "/getSpecificationList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                SpecificationInfo specificationInfo = g.fromJson(response, SpecificationInfo.class);
                if (specificationInfo != null) {
                    SpecificationInfoResult result = specificationInfo.getResult();
                    if (result != null) {
                        if (result.getRes() == 1) {
                            List<SpecificationInfoResultAttributes> attributes = result.getAttributes();
                            if (attributes != null) {
                                mSpecificationList.clear();
                                mSpecificationList.addAll(attributes);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }


                }
            }
        });

    }

    private void doBanner() {
        HashMap<String, String> map = new HashMap<>();
        // The banner request sends the category id under the key code.
        map.put("code", String.valueOf(mHomeInfoResultCategory.getCid()));
        OkHttpUtils.post(getActivity(), "/getAppBannerList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                mSrlRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                mSrlRefresh.setRefreshing(false);
                Gson g = new Gson();
                BannerInfo bannerInfo = g.fromJson(response, BannerInfo.class);
                if (bannerInfo != null) {
                    BannerInfoResult result = bannerInfo.getResult();
                    if (result != null) {
                        if (result.getRes() == 1) {
                            List<BannerInfoResultAdvs> advs = result.getAdvs();
                            // Only the first ad is kept. An empty or missing list leaves the
                            // previous banner on screen.
                            if (advs != null && advs.size() > 0) {
                                mBannerList.clear();
                                mBannerList.add(advs.get(0));
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Clearing mIsLoading makes the new product reply replace the list rather than append to it.
     * Without a category, the spinner is just stopped and nothing is requested.
     */
    public void onRefresh() {
        if (mHomeInfoResultCategory != null) {
            mHasMore = true;
            mCurrentPage = 1;
            mRequestSeq++;
            mIsLoading = false;
            doData();
        } else {
            mSrlRefresh.setRefreshing(false);
        }
    }
}
