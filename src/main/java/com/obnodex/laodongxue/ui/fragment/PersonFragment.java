/*
 * Shows the signed-in user's name, avatar and balance on the personal page and routes its menu
 * taps. On each resume it paints the cached login info at once. getInfo then requests fresh data
 * with the cached token and overwrites only the balance. A menu tap either opens another screen,
 * clears stored keys and resets the activity stack for a school change or logout, or shows a
 * contact dialog that copies a QQ number or opens the dialer with the school's phone number.
 */
package com.obnodex.laodongxue.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.helper.ActivityStackManager;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.http.bean.SchoolData;
import com.obnodex.laodongxue.ui.activity.BindSchoolActivity;
import com.obnodex.laodongxue.ui.activity.ChangePwdActivity;
import com.obnodex.laodongxue.ui.activity.CopyActivity;
import com.obnodex.laodongxue.ui.activity.ExChangeActivity;
import com.obnodex.laodongxue.ui.activity.ExchangeHistoryActivity;
import com.obnodex.laodongxue.ui.activity.HomeActivity;
import com.obnodex.laodongxue.ui.activity.InvestActivity;
import com.obnodex.laodongxue.ui.activity.LoginActivity;
import com.obnodex.laodongxue.ui.activity.MessageActivity;
import com.obnodex.laodongxue.ui.activity.MyOrderActivity;
import com.obnodex.laodongxue.ui.activity.UserInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PersonFragment extends MyLazyFragment<CopyActivity> {
    @BindView(R.id.iv_mine_icon)
    CircleImageView icon;
    @BindView(R.id.tv_mine_name)
    TextView tvName;
    @BindView(R.id.tv_mine_balance)
    TextView tvBalance;
    @BindView(R.id.tv_quit)
    TextView tvQuit;

    public static PersonFragment newInstance() {
        return new PersonFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cached user from getUserInfo(); when none is cached the views keep their layout
        // defaults, and getInfo below also returns early.
        LoginBean loginBean = getUserInfo();
        if (loginBean != null) {
            // The real name wins over the nickname; with neither, the name view keeps its previous
            // text.
            if (!TextUtils.isEmpty(loginBean.getTruename())) {
                tvName.setText(loginBean.getTruename());
            } else if (!TextUtils.isEmpty(loginBean.getNickname())) {
                tvName.setText(loginBean.getNickname());
            }
            // Gender picks a default avatar: 女 gets the female drawable, while 男 and any other
            // nonempty value get the male one. An empty gender leaves the image as it was before
            // the head portrait load.
            if (!TextUtils.isEmpty(loginBean.getGender())) {
                if (loginBean.getGender().equals("男")) {
                    icon.setImageResource(R.drawable.iv_persion_man);
                } else if (loginBean.getGender().equals("女")) {
                    icon.setImageResource(R.drawable.iv_person_woman);
                } else {
                    icon.setImageResource(R.drawable.iv_persion_man);
                }
            }
            ImageLoader.loadImage(icon, TextUtils.isEmpty(loginBean.getHeadPortrait()) ? "" : loginBean.getHeadPortrait());
            // An empty balance shows 0 until getInfo returns.
            tvBalance.setText(TextUtils.isEmpty(loginBean.getCurrency()) ? "0" : loginBean.getCurrency());
        }
        // Refreshes the balance from the server after the cached values are shown.
        getInfo();
    }

    /**
     * A single handler serves every view listed here; the switch on the view id picks the action.
     */
    @OnClick({R.id.iv_change_school, R.id.iv_mine_message, R.id.ll_my_info,
            R.id.ll_mine_balance, R.id.ll_mine_quit, R.id.rl_info, R.id.ll_my_order,
            R.id.sb_mine_history, R.id.sb_mine_exchange, R.id.sb_change_pwd,
            R.id.sb_service_qq, R.id.sb_service_phone,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_change_school://更换学校
                // Changing school drops the stored user, binding and school data, then opens
                // BindSchoolActivity and asks ActivityStackManager to finish all activities,
                // passing that class.
                SPUtils.remove(getContext(), "userinfo");
                SPUtils.remove(getContext(), "bind");
                SPUtils.remove(getContext(), "SCHOOL_DATA");
                startActivity(BindSchoolActivity.class);
                ActivityStackManager.getInstance().finishAllActivities(BindSchoolActivity.class);
                break;
            case R.id.iv_mine_message://消息
                startActivity(MessageActivity.class);
                break;
            // No break here: rl_info falls through and opens the same user info screen as
            // ll_my_info.
            case R.id.rl_info://个人信息

            case R.id.ll_my_info://个人信息
                startActivity(UserInfoActivity.class);
                break;
            case R.id.ll_mine_balance://我的余额
                startActivity(InvestActivity.class);
                break;
            case R.id.ll_mine_quit://退出登录
                // Logout removes only the stored user; requestLogin() then decides whether the
                // login screen or the home screen is opened and passed to finishAllActivities.
                SPUtils.remove(getContext(), "userinfo");
                if (requestLogin()) {
                    startActivity(LoginActivity.class);
                    ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
                } else {
                    startActivity(HomeActivity.class);
                    ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                }
                break;
            case R.id.ll_my_order://我的订单
                startActivity(MyOrderActivity.class);
                break;
            case R.id.sb_mine_history://兑换记录
                startActivity(ExchangeHistoryActivity.class);
                break;
            case R.id.sb_mine_exchange://兑换中心
                startActivity(ExChangeActivity.class);
                break;
            case R.id.sb_change_pwd://修改密码
                startActivity(ChangePwdActivity.class);
                break;
            case R.id.sb_service_qq://QQ客服
                SchoolData school = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, getContext());
                // qq keeps its earlier value when the school data or its QQ field is missing; it
                // starts as an empty string.
                if (school != null && school.getQq()!=null) {
                    qq = school.getQq();
                }
                new BaseDialogFragment.Builder<>(getActivity())
                        .setContentView(R.layout.layou_dialog)
                        .setText(R.id.tv_custom_dialog_left, R.string.dialog_text_copy)
                        .setBackground(R.id.iv_custom_dialog, R.mipmap.iv_cs_qq)
                        // 设置动画样式
                        .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                        .setText(R.id.tv_custom_dialog, TextUtils.isEmpty(qq) ? "" : qq)
                        .setOnClickListener(R.id.tv_custom_dialog_right, new BaseDialog.OnClickListener<TextView>() {
                            @Override
                            public void onClick(BaseDialog dialog, TextView view) {
                                dialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.tv_custom_dialog_left, new BaseDialog.OnClickListener<TextView>() {
                            @Override
                            public void onClick(BaseDialog dialog, TextView view) {
                                dialog.dismiss();
                                // The left button copies the shown QQ number to the system
                                // clipboard as plain text.
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clipData = ClipData.newPlainText("Label", qq);
                                cmb.setPrimaryClip(clipData);
                                ToastUtils.show("已复制QQ号到粘贴板");
                            }
                        })
                        .show();
                break;
            case R.id.sb_service_phone://电话客服
                SchoolData phone = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, getContext());
                String phoneNum = "";
                if (phone != null && phone.getPhone() != null) {
                    phoneNum = phone.getPhone();
                }
                // An effectively final copy, so the anonymous listener below can capture the
                // number.
                String finalPhone = phoneNum;
                new BaseDialogFragment.Builder<>(getActivity())
                        .setContentView(R.layout.layou_dialog)
                        .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                        .setBackground(R.id.iv_custom_dialog, R.mipmap.iv_cs_phone)
                        .setText(R.id.tv_custom_dialog_left, R.string.dialog_text_servcie)
                        .setText(R.id.tv_custom_dialog, TextUtils.isEmpty(phoneNum) ? "" : phoneNum)
                        .setOnClickListener(R.id.tv_custom_dialog_right, new BaseDialog.OnClickListener<TextView>() {
                            @Override
                            public void onClick(BaseDialog dialog, TextView view) {
                                dialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.tv_custom_dialog_left, new BaseDialog.OnClickListener<TextView>() {
                            @Override
                            public void onClick(BaseDialog dialog, TextView view) {
                                dialog.dismiss();
                                // ACTION_DIAL only opens the dialer with the tel: number filled
                                // in; the user still has to place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + finalPhone);
                                intent.setData(data);
                                startActivity(intent);
                            }
                        }).show();
                break;
        }
    }

    /**
     * Shared between the dialog setup and the copy listener; set from SCHOOL_DATA when the QQ
     * service item is tapped.
     */
    String qq = "";

    // 状态栏是否启用
    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of MyLazyFragment's setting for this page.
        return !super.isStatusBarEnabled();
    }

    /**
     * Requests the user record with the cached token and returns without a request when nothing is
     * cached. Only the balance view is updated from the reply, and failures are ignored.
     */
    public void getInfo() {
        LoginBean loginBean = getUserInfo();
        if (loginBean == null) {
            return;
        }
        RequestUtils.getUserInfo(getActivity(), loginBean.getToken(), new MyObserver<LoginBean>(getActivity()) {
            @Override
            public void onSuccess(LoginBean bean) {
                if (bean != null) {
                    tvBalance.setText(bean.getCurrency());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }
}
