/*
 * Groups three lists of GridItemBean: grade, subject and teacher. The lists are stored and
 * returned as given, and each stays null until it is set. The grade and subject accessors are
 * spelled in lowercase (getgrade, setsubject), while the teacher accessors use the usual capital.
 */
package com.obnodex.laodongxue.http.bean;

import java.util.List;

public class ScreenBean {


    private List<GridItemBean> grade;

    private List<GridItemBean> subject;

    private List<GridItemBean> teacher;



    public List<GridItemBean> getgrade() {
        return grade;
    }

    public void setgrade(List<GridItemBean> grade) {
        this.grade = grade;
    }

    public List<GridItemBean> getsubject() {
        return subject;
    }

    public void setsubject(List<GridItemBean> subject) {
        this.subject = subject;
    }

    public List<GridItemBean> getTeacher() {
        return teacher;
    }

    public void setTeacher(List<GridItemBean> teacher) {
        this.teacher = teacher;
    }



}
