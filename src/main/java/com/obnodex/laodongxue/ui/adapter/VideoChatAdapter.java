package com.obnodex.laodongxue.ui.adapter;

import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.http.bean.GetChatBean;
import com.obnodex.laodongxue.http.bean.KeyBean;

import java.util.List;

public class VideoChatAdapter extends BaseMultiItemQuickAdapter<GetChatBean, BaseViewHolder> {
    private List<KeyBean.UserListBean> userinfoBeans;

    /**
     * Type 1 uses the layout for other users' messages and type 2 the layout for the user's own
     * messages. The type of each GetChatBean picks the layout.
     */
    public VideoChatAdapter(List<GetChatBean> data, List<KeyBean.UserListBean> userinfoBeans) {
        super(data);
        addItemType(1, R.layout.item_chat_other);
        addItemType(2, R.layout.item_chat_mine);
        this.userinfoBeans = userinfoBeans;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetChatBean item) {
        // The name and avatar come from the user list, matched by user id. If several entries
        // match, the last one wins. If none match, the row shows no name and the default avatar.
        helper.setText(R.id.tv_name, "");
        ImageLoader.loadImage(helper.itemView.getContext(), helper.getView(R.id.iv_mine), R.drawable.iv_persion_man);
        switch (helper.getItemViewType()) {
            case 1:
                for (int i = 0; i < userinfoBeans.size(); i++) {
                    if (item.getUserid().equals(userinfoBeans.get(i).getUserid())) {
                        helper.setText(R.id.tv_name, userinfoBeans.get(i).getRealname());
                        ImageLoader.loadCircleImage(helper.getView(R.id.iv_mine), userinfoBeans.get(i).getHeadimgurl());
                    }
                }
                helper.setText(R.id.tv_content, item.getNews());
                break;
            case 2:
                for (int i = 0; i < userinfoBeans.size(); i++) {
                    if (item.getUserid().equals(userinfoBeans.get(i).getUserid())) {
                        helper.setText(R.id.tv_name, userinfoBeans.get(i).getRealname());
                        ImageLoader.loadCircleImage(helper.getView(R.id.iv_mine), userinfoBeans.get(i).getHeadimgurl());
                    }
                }
                TextView tvContent = helper.getView(R.id.tv_content);
                helper.setText(R.id.tv_content, item.getNews());
                // multi-line messages are left-aligned, single-line ones right-aligned; the line
                // count is read once the new text is laid out
                tvContent.post(() -> {
                    if (tvContent.getLineCount() > 1) {
                        tvContent.setGravity(Gravity.LEFT);
                    } else {
                        tvContent.setGravity(Gravity.RIGHT);
                    }
                });
                break;
        }
    }
}
