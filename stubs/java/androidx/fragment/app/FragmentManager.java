/*
 * Stand-in for AndroidX FragmentManager: adds fragments to
 * a container or shows dialog fragments, and passes the activity's lifecycle on to them.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity mActivity;
    private final List<Fragment> mFragments = new ArrayList<>();
    private boolean mStarted;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Creates the fragment, builds its view and starts it all at once with null saved state. This
     * stub never calls onAttach, onResume or onPause, and restores nothing after recreation,
     * unlike AndroidX.
     */
    void add(int containerId, Fragment fragment) {
        ViewGroup container = mActivity.findViewById(containerId);
        attach(fragment);
        fragment.mView = fragment.onCreateView(LayoutInflater.from(mActivity), container, null);
        if (fragment.mView != null) {
            container.addView(fragment.mView);
            fragment.onViewCreated(fragment.mView, null);
        }
        if (mStarted) {
            fragment.onStart();
        }
    }

    void showDialog(DialogFragment fragment) {
        attach(fragment);
        Dialog dialog = fragment.onCreateDialog(null);
        fragment.mDialog = dialog;
        fragment.mView = fragment.onCreateView(LayoutInflater.from(dialog.getContext()), null, null);
        if (fragment.mView != null) {
            dialog.setContentView(fragment.mView);
            fragment.onViewCreated(fragment.mView, null);
        }
        dialog.setOnCancelListener(d -> remove(fragment));
        dialog.show();
        if (mStarted) {
            fragment.onStart();
        }
    }

    private void attach(Fragment fragment) {
        fragment.mActivity = mActivity;
        mFragments.add(fragment);
        fragment.onCreate(null);
    }

    void remove(Fragment fragment) {
        if (!mFragments.remove(fragment)) {
            return;
        }
        if (fragment instanceof DialogFragment && ((DialogFragment) fragment).mDialog != null) {
            ((DialogFragment) fragment).mDialog.dismiss();
        } else if (fragment.mView != null && fragment.mView.getParent() != null) {
            ((ViewGroup) fragment.mView.getParent()).removeView(fragment.mView);
        }
        if (mStarted) {
            fragment.onStop();
        }
        fragment.onDestroyView();
        fragment.onDestroy();
        fragment.mActivity = null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mFragments);
    }

    void dispatchStart(boolean start) {
        mStarted = start;
        for (Fragment fragment : getFragments()) {
            if (start) {
                fragment.onStart();
            } else {
                fragment.onStop();
            }
        }
    }

    /**
     * Destroys every fragment even when the activity is being recreated, while AndroidX keeps
     * their state for the new activity.
     */
    void dispatchDestroy() {
        for (Fragment fragment : getFragments()) {
            remove(fragment);
        }
    }
}
