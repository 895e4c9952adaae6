/*
 * Carries the setup_token returned by the verification-code requests, read and written through
 * getToken and setToken.
 */
package com.obnodex.laodongxue.http.bean;

public class GetCodeBean {

    String setup_token;

    public String getToken() {
        return setup_token;
    }

    public void setToken(String setup_token) {
        this.setup_token = setup_token;
    }
}
