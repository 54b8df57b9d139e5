/*
 * Reuses the question page for threads: launch writes the same course_id key that QuestionActivity
 * reads, so the title and content are the question page's.
 */
package com.weldemex.kuozhi.clean.module.thread.list;

import android.app.Activity;
import android.content.Intent;

import com.weldemex.kuozhi.clean.module.course.task.menu.question.QuestionActivity;

/**
 * The threads of a course, shown as its questions are.
 */
public class ThreadListActivity extends QuestionActivity {
    public static void launch(Activity activity, int courseId) {
        activity.startActivity(new Intent(activity, ThreadListActivity.class).putExtra("course_id", courseId));
    }
}
