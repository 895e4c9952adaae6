/*
 * Lets the user change their password using three fields: the old password, the new one and a
 * repeat of the new one. Each field has a ToggleButton that shows its text plainly or masks it. A
 * tap on the confirm button runs local checks in onViewClicked. Only when all of them pass does
 * changePwd send the three values through RequestUtils. On success the form panel is hidden and
 * the success panel shown, and its complete button finishes the activity. On failure the error
 * text is toasted. The view fields are filled in by ChangePwdActivity_ViewBinding.
 */
package com.obnodex.laodongxue.ui.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.EmptyBean;
import com.obnodex.laodongxue.http.bean.SchoolData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the checked-change listener of all three toggles, so a single
 * onCheckedChanged tells them apart by view id.
 */
public final class ChangePwdActivity extends MyActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the current password; its text is read once for validation and again when the request
     * map is built.
     */
    @BindView(R.id.et_change_pwd_original)
    EditText etChangePwdOriginal;
    @BindView(R.id.et_change_pwd_new)
    EditText etChangePwdNew;
    @BindView(R.id.et_change_pwd_new_again)
    EditText etChangePwdNewAgain;
    /**
     * Success panel, made visible by onSuccess at the same moment llChangeBefore is hidden.
     */
    @BindView(R.id.ll_change_success)
    LinearLayout llChangeSuccess;
    @BindView(R.id.ll_change_before)
    LinearLayout llChangeBefore;
    @BindView(R.id.togglePwd_new)
    ToggleButton toggleButtonNew;
    @BindView(R.id.togglePwd_original)
    ToggleButton toggleButtonOriginal;
    @BindView(R.id.togglePwd_new_again)
    ToggleButton toggleButtonAgain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        // The listeners are attached before setChecked below, so if that toggle starts unchecked
        // the call fires onCheckedChanged and the original-password field opens unmasked.
        toggleButtonOriginal.setOnCheckedChangeListener(this);
        toggleButtonNew.setOnCheckedChangeListener(this);
        toggleButtonAgain.setOnCheckedChangeListener(this);
        toggleButtonOriginal.setChecked(true);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    /**
     * One handler for five ids; the three toggle ids have no case in the switch, so a toggle tap
     * does nothing here and only acts through onCheckedChanged.
     */
    @OnClick({R.id.btn_sure,R.id.togglePwd_new,R.id.togglePwd_original,R.id.togglePwd_new_again,R.id.btn_compelet})
    public void onViewClicked(View view) {

        // Texts are read before branching; an empty field yields an empty string, which the
        // TextUtils.isEmpty checks below catch.
        String newAgain = etChangePwdNewAgain.getText().toString();
        String original = etChangePwdOriginal.getText().toString();
        String newPwd = etChangePwdNew.getText().toString();
        switch (view.getId()) {
          case R.id.btn_compelet:
              finish();
              break;
          case R.id.btn_sure:
              // Checks run in order and return at the first failure, so one tap shows one toast;
              // e.g. both old and new empty shows only the old-password prompt.
              if (TextUtils.isEmpty(original)) {
                  ToastUtils.show("请输入原密码");
                  return;
              }
              if (TextUtils.isEmpty(newPwd)) {
                  ToastUtils.show("请输入新密码");
                  return;
              }
              if (TextUtils.isEmpty(newAgain)) {
                  ToastUtils.show("请再次确认密码");
                  return;
              }
              // Exact, case-sensitive comparison with no trimming: "abc" and "abc " count as
              // different.
              if (!newPwd.equals(newAgain)) {
                  ToastUtils.show("两次输入的新密码不一致");
                  return;
              }
              // By this point newPwd equals newAgain, so this rejects a new password equal to the
              // old one, e.g. old "123" with new "123" twice.
              if (newPwd.equals(original) && newAgain.equals(original)) {
                  ToastUtils.show("新密码与原密码不能相同");
                  return;
              }

              // changePwd reads the fields again rather than taking these strings as arguments.
              changePwd();
              break;
        }

    }

    /**
     * 更改密码
     */
    public void changePwd() {

        // The keys name the three raw values handed to RequestUtils.changePwd; nothing is trimmed
        // or hashed here.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("used_password", etChangePwdOriginal.getText().toString());
        requestMap.put("new_password", etChangePwdNew.getText().toString());
        requestMap.put("again_password", etChangePwdNewAgain.getText().toString());
        SchoolData object = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, this);
        RequestUtils.changePwd(this, requestMap, new MyObserver<List<EmptyBean>>(this) {
            @Override
            public void onSuccess(List<EmptyBean> result) {
               // The returned list is not inspected; any success swaps the form for the success
               // panel.
               llChangeBefore.setVisibility(View.GONE);
               llChangeSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable e, String errorInfo) {
                // Shows whatever error text MyObserver passes in for the failed request.
                ToastUtils.show(errorInfo);
            }
        });
    }

    /**
     * Checked means plain text and unchecked means masked; each case only touches the field that
     * belongs to the toggle that changed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.togglePwd_new:
                if (isChecked) {
                    etChangePwdNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor after the last character, so typing resumes at the end
                    // after the display switch.
                    etChangePwdNew.setSelection(etChangePwdNew.getText().length());
                } else {
                    etChangePwdNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etChangePwdNew.setSelection(etChangePwdNew.getText().length());
                }
                break;
            case R.id.togglePwd_original:
                if (isChecked) {
                    etChangePwdOriginal.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etChangePwdOriginal.setSelection(etChangePwdOriginal.getText().length());
                } else {
                    etChangePwdOriginal.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etChangePwdOriginal.setSelection(etChangePwdOriginal.getText().length());
                }
                break;
            case R.id.togglePwd_new_again:
                if (isChecked) {
                    etChangePwdNewAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etChangePwdNewAgain.setSelection(etChangePwdNewAgain.getText().length());
                } else {
                    etChangePwdNewAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etChangePwdNewAgain.setSelection(etChangePwdNewAgain.getText().length());
                }
                break;
            default:
                break;
        }
    }
}
