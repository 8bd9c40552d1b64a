// Stand-in for the maker's CustomWebView widget (com.anasolute.widgets.web): a plain WebView for
// layouts.
package com.anasolute.widgets.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
