/*
 * Holds a lesson's playback details: the type string picks the player screen, and the other fields
 * serve the different types. They are room credentials for the interactive player, a url for web
 * pages, or a live-room description with its user list. The nested LiveInfoBean and UserListBean
 * are Serializable too, so nested data does not stop the outer object from being serialized.
 */
package com.obnodex.laodongxue.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课时的播放信息（getKey / getLiveInfo）：type 决定打开哪个播放页
 * live、playback: 展视互动（GenseeLiveManager），xkblive: 直播，xkbplayback: 回放，falselive: 录播直播，2: 网页
 */
public class KeyBean implements Serializable {

    /**
     * Compare it as a string with equals; even the value "2" is text here, not a number.
     */
    private String type;

    /** 展视互动：房间号、域名、昵称、口令、k、用户 id */
    private String number;

    private String domain;

    private String nickName;

    private String joinPwd;

    private String k;

    private String uid;

    /** type "2" 时打开的网页 */
    private String url;

    private LiveInfoBean liveInfo;

    /** 直播间的用户（聊天里的名字和头像） */
    private List<UserListBean> userList;

    public String getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public String getDomain() {
        return domain;
    }

    public String getNickName() {
        return nickName;
    }

    public String getJoinPwd() {
        return joinPwd;
    }

    public String getK() {
        return k;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public LiveInfoBean getLiveInfo() {
        return liveInfo;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    /**
     * status and istrue are separate: status says whether the room is live or over, and istrue
     * whether playback has begun, so a room that is live can still be counting down.
     */
    public static class LiveInfoBean implements Serializable {
        /** 直播间 id */
        private String liveid;
        /** 当前用户 id */
        private String userid;
        private String title;
        private String announcement;
        /** "1": 直播中，"2": 已结束，其他: 未开始 */
        private String status;
        /** "1": 正在播放，"0": 尚未开始（先倒计时） */
        private String istrue;
        /** 直播流地址 */
        private String playurl;
        /** 回放地址 */
        private String vodurl;
        /** 开播时间（秒） */
        private long livetime;

        public String getLiveid() {
            return liveid;
        }

        public String getUserid() {
            return userid;
        }

        public String getTitle() {
            return title;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public String getStatus() {
            return status;
        }

        public String getIstrue() {
            return istrue;
        }

        public String getPlayurl() {
            return playurl;
        }

        public String getVodurl() {
            return vodurl;
        }

        /**
         * livetime is in seconds, so multiply by 1000 before comparing it with
         * System.currentTimeMillis(); for example, 60 s becomes 60000 ms.
         */
        public long getLivetime() {
            return livetime;
        }
    }

    /**
     * Entries are keyed by userid, the same id that a chat message carries, which gives the
     * sender's realname and headimgurl.
     */
    public static class UserListBean implements Serializable {
        private String userid;
        private String realname;
        private String headimgurl;

        public String getUserid() {
            return userid;
        }

        public String getRealname() {
            return realname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
