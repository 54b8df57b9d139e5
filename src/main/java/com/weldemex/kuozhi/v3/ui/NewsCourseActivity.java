/*
 * A plain page titled course_menu_discuss. Its content is the from_name extra on one line and,
 * below it, the courseId extra formatted with course_id; a missing courseId shows as 0.
 */
package com.weldemex.kuozhi.v3.ui;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.PlainPageActivity;

/**
 * The discussions of a course (plugin NewsCourseActivity).
 */
public class NewsCourseActivity extends PlainPageActivity {
    @Override
    protected int getPageTitle() {
        return R.string.course_menu_discuss;
    }

    @Override
    protected String getPageContent() {
        return getIntent().getStringExtra("from_name") + "\n"
                + getString(R.string.course_id, getIntent().getIntExtra("courseId", 0));
    }
}
