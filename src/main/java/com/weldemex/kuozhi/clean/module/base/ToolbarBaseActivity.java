/*
 * Subclasses call setContentView(int) to get the toolbar around their layout. Whatever presenter
 * is in mPresenter is stopped when the activity is destroyed.
 */
package com.weldemex.kuozhi.clean.module.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.weldemex.kuozhi.R;

/**
 * An activity under a toolbar with a back button, a title and a dividing line. Its @BindView
 * fields are bound as its content is set.
 */
public class ToolbarBaseActivity<P extends BasePresenter> extends FragmentActivity {
    protected P mPresenter;
    protected Context mContext = this;

    @Override
    public void setContentView(int layoutResID) {
        // The toolbar layout's root must be a LinearLayout; the page's layout is inflated into it
        // below the toolbar, and the whole is then set as content.
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_toolbar_base, null);
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
        findViewById(R.id.tv_toolbar_back).setOnClickListener(v -> finish());
        // Binding comes last so the page's views already exist. The other setContentView overloads
        // are not overridden, so they add no toolbar and bind nothing.
        ButterKnife.bind(this);
    }

    /**
     * Works only after setContentView, because the title view lives in the toolbar layout.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(title);
    }

    protected void setDividingLineVisible(int visibility) {
        findViewById(R.id.v_toolbar_line).setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
