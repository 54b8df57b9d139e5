/*
 * Binds the course task list fragment's views and click handlers to a layout that has already been
 * inflated. The constructor looks up each required view in `source` and stores it in a field of
 * the fragment. It also attaches debouncing click listeners that forward each click to a handler
 * method on the fragment, and keeps its own reference to every clicked view. `unbind` may run only
 * once after construction. It nulls the fragment's fields, then uses the kept references to detach
 * every listener.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.CourseMenuButton;
import com.weldemex.kuozhi.clean.widget.ESIconView;
import com.weldemex.kuozhi.clean.widget.ESProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CourseTasksFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from the constructor until `unbind`, which uses null to mark the bindings as
     * already cleared.
     */
    private CourseTasksFragment target;

    /**
     * Kept apart from the fragment's fields, because the rate and share views have no fragment
     * field and `unbind` nulls those fields before it detaches listeners.
     */
    private View fbMenuView;

    private View closeView;

    private View infoView;

    private View questionView;

    private View discussView;

    private View rateView;

    private View shareView;

    @UiThread
    public CourseTasksFragment_ViewBinding(final CourseTasksFragment target, View source) {
        this.target = target;

        View view;
        // Throws if `R.id.rv_tasks` is absent from `source`, and the quoted description appears in
        // the error message, so a layout without this id fails during binding.
        target.rvTasks = Utils.findRequiredViewAsType(source, R.id.rv_tasks, "field 'rvTasks'", RecyclerView.class);
        // The lookup is split from the cast so that the same view instance is both stored in the
        // field and given the listener.
        view = Utils.findRequiredView(source, R.id.floating_button, "field 'fbMenu' and method 'onFloatingMenuEvents'");
        target.fbMenu = Utils.castView(view, R.id.floating_button, "field 'fbMenu'", FloatingActionButton.class);
        fbMenuView = view;
        // The ButterKnife debouncing listener filters rapid repeat clicks before `doClick` runs,
        // so a double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFloatingMenuEvents(p0);
            }
        });
        // The close text and the floating button share `onFloatingMenuEvents`, so that handler
        // must use the passed view to tell which one was clicked.
        view = Utils.findRequiredView(source, R.id.tv_close_menu, "field 'tvClose' and method 'onFloatingMenuEvents'");
        target.tvClose = Utils.castView(view, R.id.tv_close_menu, "field 'tvClose'", TextView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFloatingMenuEvents(p0);
            }
        });
        // Both menu containers are stored as plain `View` with no cast, so any view type in the
        // layout is accepted.
        target.mCourseMenuLayout = Utils.findRequiredView(source, R.id.rl_bottom_menu_layout, "field 'mCourseMenuLayout'");
        target.mCourseProgressBar = Utils.findRequiredView(source, R.id.rl_course_progress, "field 'mCourseProgressBar'");
        view = Utils.findRequiredView(source, R.id.btn_course_menu_info, "field 'mCourseInfo' and method 'onInfoClick'");
        target.mCourseInfo = Utils.castView(view, R.id.btn_course_menu_info, "field 'mCourseInfo'", CourseMenuButton.class);
        infoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_course_menu_question, "field 'mCourseThread' and method 'onQuestionClick'");
        target.mCourseThread = Utils.castView(view, R.id.btn_course_menu_question, "field 'mCourseThread'", CourseMenuButton.class);
        questionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuestionClick(p0);
            }
        });
        target.mLearnProgressRate = Utils.findRequiredViewAsType(source, R.id.pb_learn_progress, "field 'mLearnProgressRate'", ESProgressBar.class);
        target.mCourseProgressInfo = Utils.findRequiredViewAsType(source, R.id.icon_progress_info, "field 'mCourseProgressInfo'", ESIconView.class);
        view = Utils.findRequiredView(source, R.id.btn_course_menu_discuss, "field 'mDiscuss' and method 'onDiscussClick'");
        // `mDiscuss` is assigned uncast, unlike the other menu buttons.
        target.mDiscuss = view;
        discussView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDiscussClick(p0);
            }
        });
        // The rate and share buttons get only a click handler and no fragment field, so they are
        // reachable only through the fields of this binding.
        view = Utils.findRequiredView(source, R.id.btn_course_menu_rate, "method 'onRateClick'");
        rateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRateClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_course_menu_share, "method 'onShareClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseTasksFragment target = this.target;
        // A second call to `unbind` throws here instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown, so a later call is rejected even if a step
        // below fails.
        this.target = null;

        target.rvTasks = null;
        target.fbMenu = null;
        target.tvClose = null;
        target.mCourseMenuLayout = null;
        target.mCourseProgressBar = null;
        target.mCourseInfo = null;
        target.mCourseThread = null;
        target.mLearnProgressRate = null;
        target.mCourseProgressInfo = null;
        target.mDiscuss = null;

        // Removing the listeners drops the anonymous listeners that capture the fragment, so the
        // views no longer hold it after unbinding.
        fbMenuView.setOnClickListener(null);
        fbMenuView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        infoView.setOnClickListener(null);
        infoView = null;
        questionView.setOnClickListener(null);
        questionView = null;
        discussView.setOnClickListener(null);
        discussView = null;
        rateView.setOnClickListener(null);
        rateView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
