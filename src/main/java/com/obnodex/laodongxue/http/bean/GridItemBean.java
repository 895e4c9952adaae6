package com.obnodex.laodongxue.http.bean;

/**
 * 筛选项：分组标题（type 1 年级、2 学科、3 教师，显示 title）或可选的值（type 0，id、name）
 */
public class GridItemBean {

    private String id;

    private String name;

    private String title;

    /** 0 for a value, the group number for a title row */
    private int type;

    /** whether the value is chosen in the filter grid */
    private boolean choice;

    /** A group title row. */
    public GridItemBean(int type, String title, boolean choice) {
        this.type = type;
        this.title = title;
        this.choice = choice;
    }

    /** A selectable value. */
    public GridItemBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
