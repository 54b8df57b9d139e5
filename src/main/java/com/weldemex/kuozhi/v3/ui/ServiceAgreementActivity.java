/*
 * The same WebView page as PrivacyActivity, but it loads the host plus /page/agreement.
 */
package com.weldemex.kuozhi.v3.ui;

import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * The school's service agreement.
 */
public class ServiceAgreementActivity extends PrivacyActivity {
    @Override
    protected String initWebviewUrl() {
        return WeldemexApp.app.host + "/page/agreement";
    }
}
