/*
 * Binds recommended course rows: the price after a yuan sign, the teacher and class hours joined
 * by a slash after a lecturer label, the title, and a cover image with rounded corners.
 */
package com.obnodex.laodongxue.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.helper.DimensUtils;
import com.obnodex.laodongxue.http.bean.HomeBean;

public final class HomeRecomAdater extends BaseQuickAdapter<HomeBean.RecommendBean, BaseViewHolder> {
    private Context context;

    public HomeRecomAdater(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.RecommendBean item) {
        helper.setText(R.id.tv_recom_price, "￥" + item.getPrice());
        helper.setText(R.id.tv_recom_teacher, "讲师：" + item.getTeacher() + "/" + item.getClasshour());
        helper.setText(R.id.tv_recom_title, item.getTitle());
        // The radius is 5dp, converted to pixels with the context passed to the constructor.
        ImageLoader.loadRoundImage(helper.getView(R.id.iv_recom), item.getImg(), DimensUtils.dp2px(context, 5));
    }
}
