/*
 * Stand-in for AndroidX FragmentActivity: a platform
 * Activity that owns a FragmentManager.
 */
package androidx.fragment.app;

import android.app.Activity;

/**
 * Extends the platform Activity directly, whereas AndroidX's FragmentActivity extends
 * ComponentActivity.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatchStart(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatchStart(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchDestroy();
    }
}
