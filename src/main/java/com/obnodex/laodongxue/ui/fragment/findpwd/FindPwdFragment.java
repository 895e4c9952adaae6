/*
 * Shows the fragment_find_pwd layout with a number input and a next button. The two fields are
 * filled by FindPwdFragment_ViewBinding, and initView dereferences btnNext, so that binding has to
 * run before initView.
 */
package com.obnodex.laodongxue.ui.fragment.findpwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.ui.activity.CopyActivity;

public final class FindPwdFragment extends MyLazyFragment<CopyActivity> {

    /**
     * Both fields are null before binding and again after the matching unbind.
     */
    @BindView(R.id.et_forget_number)EditText etNumber;
    @BindView(R.id.btn_forget_next)Button btnNext;
    public static FindPwdFragment newInstance(){
        return new FindPwdFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_pwd;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
            // This listener is set directly rather than through a binding annotation, so it is not
            // debounced and the binding's unbind does not remove it.
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
    }

    @Override
    protected void initData() {

    }
}
