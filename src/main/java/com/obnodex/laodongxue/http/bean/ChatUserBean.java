/*
 * Declares no fields or methods, so instances carry no chat-user data.
 */
package com.obnodex.laodongxue.http.bean;

public class ChatUserBean {
}
