/*
 * Background task that replays files queued in the pollfish_queue cache directory. a(Void...)
 * lists the directory, updates the pollfish_pref_queue counter through com.pollfish.util.b, and
 * passes each file to a(File). a(File) parses the file as JSON and removes serverUrl. It hands the
 * URL, the remaining JSON, the data object, the listener and the Activity to a new f, then calls
 * that f's c. a(Boolean) calls the callback's a() only when nothing was queued. The Activity is
 * held weakly and checked before work starts.
 */
package com.pollfish.io;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class c extends i {

    private com.pollfish.classes.c a = null;
    private com.pollfish.interfaces.a_2.c b_4 = null;
    private com.pollfish.interfaces.a_2.e d = null;
    private String e;
    private WeakReference c;

    public c(com.pollfish.classes.c data,
             com.pollfish.interfaces.a_2.c listener,
             com.pollfish.interfaces.a_2.e callback,
             Activity activity) {
        super();
        this.a = data;
        this.b_4 = listener;
        this.c = new WeakReference(activity);
        this.d = callback;

        if (b() != null) {
            try {
                e = activity.getApplicationContext().getCacheDir().getAbsolutePath() +
                        "/pollfish_queue";
            } catch (Exception ex) {
            }
        }
    }

    private Activity b() {
        return c != null ? (Activity) c.get() : null;
    }

    // Sends every queued request; returns whether the queue had entries
    protected Boolean a(Void... params) {
        // A collected Activity returns false, so a(Boolean) still calls the callback even if files
        // remain queued.
        if (b() == null) {
            return false;
        }

        boolean hasQueue = false;

        try {
            if (e != null) {
                File queueDirectory = new File(e);
                if (queueDirectory.exists()) {
                    File[] files = queueDirectory.listFiles();
                    if (files != null) {
                        if(files.length > 0) {
                            // Each run over a non-empty queue raises the counter by one, e.g. 2
                            // becomes 3. An empty directory resets it to 0, and a missing
                            // directory or failed listing leaves it unchanged.
                            int queued = com.pollfish.util.b.a(b(), "pollfish_pref_queue");
                            queued++;
                            com.pollfish.util.b.a(b(), "pollfish_pref_queue", queued);

                            for (int i = 0; i < files.length; i++) {
                                a(files[i]);
                            }

                            hasQueue = true;
                        } else {
                            com.pollfish.util.b.a(b(), "pollfish_pref_queue", 0);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        return hasQueue;
    }

    @Override
    protected Object a(Object[] params) {
        return a((Void[]) params);
    }

    @Override
    protected void a() {
        super.a();
    }

    // Resends a queued request read from the file; unreadable files are deleted
    public void a(File file) {
        try {
            if (b() == null) return;

            FileInputStream fis = new FileInputStream(file.getAbsolutePath());
            // The buffer is sized from available() and filled by a single read before decoding as
            // UTF-8.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            String src = new String(buffer, "UTF-8");

            JSONObject json = new JSONObject(src);
            if (json != null) {
                String url = json.getString("serverUrl");
                if (url != null) {
                    json.remove("serverUrl");
                    new f(a, url, -1, null, json, b_4, b(), false,
                            file.getName(), null, null, null, -1, null).c(new Void[]{});
                }
            }
        } catch(Exception ex) {
            // Any failure deletes the file, so it is not picked up on the next run. This covers
            // invalid JSON, a missing serverUrl key (getString throws), or an exception while
            // building or starting f.
            try {
                File fileToDelete = new File(file.getAbsolutePath());
                if (fileToDelete.exists()){
                    fileToDelete.delete();
                }
            } catch (Exception ex2) {
            }
        }
    }

    protected void a(Boolean hasQueue) {
        //request queue but no queue
        if (this.d != null && !hasQueue) {
            this.d.a();
        }

        super.a(hasQueue);
    }

    @Override
    protected void a(Object hasQueue) {
        a((Boolean) hasQueue);
    }
}
