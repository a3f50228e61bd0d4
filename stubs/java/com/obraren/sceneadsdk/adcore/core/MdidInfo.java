// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: the device ids
// (OAID, CDID) that the SDK reads from the phone maker's MSA service. No MSA service here: both empty.
package com.obraren.sceneadsdk.adcore.core;

public class MdidInfo {

    private final String oaid;
    private final String cdid;

    public MdidInfo(String oaid, String cdid) {
        this.oaid = oaid == null ? "" : oaid;
        this.cdid = cdid == null ? "" : cdid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getCdid() {
        return cdid;
    }
}
