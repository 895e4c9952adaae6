/*
 * Binds popular course rows: an image with rounded top corners, the title, and the teacher name
 * after a lecturer label.
 */
package com.obnodex.laodongxue.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.helper.DimensUtils;
import com.obnodex.laodongxue.http.bean.HomeBean;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class HomeHotAdapter extends BaseQuickAdapter<HomeBean.PopularBean, BaseViewHolder> {
    private Context context;

    public HomeHotAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.PopularBean item) {
        ImageView iv = helper.getView(R.id.iv_hot);
        // The radius is 5dp converted to pixels for the current screen density, and only the top
        // two corners are rounded.
        ImageLoader.loadRoundImage(context, iv, item.getImg(), DimensUtils.dp2px(context, 5), RoundedCornersTransformation.CornerType.TOP);
        helper.setText(R.id.tv_hot_title, item.getTitle());
        // The teacher name follows a fixed lecturer label.
        helper.setText(R.id.tv_hot_teacher, "讲师：" + item.getTeacher());
    }

}
