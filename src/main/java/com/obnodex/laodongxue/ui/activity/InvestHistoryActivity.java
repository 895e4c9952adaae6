/*
 * Shows a list of the user's top-up and spending records. initView sets up a RecyclerView whose
 * adapter styles each row by record type. initData then fetches the history, fills the adapter,
 * and switches the screen to its empty, content or error state.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.InvestHistoryBean;

import java.util.List;

public final class InvestHistoryActivity extends MyActivity {

    @BindView(R.id.rv_invest_history)
    RecyclerView rvHistory;

    /**
     * Created in initView before initData runs; getHistory replaces its rows.
     */
    private BaseQuickAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invest_history;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }


    @Override
    protected void initView() {
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
         adapter = new BaseQuickAdapter<InvestHistoryBean, BaseViewHolder>(R.layout.itme_invest_history) {
            @Override
            protected void convert(BaseViewHolder helper, InvestHistoryBean item) {
                helper.setText(R.id.tv_invest_history_title, item.getTitle());
                helper.setText(R.id.tv_invest_history_time, item.getTime());
                // Type 1 is shown as incoming, with a "+" prefix, color_ED1C24 and the incoming
                // icon. Any other type is shown with "-", color_6D6E70 and the outgoing icon; for
                // example, quota 50 of type 1 shows "+50".
                if (item.getType() == 1) {
                    helper.setText(R.id.tv_invest_history_coin, "+" + item.getQuota());
                    helper.setTextColor(R.id.tv_invest_history_coin, getResources().getColor(R.color.color_ED1C24));
                    helper.setTextColor(R.id.tv_invest_history_coin_hint, getResources().getColor(R.color.color_ED1C24));
                    helper.setBackgroundRes(R.id.iv_history, R.mipmap.iv_history_in);
                } else {
                    helper.setText(R.id.tv_invest_history_coin, "-" + item.getQuota());
                    helper.setTextColor(R.id.tv_invest_history_coin, getResources().getColor(R.color.color_6D6E70));
                    helper.setTextColor(R.id.tv_invest_history_coin_hint, getResources().getColor(R.color.color_6D6E70));
                    helper.setBackgroundRes(R.id.iv_history, R.mipmap.iv_history_out);
                }
            }
        };
        rvHistory.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getHistory();
    }

    public void getHistory() {
        RequestUtils.getInvestHistory(this, new MyObserver<List<InvestHistoryBean>>(this) {
            @Override
            public void onSuccess(List<InvestHistoryBean> data) {
                // A null or empty list shows the empty state and leaves the adapter unchanged.
                if (data == null || data.size() == 0) {
                    showEmpty();
                    return;
                }
                // setNewData replaces any earlier rows instead of adding to them.
                adapter.setNewData(data);
                showComplete();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showError();
            }
        });
    }

    @Override
    public void onError() {
        // Runs the base error handling first, then switches this screen to its error state.
        super.onError();
        showError();
    }
}
