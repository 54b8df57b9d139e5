package com.weldemex.kuozhi.clean.module.thread.list;

import android.app.Activity;
import android.content.Intent;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.PlainPageActivity;

/**
 * The threads of a course.
 */
public class ThreadListActivity extends PlainPageActivity {
    private static final String COURSE_ID = "course_id";

    public static void launch(Activity activity, int courseId) {
        activity.startActivity(new Intent(activity, ThreadListActivity.class).putExtra(COURSE_ID, courseId));
    }

    @Override
    protected int getPageTitle() {
        return R.string.course_menu_question;
    }

    @Override
    protected String getPageContent() {
        return getString(R.string.course_id, getIntent().getIntExtra(COURSE_ID, 0));
    }
}
