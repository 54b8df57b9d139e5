/*
 * Shows a course project's catalog as a flat task list with a bottom-sheet menu. When the view is
 * created, it sets up the hidden menu sheet, the adapter and the item clicks, then loadTasks
 * fetches the catalog and, for joined learners, their progress. A click on a task that is locked,
 * not free and not try-lookable is refused with a toast. Any other clicked task is highlighted and
 * posted on the EventBus. A message of type 4 repeats the load. The join status is read from the
 * hosting CourseProjectActivity every time it is needed.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseItem;
import com.weldemex.kuozhi.clean.bean.CourseLearningProgress;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.user.UserServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.base.BaseFragment;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;
import com.weldemex.kuozhi.clean.module.course.CourseProjectFragmentListener;
import com.weldemex.kuozhi.clean.module.course.dialog.LearnCourseProgressDialog;
import com.weldemex.kuozhi.clean.module.course.task.menu.question.QuestionActivity;
import com.weldemex.kuozhi.clean.module.course.task.menu.rate.RatesActivity;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.clean.utils.ItemClickSupport;
import com.weldemex.kuozhi.clean.utils.biz.CourseTaskUtils;
import com.weldemex.kuozhi.clean.utils.biz.ShareHelper;
import com.weldemex.kuozhi.clean.widget.CourseMenuButton;
import com.weldemex.kuozhi.clean.widget.ESIconView;
import com.weldemex.kuozhi.clean.widget.ESProgressBar;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The catalog for schools before the gamma catalog: a plain task list with the same menu, in the
 * gamma catalog's layout without its header.
 */
public class CourseTasksFragment extends BaseFragment<BasePresenter> implements CourseProjectFragmentListener {
    /**
     * The argument key for the serialized project, also returned by getBundleKey().
     */
    private static final String COURSE_PROJECT_MODEL = "CourseProjectModel";

    @BindView(R.id.rv_tasks)
    RecyclerView rvTasks;
    @BindView(R.id.floating_button)
    FloatingActionButton fbMenu;
    @BindView(R.id.tv_close_menu)
    TextView tvClose;
    @BindView(R.id.rl_bottom_menu_layout)
    View mCourseMenuLayout;
    @BindView(R.id.rl_course_progress)
    View mCourseProgressBar;
    @BindView(R.id.btn_course_menu_info)
    CourseMenuButton mCourseInfo;
    @BindView(R.id.btn_course_menu_question)
    CourseMenuButton mCourseThread;
    @BindView(R.id.pb_learn_progress)
    ESProgressBar mLearnProgressRate;
    @BindView(R.id.icon_progress_info)
    ESIconView mCourseProgressInfo;
    @BindView(R.id.btn_course_menu_discuss)
    View mDiscuss;

    private CourseProject mCourseProject;
    private CourseTaskGammaAdapter mAdapter;
    private BottomSheetBehavior<View> mBehavior;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold the project under this key, because every later step reads
        // mCourseProject.
        mCourseProject = (CourseProject) getArguments().getSerializable(COURSE_PROJECT_MODEL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_tasks_gamma, container, false);
        ButterKnife.bind(this, rootView);
        // The shared layout's header pager is hidden, so only the list and the menu remain.
        rootView.findViewById(R.id.vp_header).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mBehavior = BottomSheetBehavior.from(mCourseMenuLayout);
        // The menu sheet starts hidden, and the floating button toggles it.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Only joined learners get the floating menu button.
        fbMenu.setVisibility(isJoin() ? View.VISIBLE : View.GONE);
        // The adapter starts empty, and loadTasks fills it when the catalog arrives.
        mAdapter = new CourseTaskGammaAdapter(getActivity(), mCourseProject, null, isJoin());
        rvTasks.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTasks.setAdapter(mAdapter);
        ItemClickSupport.addTo(rvTasks).setOnItemClickListener((recyclerView, position, v) -> {
            CourseItem item = mAdapter.getItem(position);
            // Clicks on unit headers and on stale positions are ignored.
            if (item == null || item.task == null) {
                return;
            }
            // Uses the same rule as the adapter's labels: a locked task still opens if it is free
            // or try-lookable.
            if (item.task.lock && item.task.isFree != 1 && !CourseTaskUtils.isTryLookable(item.task, isJoin(), mCourseProject)) {
                showToast(getString(R.string.task_lock));
                return;
            }
            // The task is highlighted first, then posted on the default EventBus as a type 1
            // MessageEvent.
            mAdapter.setCurrentClickItem(item.task);
            EventBus.getDefault().post(new MessageEvent<>(item.task, 1));
        });
        loadTasks();
    }

    private void loadTasks() {
        // The catalog request runs for every learner. Its response replaces the adapter data,
        // using the join status read at that moment.
        new CourseServiceImpl().getCourseItems(mCourseProject.id, WeldemexApp.app.token)
                .subscribe(new SubscriberProcessor<List<CourseItem>>() {
                    @Override
                    public void onNext(List<CourseItem> items) {
                        mAdapter.setData(items, mCourseProject, isJoin());
                    }
                });
        // Learners who have not joined get no progress request, so the progress row stays as the
        // layout leaves it.
        if (!isJoin()) {
            return;
        }
        new UserServiceImpl().getMyCourseLearningProgress(mCourseProject.id, WeldemexApp.app.token)
                .subscribe(new SubscriberProcessor<CourseLearningProgress>() {
                    @Override
                    public void onNext(CourseLearningProgress progress) {
                        // The progress row appears only after a progress response. The info icon
                        // then opens the dialog with this snapshot of the progress.
                        mCourseProgressBar.setVisibility(View.VISIBLE);
                        mLearnProgressRate.setProgress(Math.round(progress.progress));
                        mCourseProgressInfo.setOnClickListener(v -> LearnCourseProgressDialog.newInstance(progress, mCourseProject)
                                .show(getActivity().getSupportFragmentManager(), "LearnCourseProgressDialog"));
                    }
                });
    }

    /**
     * Returns false under any other host activity, so the fragment then behaves as if the learner
     * has not joined.
     */
    private boolean isJoin() {
        return getActivity() instanceof CourseProjectActivity && ((CourseProjectActivity) getActivity()).isJoin();
    }

    /**
     * Toggles the sheet between hidden and collapsed. Any state other than hidden, including
     * expanded, leads to hidden.
     */
    public void onFloatingMenuEvents(View view) {
        mBehavior.setState(mBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN
                ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Every menu action first stops the host's playback and hides the sheet, so it needs a
     * CourseProjectActivity host.
     */
    private void onMenuClick() {
        ((CourseProjectActivity) getActivity()).stopPlay();
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void onInfoClick(View view) {
        onMenuClick();
        CourseSetActivity.launch(getActivity(), mCourseProject.courseSet.id, mCourseProject.id, "marketing");
    }

    public void onQuestionClick(View view) {
        onMenuClick();
        QuestionActivity.launch(getContext(), mCourseProject.id);
    }

    public void onDiscussClick(View view) {
        onMenuClick();
        // Starts the discuss page through CoreEngine by its plugin name. The lambda fills the
        // intent with the course id, show type 0 and the course title.
        CoreEngine.create(getContext()).runNormalPlugin("NewsCourseActivity", getContext(), intent -> {
            intent.putExtra("courseId", mCourseProject.id);
            intent.putExtra("show_type", 0);
            intent.putExtra("from_name", mCourseProject.getTitle());
        });
    }

    public void onRateClick(View view) {
        onMenuClick();
        RatesActivity.launch(getContext(), mCourseProject);
    }

    public void onShareClick(View view) {
        onMenuClick();
        // The shared link is the app host followed by /course/ and the project id. The title and
        // cover come from the course set, and the text comes from the summary.
        ShareHelper.builder()
                .init(getActivity())
                .setTitle(mCourseProject.courseSet.title)
                .setText(mCourseProject.summary)
                .setUrl(WeldemexApp.app.host + "/course/" + mCourseProject.id)
                .setImageUrl(mCourseProject.courseSet.cover.middle)
                .build()
                .share();
    }

    @Override
    public String getBundleKey() {
        return COURSE_PROJECT_MODEL;
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent message) {
        // Type 4 reloads the catalog and the progress, and any other type is ignored.
        if (message.getType() == 4) {
            loadTasks();
        }
    }
}
