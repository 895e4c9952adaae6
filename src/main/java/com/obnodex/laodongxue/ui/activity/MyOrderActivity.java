/*
 * Shows the user's orders in three tabs, each an OrderFragment created with a status code.
 * initView fills parallel fragment and title lists and hands them to a pager adapter, which
 * TabLayout mirrors. Both lists must therefore keep the same order and length. Pressing back sets
 * result code 1 before finishing.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.ui.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public final class MyOrderActivity extends MyActivity {
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tl_tabs)
    TabLayout tabLayout;

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The fragments pair by index with the titles below: "3" with order_all, "2" with
        // order_wait_pay and "1" with order_already_pay.
        fragments.add(OrderFragment.newInstance("3"));
        fragments.add(OrderFragment.newInstance("2"));
        fragments.add(OrderFragment.newInstance("1"));
        titles.add(getResources().getString(R.string.order_all));
        titles.add(getResources().getString(R.string.order_wait_pay));
        titles.add(getResources().getString(R.string.order_already_pay));
        vpContent.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance built in initView instead of creating a new one, so each
                // tab keeps that fragment.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // With three pages, a limit of 3 covers every other page from any tab, so all fragments
        // stay created.
        vpContent.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(vpContent);
    }

    @Override
    public void onBackPressed() {
        // Result code 1 is set on every back press, whatever happened in the tabs.
        setResult(1);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }
}
