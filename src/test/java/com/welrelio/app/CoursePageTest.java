/*
 * Robolectric tests of the course page and the audio document screen against the test school. They
 * cover the chapter or unit catalog, opening tasks by type, locked-task rules, the course menu,
 * the plain list for older schools, refresh after a finished task, leaving a course and the audio
 * player's controls. open() sets the token, launches CourseProjectActivity for a course id and
 * waits for task rows, so every test starts from a loaded catalog. setUp waits until the school is
 * known and registers media entries so ShadowMediaPlayer can prepare the test files.
 */
package com.welrelio.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;
import com.weldemex.kuozhi.clean.module.course.task.audio.document.AudioDocumentActivity;
import com.weldemex.kuozhi.clean.module.course.task.catalog.CourseTasksGammaContract;
import com.weldemex.kuozhi.clean.module.course.task.catalog.CourseTasksGammaPresenter;
import com.weldemex.kuozhi.clean.module.course.task.menu.rate.RatesActivity;
import com.weldemex.kuozhi.clean.module.course.tasks.download.MaterialLessonActivity;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.clean.module.thread.list.ThreadListActivity;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.ui.NewsCourseActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursePageTest {

    @BeforeClass
    public static void startSchool() throws Exception {
        TestSchool.startShared();
    }

    @Before
    public void setUp() {
        // defaultSchool arrives asynchronously at start-up, and the catalog mode depends on its
        // version.
        TestSchool.await(() -> WeldemexApp.app.defaultSchool != null);
        for (String file : new String[]{"jdk.mp4", "intro.mp3", "hello.mp3", "vars.mp4"}) {
            // ShadowMediaPlayer needs info for each data source, so every file URL gets a 60000 ms
            // duration and a 0 ms preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(WeldemexApp.app.host + "/files/" + file),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    private static ViewGroup tasks(Activity page) {
        return page.findViewById(R.id.rv_tasks);
    }

    private static CourseProjectActivity open(int courseId, String token) {
        // A null token opens the page with no logged-in user.
        WeldemexApp.app.token = token;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseProjectActivity.class).putExtra("course_project_id", courseId);
        CourseProjectActivity page = Robolectric.buildActivity(CourseProjectActivity.class, intent).setup().get();
        // Waits for both the list view and its first rows, because the catalog is filled after a
        // network reply.
        TestSchool.await(() -> page.findViewById(R.id.rv_tasks) != null && tasks(page).getChildCount() > 0);
        return page;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void catalogShowsChapterHeadersWithCountsTheProgressAndTheNextTaskOnTheCover() {
        CourseProjectActivity page = open(1, "student-token");
        // Waits for the cover's tv_immediate_learn view to show; the next-task title is checked
        // after this.
        TestSchool.await(() -> page.findViewById(R.id.tv_immediate_learn).getVisibility() == View.VISIBLE);
        ViewPager header = page.findViewById(R.id.vp_header);
        // Two header pages for course 1; the first shows its chapter title and its counts of
        // sections, lessons and tasks (1, 2, 2).
        assertEquals(2, header.getAdapter().getCount());
        assertEquals("第1章：认识 Java", text(header.getChildAt(0), R.id.tv_header));
        assertEquals("节(1) 课时(2) 学习任务(2)", text(header.getChildAt(0), R.id.tv_content));
        // The first header page shows five rows, and the cover names "课前音频" as the next task.
        assertEquals(5, tasks(page).getChildCount());
        assertEquals("下一任务：课前音频", text(page.getWindow().getDecorView(), R.id.tv_latest_task_title));

        TestSchool.click(page.findViewById(R.id.icon_progress_info));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Worked number: 1 of 5 tasks done gives 20%, which the progress dialog must show.
        assertEquals("已学完 20%（1/5 个任务）", ((TextView) dialog.findViewById(R.id.tv_progress_detail)).getText().toString());
    }

    @Test
    public void aCatalogLeftWhileItLoadsTellsItsViewNothingMore() {
        WeldemexApp.app.token = "student-token";
        CourseProject course = new CourseProject();
        course.id = 1;
        List<String> calls = new ArrayList<>();
        // A dynamic proxy stands in for the view and records every method name it receives,
        // returning null for all of them.
        CourseTasksGammaPresenter presenter = new CourseTasksGammaPresenter((CourseTasksGammaContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CourseTasksGammaContract.View.class},
                (proxy, method, args) -> calls.add(method.getName()) ? null : null), course, true);
        // subscribe then immediately unsubscribe while the catalog request is still in flight.
        presenter.subscribe();
        presenter.updateList(new CourseTask());
        presenter.unsubscribe();
        // The await doubles as a fixed two-second pause, since its condition turns true only when
        // that time has passed.
        long end = System.currentTimeMillis() + 2000;
        TestSchool.await(() -> System.currentTimeMillis() > end);
        // Only the synchronous showCourseMenuButton call may reach the view; any late reply
        // delivered after unsubscribe would add more names.
        assertEquals(Collections.singletonList("showCourseMenuButton"), calls);
    }

    @Test
    public void unitModeCatalogTakesTheUnitsAsHeadersWithTheLessonsFirstTask() {
        // Course 2 opened with no token uses unit headers, such as "第1节：基础语法", with lesson and
        // task counts.
        CourseProjectActivity page = open(2, null);
        ViewPager header = page.findViewById(R.id.vp_header);
        assertEquals(2, header.getAdapter().getCount());
        assertEquals("第1节：基础语法", text(header.getChildAt(0), R.id.tv_header));
        assertEquals("课时(1) 学习任务(2)", text(header.getChildAt(0), R.id.tv_content));
        assertEquals(3, tasks(page).getChildCount());
        // Moving to the second unit replaces the list with that unit's single row, "定义函数".
        header.setCurrentItem(1);
        assertEquals(1, tasks(page).getChildCount());
        assertEquals("定义函数", text(tasks(page).getChildAt(0), R.id.tv_title));
    }

    @Test
    public void tasksOpenByTypeAudioPlaysWithItsDocumentAndVideoInThePlayArea() {
        CourseProjectActivity page = open(1, "student-token");
        // Row 2 is audio task 102: the play area shows, and its document icon launches
        // AudioDocumentActivity with the task as the course_task extra.
        TestSchool.click(tasks(page).getChildAt(2));
        TestSchool.await(() -> page.findViewById(R.id.rl_play_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.icon_doc).getVisibility());
        TestSchool.click(page.findViewById(R.id.icon_doc));
        Intent document = nextStarted();
        assertEquals(AudioDocumentActivity.class.getName(), document.getComponent().getClassName());
        assertEquals(102, ((CourseTask) document.getSerializableExtra("course_task")).id);

        // Row 1 opens inside task_container instead, and the audio play area is hidden.
        TestSchool.click(tasks(page).getChildAt(1));
        TestSchool.await(() -> ((ViewGroup) page.findViewById(R.id.task_container)).getChildCount() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.rl_play_layout).getVisibility());
        // stopPlay empties the container.
        page.stopPlay();
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.task_container)).getChildCount());
        // Row 4 starts MaterialLessonActivity.
        TestSchool.click(tasks(page).getChildAt(4));
        assertEquals(MaterialLessonActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLockedTaskIsRefusedUnlessFreeOrPreviewable() {
        CourseProjectActivity page = open(1, null);
        // With no token, row 3 is locked and only the "该任务尚未解锁" toast appears.
        TestSchool.click(tasks(page).getChildAt(3));
        assertEquals("该任务尚未解锁", ShadowToast.getTextOfLatestToast());
        // Row 1 still opens without a token, so it is free or previewable.
        TestSchool.click(tasks(page).getChildAt(1));
        TestSchool.await(() -> ((ViewGroup) page.findViewById(R.id.task_container)).getChildCount() == 1);
        ((ViewPager) page.findViewById(R.id.vp_header)).setCurrentItem(1);
        // The second header's row 1 also opens, and the cover title becomes "变量与类型".
        TestSchool.click(tasks(page).getChildAt(1));
        TestSchool.await(() -> ((ViewGroup) page.findViewById(R.id.task_container)).getChildCount() == 1
                && "变量与类型".equals(text(page.getWindow().getDecorView(), R.id.tv_latest_task_title)));
    }

    @Test
    public void menuEntriesLaunchTheirScreens() {
        CourseProjectActivity page = open(1, "student-token");
        View question = page.findViewById(R.id.btn_course_menu_question);
        // Index 2 of getCompoundDrawables is the right-hand drawable, which must be present before
        // any menu button is used.
        assertTrue(((TextView) question).getCompoundDrawables()[2] != null);
        // Parallel arrays: a null screen marks the share button, which must start a chooser
        // instead of a named activity.
        int[] buttons = {R.id.btn_course_menu_discuss, R.id.btn_course_menu_rate, R.id.btn_course_menu_question,
                R.id.btn_course_menu_share, R.id.btn_course_menu_info};
        String[] screens = {NewsCourseActivity.class.getName(), RatesActivity.class.getName(),
                ThreadListActivity.class.getName(), null, CourseSetActivity.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            TestSchool.click(page.findViewById(buttons[i]));
            Intent started = nextStarted();
            if (screens[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
            } else {
                assertEquals(screens[i], started.getComponent().getClassName());
            }
        }
        // After the clicks the right-hand drawable is gone.
        assertTrue(((TextView) question).getCompoundDrawables()[2] == null);
        CourseProjectActivity again = open(1, "student-token");
        // A freshly opened page also lacks it, so the cleared state is kept beyond this activity.
        assertTrue(((TextView) again.findViewById(R.id.btn_course_menu_question)).getCompoundDrawables()[2] == null);
    }

    @Test
    public void olderSchoolsGetThePlainTaskList() {
        // Lowering the school version to 8.3.5 switches to the plain list: no header pager, 10
        // rows, and row 3 plays media.
        WeldemexApp.app.defaultSchool.version = "8.3.5";
        CourseProjectActivity page = open(1, "student-token");
        assertEquals(View.GONE, page.findViewById(R.id.vp_header).getVisibility());
        TestSchool.await(() -> tasks(page).getChildCount() == 10);
        TestSchool.click(tasks(page).getChildAt(3));
        TestSchool.await(() -> page.findViewById(R.id.rl_play_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFinishedTaskRefreshesTheListAndTheProgressAndAMemberMayLeave() throws Exception {
        // This test gets its own server from startPrivate, which is stopped in finally even if an
        // assertion fails.
        SchoolServer server = TestSchool.startPrivate();
        try {
            CourseProjectActivity page = open(1, "student-token");
            // Task 102 is finished by a direct POST with the student token, outside the page.
            HttpURLConnection finish = (HttpURLConnection) new URL(server.getBaseUrl() + "/api/courses/1/tasks/102/finish").openConnection();
            finish.setRequestMethod("POST");
            finish.setRequestProperty("X-Auth-Token", "student-token");
            assertEquals(200, finish.getResponseCode());
            // A sticky MessageEvent carrying 4 makes the page reload; the sticky events are
            // removed afterwards so later subscribers do not receive them on registration.
            EventBus.getDefault().postSticky(new MessageEvent<>(new CourseTask(), 4));
            TestSchool.await(() -> "已完成".equals(text(tasks(page).getChildAt(2), R.id.tv_state)));
            // Worked number: 2 of 5 tasks done moves the progress from 20 to 40.
            TestSchool.await(() -> ((android.widget.ProgressBar) page.findViewById(R.id.pb_learn_progress)).getProgress() == 40);
            EventBus.getDefault().removeAllStickyEvents();

            // The first item of the more menu leaves the course; the page finishes and toasts
            // "已退出课程".
            page.onMoreClick(page.findViewById(R.id.icon_more));
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
            TestSchool.await(page::isFinishing);
            assertEquals("已退出课程", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void audioDocumentShowsItsTextAndItsButtonsWork() {
        WeldemexApp.app.token = "student-token";
        CourseTask task = new CourseTask();
        task.id = 102;
        task.title = "课前音频";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioDocumentActivity.class)
                .putExtra("course_id", 1).putExtra("course_task", task);
        // Course 1, task 102, which has document text.
        Activity document = Robolectric.buildActivity(AudioDocumentActivity.class, intent).setup().get();
        View root = document.getWindow().getDecorView();
        TestSchool.await(() -> document.findViewById(R.id.sv_audio_document).getVisibility() == View.VISIBLE);
        assertEquals("Java 是一门面向对象的编程语言。", text(root, R.id.tv_audio_document));

        ImageView play = document.findViewById(R.id.iv_play);
        TestSchool.click(play);
        // Tapping play swaps in the pause drawable once playback starts; the end time "01:00"
        // comes from the registered 60000 ms.
        TestSchool.await(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.icon_audio_pause);
        assertEquals("01:00", text(root, R.id.tv_end_time));
        // Forward moves to "00:15" and back returns to "00:00".
        TestSchool.click(document.findViewById(R.id.iv_play_forward));
        assertEquals("00:15", text(root, R.id.tv_start_time));
        TestSchool.click(document.findViewById(R.id.iv_play_back));
        assertEquals("00:00", text(root, R.id.tv_start_time));
        // The first speed tap shows "1.25x", and the play-mode tap toasts "顺序播放".
        TestSchool.click(document.findViewById(R.id.tv_speed));
        assertEquals("1.25x", text(root, R.id.tv_speed));
        TestSchool.click(document.findViewById(R.id.iv_play_mode));
        assertEquals("顺序播放", ShadowToast.getTextOfLatestToast());
        // The switch shows the audio panel and hides the document.
        TestSchool.click(document.findViewById(R.id.iv_audio_switch));
        assertEquals(View.VISIBLE, document.findViewById(R.id.rl_audio_panel).getVisibility());
        assertEquals(View.GONE, document.findViewById(R.id.sv_audio_document).getVisibility());
        // A second play tap pauses and restores the play drawable.
        TestSchool.click(play);
        assertEquals(R.drawable.icon_audio_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Task 103 has no document text, so rl_no_audio_doc must show.
        task.id = 103;
        Activity noText = Robolectric.buildActivity(AudioDocumentActivity.class, intent.putExtra("course_task", task)).setup().get();
        TestSchool.await(() -> noText.findViewById(R.id.rl_no_audio_doc).getVisibility() == View.VISIBLE);
    }
}
