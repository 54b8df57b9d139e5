/*
 * Exercises the service layer directly against the test school: school discovery at start-up, the
 * stored API token, the update check, loading and leaving a course, and task media. result() and
 * errorOf() subscribe with a SubscriberProcessor that keeps only the emitted value or only the
 * error message. Each helper then polls TestSchool.await until that value arrives, which turns an
 * Observable into a plain value.
 */
package com.welrelio.app;

import android.content.Context;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.TaskMedia;
import com.weldemex.kuozhi.clean.biz.service.app.AppServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.task.TaskServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.sys.AppUpdateInfo;
import com.weldemex.kuozhi.v3.util.ApiTokenUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Tokens the test school accepts for the student and guest accounts.
     */
    private static final String STUDENT = "student-token";
    private static final String GUEST = "guest-token";

    @BeforeClass
    public static void startSchool() throws Exception {
        TestSchool.startShared();
    }

    private static <T> T result(Observable<T> observable) {
        AtomicReference<T> result = new AtomicReference<>();
        observable.subscribe(new SubscriberProcessor<T>() {
            @Override
            public void onNext(T t) {
                result.set(t);
            }
        });
        // Waits for a non-null value, so a stream that emits null looks the same as one that has
        // not answered.
        TestSchool.await(() -> result.get() != null);
        return result.get();
    }

    private static String errorOf(Observable<?> observable) {
        AtomicReference<String> message = new AtomicReference<>();
        observable.subscribe(new SubscriberProcessor<Object>() {
            @Override
            public void onError(ErrorResult.Error error) {
                message.set(error.message);
            }
        });
        TestSchool.await(() -> message.get() != null);
        return message.get();
    }

    @Test
    public void appStartLearnsTheSchoolAndTheHomePageKeepsTheApiToken() {
        TestSchool.await(() -> WeldemexApp.app.defaultSchool != null);
        // The school's version is learned from the server at start-up.
        assertEquals("10.2.0", WeldemexApp.app.defaultSchool.version);
        // Opening the home page must write the API token into ApiTokenUtil's file; the null
        // default means only a written value passes.
        Robolectric.buildActivity(CustomDefaultPageActivity.class).setup();
        TestSchool.await(() -> RuntimeEnvironment.getApplication()
                .getSharedPreferences(ApiTokenUtil.PREF, Context.MODE_PRIVATE).getString(ApiTokenUtil.API_TOKEN, null) != null);
    }

    @Test
    public void appServiceChecksForAnUpdateWithTheDeviceFields() {
        String url = WeldemexApp.app.host + "/api/app/update";
        // Passes the update URL, host, platform, OS version and device model, and expects the
        // server's "4.6.0".
        AppUpdateInfo info = result(new AppServiceImpl().checkUpdate(url, WeldemexApp.app.host, "android", "15", "Pixel"));
        assertEquals("4.6.0", info.version);
    }

    @Test
    public void courseServiceLoadsACourseAndLeavesIt() throws Exception {
        // Leaving course 1 changes server state, so this test uses its own server and stops it in
        // finally.
        SchoolServer server = TestSchool.startPrivate();
        try {
            CourseServiceImpl service = new CourseServiceImpl();
            CourseProject course = result(service.getCourse(1, STUDENT));
            assertEquals("Java 入门", course.courseSet.title);
            // The cover's middle URL must start with this server's base URL.
            assertEquals(server.getBaseUrl() + "/files/cover.png", course.courseSet.cover.middle);
            assertTrue(result(service.leaveCourse(1, STUDENT)));
            // A second leave must fail with a non-empty server error message.
            assertFalse(errorOf(service.leaveCourse(1, STUDENT)).isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void taskServiceGivesTheMediaOfATaskAndTheServersErrorForALockedOne() {
        TaskMedia media = result(new TaskServiceImpl().getTaskMedia(1, 102, STUDENT));
        // Task 102's media carries its document text and a URL ending in the intro audio file.
        assertEquals("Java 是一门面向对象的编程语言。", media.getMedia().getText());
        assertTrue(media.getMedia().getUrl().endsWith("/files/intro.mp3"));
        // A guest asking for locked task 103 gets the server's "请先加入课程" message through onError.
        assertEquals("请先加入课程", errorOf(new TaskServiceImpl().getTaskMedia(1, 103, GUEST)));
    }
}
