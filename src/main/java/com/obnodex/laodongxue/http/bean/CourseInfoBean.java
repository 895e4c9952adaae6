/*
 * Wraps course detail data: the single course field holds the nested CourseBean, so callers call
 * getCourse() and then its getters. getCourse() returns null while the field is unset.
 */
package com.obnodex.laodongxue.http.bean;

/**
 * 课程详情
 */
public class CourseInfoBean {

    private CourseBean course;

    public CourseBean getCourse() {
        return course;
    }

    /**
     * Static nested type, so it can exist without an outer instance; all of its fields are
     * strings.
     */
    public static class CourseBean {
        private String title;
        private String img;
        private String teacher;
        /** 课时数 */
        private String classhour;
        /** 开课时间 */
        private String time;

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

        public String getTime() {
            return time;
        }
    }
}
