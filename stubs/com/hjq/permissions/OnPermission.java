// Stand-in for com.hjq.permissions.OnPermission (library not served here): only the members this app calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** 有权限被授予时回调；all 表示申请的权限全部授予 */
    void hasPermission(List<String> granted, boolean all);

    /** 有权限被拒绝时回调；never 表示其中有被永久拒绝（不再询问）的 */
    void noPermission(List<String> denied, boolean never);
}
