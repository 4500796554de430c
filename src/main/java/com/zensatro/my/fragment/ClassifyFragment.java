/*
 * Shows a two-pane category browser. The left list holds the top-level categories from
 * /getShopCategories, and setDate rebuilds the right list for whichever category is chosen. The
 * right list, mList, is a flat LinkedList of ClassifySecondInfo rows whose type marks a banner row
 * (0), a heading row (1) or a tag row (2) holding up to three third-level entries. Each rebuild
 * starts a /getAppBannerList request whose answer fills the banner row, and mCurrentSelectIndex
 * keeps a late answer for an earlier category from setting the banner. Touching the search box
 * opens SearchActivity.
 */
package com.zensatro.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zensatro.my.R;
import com.zensatro.my.activity.SearchActivity;
import com.zensatro.my.adapter.ClassifyAdapter;
import com.zensatro.my.adapter.ClassifySecondAdapter;
import com.zensatro.my.model.BannerInfo;
import com.zensatro.my.model.BannerInfoResult;
import com.zensatro.my.model.BannerInfoResultAdvs;
import com.zensatro.my.model.Category;
import com.zensatro.my.model.CategoryResult;
import com.zensatro.my.model.CategoryResultRoot;
import com.zensatro.my.model.ClassifySecondInfo;
import com.zensatro.my.model.ClassifySub;
import com.zensatro.my.model.ClassifyThirdInfo;
import com.zensatro.my.util.DialogUtils;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.OkHttpUtils;
import com.zensatro.my.view.CommonToolBar;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ClassifyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private final String TAG = getClass().getName();
    private ListView mLvClassify, mLvClassifyLayout;
    private CommonToolBar mCtbTitle;
    private List<Category> mCategorys;
    private ClassifyAdapter mClassifyAdapter;
    /**
     * A LinkedList so that getFirst reaches the banner row and getLast reaches the tag row being
     * filled. It is shared with ClassifySecondAdapter and changed in place.
     */
    private LinkedList<ClassifySecondInfo> mList;

    private ClassifySecondAdapter mClassifySecondAdapter;
    private CategoryResultRoot mCategoryRoot;
    private ImageButton mIbService;
    private EditText mEtContent;
    private String tag = getClass().getSimpleName();
    /**
     * The left-list row tapped last, kept so its highlight can be reset on the next tap.
     */
    private View mPreView;
    /**
     * Banner picture and link for the current category. Both are reset to empty at the start of
     * each banner request.
     */
    private String mBannerUrl;
    private String mBannerCategoryId;
    /**
     * Index of the category whose banner is wanted. Banner answers for any other index are not
     * applied.
     */
    private int mCurrentSelectIndex;
    /**
     * 搜索框
     */
    private AppCompatEditText mAcetSearch;

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify, null);
        return view;
    }

    @Override
    protected void findView(View view) {
        mLvClassify = (ListView) view.findViewById(R.id.lv_classify);
        mLvClassifyLayout = (ListView) view.findViewById(R.id.lv_classify_layout);
        mCtbTitle = (CommonToolBar) view.findViewById(R.id.ctb_tool_bar);
        mIbService = (ImageButton) view.findViewById(R.id.ib_classify_service);
        mEtContent = (EditText) view.findViewById(R.id.et_search_content);
    }

    @Override
    protected void initToolBar(View view) {
        super.initToolBar(view);
    }

    @Override
    protected void initData() {
        mList = new LinkedList<>();
        mCategorys = new ArrayList<>();
        mClassifySecondAdapter = new ClassifySecondAdapter(getActivity(), mList);
        mLvClassifyLayout.setAdapter(mClassifySecondAdapter);
        mClassifyAdapter = new ClassifyAdapter(getContext(), mCategorys);
        mLvClassify.setAdapter(mClassifyAdapter);
        doClassify();
        addListener();
    }

    private void addListener() {
        mLvClassify.setOnItemClickListener(this);
        mIbService.setOnClickListener(this);
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens search on ACTION_DOWN and returns false, so the touch still reaches the
                // EditText.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }
                return false;
            }
        });
    }

    private void doClassify() {
        OkHttpUtils.post(getActivity(), "/getShopCategories", null, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                mCategoryRoot = gson.fromJson(response, CategoryResultRoot.class);
                CategoryResult result = mCategoryRoot.getResult();
                if (result.getRes() == 1) {
                    // Categories are appended without clearing first, then the first category is
                    // shown at index 0.
                    if (mCategoryRoot.getResult().getCategory() != null && mCategoryRoot.getResult().getCategory().size() > 0) {
                        mCategorys.addAll(mCategoryRoot.getResult().getCategory());
                        mClassifyAdapter.notifyDataSetChanged();
                        Category c = mCategorys.get(0);
                        setDate(c, 0);
                    }
                }
            }
        });
    }

    /**
     * 设置类别及其标签
     */
    private void setDate(Category c, int position) {
        // The banner row goes in first, so it is the row that doBanner's getFirst later updates.
        mList.clear();

        ClassifySecondInfo csi0 = new ClassifySecondInfo();
        csi0.setType(0);// banner图标识
        mList.add(csi0);
        // The banner request starts before the other rows are added, and its answer arrives later
        // through the callback.
        doBanner(position);
        List<ClassifySub> list2 = c.getSubs();
        for (int i = 0; i < list2.size(); i++) {
            ClassifySecondInfo csi1 = new ClassifySecondInfo();
            String name = list2.get(i).getName();
            csi1.setSecondName(name);
            csi1.setType(1);// 标题标识
            mList.add(csi1);
            List<ClassifySub> list3 = list2.get(i).getSubs();
            // tagColumn cycles 1, 2, 3. At 1 a new tag row is started, and at 2 and 3 the row just
            // added is filled.
            int tagColumn = 1;
            // Example: a sub with 5 entries gives two tag rows. The first row holds entries 1 to
            // 3; the second holds 4 and 5 and has no third slot set. With 7 entries, the third row
            // holds only the 7th.
            for (int j = 0; j < list3.size(); j++) {
                ClassifySub cs3 = list3.get(j);
                if (tagColumn == 1) {// 第一个标签
                    ClassifySecondInfo csi2 = new ClassifySecondInfo();
                    ClassifyThirdInfo cti1 = new ClassifyThirdInfo();
                    // Each third-level entry also carries the full sibling list it came from.
                    cti1.setList(list3);
                    cti1.setCs(cs3);
                    csi2.setCti1(cti1);
                    csi2.setType(2);// 标签标识
                    mList.add(csi2);
                    tagColumn++;
                } else if (tagColumn == 2) {// 第二个标签
                    // getLast() is the tag row created at tagColumn == 1 for this same sub, since
                    // nothing else is appended in between.
                    ClassifySecondInfo csi2 = mList.getLast();
                    ClassifyThirdInfo cti2 = new ClassifyThirdInfo();
                    cti2.setList(list3);
                    cti2.setCs(cs3);
                    csi2.setCti2(cti2);
                    tagColumn++;
                } else {// 第三个标签
                    ClassifySecondInfo csi2 = mList.getLast();
                    ClassifyThirdInfo cti3 = new ClassifyThirdInfo();
                    cti3.setList(list3);
                    cti3.setCs(cs3);
                    csi2.setCti3(cti3);
                    tagColumn = 1;// 又开始新的一轮
                }
            }
        }
        mClassifySecondAdapter.notifyDataSetChanged();
    }

    private void doBanner(final int position) {
        mBannerUrl = "";
        mBannerCategoryId = "";
        mCurrentSelectIndex = position;
        HashMap<String, String> map = new HashMap<>();
        // The request code is the category's cid as a string.
        map.put("code", String.valueOf(mCategorys.get(position).getCid()));
        OkHttpUtils.post(getActivity(), "/getAppBannerList", map, true, new OkHttpUtils.OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                BannerInfo bannerInfo = g.fromJson(response, BannerInfo.class);
                if (bannerInfo != null) {
                    BannerInfoResult result = bannerInfo.getResult();
                    if (result != null) {
                        if (result.getRes() == 1) {
                            /**确保是都当前条目的  不然会出现bug*/
                            if (position == mCurrentSelectIndex && result.getAdvs() != null && !result.getAdvs().isEmpty()) {
                                // Only the first advert in the answer is used.
                                mBannerUrl = result.getAdvs().get(0).getPic();
                                mBannerCategoryId = result.getAdvs().get(0).getUrl();
                            }
                        }
                    }
                }
                // Runs even for failed, mismatched or empty answers. In those cases it writes back
                // the values already held, which start empty for each new selection.
                ClassifySecondInfo first = mList.getFirst();
                first.setBannerUrl(mBannerUrl);
                first.setBannerCatetoryId(mBannerCategoryId);
                mClassifySecondAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The previously tapped row gets the default background back unless the same row was
        // tapped again. The tapped row is then shown on white.
        if (mPreView != null) {
            if (mPreView != view) {
                mPreView.setBackgroundColor(getResources().getColor(R.color.bgfaf9fa));
            }
        }
        view.setBackgroundColor(getResources().getColor(R.color.white));
        mPreView = view;
        // The right list is rebuilt for the tapped category, with its index used for the banner
        // check.
        setDate(mCategorys.get(position), position);
    }

    @Override
    protected void _onClick(View v) {
        // Only the customer service button is handled here; it opens the phone dialog.
        switch (v.getId()) {
            case R.id.ib_classify_service:
                LogUtils.i(tag, "客服");
                DialogUtils.callPhone(getActivity());
                break;
            default:
                break;
        }
    }
}
