// Stand-in for Pollfish's preference helper: ints in the stand-in's own SharedPreferences.
package com.pollfish.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class b {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pollfish_prefs", Context.MODE_PRIVATE);
    }

    public static int a(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void a(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
