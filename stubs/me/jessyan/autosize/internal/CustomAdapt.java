// Stand-in for me.jessyan.autosize.internal.CustomAdapt (library not served here): only the members this app calls.
package me.jessyan.autosize.internal;

/** 页面自定义适配参数：以宽(true)或高为基准，设计图在该方向上的 dp 尺寸 */
public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
