/*
 * Reports a task finished to the school's server, sending at most one request until one fails. The
 * builder sets course id, task, finish permission, action listener and activity. onInvoke asks the
 * server whether the task is already finished and, if so, marks it sent and calls onFinish. finish
 * checks the permission before calling stickyFinish, which sends the request and calls
 * onShowFinishDialog when it succeeds. The mFinishSent flag is shared by both paths and is cleared
 * only when the finish request fails. The task and listener must be set before either path is
 * used.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.app.Activity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.TaskEvent;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.task.TaskServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.course.task.catalog.TaskTypeEnum;
import com.weldemex.kuozhi.v3.WeldemexApp;

import utils.ToastUtils;

/**
 * Finishes a task with the school's server, once.
 */
public class TaskFinishHelper {
    private int mCourseId;
    private CourseTask mCourseTask;
    /**
     * Only 1 allows finish(). Any other value, including the default 0 when the setter is never
     * called, shows the limit toast instead.
     */
    private int mEnableFinish;
    private TaskFinishActionHelper mActionListener;
    private Activity mActivity;
    /**
     * True once a finish request is out or the server has reported the task finished. It stops
     * repeat requests.
     */
    private boolean mFinishSent;

    public void onInvoke(Activity activity) {
        new CourseServiceImpl().getCourseTask(mCourseId, mCourseTask.id, WeldemexApp.app.token)
                .subscribe(new SubscriberProcessor<CourseTask>() {
                    @Override
                    public void onNext(CourseTask task) {
                        if (task.isFinished()) {
                            // Setting the flag here means a later stickyFinish sends nothing for a
                            // task the server already counts as finished.
                            mFinishSent = true;
                            mActionListener.onFinish(new TaskEvent(task.result));
                        }
                    }
                });
    }

    /**
     * Returns false only when finishing is not allowed. True means a request was sent now or
     * earlier, not that the server has accepted it.
     */
    public boolean finish() {
        if (mEnableFinish != 1) {
            ToastUtils.show(mActivity, mActivity.getString(R.string.task_finish_limit));
            return false;
        }
        stickyFinish();
        return true;
    }

    /**
     * Skips the enableFinish check, so callers that must finish regardless of the setting use this
     * directly.
     */
    public void stickyFinish() {
        if (mFinishSent) {
            return;
        }
        // The flag is set before the request, not in onNext, so a second call made while the first
        // is still in flight returns at once.
        mFinishSent = true;
        new TaskServiceImpl().finishTask(mCourseId, mCourseTask.id, WeldemexApp.app.token)
                .subscribe(new SubscriberProcessor<CourseTask>() {
                    @Override
                    public void onNext(CourseTask task) {
                        mActionListener.onShowFinishDialog(new TaskEvent(task.result));
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        // Clearing the flag on error lets the next finish or stickyFinish send the
                        // request again.
                        mFinishSent = false;
                        ToastUtils.show(mActivity, error.message);
                    }
                });
    }

    public static class Builder {
        private final TaskFinishHelper mHelper = new TaskFinishHelper();

        public Builder setCourseId(int courseId) {
            mHelper.mCourseId = courseId;
            return this;
        }

        public Builder setCourseTask(CourseTask courseTask) {
            mHelper.mCourseTask = courseTask;
            return this;
        }

        public Builder setType(TaskTypeEnum type) {
            return this;
        }

        public Builder setEnableFinish(int enableFinish) {
            mHelper.mEnableFinish = enableFinish;
            return this;
        }

        public Builder setActionListener(TaskFinishActionHelper listener) {
            mHelper.mActionListener = listener;
            return this;
        }

        /**
         * The activity given here is the one used for toasts. The builder returns its single
         * helper each time.
         */
        public TaskFinishHelper build(Activity activity) {
            mHelper.mActivity = activity;
            return mHelper;
        }
    }
}
