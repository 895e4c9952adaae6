/*
 * Shows a checkout screen for a course whose sign-up details arrive in the launching intent, and
 * pays for it from the user's account balance. initView fills the labels from that bean and turns
 * the tail of the agreement text into a link. Each onResume fetches the current balance and either
 * enables the pay button or greys it out, by comparing the balance with the price. Paying sends
 * the trade number and price to buyCourse, and either outcome opens OrderPayStatusActivity with
 * the bean, a status and an is_order flag.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.DimensUtils;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.CourseSignUpBean;
import com.obnodex.laodongxue.http.bean.EmptyBean;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.http.bean.SchoolData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CourseOrderActivity extends MyActivity{

    @BindView(R.id.tv_order_account)
    TextView tvOrderAccount;

    @BindView(R.id.iv_order)
    ImageView ivOrder;

    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;

    @BindView(R.id.tv_order_teacher)
    TextView tvOrderTeather;

    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;

    @BindView(R.id.tv_course_order_invest)
    TextView tvOrderInvest;

    @BindView(R.id.tv_order_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;

    @BindView(R.id.tv_course_order_agree)
    TextView tvOrderAgree;

    @BindView(R.id.tv_course_order_account_money)
    TextView tvAccountMoney;

    @BindView(R.id.tv_pay_now)
    TextView tvPayNow;

    @BindView(R.id.tv_course_order_price)
    TextView tvCoursePriceHint;

    /**
     * Sign-up details from the "course" extra; every label, the balance comparison and the payment
     * request read from it, so the extra must be present before initView runs.
     */
    private CourseSignUpBean courseSignUpBean;

    private String cid;

    /**
     * Only its emptiness matters: an empty or absent "url" extra sends is_order=true to the status
     * screen, otherwise false.
     */
    private String url;

    /**
     * Loaded in initData and read only when the agreement link is tapped.
     */
    private SchoolData schoolData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_order;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        courseSignUpBean = (CourseSignUpBean) getIntent().getSerializableExtra("course");
        cid = getIntent().getStringExtra("cid");
        url = getIntent().getStringExtra("url");
        tvOrderAccount.setText(courseSignUpBean.getUsername());
        // The 5dp corner radius is converted to pixels for the current screen density.
        ImageLoader.loadRoundImage(ivOrder, courseSignUpBean.getImg(), DimensUtils.dp2px(this, 5.0F));
        tvOrderPrice.setText("￥" + courseSignUpBean.getPrice());
        tvTotalPrice.setText(courseSignUpBean.getPrice() + "学习币");
        tvPayPrice.setText(courseSignUpBean.getPrice());
        tvOrderTeather.setText("讲师：" + courseSignUpBean.getTeacher() + "/" + courseSignUpBean.getClasshour());

        // Both spans cover the last six characters of this resource string, so it must be at least
        // six characters long; for a 20-character string they cover indices 14 to 20.
        String string = getResources().getString(R.string.course_order_agree);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Concatenation binds tighter than the ternary, so an empty school URL opens an
                // empty address, and otherwise the agreement path is appended to it; schoolData is
                // read at tap time, not when the span is built.
                WebActivity.start(CourseOrderActivity.this, TextUtils.isEmpty(schoolData.getUrl())?"":schoolData.getUrl() + "/appdata/Index/xieyi");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline; the colour comes from the ForegroundColorSpan
                // below.
                ds.setUnderlineText(false);
            }
        }, string.length()-6, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF21B8FF")), string.length()-6, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link text
        // would show but do nothing.
        tvOrderAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvOrderAgree.setText(spannableString);
        tvOrderTitle.setText(courseSignUpBean.getTitle());
    }

    /**
     * Wired to both views by the generated binding; after a top-up in InvestActivity, onResume
     * refreshes the balance and the pay button state.
     */
    @OnClick({R.id.tv_pay_now, R.id.tv_course_order_invest})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_pay_now:
                pay();
                break;

            case R.id.tv_course_order_invest:
                startActivity(InvestActivity.class);
                break;
        }
    }

    /**
     * On success the page finishes after opening the status screen; on failure it shows the server
     * message and opens the status screen with "fail" but stays open underneath, so the user can
     * come back and pay again.
     */
    public void pay() {
        Map<String, String> params = new HashMap<>();
        params.put("trade_no", courseSignUpBean.getTrade_no());
        params.put("currency", courseSignUpBean.getPrice());
        RequestUtils.buyCourse(this, params, new MyObserver<List<EmptyBean>>(this) {
            @Override
            public void onSuccess(List<EmptyBean> data) {
                ToastUtils.show("支付成功");
                Intent intent = new Intent(CourseOrderActivity.this, OrderPayStatusActivity.class);
                if (TextUtils.isEmpty(url)) {
                    intent.putExtra("is_order", true);
                } else {
                    intent.putExtra("is_order", false);
                }
                intent.putExtra("course", courseSignUpBean);
                intent.putExtra("status", "success");
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.show(errorMsg);
                Intent intent = new Intent(CourseOrderActivity.this, OrderPayStatusActivity.class);
                if (TextUtils.isEmpty(url)) {
                    intent.putExtra("is_order", true);
                } else {
                    intent.putExtra("is_order", false);
                }
                intent.putExtra("course", courseSignUpBean);
                intent.putExtra("status", "fail");
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    public void getInfo() {
        LoginBean userInfo = getUserInfo();
        RequestUtils.getUserInfo(this, userInfo.getToken(), new MyObserver<LoginBean>(this) {
            @Override
            public void onSuccess(LoginBean data) {
                if (data != null) {
                    tvAccountMoney.setText(data.getCurrency());
                    // Both strings are parsed as doubles, so each must be numeric. Example: price
                    // "30" against balance "20.5" shows the top-up link and greys the pay button;
                    // an equal balance keeps paying enabled.
                    if (Double.parseDouble(courseSignUpBean.getPrice()) > Double.parseDouble(data.getCurrency())) {
                        tvOrderInvest.setVisibility(View.VISIBLE);
                        tvAccountMoney.setTextColor(getResources().getColor(R.color.color_999999));
                        tvPayNow.setBackgroundColor(getResources().getColor(R.color.color_999999));
                        tvCoursePriceHint.setTextColor(getResources().getColor(R.color.color_999999));
                        tvPayNow.setClickable(false);
                    } else {
                        tvOrderInvest.setVisibility(View.GONE);
                        tvAccountMoney.setTextColor(getResources().getColor(R.color.color_21B8FF));
                        tvPayNow.setBackgroundColor(getResources().getColor(R.color.color_21B8FF));
                        tvCoursePriceHint.setTextColor(getResources().getColor(R.color.color_444444));
                        tvPayNow.setClickable(true);
                    }
                    // Reached only for a non-null body; a null body leaves the screen in its
                    // previous state.
                    showComplete();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Switches to the error state; onError below requests the balance again.
                showError();
            }
        });
    }

    @Override
    public void onError() {
        super.onError();
        getInfo();
    }

    @Override
    protected void initData() {
        // The agreement link's address depends on this stored object.
        schoolData = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, this);
    }
}
