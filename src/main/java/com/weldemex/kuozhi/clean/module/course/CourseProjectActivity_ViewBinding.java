/*
 * Binds CourseProjectActivity's view fields to views in its layout and wires two click handlers,
 * following ButterKnife's Unbinder contract. The constructor looks up each id under a source view,
 * casts it to the field's type and stores it on the activity. The two clickable views are also
 * kept here so their listeners can be removed later. unbind may run only once: it nulls every
 * field the constructor set and detaches both listeners.
 */
package com.weldemex.kuozhi.clean.module.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.ESContentLoadingLayout;
import com.weldemex.kuozhi.clean.widget.ESIconView;
import com.google.android.material.tabs.TabLayout;

public class CourseProjectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to detect that bindings
     * are already cleared.
     */
    private CourseProjectActivity target;

    /**
     * Views that received click listeners, held here so unbind can clear those listeners without
     * going through the activity's fields.
     */
    private View docView;
    private View moreView;

    @UiThread
    public CourseProjectActivity_ViewBinding(CourseProjectActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // window. The content view must already be set, or the required-view lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseProjectActivity_ViewBinding(final CourseProjectActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
        // class. The quoted text names the field in that error message.
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVidoe, "field 'rlVideo'", RelativeLayout.class);
        target.ivCourseCover = Utils.findRequiredViewAsType(source, R.id.iv_course_cover, "field 'ivCourseCover'", ImageView.class);
        target.flTaskContainer = Utils.findRequiredViewAsType(source, R.id.task_container, "field 'flTaskContainer'", FrameLayout.class);
        target.tvLatestTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_latest_task_title, "field 'tvLatestTaskTitle'", TextView.class);
        target.tvImmediateLearn = Utils.findRequiredViewAsType(source, R.id.tv_immediate_learn, "field 'tvImmediateLearn'", TextView.class);
        target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.rl_play_layout, "field 'mPlayLayout'", RelativeLayout.class);
        target.rlLiveReplaysPanel = Utils.findRequiredViewAsType(source, R.id.rl_live_replays_panel, "field 'rlLiveReplaysPanel'", RelativeLayout.class);
        target.llLiveReplaysSelect = Utils.findRequiredViewAsType(source, R.id.ll_live_replays_select, "field 'llLiveReplaysSelect'", LinearLayout.class);
        target.iconBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iconBack'", ESIconView.class);
        target.tvFinishTask = Utils.findRequiredViewAsType(source, R.id.tv_finish_task, "field 'tvFinishTask'", TextView.class);
        target.iconAudioMode = Utils.findRequiredViewAsType(source, R.id.icon_audio, "field 'iconAudioMode'", ESIconView.class);
        // Looked up untyped first so the same View can be cast into iconDoc and also receive the
        // listener. The description names the click method for the error message.
        view = Utils.findRequiredView(source, R.id.icon_doc, "field 'iconDoc' and method 'onAudioDocClick'");
        target.iconDoc = Utils.castView(view, R.id.icon_doc, "field 'iconDoc'", ESIconView.class);
        docView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // re-enabled on the main thread, so quick repeated taps do not call onAudioDocClick twice
        // in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAudioDocClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_more, "field 'iconMore' and method 'onMoreClick'");
        target.iconMore = Utils.castView(view, R.id.icon_more, "field 'iconMore'", ESIconView.class);
        moreView = view;
        // Uses the same debounced wiring for the more icon, forwarding the click to onMoreClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tlTask = Utils.findRequiredViewAsType(source, R.id.tl_task, "field 'tlTask'", TabLayout.class);
        // No type is requested here, so line stays a plain View and no cast check is made.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", ViewPager.class);
        target.llFragmentsLayout = Utils.findRequiredViewAsType(source, R.id.layout_fragments, "field 'llFragmentsLayout'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ESContentLoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseProjectActivity target = this.target;
        // A second call fails here instead of clearing an activity that is already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the check above rejects any later call.
        this.target = null;

        target.rlVideo = null;
        target.ivCourseCover = null;
        target.flTaskContainer = null;
        target.tvLatestTaskTitle = null;
        target.tvImmediateLearn = null;
        target.mPlayLayout = null;
        target.rlLiveReplaysPanel = null;
        target.llLiveReplaysSelect = null;
        target.iconBack = null;
        target.tvFinishTask = null;
        target.iconAudioMode = null;
        target.iconDoc = null;
        target.iconMore = null;
        target.toolbar = null;
        target.tlTask = null;
        target.line = null;
        target.viewPager = null;
        target.llFragmentsLayout = null;
        target.loading = null;

        // Removing the listeners drops the anonymous classes that capture target. The views are
        // released afterwards.
        docView.setOnClickListener(null);
        docView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
