/*
 * Shows one course. It loads the course and whether the user joined it, then adds a catalog
 * fragment that talks back over EventBus: a type 1 event opens a task, and a type 2 event sets the
 * next task behind the learn button. Audio and video tasks play here through one MediaPlayer fed
 * by a media URL, download tasks open the material screen, and other types only raise a toast.
 * stopPlay runs before any new playback and on teardown, so at most one player exists.
 */
package com.weldemex.kuozhi.clean.module.course;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.TaskMedia;
import com.weldemex.kuozhi.clean.biz.service.course.CourseService;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.task.TaskService;
import com.weldemex.kuozhi.clean.biz.service.task.TaskServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.course.task.audio.document.AudioDocumentActivity;
import com.weldemex.kuozhi.clean.module.course.task.catalog.CourseTasksFragment;
import com.weldemex.kuozhi.clean.module.course.task.catalog.CourseTasksGammaFragment;
import com.weldemex.kuozhi.clean.module.course.task.catalog.TaskTypeEnum;
import com.weldemex.kuozhi.clean.module.course.tasks.download.MaterialLessonActivity;
import com.weldemex.kuozhi.clean.utils.biz.CompatibleUtils;
import com.weldemex.kuozhi.clean.widget.ESContentLoadingLayout;
import com.weldemex.kuozhi.clean.widget.ESIconView;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;

import rx.Observable;
import utils.GlideApp;
import utils.ToastUtils;

/**
 * A course's page: its cover, the catalog, and the play area of audio and video tasks.
 */
public class CourseProjectActivity extends FragmentActivity {
    private static final String COURSE_PROJECT_ID = "course_project_id";

    /**
     * View fields, set by the binding created in onCreate and null before it.
     */
    RelativeLayout rlVideo;
    ImageView ivCourseCover;
    FrameLayout flTaskContainer;
    TextView tvLatestTaskTitle;
    TextView tvImmediateLearn;
    RelativeLayout mPlayLayout;
    RelativeLayout rlLiveReplaysPanel;
    LinearLayout llLiveReplaysSelect;
    ESIconView iconBack;
    TextView tvFinishTask;
    ESIconView iconAudioMode;
    ESIconView iconDoc;
    ESIconView iconMore;
    Toolbar toolbar;
    TabLayout tlTask;
    View line;
    ViewPager viewPager;
    LinearLayout llFragmentsLayout;
    ESContentLoadingLayout loading;

    private Unbinder mUnbinder;
    /**
     * Both services are created together with the activity.
     */
    private CourseService mCourseService = new CourseServiceImpl();
    private TaskService mTaskService = new TaskServiceImpl();
    private int mCourseId;
    private CourseProject mCourseProject;
    /**
     * True once the member request answers with a member; it gates the more menu.
     */
    private boolean mIsJoin;
    /**
     * Set only by type 2 events; the learn button opens it.
     */
    private CourseTask mNextTask;
    /**
     * Set by play and never cleared, so it names the last task played.
     */
    private CourseTask mPlayingTask;
    /**
     * Holds the single player: play stores it here and stopPlay releases it.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Entry point: the course id is the intent's only extra.
     */
    public static void launch(Context context, int courseId) {
        Intent intent = new Intent(context, CourseProjectActivity.class);
        intent.putExtra(COURSE_PROJECT_ID, courseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_project);
        mUnbinder = new CourseProjectActivity_ViewBinding(this);
        // A missing extra falls back to 0.
        mCourseId = getIntent().getIntExtra(COURSE_PROJECT_ID, 0);
        iconBack.setOnClickListener(v -> finish());
        tvImmediateLearn.setOnClickListener(v -> openTask(mNextTask));
        // Registered here and unregistered in onDestroy, so events also arrive while the activity
        // is stopped.
        EventBus.getDefault().register(this);
        String token = WeldemexApp.app.token;
        // zip waits for both answers, so the course is shown only after both succeed, and a
        // failure in either goes to onError instead. The member answer is reduced to mIsJoin
        // before onNext runs.
        Observable.zip(mCourseService.getCourse(mCourseId, token), mCourseService.getCourseMember(mCourseId, token),
                (project, member) -> {
                    mIsJoin = member != null;
                    return project;
                }).subscribe(new SubscriberProcessor<CourseProject>() {
            @Override
            public void onNext(CourseProject project) {
                showCourse(project);
            }

            @Override
            public void onError(ErrorResult.Error error) {
                ToastUtils.show(CourseProjectActivity.this, error.message);
            }
        });
    }

    private void showCourse(CourseProject project) {
        mCourseProject = project;
        loading.setVisibility(View.GONE);
        tvLatestTaskTitle.setText(project.courseSet.title);
        // project.courseSet and its cover must both be present.
        GlideApp.with(this).load(project.courseSet.cover.middle).into(ivCourseCover);
        // Picks the catalog fragment by CompatibleUtils. Either fragment must implement
        // CourseProjectFragmentListener, whose getBundleKey names the argument the course is
        // passed under.
        Fragment fragment = CompatibleUtils.isTaskGammaSupportVersion() ? new CourseTasksGammaFragment() : new CourseTasksFragment();
        Bundle args = new Bundle();
        args.putSerializable(((CourseProjectFragmentListener) fragment).getBundleKey(), project);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_fragments, fragment).commit();
    }

    public boolean isJoin() {
        return mIsJoin;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent<?> event) {
        // Type 1 carries a CourseTask to open.
        if (event.getType() == 1) {
            openTask((CourseTask) event.getMessageBody());
        } else if (event.getType() == 2) {
            // Type 2 carries a SparseArray: index 0 is the next task, and index 1 is a Boolean
            // that shows or hides the learn button. Other types are ignored.
            @SuppressWarnings("unchecked")
            SparseArray<Serializable> data = (SparseArray<Serializable>) event.getMessageBody();
            mNextTask = (CourseTask) data.get(0);
            tvLatestTaskTitle.setText(getString(R.string.next_task, mNextTask.title));
            tvImmediateLearn.setVisibility((Boolean) data.get(1) ? View.VISIBLE : View.GONE);
        }
    }

    private void openTask(CourseTask task) {
        // Stops current playback first, whatever kind of task comes next.
        stopPlay();
        if (TaskTypeEnum.AUDIO.toString().equals(task.type) || TaskTypeEnum.VIDEO.toString().equals(task.type)) {
            mTaskService.getTaskMedia(mCourseId, task.id, WeldemexApp.app.token)
                    .subscribe(new SubscriberProcessor<TaskMedia>() {
                        @Override
                        public void onNext(TaskMedia taskMedia) {
                            // Plays the media URL once the request answers.
                            play(task, taskMedia.getMedia().getUrl());
                        }

                        @Override
                        public void onError(ErrorResult.Error error) {
                            ToastUtils.show(CourseProjectActivity.this, error.message);
                        }
                    });
        } else if (TaskTypeEnum.DOWNLOAD.toString().equals(task.type)) {
            // Passes mCourseProject, which is set only after showCourse has run.
            MaterialLessonActivity.launch(this, mCourseId, task, mCourseProject);
        } else {
            ToastUtils.show(this, getString(R.string.task_type_not_support));
        }
    }

    private void play(CourseTask task, String url) {
        mPlayingTask = task;
        // Audio keeps the play controls and the document icon; video hides them and draws into a
        // new SurfaceView instead.
        boolean audio = TaskTypeEnum.AUDIO.toString().equals(task.type);
        ivCourseCover.setVisibility(View.GONE);
        mPlayLayout.setVisibility(audio ? View.VISIBLE : View.GONE);
        iconDoc.setVisibility(audio ? View.VISIBLE : View.GONE);
        tvLatestTaskTitle.setText(task.title);
        tvImmediateLearn.setVisibility(View.GONE);
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        if (!audio) {
            SurfaceView surface = new SurfaceView(this);
            surface.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The display is attached only once the surface exists. The callback holds the
                    // local player, not the field.
                    player.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            flTaskContainer.addView(surface);
        }
        try {
            player.setDataSource(url);
            // prepareAsync returns at once, and start runs from the prepared callback.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnErrorListener((mp, what, extra) -> {
                ToastUtils.show(this, getString(R.string.play_error));
                // Returning true marks the error as handled, so MediaPlayer does not call a
                // completion listener after it.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            ToastUtils.show(this, getString(R.string.play_error));
        }
    }

    /**
     * Works with or without a player: it releases any player, removes the surface and brings the
     * cover back.
     */
    public void stopPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        flTaskContainer.removeAllViews();
        mPlayLayout.setVisibility(View.GONE);
        iconDoc.setVisibility(View.GONE);
        ivCourseCover.setVisibility(View.VISIBLE);
    }

    public void onAudioDocClick(View view) {
        // Stops playback before opening the document screen for that task.
        if (mPlayingTask != null) {
            stopPlay();
            AudioDocumentActivity.launch(this, mCourseId, mPlayingTask);
        }
    }

    public void onMoreClick(View view) {
        // The menu is offered only to users who joined.
        if (!mIsJoin) {
            return;
        }
        PopupMenu menu = new PopupMenu(this, view);
        menu.getMenu().add(R.string.leave_course);
        menu.setOnMenuItemClickListener(item -> {
            mCourseService.leaveCourse(mCourseId, WeldemexApp.app.token).subscribe(new SubscriberProcessor<Boolean>() {
                @Override
                public void onNext(Boolean success) {
                    // Finishes only on true; false leaves the page open with no message.
                    if (success) {
                        ToastUtils.show(CourseProjectActivity.this, getString(R.string.leave_course_success));
                        finish();
                    }
                }

                @Override
                public void onError(ErrorResult.Error error) {
                    ToastUtils.show(CourseProjectActivity.this, error.message);
                }
            });
            return true;
        });
        menu.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first; stopPlay runs before unbind because it uses the bound views.
        EventBus.getDefault().unregister(this);
        stopPlay();
        mUnbinder.unbind();
        super.onDestroy();
    }
}
