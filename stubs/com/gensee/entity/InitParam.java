// Stand-in for the parameters of the Gensee live-class SDK (not served here): the room a live class or a
// recorded class is opened with, as this app's GenseeLiveManager hands them over.
package com.gensee.entity;

/**
 * 进入课堂的参数
 */
public class InitParam {

    /** 直播 */
    public static final int SERVICE_LIVE = 0;
    /** 点播（回放） */
    public static final int SERVICE_VOD = 1;

    private int serviceType;
    private String domain;
    private String number;
    private String nickName;
    private String joinPwd;
    private String k;
    private String userId;

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /** 课堂所在域名 */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /** 课堂编号 */
    public void setNumber(String number) {
        this.number = number;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** 课堂口令 */
    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
    }

    /** 第三方认证 k 值 */
    public void setK(String k) {
        this.k = k;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
