/*
 * Robolectric tests of the app shell against the test school. They cover the home, login, settings
 * and privacy screens, the policy dialog's links, WeChat entry requests, device parameter maps,
 * school-version checks and the icon font. Tests build activities, click views, and check launched
 * intents through nextStartedClass or shown toasts through ShadowToast. Network results arrive
 * asynchronously, so tests poll with TestSchool.await instead of asserting at once.
 */
package com.welrelio.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.weldemex.kuozhi.clean.utils.biz.CompatibleUtils;
import com.weldemex.kuozhi.clean.utils.biz.Device;
import com.weldemex.kuozhi.clean.widget.ESNewIconView;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.sys.School;
import com.weldemex.kuozhi.v3.ui.ServiceAgreementActivity;
import com.welrelio.app.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.wechat.utils.WXMediaMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    @BeforeClass
    public static void startSchool() throws Exception {
        // Runs before any test in the class so the screens' requests reach the test school.
        TestSchool.startShared();
    }

    private static String nextStartedClass() {
        // Pops the next recorded launch, so each call consumes one Intent in the order activities
        // were started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homePageOpensThisAppsLoginAndSettings() {
        Activity home = Robolectric.buildActivity(CustomDefaultPageActivity.class).setup().get();
        // Each click is checked right after it, because nextStartedClass consumes launches in
        // order.
        home.findViewById(R.id.btn_home_login).performClick();
        assertEquals(CustomLoginActivity.class.getName(), nextStartedClass());
        home.findViewById(R.id.btn_home_setting).performClick();
        assertEquals(CustomSettingActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void loginKeepsTokenAndUserAndShowsTheServersRefusal() {
        Activity login = Robolectric.buildActivity(CustomLoginActivity.class).setup().get();
        // This app's login hides the switch-school link.
        assertEquals(android.view.View.GONE, login.findViewById(R.id.tv_switch_school).getVisibility());
        ((EditText) login.findViewById(R.id.et_account)).setText("student");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password must end in the server's refusal message shown as a toast, with no
        // token stored.
        TestSchool.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(WeldemexApp.app.token);

        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the screen; by then the token and user id 1 are set.
        TestSchool.await(login::isFinishing);
        assertEquals("student-token", WeldemexApp.app.token);
        assertEquals(1, WeldemexApp.app.loginUser.id);
        // Runs the application's onCreate again and still expects the user's nickname, so login
        // state must survive app start-up.
        WeldemexApp.app.onCreate();
        assertEquals("小明", WeldemexApp.app.loginUser.nickname);
    }

    @Test
    public void settingsHideTheScanEntryAndOpenThisAppsPrivacyPage() {
        Activity settings = Robolectric.buildActivity(CustomSettingActivity.class).setup().get();
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.rl_scan).getVisibility());
        settings.findViewById(R.id.rl_privacy).performClick();
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomPrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(CustomPrivacyActivity.class, privacy).setup().get();
        // The privacy page's WebView is expected to be the first child of the content frame.
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The loaded URL is the school host plus a privacy path ending in this app's package name.
        assertEquals(WeldemexApp.app.host + "/page/privacy/com.welrelio.app", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void policyDialogLinksOpenTheAgreementAndThePrivacyPolicy() {
        Robolectric.buildActivity(KuozhiActivity.class).setup();
        // Starting KuozhiActivity shows the policy dialog; its message holds two ClickableSpans,
        // the first for the service agreement and the second for the privacy page.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        assertEquals(ServiceAgreementActivity.class.getName(), nextStartedClass());
        links[1].onClick(message);
        assertEquals(CustomPrivacyActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void weChatRequestsBringTheAppForwardOrShowTheExtInfo() {
        // A request with wx_command 3 must launch KuozhiActivity; one with 4 must toast its
        // wx_ext_info text.
        Intent get = new Intent().putExtra("wx_command", 3);
        Robolectric.buildActivity(WXEntryActivity.class, get).setup();
        assertEquals(KuozhiActivity.class.getName(), nextStartedClass());

        Intent show = new Intent().putExtra("wx_command", 4).putExtra("wx_ext_info", "course/1");
        Robolectric.buildActivity(WXEntryActivity.class, show).setup();
        assertEquals("course/1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatShowRequestsWithOtherMediaOrNoneAreIgnored() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        WXMediaMessage other = new WXMediaMessage();
        // An anonymous media object of no known type.
        other.mediaObject = new WXMediaMessage.IMediaObject() {
        };
        // Unknown media, no media and a null message must all be ignored, so no toast may exist at
        // all.
        entry.onShowMessageFromWXReq(other);
        entry.onShowMessageFromWXReq(new WXMediaMessage());
        entry.onShowMessageFromWXReq(null);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void deviceParametersCarryTheDeviceAndThePushRegistration() {
        HashMap<String, String> register = Device.getRegisterPlatformInfo();
        // The resolution must be width and height digits joined by "x".
        assertTrue(register.get("screenresolution").matches("\\d+x\\d+"));
        assertEquals(WeldemexApp.app.apiVersion, register.get("weldemexVersion"));
        assertEquals(4, Device.getIMPlatformInfo().size());
        HashMap<String, String> push = Device.getPushParams();
        assertFalse(push.get("provider_reg_id").isEmpty());
        // Calling getPushParams twice must yield the same registration id, so it stays stable
        // across calls.
        assertEquals(push.get("provider_reg_id"), Device.getPushParams().get("provider_reg_id"));
    }

    @Test
    public void versionChecksCompareTheSchoolsVersionPartByPart() {
        WeldemexApp.app.defaultSchool = null;
        // With no default school, no version check passes.
        assertFalse(CompatibleUtils.isTaskSupportVersion());
        School school = new School();
        WeldemexApp.app.defaultSchool = school;
        // 8.3.36 passes the gamma check but not the all-task one, while 8.3.100 passes it; parts
        // compare as numbers, since as text "100" would sort below "36".
        school.version = "8.3.36";
        assertTrue(CompatibleUtils.isTaskGammaSupportVersion());
        assertFalse(CompatibleUtils.isAllTaskSupportVersion());
        school.version = "8.3.100";
        assertTrue(CompatibleUtils.isAllTaskSupportVersion());
        // A two-part version, 9.12, must fail the thread check.
        school.version = "9.12";
        assertFalse(CompatibleUtils.isThreadSupportVersion());
    }

    @Test
    public void iconViewDrawsInItsIconFont() {
        ESNewIconView icon = new ESNewIconView(RuntimeEnvironment.getApplication());
        // A non-default typeface shows the view loaded its own icon font.
        assertNotEquals(Typeface.DEFAULT, icon.getTypeface());
    }
}
