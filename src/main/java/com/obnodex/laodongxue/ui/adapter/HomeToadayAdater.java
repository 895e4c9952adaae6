/*
 * Binds today's course rows as a timeline: the title, the teacher with the course length, the
 * start time, and connector lines above and below each entry whose visibility depends on the row's
 * position.
 */
package com.obnodex.laodongxue.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.http.bean.HomeBean;

public final class HomeToadayAdater extends BaseQuickAdapter<HomeBean.TodayBean, BaseViewHolder> {
    private Context context;

    public HomeToadayAdater(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.TodayBean item) {
        String title = item.getTitle();
        TextView tv = helper.getView(R.id.tv_today_course);
        // hide the timeline segment above the first item and below the last one
        if (helper.getPosition()==0){
            helper.getView(R.id.v_line_top).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.v_line_top).setVisibility(View.VISIBLE);
        }
        // getItemCount is the adapter's full count, so with a single row both checks hold and the
        // entry shows no connector line at all.
        if (helper.getPosition()==getItemCount()-1){
            helper.getView(R.id.v_line_bottom).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.v_line_bottom).setVisibility(View.VISIBLE);
        }
        // Three spaces separate the teacher name from the course length after the lecturer label.
        helper.setText(R.id.tv_today_teacher, "讲师：" + item.getTeacher()+"   "+item.getLength());
        helper.setText(R.id.tv_today_time, item.getStartTime());
        tv.setText(title);
    }
}
