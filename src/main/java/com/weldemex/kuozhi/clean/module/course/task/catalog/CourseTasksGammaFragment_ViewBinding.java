/*
 * Connects the fragment to its inflated layout. It looks up each view by id, stores it in the
 * fragment's fields, and routes click and page-selection callbacks to the fragment's handler
 * methods. unbind reverses every step, clearing the fragment's fields and detaching each listener
 * it added.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.CourseMenuButton;
import com.weldemex.kuozhi.clean.widget.ESIconView;
import com.weldemex.kuozhi.clean.widget.ESProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CourseTasksGammaFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value means the bindings were already cleared.
     */
    private CourseTasksGammaFragment target;

    /**
     * Each listened-to view is kept here so that unbind can detach its listener even after the
     * fragment's own field has been nulled.
     */
    private View fbMenuView;
    private View btnQuestionView;
    private View btnCourseDiscussView;
    private View vpHeaderView;
    private ViewPager.OnPageChangeListener vpHeaderPageChangeListener;
    private View closeMenuView;
    private View btnRateView;
    private View btnShareView;
    private View btnInfoView;

    @UiThread
    public CourseTasksGammaFragment_ViewBinding(final CourseTasksGammaFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView and its variants throw when the id is missing from the layout. The
        // quoted description names the field or method in that error.
        target.rvTasks = Utils.findRequiredViewAsType(source, R.id.rv_tasks, "field 'rvTasks'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.floating_button, "field 'fbMenu' and method 'onFloatingMenuEvents'");
        target.fbMenu = Utils.castView(view, R.id.floating_button, "field 'fbMenu'", FloatingActionButton.class);
        fbMenuView = view;
        // Debouncing listeners drop rapid repeat clicks, so a double tap does not toggle the
        // bottom sheet twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFloatingMenuEvents(p0);
            }
        });
        target.rlBottomMenuLayout = Utils.findRequiredView(source, R.id.rl_bottom_menu_layout, "field 'rlBottomMenuLayout'");
        target.rlCourseProgress = Utils.findRequiredView(source, R.id.rl_course_progress, "field 'rlCourseProgress'");
        view = Utils.findRequiredView(source, R.id.btn_course_menu_question, "field 'btnQuestion' and method 'onQuestionClick'");
        target.btnQuestion = Utils.castView(view, R.id.btn_course_menu_question, "field 'btnQuestion'", CourseMenuButton.class);
        btnQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuestionClick(p0);
            }
        });
        target.pbLearnProgressRate = Utils.findRequiredViewAsType(source, R.id.pb_learn_progress, "field 'pbLearnProgressRate'", ESProgressBar.class);
        target.iconProgressInfo = Utils.findRequiredViewAsType(source, R.id.icon_progress_info, "field 'iconProgressInfo'", ESIconView.class);
        view = Utils.findRequiredView(source, R.id.btn_course_menu_discuss, "field 'btnCourseDiscuss' and method 'onDiscussClick'");
        target.btnCourseDiscuss = view;
        btnCourseDiscussView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDiscussClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vp_header, "field 'vpHeader' and method 'onPageChanged'");
        target.vpHeader = Utils.castView(view, R.id.vp_header, "field 'vpHeader'", ViewPager.class);
        vpHeaderView = view;
        // Only onPageSelected is forwarded, so onPageChanged runs for swipes and for programmatic
        // setCurrentItem calls that change the page.
        vpHeaderPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int p0, float p1, int p2) {
            }

            @Override
            public void onPageSelected(int p0) {
                target.onPageChanged(p0);
            }

            @Override
            public void onPageScrollStateChanged(int p0) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(vpHeaderPageChangeListener);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        // The close label has no field in the fragment, only a click handler.
        view = Utils.findRequiredView(source, R.id.tv_close_menu, "method 'onFloatingMenuEvents'");
        closeMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFloatingMenuEvents(p0);
            }
        });
        // The rate, share and info buttons have no fields either, only click handlers.
        view = Utils.findRequiredView(source, R.id.btn_course_menu_rate, "method 'onRateClick'");
        btnRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRateClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_course_menu_share, "method 'onShareClick'");
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_course_menu_info, "method 'onInfoClick'");
        btnInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseTasksGammaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTasks = null;
        target.fbMenu = null;
        target.rlBottomMenuLayout = null;
        target.rlCourseProgress = null;
        target.btnQuestion = null;
        target.pbLearnProgressRate = null;
        target.iconProgressInfo = null;
        target.btnCourseDiscuss = null;
        target.vpHeader = null;
        target.tvEmpty = null;

        fbMenuView.setOnClickListener(null);
        fbMenuView = null;
        btnQuestionView.setOnClickListener(null);
        btnQuestionView = null;
        btnCourseDiscussView.setOnClickListener(null);
        btnCourseDiscussView = null;
        ((ViewPager) vpHeaderView).removeOnPageChangeListener(vpHeaderPageChangeListener);
        vpHeaderPageChangeListener = null;
        vpHeaderView = null;
        closeMenuView.setOnClickListener(null);
        closeMenuView = null;
        btnRateView.setOnClickListener(null);
        btnRateView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        btnInfoView.setOnClickListener(null);
        btnInfoView = null;
    }
}
