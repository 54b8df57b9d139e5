/*
 * Drives MaterialLessonActivity against a private school server under Robolectric. Its list rows
 * are a task's links and downloadable files. setUp logs a user in, grants storage permissions,
 * reports a connected Wi-Fi network, mounted storage and workspace space, and builds task 104.
 * Each test calls open() to launch the activity with that task, clicks rows, and polls with
 * TestSchool.await until a row subtitle, the sticky MessageEvent or the task state reaches the
 * expected value. tearDown stops the server and clears sticky events, so one test's event cannot
 * satisfy the next test's wait for getStickyEvent(MessageEvent.class).
 */
package com.welrelio.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.course.tasks.download.MaterialLessonActivity;
import com.weldemex.kuozhi.clean.utils.biz.TaskFinishActionHelper;
import com.weldemex.kuozhi.clean.utils.biz.TaskFinishHelper;
import com.weldemex.kuozhi.clean.bean.TaskEvent;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.bal.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {
    private SchoolServer server;
    private CourseTask task;
    private MaterialLessonActivity activity;

    @Before
    public void setUp() throws Exception {
        // startPrivate also sets WeldemexApp.app.host to the new server, so requests built from
        // that host in this test reach a server that no other test writes to.
        server = TestSchool.startPrivate();
        User user = new User();
        user.id = 1;
        WeldemexApp.app.saveLogin("student-token", user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The arguments are path, block count, free blocks and available blocks, so a StatFs query
        // on the workspace sees 1000 blocks, all of them free and available.
        ShadowStatFs.registerStats(WeldemexApp.getWorkSpace(), 1000, 1000, 1000);
        // The same object travels in the intent; local() and the viewer-path check rely on its id
        // 104, and tests read task.isFinished() on this instance.
        task = new CourseTask();
        task.id = 104;
        task.title = "课程资料";
    }

    @After
    public void tearDown() {
        server.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void open() {
        CourseProject project = new CourseProject();
        project.id = 1;
        project.enableFinish = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialLessonActivity.class)
                .putExtra("courseId", 1).putExtra("course_task", task).putExtra("course_project", project);
        activity = Robolectric.buildActivity(MaterialLessonActivity.class, intent).setup().get();
        // getChildAt returns null past the last child, so this waits until the list has bound at
        // least two rows from the server's data.
        TestSchool.await(() -> row(1) != null);
    }

    /**
     * The position is a child index of rv_content, which equals the list position only while the
     * first row is also the first child view.
     */
    private ViewGroup row(int position) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rv_content)).getChildAt(position);
    }

    private String subtitle(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_subtitle)).getText().toString();
    }

    /**
     * Builds workspace/material/<domain>/1/104/<fileId>/<name>, where 104 is the task id; for file
     * 21 and notes.txt it ends in /1/104/21/notes.txt, the same tail that the viewer intent is
     * checked against.
     */
    private File local(int fileId, String name) {
        return new File(WeldemexApp.getWorkSpace(), "material/" + WeldemexApp.app.domain + "/1/104/" + fileId + "/" + name);
    }

    @Test
    public void aFileDownloadsFromTheSchoolFinishesTheTaskOnceAndOpensInAViewer() throws Exception {
        open();
        // Before a download the subtitle shows the file's size.
        assertEquals("315 B", subtitle(1));
        TestSchool.click(row(1));
        TestSchool.await(() -> "已下载".equals(subtitle(1)));
        assertEquals(new String(Files.readAllBytes(new File("stubs/files/notes.txt").toPath())),
                new String(Files.readAllBytes(local(21, "notes.txt").toPath())));
        TestSchool.await(() -> EventBus.getDefault().getStickyEvent(MessageEvent.class) != null);
        assertEquals(4, EventBus.getDefault().getStickyEvent(MessageEvent.class).getType());
        // isFinished() is read on the test's own CourseTask, so this wait passes only if the
        // activity marks that same instance finished.
        TestSchool.await(() -> task.isFinished());

        // A second click on a row that is already downloaded must open the local copy in a viewer
        // instead of downloading again.
        TestSchool.click(row(1));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertTrue(viewer.getData().getPath().endsWith("/104/21/notes.txt"));
    }

    @Test
    public void aLinkOpensInAViewerAndFinishesTheTask() {
        open();
        // Row 0 is a link; the click must start an activity whose data is its URL.
        TestSchool.click(row(0));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://jdk.example.org/download", viewer.getDataString());
        TestSchool.await(() -> EventBus.getDefault().getStickyEvent(MessageEvent.class) != null);
        TestSchool.await(() -> "已完成".equals(((TextView) activity.findViewById(R.id.tv_float_finish)).getText().toString()));
        // Reopening with the now finished task checks that the finish button starts out finished
        // and disabled, not only after a click.
        open();
        TestSchool.await(() -> "已完成".equals(((TextView) activity.findViewById(R.id.tv_float_finish)).getText().toString()));
        assertFalse(activity.findViewById(R.id.tv_float_finish).isEnabled());
    }

    @Test
    public void aPartialFileIsNotDownloadedAndAPathInTheNameIsRefused() throws Exception {
        // A 4-byte file at file 21's path plays an interrupted download; the size subtitle below
        // must still show, so a file whose length differs from the listed size does not count as
        // downloaded.
        File partial = local(21, "notes.txt");
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), "Java".getBytes());
        open();
        assertEquals("315 B", subtitle(1));
        TestSchool.click(row(3));
        TestSchool.await(() -> "下载失败，点击重新下载".equals(subtitle(3)));
        // The checked path has no file-id folder, so this asserts that row 3's download put
        // nothing directly into the task's folder.
        assertFalse(new File(WeldemexApp.getWorkSpace(), "material/" + WeldemexApp.app.domain + "/1/104/notes.txt").exists());
    }

    @Test
    public void aFailedDownloadShowsTheErrorWithNoProgress() {
        open();
        TestSchool.click(row(2));
        TestSchool.await(() -> "下载失败，点击重新下载".equals(subtitle(2)));
        // After the failure, the progress bar must read 0.
        assertEquals(0, ((android.widget.ProgressBar) row(2).findViewById(R.id.progress_bar)).getProgress());
    }

    @Test
    public void aCancelledDownloadReturnsToItsStartState() throws Exception {
        open();
        TestSchool.click(row(1));
        // Sleeps in 25 ms steps, at most 200 times (5 s), until the main looper has pending work
        // from the started download.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(25);
        }
        // Holding the server object's monitor makes any server code that synchronizes on it wait
        // until this block ends, while the test waits for the in-progress or queued subtitle and
        // cancels.
        synchronized (server) {
            TestSchool.await(() -> subtitle(1).contains("/") || "等待下载".equals(subtitle(1)));
            TestSchool.click(row(1));
            // The cancel click must restore the size subtitle straight away.
            assertEquals("315 B", subtitle(1));
        }
        // The pause lets late work from the cancelled download arrive. Afterwards the subtitle
        // must still read 315 B, and the file must not be complete; a missing file has length 0,
        // which also passes.
        Thread.sleep(300);
        TestSchool.await(() -> "315 B".equals(subtitle(1)));
        assertFalse(local(21, "notes.txt").length() == 315);
    }

    @Test
    public void theTaskIsFinishedOnce() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger finished = new AtomicInteger();
        TaskFinishHelper helper = new TaskFinishHelper.Builder()
                .setCourseId(1)
                .setCourseTask(task)
                .setEnableFinish(1)
                .setActionListener(new TaskFinishActionHelper() {
                    @Override
                    public void onShowFinishDialog(TaskEvent taskEvent) {
                        finished.incrementAndGet();
                    }

                    @Override
                    public void onFinish(TaskEvent taskEvent) {
                    }
                }).build(host);
        // stickyFinish runs before and after finish(); the listener count must reach 1 and stay
        // there.
        helper.stickyFinish();
        assertTrue(helper.finish());
        TestSchool.await(() -> finished.get() == 1);
        helper.stickyFinish();
        Thread.sleep(200);
        // With a condition that is already true, await idles the main looper once and returns,
        // which runs whatever the second stickyFinish posted before the count is checked.
        TestSchool.await(() -> true);
        assertEquals(1, finished.get());
    }
}
