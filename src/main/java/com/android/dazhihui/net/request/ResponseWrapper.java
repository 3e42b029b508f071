/*
 * Carries one reply packet to handleResponse, which casts the Response to this type to read it.
 */
package com.android.dazhihui.net.request;

import com.android.dazhihui.ui.delegate.model.RequestPacket;

public class ResponseWrapper implements Response {
    private final RequestPacket packet;

    public ResponseWrapper(RequestPacket packet) {
        this.packet = packet;
    }

    public RequestPacket getPacket() {
        return packet;
    }
}
