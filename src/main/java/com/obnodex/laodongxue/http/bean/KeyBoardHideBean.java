/*
 * Wraps one string field, keyboardHide, read and written through its getter and setter.
 */
package com.obnodex.laodongxue.http.bean;

public class KeyBoardHideBean {

    private String keyboardHide;

    public String getKeyboardHide() {
        return keyboardHide;
    }

    public void setKeyboardHide(String keyboardHide) {
        this.keyboardHide = keyboardHide;
    }
}
