/*
 * Holds the input method's height and the view's height as strings. A caller must parse them
 * before doing any arithmetic with them.
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 输入法高度
 */
public class KeyBoardBean {
    String keyboardHeight;
    String viewHeight;

    public String getKeyboardHeight() {
        return keyboardHeight;
    }

    public void setKeyboardHeight(String keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }

    public String getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(String viewHeight) {
        this.viewHeight = viewHeight;
    }
}
