/*
 * Lists the user's course orders of one type in a RecyclerView and handles payment for unpaid
 * ones. The type comes from the arguments set by newInstance. It is sent with the order request
 * each time the fragment resumes or the error layout's retry is tapped. The result either fills
 * the adapter or switches StatusManager to an empty or error layout. Tapping a row opens the
 * unpaid or paid detail screen; tapping a row's pay button fetches fresh user info and opens a
 * bottom pay dialog that compares price with balance, and pay() submits the purchase and opens the
 * result screen whatever the outcome.
 */
package com.obnodex.laodongxue.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.helper.DimensUtils;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.helper.ScreenUtil;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.CourseSignUpBean;
import com.obnodex.laodongxue.http.bean.EmptyBean;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.http.bean.SchoolData;
import com.obnodex.laodongxue.other.StatusManager;
import com.obnodex.laodongxue.ui.activity.CourseOrderActivity;
import com.obnodex.laodongxue.ui.activity.OrderPayedDetailActivity;
import com.obnodex.laodongxue.ui.activity.OrderPayStatusActivity;
import com.obnodex.laodongxue.ui.activity.WebActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderFragment extends Fragment implements StatusManager.OnErrorClick {
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    /**
     * Raw-typed adapter built in initView; getOrderList feeds it through setNewData.
     */
    private BaseQuickAdapter adapter;
    /**
     * Holds the pay dialog last shown by showPayDialog so that pay() can dismiss it when the
     * purchase request returns; null until a dialog has been shown.
     */
    private BaseDialog baseDialog;
    /**
     * Switches the page between content, empty and error layouts; its retry reaches this fragment
     * through onError.
     */
    private final StatusManager mStatusManager = new StatusManager();
    /**
     * Order type filter, read again from the arguments on every getOrderList call.
     */
    private String type;
    /**
     * Kept from onCreateView so the failure branch of getOrderList can pass it to showError.
     */
    private View rootView;
    private Unbinder unbinder;
    /**
     * Stores the order type in the arguments Bundle, which Android keeps across fragment
     * recreation, so getOrderList can read it back under the key type.
     */
    public static OrderFragment newInstance(String type) {
        OrderFragment mOrderFragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        mOrderFragment.setArguments(args);
        return mOrderFragment;
    }
    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order, null);
        // Binding must happen before initView, which dereferences rvOrder.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvOrder once the view is gone; rvOrder is only usable again after onCreateView
        // binds a new view.
        unbinder.unbind();
    }
    protected void initView() {
        Log.e("initview","initview");
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row is bound from a CourseSignUpBean, where status "1" is treated as paid and "2"
        // as awaiting payment.
        adapter = new BaseQuickAdapter<CourseSignUpBean, BaseViewHolder>(R.layout.item_order) {
            @Override
            protected void convert(BaseViewHolder helper, final CourseSignUpBean item) {
                helper.setText(R.id.tv_order_time, item.getTime());
                helper.setText(R.id.tv_order_title, item.getTitle());
                helper.setText(R.id.tv_order_teacher, "讲师：" + item.getTeacher() + "/" + item.getClasshour());
                helper.setText(R.id.tv_order_price, "￥" + item.getPrice());
                ImageLoader.loadRoundImage(helper.getView(R.id.iv_order), item.getImg(),
                        DimensUtils.dp2px(OrderFragment.this.getContext(),5));
                // Status "1" picks the signed-up label and an already-paid amount; every other
                // value, including "2", gets the pending label and a payable amount. For price
                // "199" and status "2" the amount line reads 应付款：￥199.
                String status = item.getStatus();
                String price = item.getPrice();
                helper.setText(R.id.tv_order_status, "1".equals(status) ? "已报名" : "待付款");
                helper.setText(R.id.tv_order_pay_money, "1".equals(status) ? "已付款：￥" + price : "应付款：￥" + price);
                // Only "1" and "2" set the pay button's visibility and the notice text and color;
                // a row with any other status leaves those views unchanged.
                switch (item.getStatus()) {
                    case "1":
                        helper.setVisible(R.id.tv_order_pay,false);
                        helper.setText(R.id.tv_order_notify,R.string.order_pay_notify);
                        helper.setTextColor(R.id.tv_order_notify,OrderFragment.this.getResources().getColor(R.color.color_444444));
                        break;
                    case "2":
                        helper.setVisible(R.id.tv_order_pay,true);
                        helper.setText(R.id.tv_order_notify,R.string.order_no_pay_notify);
                        helper.setTextColor(R.id.tv_order_notify,OrderFragment.this.getResources().getColor(R.color.color_21B8FF));
                        break;
                }
                helper.addOnClickListener(R.id.tv_order_pay);
                // The pay button starts payment for this row's item: getInfo loads the user's
                // balance, then showPayDialog opens.
                helper.getView(R.id.tv_order_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getInfo(item);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CourseSignUpBean> data = adapter.getData();
                // Any status other than "1" opens the order screen to pay, and a paid order opens
                // the paid-detail screen; either way the whole bean goes along as a Serializable
                // extra under course.
                if (!data.get(position).getStatus().equals("1")) {
                    Intent intent = new Intent(getContext(), CourseOrderActivity.class);
                    intent.putExtra("course", (Serializable) data.get(position));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), OrderPayedDetailActivity.class);
                    intent.putExtra("course", (Serializable) data.get(position));
                    startActivity(intent);
                }
            }
        });
        rvOrder.setAdapter(adapter);
    }
    /**
     * Builds the bottom pay dialog for one order from the freshly loaded balance. Its pay button
     * calls pay() with the same order, and the close icon dismisses it.
     */
    public void showPayDialog(LoginBean bean,CourseSignUpBean courseSignUpBean) {
        View inflate= View.inflate(getContext(),R.layout.layout_dialog_pay,null);
        TextView tvAgree=(TextView)inflate.findViewById(R.id.tv_course_order_agree);
        TextView tvBalance=(TextView) inflate.findViewById(R.id.tv_balance);
        TextView tvInvest=(TextView) inflate.findViewById(R.id.tv_course_order_invest);
        TextView tvPayNow=(TextView) inflate.findViewById(R.id.tv_pay_now);
         TextView tvDialogPrice=(TextView) inflate.findViewById(R.id.tv_dialog_price);
         TextView tvOrderPrice=(TextView) inflate.findViewById(R.id.tv_course_order_price);
        tvDialogPrice.setText(courseSignUpBean.getPrice());
        tvBalance.setText(bean.getCurrency());
        tvPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 pay(courseSignUpBean);
            }
        });
        // Both strings are parsed as doubles. With price 120 and balance 80 the order costs more
        // than the balance, so the top-up hint shows, the colors turn gray and the pay button
        // stops reacting; with balance 150 the else branch enables it.
        if(Double.parseDouble(courseSignUpBean.getPrice())>Double.parseDouble(bean.getCurrency())){
            tvInvest.setVisibility(View.VISIBLE);
            tvBalance.setTextColor(getResources().getColor(R.color.color_999999));
            tvPayNow.setBackgroundColor(getResources().getColor(R.color.color_999999));
            tvOrderPrice.setTextColor(getResources().getColor(R.color.color_999999));
            tvPayNow.setClickable(false);
        }else{
            tvInvest.setVisibility(View.GONE);
            tvBalance.setTextColor(getResources().getColor(R.color.color_21B8FF));
            tvPayNow.setBackgroundColor(getResources().getColor(R.color.color_21B8FF));
            tvOrderPrice.setTextColor(getResources().getColor(R.color.color_444444));
            tvPayNow.setClickable(true);
        }

        String title =getResources().getString(R.string.course_order_agree);
        SpannableString mSpannableString = new SpannableString(title);
        // Only the last six characters of the agreement text are styled; for a 20-character string
        // both spans cover indices 14 to 20.
        mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#21B8FF")),title.length()-6, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                // The agreement page is built from the school base URL saved under SCHOOL_DATA; an
                // empty URL opens WebActivity with an empty address.
                SchoolData school = SPUtils.getObject("SCHOOL_DATA",SchoolData.class,getContext());
                WebActivity.start(getContext(),TextUtils.isEmpty(school.getUrl())?"":(school.getUrl() + "/appdata/Index/xieyi"));
            }
            //去除下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        },title.length()-6, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for the ClickableSpan to receive taps.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(mSpannableString);

        // The dialog is anchored at the bottom at full screen width and kept in baseDialog so
        // pay() can close it.
        baseDialog=new BaseDialogFragment.Builder<>(getActivity())
                .setContentView(inflate)
                // 设置动画样式
                .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                // 设置窗口位置
                .setGravity(Gravity.BOTTOM)
                // 设置 Dialog 宽度
                .setWidth(ScreenUtil.getScreenWidth(getContext()))
                .setOnClickListener(R.id.iv_dialog_pay_close, new BaseDialog.OnClickListener<ImageView>() {
                    @Override
                    public void onClick(BaseDialog dialog, ImageView view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Submits the purchase with the order's trade number and its price as the currency amount.
     * Success and failure both dismiss the pay dialog and open OrderPayStatusActivity with status
     * success or fail plus the order; failure also toasts the server message.
     */
    public void pay(CourseSignUpBean courseSignUpBean){
        Map<String, String> map = new HashMap<>();
        map.put("trade_no", courseSignUpBean.getTrade_no());
        map.put("currency",courseSignUpBean.getPrice());
        RequestUtils.buyCourse(getActivity(), map, new MyObserver<List<EmptyBean>>(getActivity()) {
            @Override
            public void onSuccess(List<EmptyBean> beans) {
                if(baseDialog!=null)
                   baseDialog.dismiss();
                Intent intent =  new Intent(getContext(), OrderPayStatusActivity.class);
                intent.putExtra("status","success");
                intent.putExtra("course",courseSignUpBean);
                startActivity(intent);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                if(baseDialog!=null)
                    baseDialog.dismiss();
                ToastUtils.show(errorMsg);
                Intent intent =  new Intent(getContext(), OrderPayStatusActivity.class);
                intent.putExtra("status","fail");
                intent.putExtra("course",courseSignUpBean);
                startActivity(intent);
            }
        });
    }
    /**
     * Fetches current user info before the pay dialog so the balance comparison uses fresh data. A
     * null bean shows nothing, and a failure only shows a busy toast.
     */
    public void getInfo(CourseSignUpBean courseSignUpBean){
        RequestUtils.getUserInfo(getActivity(), "", new MyObserver<LoginBean>(getActivity()) {
            @Override
            public void onSuccess(LoginBean bean) {
                if(bean!=null){
                    showPayDialog(bean,courseSignUpBean);
                }
            }
            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.show("系统繁忙，请稍后重试");
            }
        });
    }
    /**
     * Loads the orders for this fragment's type. A null or empty list shows the empty-order layout
     * over getView(); otherwise the status layout is cleared and the list replaces the adapter's
     * data. A failed request shows the error layout, whose retry calls back into onError.
     */
    public void getOrderList() {
        type = getArguments().getString("type");
        Log.e("type",type);
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        RequestUtils.getUserOrder(getActivity(), params, new MyObserver<List<CourseSignUpBean>>(getActivity()) {
            @Override
            public void onSuccess(List<CourseSignUpBean> beans) {
                if(beans==null||beans.size()==0)
                    mStatusManager.showLayout(getView(),R.mipmap.iv_empty_order,R.string.hint_layout_message_no_order);
                else{
                    mStatusManager.showComplete();
                    adapter.setNewData(beans);
                }
            }
            @Override
            public void onFailure(Throwable e, String errorMsg) {
                mStatusManager.showError(rootView);
            }
        });
    }
    /**
     * Retry from the error layout repeats the same request.
     */
    @Override
    public void onError() {
        getOrderList();
    }
    /**
     * Reloads on every resume, so returning from the order or payment screens refreshes the
     * statuses.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume","onResume");
        getOrderList();
    }
}
