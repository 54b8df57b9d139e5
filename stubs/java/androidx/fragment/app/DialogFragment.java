/*
 * Stand-in for AndroidX DialogFragment (Google's Maven only, not served here): shows the
 * fragment's view in a platform Dialog.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {
    Dialog mDialog;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show(FragmentManager manager, String tag) {
        manager.showDialog(this);
    }

    public void dismiss() {
        if (mActivity != null) {
            mActivity.getSupportFragmentManager().remove(this);
        }
    }
}
