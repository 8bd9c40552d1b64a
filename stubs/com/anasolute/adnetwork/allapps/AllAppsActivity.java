// Stand-in for the maker's AllAppsActivity (com.anasolute.adnetwork.allapps): the developer's
// app list screen, here a single line naming the developer.
package com.anasolute.adnetwork.allapps;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Started with the extras DEVELOPER_NAME (String) and LOCAL (boolean); LOCAL is not used here.
 */
public class AllAppsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String developerName = getIntent().getStringExtra("DEVELOPER_NAME");

        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(developerName == null ? "" : developerName);
        setContentView(textView);
    }
}
