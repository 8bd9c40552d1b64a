// Stand-in for the maker's PromotionDialogs widget (com.anasolute.widgets.promo): a plain dialog
// promoting another app.
package com.anasolute.widgets.promo;

import android.app.Activity;
import android.app.Dialog;

import com.anasolute.widgets.recommend.RecommendAppDialog;

public class PromotionDialogs {

    private PromotionDialogs() {
    }

    /**
     * The same dialog as RecommendAppDialog.create: its positive button opens recommendedPackage.
     */
    public static Dialog create(Activity activity, String appPackage, String developer,
                                String recommendedPackage, String recommendedName, String message) {
        return RecommendAppDialog.create(activity, appPackage, developer, recommendedPackage,
                recommendedName, message);
    }
}
