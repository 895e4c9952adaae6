/*
 * Carries a non-200 envelope code and its msg out of the response converter; the msg is also the
 * exception message.
 */
package com.obnodex.laodongxue.http;

/**
 * 服务器返回 code 不为 200 时抛出，带着服务器的 code 和 msg
 */
public class ApiException extends RuntimeException {

    private final int code;

    private final String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
