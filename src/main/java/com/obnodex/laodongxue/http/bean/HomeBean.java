/*
 * Carries everything the home screen shows in one response: the school name, banner slides,
 * subject categories, today's live lessons, recommended and popular courses, and the last lesson
 * studied. Each list uses its own static nested type. Every getter returns the stored reference
 * directly, so a caller that changes a returned list changes this bean's list. Only SubjectBean is
 * Serializable; the outer bean and the other nested types are not, so only a subject can be put
 * into an Intent or Bundle.
 */
package com.obnodex.laodongxue.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */
public class HomeBean {

    /** 网校名称 */
    private String title;

    /**
     * All list fields stay null unless they are set, so callers must check them before iterating.
     */
    private List<BannerBean> banner;

    /** 课程分类 */
    private List<SubjectBean> subject;

    /** 今日直播 */
    private List<TodayBean> today;

    /** 推荐课程 */
    private List<RecommendBean> recommend;

    /** 热门课程 */
    private List<PopularBean> popular;

    /** 上次学习 */
    private LastBean last;

    public String getTitle() {
        return title;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<SubjectBean> getSubject() {
        return subject;
    }

    public List<TodayBean> getToday() {
        return today;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public List<PopularBean> getPopular() {
        return popular;
    }

    public LastBean getLast() {
        return last;
    }

    /**
     * A slide carries both a course id and a url, so a click handler can open either; this class
     * does not require either one to be present.
     */
    public static class BannerBean {
        private String cid;
        private String img;
        private String url;

        public String getCid() {
            return cid;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }

    /** 课程分类，作为 "subject" 传给 AllCourseActivity */
    public static class SubjectBean implements Serializable {
        /**
         * sid identifies the category; title and img are only for display.
         */
        private String sid;
        private String title;
        private String img;

        public String getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * length and startTime are kept as raw strings; this class fixes neither their units nor their
     * format.
     */
    public static class TodayBean {
        /** 课时 key，用于 getKey */
        private String tid;
        private String title;
        private String teacher;
        private String length;
        private String startTime;

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getLength() {
            return length;
        }

        public String getStartTime() {
            return startTime;
        }
    }

    /**
     * Has the same seven fields and names as AllCourseBean but shares no type with it, so a change
     * to one does not carry over to the other.
     */
    public static class RecommendBean {
        private String cid;
        private String title;
        private String img;
        private String teacher;
        private String classhour;
        private String price;
        private String url;

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getClasshour() {
            return classhour;
        }

        public String getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The same fields as RecommendBean without classhour and price.
     */
    public static class PopularBean {
        private String cid;
        private String title;
        private String img;
        private String teacher;
        private String url;

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * getLast() returns null unless a LastBean was set, so check it before reading tid or title.
     */
    public static class LastBean {
        private String tid;
        private String title;

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }
    }
}
