/*
 * A plain page for a course's questions: launch stores the course id in the intent, and
 * getPageContent formats that id into a string resource under the question menu title.
 */
package com.weldemex.kuozhi.clean.module.course.task.menu.question;

import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.PlainPageActivity;

/**
 * The questions of a course, for schools before threads.
 */
public class QuestionActivity extends PlainPageActivity {
    private static final String COURSE_ID = "course_id";

    public static void launch(Context context, int courseId) {
        context.startActivity(new Intent(context, QuestionActivity.class).putExtra(COURSE_ID, courseId));
    }

    @Override
    protected int getPageTitle() {
        return R.string.course_menu_question;
    }

    @Override
    protected String getPageContent() {
        // A missing extra reads as 0, so a page opened without launch shows course 0.
        return getString(R.string.course_id, getIntent().getIntExtra(COURSE_ID, 0));
    }
}
