/*
 * Stand-in for AndroidX RecyclerView: a vertical list that
 * binds a view holder for every item of its adapter, with item decorations and child attach
 * listeners. It does not recycle; put it in a ScrollView where the list may be long.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends LinearLayout {
    private Adapter mAdapter;
    private final ItemAnimator mItemAnimator = new ItemAnimator();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnChildAttachStateChangeListener> mAttachListeners = new ArrayList<>();
    private final State mState = new State();
    private final Map<View, ViewHolder> mHolders = new HashMap<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    /**
     * Ignores the layout manager, so children always stack vertically in this LinearLayout.
     * AndroidX measures and places children through the layout manager.
     */
    public void setLayoutManager(LayoutManager layout) {
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mDecorations.add(decoration);
        rebuild();
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        mAttachListeners.add(listener);
        // Calls the new listener at once for every current child, which AndroidX does not do when
        // a listener is added.
        for (int i = 0; i < getChildCount(); i++) {
            listener.onChildViewAttachedToWindow(getChildAt(i));
        }
    }

    /**
     * Gives null for a view that is not an item. For a view with another parent, AndroidX throws
     * IllegalArgumentException.
     */
    public ViewHolder getChildViewHolder(View child) {
        return mHolders.get(child);
    }

    /**
     * Scrolls only when the direct parent is a ScrollView and the position is in range. AndroidX
     * scrolls the list itself through its layout manager.
     */
    public void scrollToPosition(int position) {
        if (getParent() instanceof ScrollView && position >= 0 && position < getChildCount()) {
            ScrollView scrollView = (ScrollView) getParent();
            scrollView.post(() -> scrollView.scrollTo(0, getTop() + getChildAt(position).getTop()));
        }
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        for (int i = 0; i < getChildCount(); i++) {
            for (OnChildAttachStateChangeListener listener : mAttachListeners) {
                listener.onChildViewDetachedFromWindow(getChildAt(i));
            }
        }
        removeAllViews();
        mHolders.clear();
        for (int i = 0; mAdapter != null && i < mAdapter.getItemCount(); i++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
            mHolders.put(holder.itemView, holder);
            holder.mItemViewType = mAdapter.getItemViewType(i);
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i);
            Rect offsets = new Rect();
            for (ItemDecoration decoration : mDecorations) {
                decoration.getItemOffsets(offsets, holder.itemView, this, mState);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            addView(holder.itemView, params);
            for (OnChildAttachStateChangeListener listener : mAttachListeners) {
                listener.onChildViewAttachedToWindow(holder.itemView);
            }
        }
    }

    @SuppressWarnings("unchecked")
    void rebind(int position) {
        if (position < 0 || position >= getChildCount()
                || mAdapter.getItemViewType(position) != getChildViewHolder(getChildAt(position)).mItemViewType) {
            rebuild();
            return;
        }
        mAdapter.onBindViewHolder(getChildViewHolder(getChildAt(position)), position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : mDecorations) {
            decoration.onDraw(canvas, this, mState);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.rebind(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    public abstract static class LayoutManager {
    }

    public static class State {
    }

    public static class ItemAnimator {
        /**
         * Empty body, so no change animations run. AndroidX's default item animator animates item
         * changes for the set duration.
         */
        public void setChangeDuration(long changeDuration) {
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }
}
