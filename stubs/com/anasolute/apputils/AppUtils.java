// Stand-in for the maker's AppUtils library (com.anasolute.apputils): device, store and
// app-launch helpers.
package com.anasolute.apputils;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;

public class AppUtils {

    private static final String AMAZON_INSTALLER = "com.amazon.venezia";

    private AppUtils() {
    }

    /**
     * Nothing to set up in this stand-in.
     */
    public static void init(Activity activity) {
    }

    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Nothing to apply in this stand-in; the activity keeps its own window settings.
     */
    public static void applyScreenSettings(Activity activity) {
    }

    /**
     * Always false: the regular billing path is used.
     */
    public static boolean useAlternateBilling(Context context) {
        return false;
    }

    /**
     * Always false: no ad-free purchase exists here.
     */
    public static boolean isAdFree(Context context) {
        return false;
    }

    /**
     * True when the app was installed by Amazon's store. The install source is read first and,
     * when it names no installer, the older installer package name.
     */
    @SuppressWarnings("deprecation")
    public static boolean isAmazonStore(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String installer = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installer = packageManager.getInstallSourceInfo(packageName).getInstallingPackageName();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        try {
            if (installer == null) {
                installer = packageManager.getInstallerPackageName(packageName);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return AMAZON_INSTALLER.equals(installer);
    }

    /**
     * Launches the app if it is installed, otherwise opens its store page. NEW_TASK is added
     * because the context may be the application. When nothing can handle the intent, nothing
     * happens.
     */
    public static void openPackage(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Opens the developer's store page. The package name and rate listener are not used by this
     * stand-in. Throws ActivityNotFoundException when no store app can open the page.
     */
    public static void showDeveloperApps(Context context, String packageName, String developerName,
                                         View.OnClickListener rateListener) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
