/*
 * Stand-in for AndroidX LinearLayoutManager: the stand-in
 * RecyclerView lays its items out vertically.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    /**
     * Empty body, while AndroidX keeps the orientation here.
     */
    public LinearLayoutManager(Context context) {
    }
}
