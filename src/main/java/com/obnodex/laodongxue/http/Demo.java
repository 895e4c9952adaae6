package com.obnodex.laodongxue.http;

/**
 * 示例请求（RequestUtils 的 demo 调用）所用的数据类
 */
public class Demo {
}
