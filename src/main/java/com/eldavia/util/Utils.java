/*
 * Static helpers used across the app. They look up resources through the application context from
 * MyApp and format times and numbers in a fixed English locale. The UI actions (toast, alert
 * dialog, keep screen on) are posted to the current game activity's UI thread, so any thread may
 * call them. Log lines use a tag that setTag can replace.
 */
package com.eldavia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.androidgames.framework.impl.AndroidGame;
import com.eldavia.ace3cardpoker.MyApp;
import com.eldavia.ace3cardpoker.R;

import java.text.NumberFormat;
import java.util.Locale;

public class Utils {

    private static String sTag = "Utils";

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static String getResString(int id) {
        return getResString(MyApp.getContext(), id);
    }

    public static String getResString(Context context, int id) {
        return context.getString(id);
    }

    public static int getResColor(int id) {
        // This form of getColor takes a theme, which is null here.
        return MyApp.getContext().getResources().getColor(id, null);
    }

    public static int getStringArrayLength(int arrayId) {
        return MyApp.getContext().getResources().getStringArray(arrayId).length;
    }

    //
    // Returns the index of the string in the array (ignoring case), or -1
    public static int stringToIndexFromArray(int arrayId, String str) {
        // If an entry repeats, the first match wins; a null string never matches.
        String[] array = MyApp.getContext().getResources().getStringArray(arrayId);

        for (int i = 0; i < array.length; i++) {
            if (array[i].equalsIgnoreCase(str))
                return i;
        }

        return -1;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e(sTag, "no version name", e);
            return "";
        }
    }

    public static long getDeltaSecs(long millis) {
        // Integer division drops the remainder: 1999 ms ago gives 1 second. A time in the future
        // gives a negative count.
        return (System.currentTimeMillis() - millis) / 1000;
    }

    public static long getDeltaMins(long millis) {
        // 119 seconds gives 1 minute.
        return getDeltaSecs(millis) / 60;
    }

    //
    // Countdown text such as 3:59:59
    public static String secsToTimeStr(long secs) {
        // Hours do not wrap at a day: 90061 seconds gives 25:01:01.
        return String.format(Locale.ENGLISH, "%d:%02d:%02d", secs / 3600, (secs / 60) % 60, secs % 60);
    }

    public static String doubleToStr(double value, int decimals) {
        // Locale.ENGLISH keeps a dot as the decimal separator; 3.14159 with 2 decimals gives 3.14.
        return String.format(Locale.ENGLISH, "%." + decimals + "f", value);
    }

    public static String formatLong(long value) {
        // Groups thousands with commas: 1234567 gives 1,234,567.
        return NumberFormat.getIntegerInstance(Locale.ENGLISH).format(value);
    }

    public static void toast(final String text) {
        Log.i(sTag, "toast: " + text);
        // The log line is written at once on the caller's thread, while the Runnable runs later on
        // the UI thread.
        AndroidGame.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApp.getContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void alertBox(final String title, final String text) {
        Log.i(sTag, "alert: " + title + ": " + text);
        final Activity activity = AndroidGame.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog belongs to the activity captured when alertBox was called, and the OK
                // button only closes it.
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(text)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    public static void keepScreenOn(final boolean on) {
        final Activity activity = AndroidGame.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Window flags have to be changed on the UI thread, which is why this is posted.
                if (on)
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                else
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    //
    // The billing key comes from a setting that ships empty
    public static String getInAppPublicKey() {
        return getResString(R.string.in_app_public_key);
    }
}
