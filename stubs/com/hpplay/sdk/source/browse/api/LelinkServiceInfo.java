// Stand-in for com.hpplay.sdk.source.browse.api.LelinkServiceInfo (Lebo TV-casting SDK, not served here):
// only the members this app calls. A cast receiver as the stand-in SDK lists it; plain fields, so Gson can
// carry it between screens.
package com.hpplay.sdk.source.browse.api;

/**
 * 投屏接收端
 */
public class LelinkServiceInfo {

    private String name;
    private String ip;
    private String uid;
    private String types;

    public LelinkServiceInfo(String name, String ip, String uid, String types) {
        this.name = name;
        this.ip = ip;
        this.uid = uid;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    /**
     * 接收端支持的投屏协议
     */
    public String getTypes() {
        return types;
    }
}
