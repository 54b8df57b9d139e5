/*
 * Shows a fixed page: a title from a string resource, a text body, and a back button that closes
 * the page.
 */
package com.weldemex.kuozhi.clean.module.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.R;

/**
 * A page that shows its title and what it was opened for.
 */
public abstract class PlainPageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(getPageTitle());
        ((TextView) findViewById(R.id.tv_page_content)).setText(getPageContent());
        // Back only closes this activity.
        findViewById(R.id.tv_page_back).setOnClickListener(v -> finish());
    }

    /**
     * Returns a string resource id, which setText(int) resolves.
     */
    protected abstract int getPageTitle();

    protected abstract String getPageContent();
}
