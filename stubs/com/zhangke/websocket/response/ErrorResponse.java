// Stand-in for com.zhangke.websocket.response.ErrorResponse (library not served here): only the members this app calls.
package com.zhangke.websocket.response;

/** 发送失败的说明：要发的数据与原因 */
public class ErrorResponse {

    private String requestData;
    private Throwable cause;

    public ErrorResponse(String requestData, Throwable cause) {
        this.requestData = requestData;
        this.cause = cause;
    }

    /** 用完后释放所持数据 */
    public void release() {
        requestData = null;
        cause = null;
    }

    @Override
    public String toString() {
        return "ErrorResponse{requestData=" + requestData + ", cause=" + cause + "}";
    }
}
