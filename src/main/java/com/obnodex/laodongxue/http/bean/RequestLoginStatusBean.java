/*
 * Holds one string, is_switch, read and written through getIs_switch and setIs_switch.
 */
package com.obnodex.laodongxue.http.bean;

public class RequestLoginStatusBean {
    private String is_switch;

    public String getIs_switch() {
        return is_switch;
    }

    public void setIs_switch(String is_switch) {
        this.is_switch = is_switch;
    }
}
