// Stand-in for the maker's DefaultWebViewClient (com.anasolute.widgets.web): a plain
// WebViewClient that callers override.
package com.anasolute.widgets.web;

import android.webkit.WebViewClient;

public class DefaultWebViewClient extends WebViewClient {
}
