/*
 * Stand-in for AndroidX DialogFragment: shows the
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

    /**
     * The tag is ignored here; AndroidX adds the fragment under it.
     */
    public void show(FragmentManager manager, String tag) {
        manager.showDialog(this);
    }

    public void dismiss() {
        if (mActivity != null) {
            mActivity.getSupportFragmentManager().remove(this);
        }
    }
}
