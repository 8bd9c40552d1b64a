// Stand-in for the maker's RecommendAppDialog widget (com.anasolute.widgets.recommend): a plain
// dialog recommending another app.
package com.anasolute.widgets.recommend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.anasolute.apputils.AppUtils;

public class RecommendAppDialog {

    private RecommendAppDialog() {
    }

    /**
     * Titled with the recommended app's name; the positive button opens that app, or its store
     * page, through AppUtils.openPackage. appPackage and developer are not used by this stand-in.
     */
    public static Dialog create(Activity activity, String appPackage, String developer,
                                String recommendedPackage, String recommendedName, String message) {
        return new AlertDialog.Builder(activity)
                .setTitle(recommendedName)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> AppUtils.openPackage(recommendedPackage, activity))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
