/*
 * A plain page for a course set's introduction: launch packs the course set id, the course id and
 * the tab name into the intent, and getPageContent formats all three into one string resource.
 */
package com.weldemex.kuozhi.clean.module.courseset;

import android.app.Activity;
import android.content.Intent;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.PlainPageActivity;

/**
 * The introduction of a course set, opened on a tab.
 */
public class CourseSetActivity extends PlainPageActivity {
    private static final String COURSE_SET_ID = "course_set_id";
    private static final String COURSE_ID = "course_id";
    private static final String TAB = "tab";

    public static void launch(Activity activity, int courseSetId, int courseId, String tab) {
        activity.startActivity(new Intent(activity, CourseSetActivity.class)
                .putExtra(COURSE_SET_ID, courseSetId)
                .putExtra(COURSE_ID, courseId)
                .putExtra(TAB, tab));
    }

    @Override
    protected int getPageTitle() {
        return R.string.course_menu_info;
    }

    @Override
    protected String getPageContent() {
        // Missing ids read as 0 and a missing tab as null, so a page opened without launch still
        // formats.
        return getString(R.string.course_set_page, getIntent().getIntExtra(COURSE_SET_ID, 0),
                getIntent().getIntExtra(COURSE_ID, 0), getIntent().getStringExtra(TAB));
    }
}
