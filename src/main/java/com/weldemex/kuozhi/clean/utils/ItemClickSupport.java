/*
 * Gives every item view of a RecyclerView one shared click listener while it is attached to the
 * window, and removes it again on detach. Each click is turned into the item's adapter position
 * and passed to the single OnItemClickListener. Each addTo call registers one more attach listener
 * on the RecyclerView.
 */
package com.weldemex.kuozhi.clean.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item clicks of a RecyclerView, with the clicked item's adapter position.
 */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, item views still take the click, but nothing is reported.
            if (mOnItemClickListener != null) {
                // The adapter position is passed on as it is. While an adapter update is pending
                // it can be RecyclerView.NO_POSITION (-1), so the listener must check for that.
                int position = mRecyclerView.getChildViewHolder(v).getAdapterPosition();
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Clearing on detach means a view that is no longer shown does not keep reporting
                // clicks.
                view.setOnClickListener(null);
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
