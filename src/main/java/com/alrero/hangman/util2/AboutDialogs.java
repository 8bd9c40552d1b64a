/*
 * Static helpers for the about screen: a start counter kept in its own preferences file, a date
 * encoded as one number, and a dialog built from the package's label and version name. The counter
 * and date helpers share no state with the dialog.
 */
package com.alrero.hangman.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import com.alrero.hangman.en.R;

import java.util.Calendar;

public final class AboutDialogs {

    /**
     * A separate preferences file from AppPreferences; the splash screen test reads this file and
     * key and expects 1 after one launch.
     */
    private static final String PREFS_NAME = "about_dialogs";
    private static final String KEY_SESSION_COUNT = "KEY_SESSION_COUNT";

    private AboutDialogs() {
    }

    /**
     * Adds one to the stored count of app starts.
     */
    public static void incrementSessionCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first call stores 1; apply updates memory at once and
        // writes to disk in the background.
        int count = preferences.getInt(KEY_SESSION_COUNT, 0);
        preferences.edit().putInt(KEY_SESSION_COUNT, count + 1).apply();
    }

    /**
     * Today's local date as yyyyMMdd, e.g. 20240315, so the value changes once a day.
     */
    public static long getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based, so March gives 2 + 1 = 3, and 2024 * 10000 + 3 * 100 + 15 =
        // 20240315.
        return calendar.get(Calendar.YEAR) * 10000L
                + (calendar.get(Calendar.MONTH) + 1) * 100L
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Shows the app's name, version, developer and store. The purchase button appears only while
     * pro is locked and a purchaseListener is given.
     */
    public static void showAboutDialog(final Activity activity, String developerName, boolean amazonStore,
                                       boolean proUnlocked, final View.OnClickListener purchaseListener) {
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        // Stays empty when the package lookup fails or versionName is null, so the message then
        // shows an empty version.
        String version = "";
        try {
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            if (versionName != null) {
                version = versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String storeName = activity.getString(amazonStore ? R.string.about_store_amazon : R.string.about_store_play);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(appName);
        builder.setMessage(activity.getString(R.string.about_message, version, developerName, storeName));
        // A null listener still closes the dialog when tapped.
        builder.setNegativeButton(R.string.about_close, null);
        if (!proUnlocked && purchaseListener != null) {
            builder.setPositiveButton(R.string.about_go_pro, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the positive button's constant here, so getButton returns that
                    // button and the listener receives a View as it expects.
                    View button = ((AlertDialog) dialog).getButton(which);
                    purchaseListener.onClick(button);
                }
            });
        }
        builder.show();
    }
}
