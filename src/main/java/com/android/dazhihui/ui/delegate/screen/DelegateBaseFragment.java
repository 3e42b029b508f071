/*
 * Sends trade requests over HTTP and delivers the replies to the page. registRequestListener marks
 * a batch, and sendRequest posts each of its packets from a new thread to the server address in
 * TradeConfig. Replies for registered batches go to handleResponse on the main thread. A network
 * failure is shown in a dialog through showMessage instead. A batch must be registered before its
 * reply is posted, or that reply is dropped.
 */
package com.android.dazhihui.ui.delegate.screen;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.android.dazhihui.net.request.Request;
import com.android.dazhihui.net.request.RequestBatch;
import com.android.dazhihui.net.request.Response;
import com.android.dazhihui.net.request.ResponseWrapper;
import com.android.dazhihui.ui.delegate.model.RequestPacket;
import com.android.dazhihui.ui.delegate.model.TradeConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * A trade page: sends requests to the trade server and gets the replies of those it registered.
 */
public class DelegateBaseFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Batches are matched by identity, because RequestBatch keeps Object equality; nothing here
     * removes them, so a registered batch gets every later reply.
     */
    private final Set<Request> registered = new HashSet<Request>();

    public void registRequestListener(Request request) {
        registered.add(request);
    }

    /** Posts each packet off the main thread, and needs no activity; replies come back on the main thread. */
    public void sendRequest(final RequestBatch batch, boolean showProgress) {
        // Read once before the threads start, so a later change to TradeConfig.serverUrl does not
        // affect this batch.
        final String server = TradeConfig.serverUrl;
        for (final RequestPacket packet : batch.getPackets()) {
            // Starts one thread per packet, so a batch of 3 packets gives up to 3 handleResponse
            // calls, in whatever order the replies finish.
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(packet.getBody());
                    byte[] reply = connection.getInputStream().readAllBytes();
                    // Posting to the main looper keeps handleResponse and every read of the
                    // registered set on one thread.
                    handler.post(() -> {
                        if (registered.contains(batch)) {
                            handleResponse(batch, new ResponseWrapper(new RequestPacket(reply)));
                        }
                    });
                } catch (IOException e) {
                    // Failures skip the registration check: any failing packet shows a dialog, and
                    // handleResponse is not called for it.
                    handler.post(() -> showMessage("网络连接失败: " + e.getMessage()));
                }
            }).start();
        }
    }

    public void handleResponse(Request request, Response response) {
    }

    public void showMessage(String message) {
        // Uses the attached activity as the dialog's context.
        new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton("确定", null).show();
    }

    public void startScreen(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }
}
