/*
 * Supplies the pages of a community tab pager. The page count and titles come from the title list,
 * and each position builds a new list fragment carrying the isUserCollect flag.
 */
package com.zensatro.my.community;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.List;

public class CommunityPagerAdapter extends FragmentPagerAdapter {

    ComVideoFragment comVideoFragment;
    private List<String> mTitleList;
    ComImageFragment comImageFragment;
    ComClassFragment comClassFragment;
    ComDiscussFragment comDiscussFragment;
    ComOtherFragment comOtherFragment;
    private boolean isUserCollect = false;
    private boolean isOwnPublish = false;

    public CommunityPagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm);
        mTitleList = titleList;
    }

    /**
     * The two-argument constructor leaves isUserCollect false; this one sets it for every fragment
     * built.
     */
    public CommunityPagerAdapter(FragmentManager fm, List<String> titleList, boolean isUserCollect) {
        super(fm);
        mTitleList = titleList;
        this.isUserCollect = isUserCollect;
    }

    @Override
    public int getCount() {
        return mTitleList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 4 give the video, image, discuss, class and other fragments, each with
        // own-publish false and member 0 where the factory takes them. Any other position falls
        // back to a video fragment.
        return position == 0 ? ComVideoFragment.newInstance(isUserCollect, false, 0) : position == 1 ? ComImageFragment.newInstance(isUserCollect, false, 0) : position == 2 ? ComDiscussFragment.newInstance(isUserCollect) : position == 3 ? ComClassFragment.newInstance(isUserCollect) : position == 4 ? ComOtherFragment.newInstance(isUserCollect, false, 0) : ComVideoFragment.newInstance(isUserCollect, false, 0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the title list: with 5 titles, position 5 shows the
        // first title.
        return mTitleList.get(position % mTitleList.size());
    }
    public interface Callback {
        void click(View position,int param);
    }
}
