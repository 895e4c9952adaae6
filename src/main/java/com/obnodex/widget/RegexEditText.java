/*
 * An EditText that adds itself as an InputFilter when app:regexType selects a pattern. Each edit
 * is checked by building the text as it would be after the change and rejecting the change if the
 * whole result does not match. With type 0 or any other value, no pattern is set and no filter is
 * added, so filter() never runs.
 */
package com.obnodex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import com.obnodex.laodongxue.R;

import java.util.regex.Pattern;

/**
 * 带输入规则的输入框：app:regexType="mobile" 只能输入 11 位以内的数字（手机号），
 * "number" 只能输入数字。不符合规则的输入直接被拦下。不设置时和普通输入框一样。
 */
public final class RegexEditText extends AppCompatEditText implements InputFilter {

    private static final int TYPE_MOBILE = 1;
    private static final int TYPE_NUMBER = 2;

    private Pattern mPattern;

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        int type = array.getInt(R.styleable.RegexEditText_regexType, 0);
        array.recycle();
        switch (type) {
            case TYPE_MOBILE:
                // Zero to eleven digits; the empty string matches too, so the field can be
                // cleared.
                mPattern = Pattern.compile("\\d{0,11}");
                setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case TYPE_NUMBER:
                mPattern = Pattern.compile("\\d*");
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
        if (mPattern != null) {
            // 保留布局里设置的其他过滤（如 maxLength）
            InputFilter[] old = getFilters();
            InputFilter[] filters = new InputFilter[old.length + 1];
            System.arraycopy(old, 0, filters, 0, old.length);
            filters[old.length] = this;
            setFilters(filters);
        }
    }

    /**
     * 改动后的整段文字不符合规则就不接受这次输入
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: dest "138" with the caret at 3, typing "a" gives "138a", which fails the
        // pattern, so "" is returned and the keystroke is dropped; null keeps the source
        // unchanged.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return mPattern.matcher(result).matches() ? null : "";
    }
}
