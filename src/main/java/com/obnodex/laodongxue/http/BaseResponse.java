/*
 * Gson fills its fields straight from each reply; the converter reads it with data as a raw
 * JsonElement.
 */
package com.obnodex.laodongxue.http;

/**
 * 接口返回的统一外层：{code, msg, data}，code 200 为成功，500 为登录过期
 */
public class BaseResponse<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
