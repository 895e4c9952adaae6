// Stand-in for me.jessyan.autosize.internal.CancelAdapt (library not served here): only the members this app calls.
package me.jessyan.autosize.internal;

/** 标记：实现它的页面不做屏幕适配 */
public interface CancelAdapt {
}
