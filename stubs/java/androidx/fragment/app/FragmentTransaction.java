/*
 * Stand-in for AndroidX FragmentTransaction: runs its
 * additions at commit.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final List<Runnable> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mOps.add(() -> mManager.add(containerViewId, fragment));
        return this;
    }

    /**
     * Runs the additions at once, unlike AndroidX, whose commit schedules them asynchronously.
     */
    public int commit() {
        for (Runnable op : mOps) {
            op.run();
        }
        return 0;
    }
}
