/*
 * Plays a course's audio tasks with a MediaPlayer and shows the current task's text document
 * beside the player. At start the activity asks the presenter for the document and for the
 * catalog. The presenter answers through onShowAudioDocument, play and onSaveLessonItems, which
 * set the text, build a new player and gather every audio task. The play, seek, skip and speed
 * actions touch the player only after the prepared callback sets mPrepared, and releasePlayer
 * clears that flag again. When a track completes and list mode is on, playNext moves to the next
 * gathered audio task and requests it with playback.
 */
package com.weldemex.kuozhi.clean.module.course.task.audio.document;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.Unbinder;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseItem;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.module.course.task.catalog.TaskTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import utils.ToastUtils;

/**
 * An audio task's document beside its player, with the player's buttons.
 */
public class AudioDocumentActivity extends FragmentActivity implements AudioDocumentContract.View {
    private static final String COURSE_ID = "course_id";
    private static final String COURSE_TASK = "course_task";
    /**
     * The back and forward buttons skip by this many milliseconds, which is 15 seconds.
     */
    private static final int STEP_MS = 15000;
    /**
     * The speed label cycles through these values. mSpeedIndex points into this array and wraps
     * from 2.0 back to 1.0.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    TextView tvAudioDocument;
    ScrollView svAudioDocument;
    RelativeLayout rlNoAudioDoc;
    ImageView ivAudioSwitch;
    SeekBar sbControllerProgress;
    TextView tvStartTime;
    TextView tvEndTime;
    ImageView ivPlayMode;
    ImageView ivPlayBack;
    ImageView ivPlayForward;
    ImageView ivPlay;
    TextView tvSpeed;
    RelativeLayout rlAudioControllerPanel;
    RelativeLayout rlAudioPanel;
    TextView ivBack;
    TextView tvTitle;
    TextView tvFinishTask;

    private Unbinder mUnbinder;
    private AudioDocumentContract.Presenter mPresenter;
    private CourseTask mTask;
    private MediaPlayer mMediaPlayer;
    /**
     * Only the prepared callback sets this, and releasePlayer clears it. Every call that needs a
     * prepared player, such as seekTo or getDuration, is guarded by this flag.
     */
    private boolean mPrepared;
    private int mSpeedIndex;
    /**
     * In list mode, completion advances to the next audio task. Otherwise playback stops at the
     * end of the track.
     */
    private boolean mPlayInTurn;
    /**
     * Says whether the last document had text. showDocument uses it to choose between the text
     * view and the no-document panel.
     */
    private boolean mHasText;
    /**
     * Holds the audio tasks flattened depth-first from the catalog. playNext finds the current
     * task in this list by its id.
     */
    private final List<CourseTask> mAudioTasks = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself every 500 ms on the main thread while a prepared player exists, moving
     * the seek bar and the elapsed time. It stops once the player is released, and releasePlayer
     * also removes any run that is still pending.
     */
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mPrepared) {
                sbControllerProgress.setProgress(mMediaPlayer.getCurrentPosition());
                tvStartTime.setText(formatTime(mMediaPlayer.getCurrentPosition()));
                mHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * The task travels as a Serializable extra. If the course id is missing, onCreate reads it as
     * 0.
     */
    public static void launch(Context context, int courseId, CourseTask task) {
        Intent intent = new Intent(context, AudioDocumentActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(COURSE_TASK, task);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_document);
        // This binding fills the view fields, so it must run before any of them is used below.
        mUnbinder = new AudioDocumentActivity_ViewBinding(this);
        mTask = (CourseTask) getIntent().getSerializableExtra(COURSE_TASK);
        mPresenter = new AudioDocumentPresenter(this, getIntent().getIntExtra(COURSE_ID, 0));
        tvTitle.setText(mTask.title);
        ivBack.setOnClickListener(v -> finish());
        sbControllerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player. The updater's setProgress also triggers
                // this callback, with fromUser false, and would otherwise seek to the current
                // spot.
                if (fromUser && mPrepared) {
                    mMediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The first request passes isPlay false, while the play button and playNext pass true.
        mPresenter.onLoadAudioDocument(mTask.id, false);
        mPresenter.onLoadTasks();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_play) {
            // With no player yet, the play button re-requests the task with isPlay true instead of
            // touching mMediaPlayer.
            if (mMediaPlayer == null) {
                mPresenter.onLoadAudioDocument(mTask.id, true);
            } else if (mPrepared && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                ivPlay.setImageResource(R.drawable.icon_audio_play);
            } else if (mPrepared) {
                start();
            }
        } else if (id == R.id.iv_play_back || id == R.id.iv_play_forward) {
            if (mPrepared) {
                int step = id == R.id.iv_play_back ? -STEP_MS : STEP_MS;
                // The new position is clamped to the range from 0 to the duration. At 10 s, back
                // gives max(0, -5000) = 0. At 50 s in a 60 s track, forward gives min(60000,
                // 65000) = 60000. The bar and the time label are updated at once instead of
                // waiting for the updater.
                int position = Math.max(0, Math.min(mMediaPlayer.getDuration(), mMediaPlayer.getCurrentPosition() + step));
                mMediaPlayer.seekTo(position);
                sbControllerProgress.setProgress(position);
                tvStartTime.setText(formatTime(position));
            }
        } else if (id == R.id.tv_speed) {
            // The speed cycles 1.0, 1.25, 1.5, 2.0 and then back to 1.0. While paused, only the
            // label changes, and start() applies the stored speed on resume.
            mSpeedIndex = (mSpeedIndex + 1) % SPEEDS.length;
            // Formatting the float with %s yields labels such as 1.0x and 1.25x.
            tvSpeed.setText(String.format(Locale.US, "%sx", SPEEDS[mSpeedIndex]));
            if (mPrepared && mMediaPlayer.isPlaying()) {
                mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(SPEEDS[mSpeedIndex]));
            }
        } else if (id == R.id.iv_play_mode) {
            mPlayInTurn = !mPlayInTurn;
            ivPlayMode.setImageResource(mPlayInTurn ? R.drawable.icon_audio_mode_list : R.drawable.icon_audio_mode_single);
            ToastUtils.show(this, getString(mPlayInTurn ? R.string.audio_mode_list : R.string.audio_mode_single));
        } else if (id == R.id.iv_audio_switch) {
            // This flag is true when the audio panel is visible now. That panel is then hidden and
            // the document shown in its place, and the next tap reverses this.
            boolean showDocument = rlAudioPanel.getVisibility() == View.VISIBLE;
            rlAudioPanel.setVisibility(showDocument ? View.GONE : View.VISIBLE);
            showDocument(showDocument);
        }
    }

    /**
     * When show is true, exactly one of the text view and the no-document panel appears, chosen by
     * mHasText. When show is false, both are hidden.
     */
    private void showDocument(boolean show) {
        svAudioDocument.setVisibility(show && mHasText ? View.VISIBLE : View.GONE);
        rlNoAudioDoc.setVisibility(show && !mHasText ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShowAudioDocument(boolean hasText, String text) {
        mHasText = hasText;
        tvAudioDocument.setText(text);
        // Keeps the current panel choice: the document appears only while the audio panel is
        // hidden.
        showDocument(rlAudioPanel.getVisibility() != View.VISIBLE);
    }

    @Override
    public void play(String url) {
        // The old player and its updater are dropped first, so two tracks never play over each
        // other.
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(url);
            // Runs once prepareAsync completes. The bar's maximum uses the duration in
            // milliseconds, the same unit that seekTo and getCurrentPosition use.
            mMediaPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                sbControllerProgress.setMax(mp.getDuration());
                tvEndTime.setText(formatTime(mp.getDuration()));
                start();
            });
            mMediaPlayer.setOnCompletionListener(mp -> playNext());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            ToastUtils.show(this, getString(R.string.play_error));
        }
    }

    /**
     * Reapplies the chosen speed every time playback starts or resumes, then posts the progress
     * updater. It needs a prepared player.
     */
    private void start() {
        mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(SPEEDS[mSpeedIndex]));
        mMediaPlayer.start();
        ivPlay.setImageResource(R.drawable.icon_audio_pause);
        mHandler.post(mProgressUpdater);
    }

    /**
     * Always resets the play icon first. In list mode it then makes the next collected audio task
     * current and requests it with playback. The last task, or a task that is not in the list,
     * leaves playback stopped.
     */
    private void playNext() {
        ivPlay.setImageResource(R.drawable.icon_audio_play);
        int index = indexOfTask(mTask.id);
        if (mPlayInTurn && index >= 0 && index + 1 < mAudioTasks.size()) {
            mTask = mAudioTasks.get(index + 1);
            tvTitle.setText(mTask.title);
            mPresenter.onLoadAudioDocument(mTask.id, true);
        }
    }

    /**
     * Returns -1 when the task is not among the collected audio tasks, for example before the
     * catalog has arrived.
     */
    private int indexOfTask(int taskId) {
        for (int i = 0; i < mAudioTasks.size(); i++) {
            if (mAudioTasks.get(i).id == taskId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onSaveLessonItems(List<CourseItem> items) {
        // The list is replaced rather than appended to, so a repeated catalog load adds no
        // duplicates.
        mAudioTasks.clear();
        collectAudioTasks(items);
    }

    /**
     * Walks the catalog depth-first, taking an item's own audio tasks before its children's. For
     * example, a chapter with task A and a child unit with task B gives A, then B.
     */
    private void collectAudioTasks(List<CourseItem> items) {
        for (CourseItem item : items) {
            if (item.tasks != null) {
                for (CourseTask task : item.tasks) {
                    // equals is called on the enum's string, so a task with a null type is simply
                    // skipped.
                    if (TaskTypeEnum.AUDIO.toString().equals(task.type)) {
                        mAudioTasks.add(task);
                    }
                }
            }
            if (item.children != null) {
                collectAudioTasks(item.children);
            }
        }
    }

    /**
     * Minutes are not wrapped into hours: 3725000 ms is 3725 s and formats as 62:05.
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Works whether or not a player exists, and always clears mPrepared and any pending updater.
     */
    private void releasePlayer() {
        mHandler.removeCallbacks(mProgressUpdater);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    protected void onDestroy() {
        // The player is released before unbinding, because its callbacks and the updater write to
        // the bound views.
        releasePlayer();
        mUnbinder.unbind();
        super.onDestroy();
    }
}
