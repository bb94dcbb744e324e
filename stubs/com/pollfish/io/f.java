// Stand-in for Pollfish's request task: POSTs a queued JSON request; on 2xx, b removes its file.
package com.pollfish.io;

import android.app.Activity;
import android.util.Log;

import com.pollfish.interfaces.a_2;

import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class f extends i {
    private static final String TAG = "f";
    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private final JSONObject json;
    private final a_2.c listener;
    private final WeakReference<Activity> activity;
    private final String fileName;

    // Arguments other than url, json, listener, activity and fileName are accepted and ignored.
    public f(com.pollfish.classes.c data, String url, int unused3, Object unused4, JSONObject json,
             a_2.c listener, Activity activity, boolean unused8, String fileName,
             Object unused10, Object unused11, Object unused12, int unused13, Object unused14) {
        this.url = url;
        this.json = json;
        this.listener = listener;
        this.activity = new WeakReference<Activity>(activity);
        this.fileName = fileName;
    }

    // Any failure (I/O error, non-http URL, non-2xx answer) leaves the file in the queue.
    @Override
    protected Object a(Object[] params) {
        HttpURLConnection connection = null;
        try {
            byte[] body = json.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            Log.i(TAG, "POST " + url + " -> " + code);
            if (code >= 200 && code < 300) {
                new b(fileName, activity.get(), listener).a(new Void[0]);
            }
        } catch (Exception e) {
            Log.w(TAG, "POST " + url + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
