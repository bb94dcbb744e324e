// Stand-in for Play services Tasks: receives a stand-in Task once it has completed.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
