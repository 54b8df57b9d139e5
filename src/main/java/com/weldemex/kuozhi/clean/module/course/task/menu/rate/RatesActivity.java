/*
 * A plain page for a course's reviews: launch puts the CourseProject into the intent as a
 * Serializable, and getPageContent reads it back to build the page text.
 */
package com.weldemex.kuozhi.clean.module.course.task.menu.rate;

import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.module.base.PlainPageActivity;

/**
 * The reviews of a course.
 */
public class RatesActivity extends PlainPageActivity {
    private static final String COURSE_PROJECT = "course_project";

    public static void launch(Context context, CourseProject courseProject) {
        context.startActivity(new Intent(context, RatesActivity.class).putExtra(COURSE_PROJECT, courseProject));
    }

    @Override
    protected int getPageTitle() {
        return R.string.course_menu_rate;
    }

    @Override
    protected String getPageContent() {
        CourseProject project = (CourseProject) getIntent().getSerializableExtra(COURSE_PROJECT);
        // Joins the course set title and the project title with a dash, so Java and Term 1 give
        // Java - Term 1; launch must have supplied the extra.
        return project.courseSet.title + " - " + project.getTitle();
    }
}
