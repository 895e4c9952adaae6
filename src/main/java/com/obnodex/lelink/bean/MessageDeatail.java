/*
 * Pairs message text with one attached object in two public fields.
 */
package com.obnodex.lelink.bean;

/**
 * 投屏状态消息：说明文字与附带的数据
 */
public class MessageDeatail {

    public String text;

    public Object obj;

    public MessageDeatail(String text, Object obj) {
        this.text = text;
        this.obj = obj;
    }
}
