/*
 * Login screen that calls the inherited setCustomInvisible once the base onCreate has run.
 */
package com.welrelio.app;

import android.os.Bundle;

import com.weldemex.kuozhi.v3.ui.LoginActivity;

public class CustomLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomInvisible();
    }
}
