// Stand-in for com.hpplay.sdk.source.api.IConnectListener (Lebo TV-casting SDK, not served here):
// only the members this app's lelink code uses.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * 连接接收端的结果
 */
public interface IConnectListener {

    void onConnect(LelinkServiceInfo info);
}
