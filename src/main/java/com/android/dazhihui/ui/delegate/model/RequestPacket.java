package com.android.dazhihui.ui.delegate.model;

import android.content.Context;
import android.widget.Toast;

public class RequestPacket {
    private final byte[] body;

    public RequestPacket(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * A missing or empty reply is not valid, and the user is told so.
     */
    public static boolean checkValid(RequestPacket packet, Context context) {
        if (packet != null && packet.body != null && packet.body.length > 0) {
            return true;
        }
        Toast.makeText(context, "交易服务器无应答", Toast.LENGTH_SHORT).show();
        return false;
    }
}
