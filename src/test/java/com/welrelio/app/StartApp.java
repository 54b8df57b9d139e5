/*
 * Launches the app under Robolectric with native graphics, for looking at one screen rather than
 * asserting anything. System properties choose the served school data (start.data), the first
 * activity and its extras (start.activity, start.extras), and an optional login (start.login). The
 * run follows up to ten activity starts, then idles about two seconds. It then prints the last
 * screen's class, its visible texts, any showing dialog and the latest toast. Finally it writes
 * the screen, with any dialog drawn over it, as a PNG to start.out.
 */
package com.welrelio.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldemex.kuozhi.clean.biz.service.user.UserServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.result.UserResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

import schoolserver.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startSchool() throws Exception {
        SchoolServer.start(new File(System.getProperty("start.data", "stubs/school-data.json")), SchoolServer.DEFAULT_PORT);
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("start.activity", "");
        // With no start.activity the intent is resolved the way a launcher tap is, as MAIN plus
        // LAUNCHER limited to this app's package; otherwise it names the class directly.
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BuildConfig.APPLICATION_ID);
        } else {
            intent.setClassName(BuildConfig.APPLICATION_ID, name);
        }
        // The format is key=value pairs separated by ';', for example
        // n=11;mode=read;t:<class>={"id":104}, which gives an int 11, a string read and a
        // Gson-built object. An empty property splits into one empty piece, which has no '=' and
        // is skipped, like any other piece without '='.
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            // Splitting only at the first '=' lets a JSON value contain '=', but a ';' inside a
            // value still splits the pair.
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            String[] keyType = kv[0].split(":", 2);
            if (keyType.length == 2) {
                // The named class must implement Serializable, or the cast throws
                // ClassCastException; an unknown class name throws ClassNotFoundException.
                intent.putExtra(keyType[0], (Serializable) new Gson().fromJson(kv[1], Class.forName(keyType[1])));
            } else if (kv[1].matches("-?\\d+")) {
                intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        // The value is split at the first ':', so a password may contain ':' but the user name may
        // not; a value without ':' skips the login.
        String[] login = System.getProperty("start.login", "").split(":", 2);
        if (login.length == 2) {
            new UserServiceImpl().login(login[0], login[1]).subscribe(new SubscriberProcessor<UserResult>() {
                @Override
                public void onNext(UserResult result) {
                    WeldemexApp.app.saveLogin(result.token, result.user);
                }
            });
            // If no token arrives, await fails the run after its limit of about 10 seconds.
            TestSchool.await(() -> WeldemexApp.app.token != null);
        }
        Activity activity = null;
        // Each pass launches the pending intent and then takes the next activity that launch
        // started, so a screen that opens another is followed, for at most 10 hops. activity keeps
        // the last launch that returned an Activity; null results do not replace it.
        for (int i = 0; i < 10 && intent != null; i++) {
            Activity next = launch(intent);
            if (next != null) {
                activity = next;
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Twenty rounds of idling plus 100 ms sleeps give asynchronous loads and posted UI updates
        // about 2 s to settle.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode is what makes
        // draw() put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Alpha 128 of 255 darkens the screen by about half. The dialog is then centred: for a
            // 1080-wide screen and a 900-wide dialog, the x offset is (1080 − 900) / 2 = 90.
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        String out = System.getProperty("start.out", "target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("PNG: " + out);
    }

    /**
     * Resolves an implicit intent through the package manager to a concrete class first. A
     * component that is not an Activity subclass gives null, and a class that cannot be loaded
     * throws ClassNotFoundException.
     */
    private Activity launch(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("No activity for " + intent);
                return null;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (!Activity.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()))) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Started: " + type.getName());
        // setup() drives create, start, post-create, resume and visible; the idle afterwards runs
        // what those callbacks posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Walks the tree depth-first. A view that is INVISIBLE or GONE is skipped along with its whole
     * subtree. Every TextView with text, including buttons and edit fields, is printed with a
     * two-space indent.
     */
    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
