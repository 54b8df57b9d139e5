/*
 * Lets a caller count header cards, fetch one by position and mark it selected.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import android.view.View;

public interface CourseItemViewAdapter {
    int getCount();

    View getCardViewAt(int position);

    void setSelectedViewState(int position);
}
