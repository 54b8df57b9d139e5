/*
 * Privacy screen whose web view loads the URL from getCustomUrl.
 */
package com.welrelio.app;

import com.weldemex.kuozhi.v3.ui.PrivacyActivity;

public class CustomPrivacyActivity extends PrivacyActivity {
    @Override
    protected String initWebviewUrl() {
        return getCustomUrl();
    }
}
