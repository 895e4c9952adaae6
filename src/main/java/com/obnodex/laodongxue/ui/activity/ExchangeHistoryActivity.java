/*
 * Shows the user's redemption records in two tabs, each an ExchangeHistoryFragment created with
 * the argument "0" or "1". initView fills the fragments and titles lists in matching order. The
 * pager adapter reads both lists at the same position, so each tab takes its label from titles.
 * Leaving with back sets result code 1.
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
import com.obnodex.laodongxue.ui.fragment.ExchangeHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public final class ExchangeHistoryActivity extends MyActivity {

    @BindView(R.id.tl_tabs)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Index i here pairs with index i in titles, so both lists must keep the same length and
     * order.
     */
    List<Fragment> fragments = new ArrayList<>();//碎片
    List<String> titles = new ArrayList<>();//标题

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_exchange;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {

        // By position, "0" goes with the nouse title and "1" with the used title.
        fragments.add(ExchangeHistoryFragment.newInstance("0"));
        fragments.add(ExchangeHistoryFragment.newInstance("1"));
        titles.add(getResources().getString(R.string.exchange_history_nouse));
        titles.add(getResources().getString(R.string.exchange_history_used));

        vpContent.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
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

        // With only two pages, a limit of 3 keeps both fragments alive once they are created.
        vpContent.setOffscreenPageLimit(3);
        // setupWithViewPager builds the tabs from getPageTitle, so it has to run after the adapter
        // is set.
        tabLayout.setupWithViewPager(vpContent);

    }

    @Override
    public void onBackPressed() {
        // A caller that started this screen for a result receives result code 1 when the user
        // presses back.
        setResult(1);
        finish();
    }

    @Override
    protected void initData() {

    }


}
