/*
 * AsyncTask that walks a directory tree, deletes files, then reports completion. doInBackground
 * recurses from the root path through a(File), handling children before their parent.
 * onPostExecute calls the a_2 callback whatever the result. The constructor resolves the indicator
 * directory path g from the weakly held Activity's cache directory.
 */
package com.pollfish.io;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class d extends AsyncTask {
    private WeakReference a;
    private d.a_2 c = null;
    private boolean e = false;
    private String g = null;
    private String b = null;
    private ArrayList d = null;
    private boolean f = false;

    public d(Activity activity,
             d.a_2 callback,
             ArrayList excludedPaths,
             boolean keepIndicator,
             String rootPath,
             boolean deleteAll) {
        this.a = new WeakReference(activity);
        this.c = callback;
        this.d = excludedPaths;
        this.e = keepIndicator;
        this.b = rootPath;
        this.f = deleteAll;
        try {
            if (a() != null) {
                g = a().getApplicationContext().getCacheDir().getAbsolutePath() +
                        "/pollfish_cache/pollfish_indicator";
            }
        } catch (Exception ex) {
        }
    }

    private Activity a() {
        return a != null ? (Activity) a.get() : null;
    }

    protected Boolean a(Void... params) {
        boolean isCleaned = false;

        try {
            if (b != null) {
                File rootDir = new File(b);
                if (rootDir.exists()) {
                    this.a(rootDir);
                }
            }

            // Reached whenever nothing threw, including a null or missing root, so false means the
            // walk raised an exception.
            isCleaned = true;

        } catch(Exception ex) {
        }

        return isCleaned;
    }

    // Recursively deletes files, sparing excluded paths, directories and (unless requested) the indicator files
    void a(File rootDir) {
        if (rootDir.isDirectory()) {
            File[] files = rootDir.listFiles();
            for(File file: files) {
                a(file);
            }
        }

        boolean delete = true;

        if (d != null && d.size() > 0) {
            if (d.contains(rootDir.getAbsolutePath())) {
                delete = false;
            }
        }

        if (rootDir.isDirectory()) {
            delete = false;
        }

        String parentDir = rootDir.getParentFile().getAbsolutePath();
        // With e false, files directly inside g are kept; with e true they are deleted like any
        // other file. The path comparison ignores case.
        if (!e && g != null && parentDir != null && g.equalsIgnoreCase(parentDir)) {
            delete = false;
        }

        // f overrides every exclusion, so excluded files and directories, the root included, are
        // deleted too, provided their contents are already gone. Example: root /x holds a.txt,
        // which is excluded, and b.txt, with f false. b.txt is deleted while a.txt and /x stay.
        if (delete || f) {
            rootDir.delete();
        }
    }

    protected void a(Boolean isCleaned) {
        if (c != null) {
            c.a();
        }

        super.onPostExecute(isCleaned);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return a((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object isCleaned) {
        a((Boolean) isCleaned);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public interface a_2 {
        void a();
    }
}
