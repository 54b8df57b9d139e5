/*
 * Shows a page of the school's host in a WebView that fills the screen. onCreate loads whatever
 * URL initWebviewUrl returns, by default the host plus /page/privacy, so a subclass changes the
 * page only by overriding that method. getCustomUrl builds the same path with the package name
 * appended.
 */
package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * A page of the school's host in a WebView: by default the school's privacy policy.
 */
public class PrivacyActivity extends FragmentActivity {
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        // The URL is read from WeldemexApp.app.host, so the application must have run onCreate
        // first.
        mWebView.loadUrl(initWebviewUrl());
    }

    protected String initWebviewUrl() {
        return WeldemexApp.app.host + "/page/privacy";
    }

    protected String getCustomUrl() {
        return WeldemexApp.app.host + "/page/privacy/" + getPackageName();
    }
}
