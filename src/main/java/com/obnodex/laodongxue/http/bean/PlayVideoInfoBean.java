/*
 * Holds an on-demand course: its title, description and attachment, plus one TaskdataBean per
 * lesson with the lesson key, title, cover, video address and attachment. The course attachment
 * and each lesson's attachment are separate fields, so a screen can offer either one.
 */
package com.obnodex.laodongxue.http.bean;

import java.util.List;

/**
 * 点播课程：课程信息和各课时（taskdata）
 */
public class PlayVideoInfoBean {

    private String title;

    /** 课程介绍 */
    private String description;

    /** 课程附件地址 */
    private String attachment;

    private List<TaskdataBean> taskdata;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAttachment() {
        return attachment;
    }

    public List<TaskdataBean> getTaskdata() {
        return taskdata;
    }

    /**
     * tid is the lesson key, the same field name that TodayBean and StudyHistoryBean use;
     * getResourse() returns the video address under that exact spelling.
     */
    public static class TaskdataBean {
        private String tid;
        private String title;
        /** 封面图 */
        private String banner;
        /** 视频地址 */
        private String resourse;
        /** 课时附件地址 */
        private String attachment;

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getBanner() {
            return banner;
        }

        public String getResourse() {
            return resourse;
        }

        public String getAttachment() {
            return attachment;
        }
    }
}
