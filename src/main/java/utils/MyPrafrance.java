/*
 * Wraps one private SharedPreferences file with typed get and store methods. Every instance opens
 * the same file, so values written through one are seen by all.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, all in one SharedPreferences file. A missing String reads as "NA", a
 * missing int as 0 and a missing boolean as false.
 */
public class MyPrafrance {
    private static final String FILE = "smartparent";
    private final SharedPreferences preferences;

    public MyPrafrance(Context context) {
        // Uses the application context, so an instance kept longer than an activity does not hold
        // on to that activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper each time; the state lives in the shared file, not in the object.
     */
    public static MyPrafrance getInstance(Context context) {
        return new MyPrafrance(context);
    }

    public String getStringData(String key) {
        return preferences.getString(key, "NA");
    }

    public void storeStringData(String key, String value) {
        // apply writes to disk in the background, but later reads through any instance see the new
        // value at once.
        preferences.edit().putString(key, value).apply();
    }

    public int getIntdata(String key) {
        return preferences.getInt(key, 0);
    }

    public void storeInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolenData(String key) {
        return preferences.getBoolean(key, false);
    }

    public void storeBoolenData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key of the file, not only those of one screen.
     */
    public void clearData() {
        preferences.edit().clear().apply();
    }
}
