package androidx.activity.result;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The app's own static helpers for layout params, string building and reading preferences. Only
 * the package name is borrowed; this is not part of the activity-result API.
 */
public final class a_2 {

    public static void k(int w, int h, View v) {
        v.setLayoutParams(new FrameLayout.LayoutParams(w, h));
    }

    public static StringBuilder i(String s) {
        return new StringBuilder(s);
    }

    public static String f(String a, String b) {
        return a + b;
    }

    public static String g(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Adds the int stored under key, or def when there is none, to the end of list.
     */
    public static void l(SharedPreferences p, String key, int def, ArrayList<Integer> list) {
        list.add(p.getInt(key, def));
    }
}
