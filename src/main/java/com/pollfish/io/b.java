/*
 * Background task that deletes one named file from the pollfish_queue directory under the app
 * cache. If the directory is then empty, it calls the listener's a(). The constructor resolves the
 * directory path through a weakly held Activity. The overloads of a that take Object arguments
 * override those of i, cast, and forward to the typed versions.
 */
package com.pollfish.io;

import android.app.Activity;

import java.io.File;
import java.lang.ref.WeakReference;

public class b extends i {

    private String b = "";
    private com.pollfish.interfaces.a_2.e c = null;
    private String d = null;
    private WeakReference a;

    public b(String fileName, Activity activity, com.pollfish.interfaces.a_2.e listener) {
        super();
        this.b = fileName;
        this.a = new WeakReference(activity);
        this.c = listener;

        // If the Activity is already collected or the path lookup throws, d stays null and the
        // task does nothing.
        if (b() != null) {
            try {
                d = b().getApplicationContext().getCacheDir().getAbsolutePath() + "/pollfish_queue";
            } catch (Exception e) {
            }
        }
    }

    private Activity b() {
        return a != null ? (Activity) a.get() : null;
    }

    @Override
    protected Object a(Object[] params) {
        return a((Void[]) params);
    }

    // Removes the given file from the queue and notifies the listener once the queue is empty
    protected Void a(Void... params) {
        try {
            if (d !=  null) {
                File queueDirectory = new File(d);

                if(queueDirectory.exists() && queueDirectory.listFiles() != null) {
                    File file = new File(d + "/" + b);
                    if (file.exists()) {
                        file.delete();
                    }

                    File[] files = queueDirectory.listFiles();
                    if (files != null) {
                        // The listing is taken after the delete. A queue that held only this file
                        // therefore reaches length zero and the listener is notified.
                        if (this.c != null && files.length == 0) {
                            this.c.a();
                        }

                        for (int i = 0; i < files.length; i++) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    protected void a() {
        super.a();
    }

    @Override
    protected void a(Object result) {
        a((Void) result);
    }

    protected void a(Void result) {
        super.a(result);
    }
}
