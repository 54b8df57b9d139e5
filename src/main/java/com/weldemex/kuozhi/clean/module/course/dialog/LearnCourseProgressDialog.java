/*
 * Shows a course's learning progress in a dialog with the app's custom dialog style. newInstance
 * packs the progress and the project into the fragment arguments, which the framework keeps when
 * it recreates the fragment. onViewCreated reads both back and fills the course title, the
 * progress bar, the detail line with counts and the next-task line. The close label dismisses the
 * dialog. Always create it through newInstance, because onViewCreated reads both arguments
 * directly.
 */
package com.weldemex.kuozhi.clean.module.course.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseLearningProgress;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.widget.ESProgressBar;

/**
 * The learning progress of a course: the share of tasks finished and the next task.
 */
public class LearnCourseProgressDialog extends DialogFragment {
    private static final String PROGRESS = "progress";
    private static final String PROJECT = "project";

    /**
     * The data goes in as Serializable arguments rather than fields, so a recreated dialog
     * rebuilds the same content.
     */
    public static LearnCourseProgressDialog newInstance(CourseLearningProgress progress, CourseProject project) {
        Bundle args = new Bundle();
        args.putSerializable(PROGRESS, progress);
        args.putSerializable(PROJECT, project);
        LearnCourseProgressDialog dialog = new LearnCourseProgressDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This only supplies the styled Dialog. Its content still comes from onCreateView, because
        // DialogFragment places its view inside the dialog it creates.
        return new Dialog(getActivity(), R.style.dialog_custom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_learn_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CourseLearningProgress progress = (CourseLearningProgress) getArguments().getSerializable(PROGRESS);
        // progress.progress is a float rounded half up, so 66.5 shows as 67 on both the bar and
        // the detail line. The detail line also gets taskResultCount and taskCount. When there is
        // no nextTask, the next-task line is left empty.
        CourseProject project = (CourseProject) getArguments().getSerializable(PROJECT);
        ((TextView) view.findViewById(R.id.tv_progress_title)).setText(project.courseSet.title);
        ((ESProgressBar) view.findViewById(R.id.pb_progress)).setProgress(Math.round(progress.progress));
        ((TextView) view.findViewById(R.id.tv_progress_detail)).setText(getResources().getString(
                R.string.learn_progress_detail, Math.round(progress.progress), progress.taskResultCount, progress.taskCount));
        ((TextView) view.findViewById(R.id.tv_next_task)).setText(progress.nextTask == null ? ""
                : getResources().getString(R.string.learn_next_task, progress.nextTask.title));
        // This label is the only control inside the dialog that closes it.
        view.findViewById(R.id.tv_progress_close).setOnClickListener(v -> dismiss());
    }
}
