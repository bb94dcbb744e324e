/*
 * Checks for internet access by resolving a fixed host name on a background thread and passes the
 * result to a listener on the main thread. Any exception during the lookup counts as no
 * connection.
 */
package com.dorvinor.app2048.android.utils;

import android.os.AsyncTask;

import java.net.InetAddress;

public class InternetChecker {

    public interface ConnectionListener{
        void onChecked(boolean has);
    }

    private InternetChecker(){}

    public static void hasInternetConnection(final ConnectionListener listener){
        AsyncTask<Void, Void, Boolean> checker = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {

                try {
                    // InetAddress.toString yields "host/address", which is never empty, so a
                    // successful lookup gives true and a failed one throws and gives false.
                    return !"".equals(InetAddress.getByName("www.google.com").toString());
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean hasConnection) {
                // onPostExecute runs on the main thread. A null listener means the result is
                // dropped.
                if (listener != null)
                    listener.onChecked(hasConnection);
            }
        };

        // Runs on the shared thread pool, so the check is not queued behind other AsyncTasks on
        // the default serial executor.
        checker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
