/*
 * Groups the packets of one request; DelegateBaseFragment sends each packet and matches its
 * replies to this batch.
 */
package com.android.dazhihui.net.request;

import com.android.dazhihui.ui.delegate.model.RequestPacket;

public class RequestBatch implements Request {
    private final RequestPacket[] packets;

    public RequestBatch(RequestPacket[] packets) {
        this.packets = packets;
    }

    public RequestPacket[] getPackets() {
        return packets;
    }
}
