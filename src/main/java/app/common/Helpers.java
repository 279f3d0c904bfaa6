/*
 * Stateless static helpers: one gives a view a size through new FrameLayout params, some build or
 * join strings, and one appends an int preference to a list.
 */
package app.common;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The app's own static helpers for layout params, string building and reading preferences.
 */
public final class Helpers {

    public static void setSize(int w, int h, View v) {
        // Replaces the view's whole layout params, so margins or gravity set earlier are dropped;
        // w and h may also be MATCH_PARENT or WRAP_CONTENT.
        v.setLayoutParams(new FrameLayout.LayoutParams(w, h));
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Adds the int stored under key, or def when there is none, to the end of list.
     */
    public static void addInt(SharedPreferences p, String key, int def, ArrayList<Integer> list) {
        // SharedPreferences.getInt throws ClassCastException when the key holds a non-int value; a
        // missing key yields def.
        list.add(p.getInt(key, def));
    }
}
