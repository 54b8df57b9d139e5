/*
 * Shows a course's task catalog: a header ViewPager with one page per top-level item, a
 * RecyclerView listing the selected page's children, and a bottom-sheet menu for discussion,
 * reviews, questions, sharing and course info. onCreate reads the course project from the fragment
 * arguments. onViewCreated builds the presenter from that project and subscribes it, and the
 * presenter calls back into showCourseTasks, showLearnProgress and showNextTaskOnCover. The
 * catalog is kept as a map from header item to its children, with a parallel key list so that a
 * pager position can be turned into a map key. EventBus messages, told apart by integer type,
 * replace the project, highlight a task, hide the progress bar or trigger a refresh.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseItem;
import com.weldemex.kuozhi.clean.bean.CourseLearningProgress;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.biz.service.setting.SettingService;
import com.weldemex.kuozhi.clean.biz.service.setting.SettingServiceImpl;
import com.weldemex.kuozhi.clean.module.base.BaseFragment;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;
import com.weldemex.kuozhi.clean.module.course.CourseProjectFragmentListener;
import com.weldemex.kuozhi.clean.module.course.dialog.LearnCourseProgressDialog;
import com.weldemex.kuozhi.clean.module.course.task.menu.question.QuestionActivity;
import com.weldemex.kuozhi.clean.module.course.task.menu.rate.RatesActivity;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.clean.module.thread.list.ThreadListActivity;
import com.weldemex.kuozhi.clean.utils.ItemClickSupport;
import com.weldemex.kuozhi.clean.utils.biz.CompatibleUtils;
import com.weldemex.kuozhi.clean.utils.biz.CourseTaskUtils;
import com.weldemex.kuozhi.clean.utils.biz.ShareHelper;
import com.weldemex.kuozhi.clean.utils.biz.TrackCustomEvent;
import com.weldemex.kuozhi.clean.widget.CourseMenuButton;
import com.weldemex.kuozhi.clean.widget.ESIconView;
import com.weldemex.kuozhi.clean.widget.ESProgressBar;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import utils.ConvertUtils;

public class CourseTasksGammaFragment extends BaseFragment<CourseTasksGammaContract.Presenter>
        implements CourseTasksGammaContract.View, CourseProjectFragmentListener, TaskFragmentAllocation {

    /**
     * Argument key for the serialized course project. getBundleKey also returns it, so the code
     * that builds this fragment's arguments and this lookup share one key.
     */
    private static final String COURSE_PROJECT_MODEL = "CourseProjectModel";

    @BindView(R.id.rv_tasks)
    RecyclerView rvTasks;

    @BindView(R.id.floating_button)
    FloatingActionButton fbMenu;
    @BindView(R.id.rl_bottom_menu_layout)
    View rlBottomMenuLayout;
    @BindView(R.id.rl_course_progress)
    View rlCourseProgress;

    @BindView(R.id.btn_course_menu_question)
    CourseMenuButton btnQuestion;

    @BindView(R.id.pb_learn_progress)
    ESProgressBar pbLearnProgressRate;
    @BindView(R.id.icon_progress_info)
    ESIconView iconProgressInfo;
    @BindView(R.id.btn_course_menu_discuss)
    View btnCourseDiscuss;

    @BindView(R.id.vp_header)
    ViewPager vpHeader;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Attached to rlBottomMenuLayout in onViewCreated. Every menu handler toggles it through
     * setBottomMenuBehavior.
     */
    BottomSheetBehavior mBehavior;

    /**
     * Index of the selected header page. It serves as the pager position and as the index into
     * mCourseItemKeys, so the two must describe the same order.
     */
    private int mCurrentPosition;

    private CourseProject mCourseProject;
    /**
     * Replaced by the presenter's map in showCourseTasks, so the page order then follows that
     * map's iteration order.
     */
    private Map<CourseItem, List<CourseItem>> mCourseItems = new LinkedHashMap<>();
    /**
     * Keys of mCourseItems in iteration order: pager page i shows the children of
     * mCourseItemKeys.get(i).
     */
    private List<CourseItem> mCourseItemKeys = new ArrayList<>();

    CourseTaskHeaderAdapter mCourseItemViewAdapter;

    /**
     * Stays null until the first showCourseTasks call, which uses that null to decide whether to
     * build the pager and list.
     */
    CourseTaskGammaAdapter mCourseTaskAdapter;

    private SettingService mSettingService = new SettingServiceImpl();

    ShadowViewTransformer mShadowViewTransformer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCourseProject stays null, and onViewCreated then fails when it reads
        // parentId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCourseProject = (CourseProject) bundle.getSerializable(COURSE_PROJECT_MODEL);
            if (mCourseProject == null) {
                // Fallback when no single model was passed: pick the project at "course_index"
                // from the "courses" list. getInt yields 0 when that key is absent.
                int currentIndex = bundle.getInt("course_index");
                List<CourseProject> courses = (ArrayList<CourseProject>) bundle.getSerializable("courses");
                mCourseProject = courses.get(currentIndex);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_course_tasks_gamma, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        mBehavior = BottomSheetBehavior.from(rlBottomMenuLayout);
        // The sheet starts hidden, so at first only the floating button shows.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            // The floating button is hidden while the sheet sits anywhere above hidden, and
            // returns only when the offset is exactly -1.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // -1 means the bottom menu is fully hidden
                if (slideOffset == -1) {
                    showCourseMenuButton(true);
                } else if (slideOffset > -1) {
                    showCourseMenuButton(false);
                }
            }
        });

        // Needs mCourseProject from onCreate. isJoin reads the host activity, so the join state is
        // fixed when the presenter is built.
        mPresenter = new CourseTasksGammaPresenter(this, mCourseProject, isJoin());
        mPresenter.subscribe();

        if (mSettingService.isShowNewQuestionLabel()) {
            btnQuestion.setFunctionNewQuestionVisible(true);
        } else {
            btnQuestion.setFunctionNewQuestionVisible(false);
        }

        // Projects with a non-zero parentId get no discussion entry.
        if (mCourseProject.parentId != 0) {
            btnCourseDiscuss.setVisibility(View.GONE);
        }

        // Inside CourseSetActivity the list gets a 50dp bottom margin.
        if (getActivity() instanceof CourseSetActivity) {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) rvTasks.getLayoutParams();
            rp.setMargins(0, 0, 0, AppUtil.dp2px(getActivity(), 50));
            rvTasks.setLayoutParams(rp);
        }
    }

    /**
     * Both the floating button and the close label toggle the sheet between hidden and collapsed.
     */
    @OnClick({R.id.floating_button, R.id.tv_close_menu})
    public void onFloatingMenuEvents(View view) {
        setBottomMenuBehavior(mBehavior);
    }

    /**
     * Like every menu handler, it casts the host to CourseProjectActivity to stop playback, logs a
     * click event, opens its target, then toggles the sheet.
     */
    @OnClick(R.id.btn_course_menu_discuss)
    public void onDiscussClick(View view) {
        ((CourseProjectActivity) getActivity()).stopPlay();
        new TrackCustomEvent
                .Builder()
                .setContext(getActivity())
                .setEvent("course_discuss_click")
                .build()
                .track();
        launchDiscussActivity();
        setBottomMenuBehavior(mBehavior);
    }

    @OnClick(R.id.btn_course_menu_rate)
    public void onRateClick(View view) {
        ((CourseProjectActivity) getActivity()).stopPlay();
        new TrackCustomEvent
                .Builder()
                .setContext(getActivity())
                .setEvent("course_review_click")
                .build()
                .track();
        RatesActivity.launch(getContext(), mCourseProject);
        setBottomMenuBehavior(mBehavior);
    }

    @OnClick(R.id.btn_course_menu_question)
    public void onQuestionClick(View view) {
        ((CourseProjectActivity) getActivity()).stopPlay();
        // Clearing the saved flag keeps the new-question label hidden the next time onViewCreated
        // checks it.
        mSettingService.setShowNewQuestionLabel(0);
        btnQuestion.setFunctionNewQuestionVisible(false);
        new TrackCustomEvent
                .Builder()
                .setContext(getActivity())
                .setEvent("course_question_click")
                .build()
                .track();
        // Opens the thread list when CompatibleUtils reports support, otherwise the older question
        // screen; both take the course id.
        if (CompatibleUtils.isThreadSupportVersion()) {
            ThreadListActivity.launch(getActivity(), mCourseProject.id);
        } else {
            QuestionActivity.launch(getContext(), mCourseProject.id);
        }
        setBottomMenuBehavior(mBehavior);
    }

    @OnClick(R.id.btn_course_menu_share)
    public void onShareClick(View view) {
        ((CourseProjectActivity) getActivity()).stopPlay();
        new TrackCustomEvent
                .Builder()
                .setContext(getActivity())
                .setEvent("course_share_click")
                .build()
                .track();
        share();
        setBottomMenuBehavior(mBehavior);
    }

    @OnClick(R.id.btn_course_menu_info)
    public void onInfoClick(View view) {
        ((CourseProjectActivity) getActivity()).stopPlay();
        new TrackCustomEvent
                .Builder()
                .setContext(getActivity())
                .setEvent("course_intro_click")
                .build()
                .track();
        CourseSetActivity.launch(getActivity(), mCourseProject.courseSet.id, mCourseProject.id, "marketing");
        setBottomMenuBehavior(mBehavior);
    }

    /**
     * A position at or beyond the map size is ignored. Otherwise the position is recorded and the
     * list swaps to that header's children.
     */
    @OnPageChange(R.id.vp_header)
    public void onPageChanged(int position) {
        if (mCourseItems.size() > position) {
            mCurrentPosition = position;
            mCourseTaskAdapter.setData(mCourseItems.get(mCourseItemKeys.get(position)), mCourseProject, isJoin());
        }
    }

    @Override
    public String getBundleKey() {
        return COURSE_PROJECT_MODEL;
    }

    /**
     * Starts the plugin named "NewsCourseActivity", passing the course id, show_type 0 and the
     * project title as extras.
     */
    private void launchDiscussActivity() {
        CoreEngine
                .create(getContext())
                .runNormalPlugin(
                        "NewsCourseActivity",
                        getContext(),
                        intent -> {
                            intent.putExtra("courseId", mCourseProject.id);
                            intent.putExtra("show_type", 0);
                            intent.putExtra("from_name", mCourseProject.getTitle());
                        }
                );
    }

    /**
     * Returns false when the fragment is detached or the host is any other activity, such as
     * CourseSetActivity.
     */
    private boolean isJoin() {
        if (getActivity() != null && getActivity() instanceof CourseProjectActivity) {
            return ((CourseProjectActivity) getActivity()).isJoin();
        }
        return false;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void showCourseMenuButton(boolean isShow) {
        fbMenu.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Only toggles between hidden and collapsed. In any other state (expanded, dragging, settling)
     * a tap changes nothing.
     */
    private void setBottomMenuBehavior(BottomSheetBehavior behavior) {
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * The first call builds the pager and the list. Later calls keep the existing list adapter and
     * only refresh the data for mCurrentPosition.
     */
    @Override
    public void showCourseTasks(Map<CourseItem, List<CourseItem>> courseTasks, boolean isJoin) {
        mCourseItemKeys.clear();
        mCourseItems.clear();
        mCourseItems = courseTasks;
        // Counts children whose type is not UNIT. For example, headers with children [UNIT, task,
        // task] and [task] give 3.
        int tasksSize = 0;
        // A fresh header adapter is built on every call, but it reaches the pager only in the
        // first-call branch below.
        mCourseItemViewAdapter = new CourseTaskHeaderAdapter(getContext());
        for (Map.Entry<CourseItem, List<CourseItem>> item : courseTasks.entrySet()) {
            mCourseItemKeys.add(item.getKey());
            mCourseItemViewAdapter.addItem(item.getKey());
            for (CourseItem courseItem : item.getValue()) {
                if (!CourseItemEnum.UNIT.toString().equals(courseItem.type)) {
                    tasksSize++;
                }
            }
        }

        if (mCourseTaskAdapter == null) {
            vpHeader.setVisibility(View.VISIBLE);
            mShadowViewTransformer = new ShadowViewTransformer(vpHeader, mCourseItemViewAdapter);
            mShadowViewTransformer.enableScaling(false);

            vpHeader.setAdapter(mCourseItemViewAdapter);
            vpHeader.setPageMargin(ConvertUtils.dp2px(10));
            vpHeader.setPageTransformer(false, mShadowViewTransformer);
            // Keeps every header page alive: with 4 headers the limit is 3.
            vpHeader.setOffscreenPageLimit(courseTasks.size() - 1);
            mCourseItemViewAdapter.setSelectedViewState(0);
            List<CourseItem> tasks = new ArrayList<>();
            // Starts with the first header's children, or an empty list when there are no headers.
            if (mCourseItemKeys.size() != 0) {
                tasks = mCourseItems.get(mCourseItemKeys.get(0));
            }
            mCourseTaskAdapter = new CourseTaskGammaAdapter(getActivity(), mCourseProject, tasks, isJoin);
            rvTasks.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvTasks.setAdapter(mCourseTaskAdapter);
            ItemClickSupport.addTo(rvTasks)
                    .setOnItemClickListener((recyclerView, position, v) -> {
                        // Negative positions (no adapter position) are dropped.
                        if (position < 0) {
                            return;
                        }
                        if (mCourseTaskAdapter.getItemViewType(position) == CourseTaskGammaAdapter.TYPE_TASK) {
                            CourseItem courseItem = mCourseTaskAdapter.getItem(position);
                            if (courseItem == null) {
                                return;
                            }
                            // A locked task can be opened only when it is free (isFree == 1) or
                            // CourseTaskUtils allows a trial view for this join state.
                            if (courseItem.task.lock && courseItem.task.isFree != 1 && !CourseTaskUtils.isTryLookable(courseItem.task, isJoin, mCourseProject)) {
                                showToast(getString(R.string.task_lock));
                                return;
                            }
                            new TrackCustomEvent
                                    .Builder()
                                    .setContext(getActivity())
                                    .setEvent("course_task_click")
                                    .build()
                                    .track();
                            mCourseTaskAdapter.setCurrentClickItem(courseItem.task);
                            // Marks the item as current before posting a type 1 event that carries
                            // the task, for subscribers that open it.
                            EventBus.getDefault().post(new MessageEvent<>(courseItem.task, 1));
                        }
                    });
        } else {
            // Later calls restore the previously selected page and its children, so
            // mCurrentPosition must still be a valid key index in the new data.
            vpHeader.setCurrentItem(mCurrentPosition);
            mCourseTaskAdapter.setData(mCourseItems.get(mCourseItemKeys.get(mCurrentPosition)), mCourseProject, isJoin);
        }

        // With no non-unit children, both the pager and the list are hidden and the empty text is
        // set.
        if (tasksSize == 0) {
            vpHeader.setVisibility(View.GONE);
            rvTasks.setVisibility(View.GONE);
            tvEmpty.setText(getString(R.string.empty_course_tasks));
        } else {
            // The pager shows only when some header key has isExist == 1.
            vpHeader.setVisibility(tasksSize > 0 && isExistUnitOrChapter(courseTasks) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showNextTaskOnCover(CourseTask nextTask, boolean isCanStudy) {
        // Keys are fixed: 0 holds the next task and 1 holds the study flag. Subscribers to type 2
        // read them by these keys.
        SparseArray<Serializable> playTaskData = new SparseArray<>();
        playTaskData.put(0, nextTask);
        playTaskData.put(1, isCanStudy);
        MessageEvent<SparseArray<Serializable>> playTaskEvent = new MessageEvent<>(playTaskData, 2);
        // Posted as a normal, non-sticky event, so only subscribers registered at this moment
        // receive it.
        EventBus.getDefault().post(playTaskEvent);
    }

    @Override
    public void showLearnProgress(CourseLearningProgress progress) {
        rlCourseProgress.setVisibility(View.VISIBLE);
        // Rounds the progress, e.g. 42.6 becomes 43.
        pbLearnProgressRate.setProgress(Math.round(progress.progress));
        // Each call replaces the listener, so the dialog always opens with the latest progress
        // object.
        iconProgressInfo.setOnClickListener(view -> {
            new TrackCustomEvent
                    .Builder()
                    .setContext(getActivity())
                    .setEvent("course_progress_click")
                    .build()
                    .track();
            LearnCourseProgressDialog dialog = LearnCourseProgressDialog.newInstance(progress, mCourseProject);
            dialog.show(getActivity().getSupportFragmentManager(), "LearnCourseProgressDialog");
        });
    }

    @Override
    public void setTaskLocation(int taskIndex, CourseTask task) {
        // Switching pages without animation also fires the pager's page-change listener, which
        // records the new position through onPageChanged.
        if (taskIndex != mCurrentPosition) {
            mCourseTaskAdapter.setData(mCourseItems.get(mCourseItemKeys.get(taskIndex)), mCourseProject, isJoin());
            vpHeader.setCurrentItem(taskIndex, false);
        }

        // setCurrentClickItem returns the adapter position of the task, and the list scrolls
        // there.
        int itemPosition = mCourseTaskAdapter.setCurrentClickItem(task);
        rvTasks.scrollToPosition(itemPosition);
    }

    /**
     * The title is the course set title, plus "-" and the project title when that is non-empty:
     * "Java" and "Basics" give "Java-Basics". The link is host + "/course/" + id. Any exception
     * while building or sharing is printed and otherwise ignored.
     */
    private void share() {
        try {
            ShareHelper.builder()
                    .init(getActivity())
                    .setTitle(mCourseProject.courseSet.title + (mCourseProject.getTitle().isEmpty() ? "" : "-" + mCourseProject.getTitle()))
                    .setText(mCourseProject.summary)
                    .setUrl(WeldemexApp.app.host + "/course/" + mCourseProject.id)
                    .setImageUrl(mCourseProject.courseSet.cover.middle)
                    .build()
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishTask(CourseTask task) {
        // Delegates to the presenter, which rebuilds the list state for the finished task.
        mPresenter.updateList(task);
    }

    @Override
    @Subscribe(sticky = true)
    public void onReceiveMessage(MessageEvent message) {
        switch (message.getType()) {
            case 29:
                mCourseProject = (CourseProject) message.getMessageBody();
                mPresenter.setCourseProject(mCourseProject);
                mPresenter.subscribe();
                // Removing the sticky event stops the project swap from being delivered again to
                // later subscribers.
                EventBus.getDefault().removeStickyEvent(message);
                break;
            case 6:
                // Goes through the adapter currently set on the list, which must implement
                // CourseTaskAllocation for the cast to succeed.
                CourseTaskAllocation courseTaskAllocation = (CourseTaskAllocation) rvTasks.getAdapter();
                courseTaskAllocation.setCurrentClickItem((CourseTask) message.getMessageBody());
                break;
            case 0:
                rlCourseProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFinishTask(MessageEvent messageEvent) {
        // Type 4 refreshes the task statuses and the course progress on the main thread. The
        // sticky event is not removed here.
        if (messageEvent.getType() == 4) {
            mPresenter.updateCourseTaskItemWithLessonStatus();
            mPresenter.updateCourseProgress();
        }
    }

    /**
     * Returns true when any header key has isExist == 1. An empty map gives false.
     */
    private boolean isExistUnitOrChapter(Map<CourseItem, List<CourseItem>> courseItems) {
        if (courseItems.size() > 0) {
            for (Map.Entry<CourseItem, List<CourseItem>> item : courseItems.entrySet()) {
                if (item.getKey().isExist == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
