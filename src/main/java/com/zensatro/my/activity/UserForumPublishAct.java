/*
 * Screen listing the user's own video, image and post publications, with one lazily created
 * fragment per tab inside R.id.content. A tab click records the tab in the field index, recolors
 * the labels and shows that tab's fragment. The publish icon then opens the publish activity for
 * the tab held in index. The fragments report their item counts through the three listener
 * interfaces implemented here, which fill in the count labels.
 */
package com.zensatro.my.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.my.R;
import com.zensatro.my.community.ComImageFragment;
import com.zensatro.my.community.ComOtherFragment;
import com.zensatro.my.community.ComVideoFragment;
import com.zensatro.my.community.PublishOtherActivity;
import com.zensatro.my.community.PublishTieziActivity;
import com.zensatro.my.community.VideoPlayActivity;

/**
 * 个人中心-话题-发布
 * 
 * 
 */

public class UserForumPublishAct extends BaseActivity implements ComVideoFragment.GetVideoNumListener, ComImageFragment.GetImageNumListener,ComOtherFragment.GetOtherNumListener{

    private LinearLayout videoLL, imageLL, tieziLL;
    private TextView videoTV, imageTV, tieziTV, videoNumTV, imageNumTV, tieziNumTV;
    private ComVideoFragment comVideoFragment;
    private ComImageFragment comImageFragment;
    private ComOtherFragment comOtherFragment;
    private ImageView publishIV;
    /**
     * The selected tab as 1, 2 or 3, read by the publish icon. This is separate from the 0 to 2
     * position passed to showFragments; for example, the image tab sets 2 here and shows fragment
     * 1.
     */
    private int index=1;
    private ImageButton backIb;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_forum_publish);
        videoLL = (LinearLayout) findViewById(R.id.ll_video);
        imageLL = (LinearLayout) findViewById(R.id.ll_image);
        tieziLL = (LinearLayout) findViewById(R.id.ll_tiezie);
        videoTV = (TextView) findViewById(R.id.tv_video);
        imageTV = (TextView) findViewById(R.id.tv_image);
        tieziTV = (TextView) findViewById(R.id.tv_tiezi);
        backIb = (ImageButton) findViewById(R.id.ib_back);
        publishIV = (ImageView) findViewById(R.id.iv_publish);
        videoNumTV = (TextView) findViewById(R.id.tv_video_num);
        imageNumTV = (TextView) findViewById(R.id.tv_image_num);
        tieziNumTV = (TextView) findViewById(R.id.tv_tiezi_num);
        // The video tab starts highlighted, to match initData, which shows fragment 0 first.
        videoTV.setTextColor(getResources().getColor(R.color.red));
    }

    @Override
    protected void addListener() {
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click follows the same order: record the tab, reset all labels to
                // black, color this tab red, then show its fragment.
                index =1;
                resetColors();
                videoTV.setTextColor(getResources().getColor(R.color.red));
                videoNumTV.setTextColor(getResources().getColor(R.color.red));
                showFragments(0);
            }
        });
        imageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index =2;
                resetColors();
                imageTV.setTextColor(getResources().getColor(R.color.red));
                imageNumTV.setTextColor(getResources().getColor(R.color.red));
                showFragments(1);
            }
        });
        tieziLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=3;
                resetColors();
                tieziTV.setTextColor(getResources().getColor(R.color.red));
                tieziNumTV.setTextColor(getResources().getColor(R.color.red));
                showFragments(2);
            }
        });

        publishIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // There is no default case, so an index outside 1 to 3 opens nothing.
               switch (index){
                   case 1://小视频发布
                       startActivity(new Intent(UserForumPublishAct.this, VideoPlayActivity.class));
                       break;

                   case 2://图片发布
                       startActivity(new Intent(UserForumPublishAct.this, PublishOtherActivity.class));
                       break;

                   case 3://贴子发布
                       startActivity(new Intent(UserForumPublishAct.this, PublishTieziActivity.class));
                       break;
               }
            }
        });
    }

    @Override
    protected void initData() {
        // Runs before the first showFragments, so the video fragment is added only after
        // removeRestoredFragments has finished.
        removeRestoredFragments();
        showFragments(0);
    }

    /**
     * The parameter index hides the field of the same name; here it is the fragment position 0 to
     * 2. Every existing fragment is hidden first. The chosen fragment is then added on first use
     * and only shown after that, so each fragment is created once and keeps its state when the
     * user switches tabs.
     */
    private void showFragments(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        switch (index) {
            case 0:
                if (comVideoFragment == null) {
                    comVideoFragment = ComVideoFragment.newInstance(false,true,0);
                    ft.add(R.id.content, comVideoFragment);
                } else {
                    ft.show(comVideoFragment);
                }
                break;
            case 1:
                if (comImageFragment == null) {
                    comImageFragment = ComImageFragment.newInstance(false,true,0);
                    ft.add(R.id.content, comImageFragment);
                } else {
                    ft.show(comImageFragment);
                }
                break;
            case 2:
                if (comOtherFragment == null) {
                    comOtherFragment = ComOtherFragment.newInstance(false,true,0);
                    ft.add(R.id.content, comOtherFragment);
                } else {
                    ft.show(comOtherFragment);
                }
                break;
        }
        // The hide and show or add steps are committed as one transaction, so they are applied
        // together.
        ft.commit();
    }

    private void hideFragment(FragmentTransaction ft) {
        if (comVideoFragment != null) {
            ft.hide(comVideoFragment);
        }

        if (comImageFragment != null) {
            ft.hide(comImageFragment);
        }

        if (comOtherFragment != null) {
            ft.hide(comOtherFragment);
        }
    }

    /**
     * Resets all six labels, names and counts alike, so that only the tab colored red afterwards
     * stands out.
     */
    private void resetColors() {
        videoTV.setTextColor(getResources().getColor(R.color.black));
        imageTV.setTextColor(getResources().getColor(R.color.black));
        tieziTV.setTextColor(getResources().getColor(R.color.black));
        videoNumTV.setTextColor(getResources().getColor(R.color.black));
        imageNumTV.setTextColor(getResources().getColor(R.color.black));
        tieziNumTV.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Called by the video fragment with its item count, which is shown as a plain number. The
     * image and post callbacks below fill their own labels the same way.
     */
    @Override
    public void getVideoNum(int num) {
        videoNumTV.setText(num+"");
    }

    @Override
    public void getImageNum(int num) {
        imageNumTV.setText(num+"");
    }

    @Override
    public void getOtherNum(int num) {
        tieziNumTV.setText(num+"");
    }
}
