// Stand-in for Pollfish's task base: an AsyncTask running a() before, a(params), then a(result).
package com.pollfish.io;

import android.os.AsyncTask;

public abstract class i extends AsyncTask<Object, Void, Object> {
    protected abstract Object a(Object[] params);
    protected void a() {}
    protected void a(Object result) {}

    public void c(Object... params) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected void onPreExecute() {
        a();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return a(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        a(result);
    }
}
