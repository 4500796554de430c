/*
 * Backs a home-screen list in which row 0 is a header and every later row is one topic from the
 * HomeInfoResult. The header holds a banner ViewPager, a flag Gallery, and rush-buy and group-buy
 * sections. For each non-empty product list, setBuyUi reads the first product's start and end
 * seconds, shows the time left, and starts at most one CustomTimer per section, guarded by
 * mRushTimer and mGroupTimer. Each timer ticks once a second on mHandler, rewriting the countdown
 * TextViews, and at zero clears its flag and asks the fragment to refresh. The context must be a
 * BaseActivity, because setTime and CustomTimer cast it.
 */
package com.zensatro.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.activity.BaseActivity;
import com.zensatro.my.activity.GroupOrRushBuyActivity;
import com.zensatro.my.activity.NationActivity;
import com.zensatro.my.fragment.HomeHomeFragment;
import com.zensatro.my.model.HomeInfoResult;
import com.zensatro.my.model.HomeInfoResultNations;
import com.zensatro.my.model.HomeInfoResultTopics;
import com.zensatro.my.model.RGBIRProducts;
import com.zensatro.my.util.LogUtils;
import com.zensatro.my.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class HomeHomeListAdapter extends BaseAdapter {
    private final Context mContext;
    private HomeInfoResult mHomeInfoResult;
    /**
     * Full screen width in pixels; both image heights below are derived from it, so banner and
     * topic images keep fixed aspect ratios.
     */
    private final int mImgWidth;
    private final int mImgHeight1;
    /**
     * Created without a Looper argument, so it posts to the thread that built the adapter, and
     * every countdown tick runs there.
     */
    private final Handler mHandler;
    /**
     * Both product lists must be non-null: getView calls size() on them while binding the header
     * row.
     */
    private List<RGBIRProducts> mRushBuyList;
    private List<RGBIRProducts> mGroupBuyList;
    private final int mImgHeight;
    private final HomeHomeFragment mHomeHomeFragment;
    /**
     * True while a countdown runnable for that section is queued; a rebind of the header then only
     * redraws the numbers instead of queuing a second runnable that would make the count fall
     * twice per second.
     */
    private boolean mRushTimer;
    private boolean mGroupTimer;
    private String tag= getClass().getSimpleName();

    public HomeHomeListAdapter(Context context, HomeInfoResult homeInfoResult, List<RGBIRProducts> rushBuyList, List<RGBIRProducts> groupBuyList, HomeHomeFragment homeHomeFragment) {
        mContext = context;
        mHomeInfoResult = homeInfoResult;
        mRushBuyList = rushBuyList;
        mGroupBuyList = groupBuyList;
        mHomeHomeFragment = homeHomeFragment;

        mImgWidth = ScreenUtils.getScreenWidth(mContext);
        // For a 1080 px screen this gives 1080 * 23 / 48 = 517.5, truncated to 517 px for topic
        // images, and 1080 / 2.5 = 432 px for the banner.
        mImgHeight1 = (int) (mImgWidth * 23 / 48.);
        mImgHeight = (int) (mImgWidth / 2.5);

        mHandler = new Handler();
    }



    @Override
    public int getCount() {
        // One header row plus one row per topic; with null topics only the header is shown, and
        // three topics give four rows.
        return mHomeInfoResult.getTopics() == null ? 1 : mHomeInfoResult.getTopics().size() + 1;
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
    public int getViewTypeCount() {
        // Two view types make the list recycle a convertView only into a row of the same layout,
        // which is what lets getView cast getTag() to ViewHolder1 or ViewHolder2 without checking.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            ViewHolder1 vh1;
            if (convertView == null) {
                vh1 = new ViewHolder1();
                // Inflated with no parent, so sizes come from the LayoutParams set below rather
                // than from the list.
                convertView = View.inflate(mContext, R.layout.item_home_home_list_1, null);
                vh1.viewpager = (ViewPager) convertView.findViewById(R.id.vp_home_home_list_1_pager);
                vh1.gf = (Gallery) convertView.findViewById(R.id.gf_home_home_indicator);//国旗轮播
                vh1.llRushBuy = (LinearLayout) convertView.findViewById(R.id.ll_ihhl1_rush_buy);//限时购布局
                vh1.llRushBuyMore = (LinearLayout) convertView.findViewById(R.id.ll_ihhl1_more);//限时购更多按钮
                vh1.rbState = (TextView) convertView.findViewById(R.id.tv_ihhl1_rush_state);//限时购状态
                vh1.rbDay = (TextView) convertView.findViewById(R.id.tv_ihhl1_day);//限时购天
                vh1.rbDay1 = (TextView) convertView.findViewById(R.id.tv_ihhl1_day1);//限时购天1
                vh1.rbHour = (TextView) convertView.findViewById(R.id.tv_ihhl1_hour);//限时购小时
                vh1.rbMinute = (TextView) convertView.findViewById(R.id.tv_ihhl1_minute);//限时购分钟
                vh1.rbSecond = (TextView) convertView.findViewById(R.id.tv_ihhl1_second);//限时购秒
                vh1.rvRush = (RecyclerView) convertView.findViewById(R.id.rv_hhl1_rush);//限时购列表

                vh1.llGroupBuy = (LinearLayout) convertView.findViewById(R.id.ll_ihhl1_group_buy);//团购布局
                vh1.llGroupBuyMore = (LinearLayout) convertView.findViewById(R.id.ll_ihhl2_more);//团购更多按钮
                vh1.gbState = (TextView) convertView.findViewById(R.id.tv_ihhl1_group_state);//团购状态
                vh1.gbDay = (TextView) convertView.findViewById(R.id.tv_ihhl2_day);//团购天
                vh1.gbDay1 = (TextView) convertView.findViewById(R.id.tv_ihhl2_day1);//团购天1
                vh1.gbHour = (TextView) convertView.findViewById(R.id.tv_ihhl2_hour);//团购小时
                vh1.gbMinute = (TextView) convertView.findViewById(R.id.tv_ihhl2_minute);//团购分钟
                vh1.gbSecond = (TextView) convertView.findViewById(R.id.tv_ihhl2_second);//团购秒
                vh1.rvGroup = (RecyclerView) convertView.findViewById(R.id.rv_hhl1_group);//团购列表

                // The banner pager is forced to full width by mImgHeight.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImgWidth, mImgHeight);
                vh1.viewpager.setLayoutParams(params);

                convertView.setTag(vh1);
            } else {
                vh1 = (ViewHolder1) convertView.getTag();
            }

            // Each bind of the header rebuilds the pager adapter, the flag gallery adapter and
            // both product adapters, even when the view was recycled.
            LogUtils.i(tag,mHomeInfoResult.toString());
            // 设置图片轮播适配器
            HomeHomeList1PagerAdapter hhlpa =
                    new HomeHomeList1PagerAdapter(mContext, mHomeInfoResult.getAdvs());
            vh1.viewpager.setAdapter(hhlpa);

            // Must be non-null: its size fixes the URL array, and the click listener below keeps
            // this same list.
            final List<HomeInfoResultNations> nations = mHomeInfoResult.getNations();//国旗传对象

            //国旗图片轮播集合
            String[] imageUrls = new String[nations.size()];
            for (int i = 0; i < nations.size(); i++) {
                imageUrls[i] = nations.get(i).getFlagPic();
            }
            GalleryAdapter adapter = new GalleryAdapter(mContext, imageUrls);
            vh1.gf.setSpacing(ScreenUtils.dp2px(mContext, 10));//设置gallery间距为10dp
            vh1.gf.setAdapter(adapter);
            //国旗jump事件
            vh1.gf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, NationActivity.class);
                    // The clicked position indexes the same list the URL array was filled from in
                    // order, so the flag tapped and the nation sent to NationActivity match.
                    intent.putExtra("MODEL_NATION", (Serializable) nations.get(position));
                    mContext.startActivity(intent);
                }
            });

            //限时购处理
            if (mRushBuyList.size() == 0) {
                // An empty list hides the section; setBuyUi reads element 0, so it is only reached
                // when the list has at least one product.
                vh1.llRushBuy.setVisibility(View.GONE);
            } else {
                setBuyUi(vh1, false, mRushBuyList);
                vh1.llRushBuy.setVisibility(View.VISIBLE);
            }

            //团购处理
            if (mGroupBuyList.size() == 0) {

                vh1.llGroupBuy.setVisibility(View.GONE);
            } else {

                setBuyUi(vh1, true, mGroupBuyList);
                vh1.llGroupBuy.setVisibility(View.VISIBLE);
            }

        } else {
            ViewHolder2 vh2;
            if (convertView == null) {
                vh2 = new ViewHolder2();
                convertView = View.inflate(mContext, R.layout.item_home_home_list_2, null);
                vh2.iv = (ImageView) convertView.findViewById(R.id.iv_home_home_list_2_img);//商品图片
                vh2.dis = (TextView) convertView.findViewById(R.id.tv_home_home_list_2_dis);//商品描述
                vh2.no = (TextView) convertView.findViewById(R.id.tv_home_home_list_2_no);//商品No.

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImgWidth, mImgHeight1);
                vh2.iv.setLayoutParams(params);

                convertView.setTag(vh2);
            } else {
                vh2 = (ViewHolder2) convertView.getTag();
            }
            List<HomeInfoResultTopics> topics = mHomeInfoResult.getTopics();
            // Topics are shifted by one because row 0 is the header, so row 1 shows topic 0.
            HomeInfoResultTopics homeInfoResultTopics = topics.get(position - 1);

            String pic = homeInfoResultTopics.getPic();
            Picasso instance = Picasso.with(mContext);
            // An empty or null picture URL shows the default image; otherwise the image is resized
            // to the row's image box and falls back to the same default if loading fails.
            if (TextUtils.isEmpty(pic)) {
                instance.load(R.mipmap.ic_classify_goods_default).into(vh2.iv);
            } else {
                instance.load(pic)
                        .error(R.mipmap.ic_classify_goods_default)
                        .resize(mImgWidth, mImgHeight1)
                        .into(vh2.iv);
            }
            vh2.dis.setText(homeInfoResultTopics.getTitleTag());
            vh2.no.setText(homeInfoResultTopics.getTitle());
        }
        return convertView;
    }

    /**
     * Takes the countdown from the first product of mGroupBuyList or mRushBuyList rather than from
     * list; callers pass that same member list, so they agree.
     */
    private void setBuyUi(ViewHolder1 vh1, boolean isGroupBuy, List<RGBIRProducts> list) {
        //倒计时取第一个商品的起止时间
        RGBIRProducts rgbirProducts;

        if (isGroupBuy) {
            rgbirProducts = mGroupBuyList.get(0);
            //团购更多
            vh1.llGroupBuyMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GroupOrRushBuyActivity.class));
                }
            });
        } else {
            rgbirProducts = mRushBuyList.get(0);
            //限时购更多
            vh1.llRushBuyMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GroupOrRushBuyActivity.class);
                    intent.putExtra("INTENT_FROM_WHERE", 1);//1表示限时购更多
                    mContext.startActivity(intent);
                }
            });
        }

        // Dates are treated as epoch seconds, matching the current time divided by 1000. A missing
        // date stays -1; non-numeric text makes parseLong throw NumberFormatException.
        long sd = -1;
        long ed = -1;
        String startDate = rgbirProducts.getStartDate();
        String endDate = rgbirProducts.getEndDate();
        if (!TextUtils.isEmpty(startDate)) sd = Long.parseLong(startDate);
        if (!TextUtils.isEmpty(endDate)) ed = Long.parseLong(endDate);
        long l = System.currentTimeMillis() / 1000;

        // Before the start, count down to the start: with now 1000 and start 1600, 600 seconds are
        // shown as 00 days, 00 hours, 10 minutes, 00 seconds.
        if (l < sd) {
            long l1 = sd - l;
            if (isGroupBuy) {
                vh1.gbState.setText(mContext.getResources().getString(R.string.prepare));
                setTime(l1, vh1.gbDay, vh1.gbHour, vh1.gbMinute, vh1.gbSecond);
                // Only the first bind while no timer is queued starts one; later binds just redraw
                // the numbers from the current time.
                if (!mGroupTimer) {
                    mGroupTimer = true;
                    timer(l1, vh1.gbDay, vh1.gbHour, vh1.gbMinute, vh1.gbSecond, true);
                }
            } else {
                vh1.rbState.setText(mContext.getResources().getString(R.string.prepare));
                setTime(l1, vh1.rbDay, vh1.rbHour, vh1.rbMinute, vh1.rbSecond);
                if (!mRushTimer) {
                    mRushTimer = true;
                    timer(l1, vh1.rbDay, vh1.rbHour, vh1.rbMinute, vh1.rbSecond, false);
                }
            }
        } else if (l >= sd && l <= ed) {
            long l1 = ed - l;
            if (isGroupBuy) {
                vh1.gbState.setText(mContext.getResources().getString(R.string.ing));
                setTime(l1, vh1.gbDay, vh1.gbHour, vh1.gbMinute, vh1.gbSecond);
                if (!mGroupTimer) {
                    mGroupTimer = true;
                    timer(l1, vh1.gbDay, vh1.gbHour, vh1.gbMinute, vh1.gbSecond, true);
                }
            } else {
                vh1.rbState.setText(mContext.getResources().getString(R.string.ing));
                setTime(l1, vh1.rbDay, vh1.rbHour, vh1.rbMinute, vh1.rbSecond);
                if (!mRushTimer) {
                    mRushTimer = true;
                    timer(l1, vh1.rbDay, vh1.rbHour, vh1.rbMinute, vh1.rbSecond, false);
                }
            }
        } else if (l > ed) {
            LogUtils.i(tag, "已结束");
        }

        //现时购/团购环境视图处理
        RushGroupAdapter rushGroupAdapter;
        if (isGroupBuy) {
            // Each bind gives the section a fresh horizontal layout manager and a new adapter over
            // the same list.
            vh1.rvGroup.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rushGroupAdapter = new RushGroupAdapter(mContext, list, isGroupBuy);
            vh1.rvGroup.setAdapter(rushGroupAdapter);
        } else {
            vh1.rvRush.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rushGroupAdapter = new RushGroupAdapter(mContext, list, isGroupBuy);
            vh1.rvRush.setAdapter(rushGroupAdapter);
        }
    }

    /**
     * Pads values below 10 to two digits: 7 becomes "07" and 12 stays "12". Values of 100 or more
     * print in full. Writes are skipped once the activity is finishing.
     */
    private void setTime(TextView tv, long l) {
        boolean isFinishing = ((BaseActivity) mContext).isFinishing();
        if (isFinishing) return;
        if (l < 10) {
            tv.setText("0" + l);
        } else {
            tv.setText(String.valueOf(l));
        }
    }

    private void timer(long l, TextView day, TextView hour, TextView minute, TextView second, boolean isGroupBuy) {
        CustomTimer customTimer = new CustomTimer(l, day, hour, minute, second, isGroupBuy);
        // The first tick is queued one second out, because setBuyUi has just drawn the current
        // value.
        mHandler.postDelayed(customTimer, 1000);
    }

    private void setTime(long l, TextView tvDay, TextView tvHour, TextView tvMinute, TextView tvSecond) {
        // Splits total seconds into parts: 90061 gives 1 day, 90061 / 3600 = 25 % 24 = 1 hour,
        // 1501 % 60 = 1 minute and 1 second.
        long day = l / (60 * 60 * 24);
        long hour = l / (60 * 60) % 24;
        long minute = l / 60 % 60;
        long secound = l % 60;

        setTime(tvDay, day);
        setTime(tvHour, hour);
        setTime(tvMinute, minute);
        setTime(tvSecond, secound);
    }

    /**
     * 首项（轮播、国旗、限时购、团购）的容器
     */
    class ViewHolder1 {
        /**
         * Views of the header row. The rb fields belong to the rush-buy section and the gb fields
         * to the group-buy section.
         */
        public ViewPager viewpager;

        public Gallery gf;//国旗轮播

        public LinearLayout llRushBuy;//限时购
        public LinearLayout llRushBuyMore;//限时购更多
        public TextView rbState;//限时购状态
        public TextView rbDay;
        public TextView rbDay1;
        public TextView rbHour;
        public TextView rbMinute;
        public TextView rbSecond;
        public RecyclerView rvRush;

        public LinearLayout llGroupBuy;
        public LinearLayout llGroupBuyMore;
        public TextView gbState;
        public TextView gbDay;
        public TextView gbDay1;
        public TextView gbHour;
        public TextView gbMinute;
        public TextView gbSecond;
        public RecyclerView rvGroup;
    }

    /**
     * 信息列
     */
    class ViewHolder2 {
        /**
         * dis receives the topic's title tag and no its title.
         */
        ImageView iv;
        TextView no;
        TextView dis;
    }

    /**
     * Holds the remaining seconds and the four TextViews it was given at start; each run lowers
     * the count by one and writes to those same views, whichever row they are bound to by then.
     */
    class CustomTimer implements Runnable {

        private final boolean mIsGroup;
        private final TextView mDay;
        private final TextView mHour;
        private final TextView mMinute;
        private final TextView mSecond;
        private long time;

        public CustomTimer(long l, TextView day, TextView hour, TextView minute, TextView second, boolean isGroup) {
            time = l;
            mDay = day;
            mHour = hour;
            mMinute = minute;
            mSecond = second;
            mIsGroup = isGroup;
        }

        @Override
        public void run() {
            // Once the fragment is gone, the countdown stops and its flag is cleared, so the next
            // bind starts a new one.
            if (!mHomeHomeFragment.isAdded() || ((BaseActivity) mContext).isFinishing()) {
                if (mIsGroup) {
                    mGroupTimer = false;
                } else {
                    mRushTimer = false;
                }
                return;
            }
            // The count is lowered before it is drawn, so one second after setBuyUi shows 600 this
            // shows 599.
            time = time - 1;
            setTime(time, mDay, mHour, mMinute, mSecond);
            // Reposts itself while time is left. At zero it clears its flag before onRefresh, so
            // the rebind that follows can start a new countdown for the next state.
            if (time > 0) {
                mHandler.postDelayed(this, 1000);
            } else {
                if (mIsGroup) {
                    mGroupTimer = false;
                } else {
                    mRushTimer = false;
                }
                mHomeHomeFragment.onRefresh();
            }
        }
    }

    public void setHomeInfoResult(HomeInfoResult homeInfoResult) {
        // A reloaded overview redraws the banner, flags and topics.
        mHomeInfoResult = homeInfoResult;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<RGBIRProducts> getmRushBuyList() {
        return mRushBuyList;
    }

    public void setmRushBuyList(List<RGBIRProducts> rushBuyList) {
        // Rebinds the header with the new list. If a timer for this section is still queued, its
        // flag stays set, so no second timer starts until the queued one ends.
        mRushBuyList = rushBuyList;
        notifyDataSetChanged();
    }

    public List<RGBIRProducts> getmGroupBuyList() {
        // Returns the held list itself, not a copy.
        return mGroupBuyList;
    }

    public void setmGroupBuyList(List<RGBIRProducts> groupBuyList) {
        // Same rebinding as the rush-buy setter, applied to the group-buy section and its flag.
        mGroupBuyList = groupBuyList;
        notifyDataSetChanged();
    }
}
