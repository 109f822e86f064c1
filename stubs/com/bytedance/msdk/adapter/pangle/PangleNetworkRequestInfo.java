// Stand-in for the GroMore mediation SDK's Pangle request info (closed SDK, not served): the app id
// and slot id a splash request names.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    public final String appId;
    public final String slotId;

    public PangleNetworkRequestInfo(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }
}
