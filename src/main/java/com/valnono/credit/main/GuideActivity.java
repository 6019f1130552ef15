/*
 * Shows a full-screen guide of three swipeable pages. Tapping the last page opens MainActivity and
 * closes the guide. The base class calls initFullScreen and init. init builds the pages, hands
 * them to ViewPagerAdapter and wires the tap on the third page to submit.
 */
package com.valnono.credit.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.valnono.credit.R;
import com.valnono.credit.base.ui.BaseActivity;
import com.valnono.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @Override
    protected void initFullScreen() {
        super.initFullScreen();
        // Makes the status bar transparent and hides the navigation keys so the guide pages fill
        // the screen.
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.hideVirtualKey(mContext);
    }

    @Override
    protected void init() {
        initView();
    }

    /**
     * Finishing after starting MainActivity removes the guide from the back stack, so Back on the
     * main screen does not return here.
     */
    public void submit() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void initView() {
        List<View> list = new ArrayList<View>();
        // 引导图
        list.add(View.inflate(this, R.layout.guide_new_fragment_layout_1, null));
        list.add(View.inflate(this, R.layout.guide_new_fragment_layout_2, null));
        list.add(View.inflate(this, R.layout.guide_new_fragment_layout_3, null));
        // The list order is the page order, so index 2 below is the third inflated layout.
        ViewPagerAdapter adapter = new ViewPagerAdapter(list);
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 设置缓存的页面数量
        view_pager.setOffscreenPageLimit(2);
        // Only the final page responds to taps; the first two can only be swiped past.
        list.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.guide_activity_layout;
    }
}
