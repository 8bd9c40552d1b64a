/*
 * Static helpers for menu actions: opening the ad network's AllAppsActivity, opening the store
 * page to rate the app, and sending feedback as an Amplitude analytics event.
 */
package com.alrero.hangman.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.amplitude.api.Amplitude;
import com.anasolute.adnetwork.allapps.AllAppsActivity;
import com.alrero.hangman.en.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActions {

    public static void openAllApps(Context context) {
        try {

            Amplitude.getInstance().logEvent("OpenAllAppsAdButton");

            Intent intent = new Intent(context, AllAppsActivity.class);
            intent.putExtra("DEVELOPER_NAME", "Example Studio");
            // NEW_TASK lets a context that is not an Activity start the screen. Any failure, such
            // as a missing activity, shows the generic error toast instead.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(context, context.getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
        }
    }

    public static void rateApp(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(context, context.getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendFeedback(String message) {

        JSONObject params = new JSONObject();
        try {
            // A JSONException is ignored, so the event is still logged, with params possibly
            // empty.
            params.put("FeedbackMessage", message);
        } catch (JSONException e) {
        }
        Amplitude.getInstance().logEvent("UserFeedback", params);
    }
}
