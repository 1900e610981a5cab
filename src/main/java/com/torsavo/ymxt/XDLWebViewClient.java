/*
 * Hands each WebView resource request, by URL string, to the LocalAssets singleton.
 */
package com.torsavo.ymxt;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Answers the WebView's resource requests from LocalAssets. A null answer lets the WebView load
 * the URL itself.
 */
public class XDLWebViewClient extends WebViewClient {

    /**
     * The request-object overload is left to WebViewClient, whose default passes the URL on to
     * this method.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return LocalAssets.getInstance().doLoadRes(view, url);
    }
}
