/*
 * Connects MaterialLessonActivity's rvContent field to the RecyclerView in its layout, and clears
 * it again on unbind.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.download;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

/**
 * Binds MaterialLessonActivity's list by resource id.
 */
public class MaterialLessonActivity_ViewBinding implements Unbinder {
    private MaterialLessonActivity target;

    public MaterialLessonActivity_ViewBinding(MaterialLessonActivity target) {
        // Without an explicit root, views are searched from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MaterialLessonActivity_ViewBinding(MaterialLessonActivity target, View source) {
        this.target = target;
        // Throws an exception naming the field if the id is missing or the view is not a
        // RecyclerView.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MaterialLessonActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvContent = null;
    }
}
