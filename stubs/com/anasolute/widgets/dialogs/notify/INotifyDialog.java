// Stand-in for the maker's INotifyDialog (com.anasolute.widgets.dialogs.notify): a star-rating
// prompt shown once the app has been opened a set number of times.
package com.anasolute.widgets.dialogs.notify;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Keeps its own launch count and answered flag in the SharedPreferences file "inotify_dialog".
 * Each build() counts one launch. The prompt shows when the count has reached sessionCount and no
 * answer was given before; otherwise build() returns a dialog whose show() does nothing.
 *
 * <p>The listener gets "rating:N" when N stars is at or above the threshold, "feedback:N" when it
 * is below, and "later" for the later button. Only a rating or feedback answer is remembered, so
 * "later" lets the prompt show again on the next build().
 */
public class INotifyDialog {

    private static final String PREFS_NAME = "inotify_dialog";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_ANSWERED = "answered";

    private final Activity activity;
    private float threshold = 4.0f;
    private int sessionCount = 0;
    private ResultListener resultListener;

    public INotifyDialog(Activity activity) {
        this.activity = activity;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public Dialog build() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();

        if (launchCount < sessionCount || prefs.getBoolean(KEY_ANSWERED, false)) {
            return new Dialog(activity) {
                @Override
                public void show() {
                    // Not due yet, or already answered.
                }
            };
        }

        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1.0f);
        // Wrapped so the bar keeps its own width and shows exactly five stars.
        LinearLayout container = new LinearLayout(activity);
        container.setGravity(Gravity.CENTER);
        container.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        return new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage("How many stars would you give this app?")
                .setView(container)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int stars = Math.round(ratingBar.getRating());
                    prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
                    sendResult((stars >= threshold ? "rating:" : "feedback:") + stars);
                })
                .setNegativeButton("Later", (dialog, which) -> sendResult("later"))
                .create();
    }

    private void sendResult(String result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    public interface ResultListener {
        void onResult(String result);
    }
}
