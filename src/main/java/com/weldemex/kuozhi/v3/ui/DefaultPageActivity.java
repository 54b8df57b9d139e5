package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.R;

/**
 * The home page.
 */
public class DefaultPageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_page);
    }
}
