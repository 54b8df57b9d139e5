/*
 * Adds a finish button at the bottom right of an activity's content and keeps its label in step
 * with a course task's state. attach inflates the button, sends taps to the listener, then asks
 * the course service for the task and marks the button finished if the server says so. The screen
 * calls changeTaskStatus after a finish succeeds. Once finished, the button is disabled so it
 * cannot be tapped again.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.dragfloat;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * The floating finish button over a task's screen: it shows whether the task is finished, and a
 * tap asks the screen to finish it.
 */
public class FloatViewManager {
    private final Activity mActivity;
    private final int mCourseId;
    private final int mTaskId;
    private TextView mFloatView;

    private FloatViewManager(Activity activity, int courseId, int taskId) {
        mActivity = activity;
        mCourseId = courseId;
        mTaskId = taskId;
    }

    public static FloatViewManager newInstance(Activity activity, int courseId, int taskId) {
        return new FloatViewManager(activity, courseId, taskId);
    }

    /**
     * Must run once before changeTaskStatus, which otherwise has no view to update.
     */
    public FloatViewManager attach(FinishListener listener) {
        mFloatView = (TextView) mActivity.getLayoutInflater().inflate(R.layout.view_float_finish, null);
        // The listener's boolean result is discarded here; the button changes only through
        // changeTaskStatus.
        mFloatView.setOnClickListener(v -> listener.onFinish());
        FrameLayout content = mActivity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        // Added as a direct child of android.R.id.content, so it floats over the activity's own
        // layout.
        content.addView(mFloatView, params);
        new CourseServiceImpl().getCourseTask(mCourseId, mTaskId, WeldemexApp.app.token)
                .subscribe(new SubscriberProcessor<CourseTask>() {
                    @Override
                    public void onNext(CourseTask task) {
                        if (task.isFinished()) {
                            changeTaskStatus(true);
                        }
                    }
                });
        return this;
    }

    public void changeTaskStatus(boolean finished) {
        mFloatView.setText(finished ? R.string.task_finished : R.string.task_finish);
        mFloatView.setEnabled(!finished);
    }

    public interface FinishListener {
        boolean onFinish();
    }
}
