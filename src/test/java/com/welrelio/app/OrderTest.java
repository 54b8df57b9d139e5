/*
 * Drives ConfirmOrderActivity through each of its static launchers and its Alipay, coin and coupon
 * payment paths, and unit-checks OrderInfo's price rules. A shared server is started once for the
 * class, and each test first waits for the app's defaultSchool. Each test then gets a private
 * server, which the app's host points to, and the student token. launch() turns a launcher call
 * into a running order screen with its totals loaded. payByCoin drives the password dialog, and
 * error() reads that dialog's message.
 */
package com.welrelio.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;
import com.weldemex.kuozhi.clean.module.order.alipay.AlipayActivity;
import com.weldemex.kuozhi.clean.module.order.confirm.ConfirmOrderActivity;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.bal.VipLevel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private SchoolServer server;

    @BeforeClass
    public static void startSchool() throws Exception {
        TestSchool.startShared();
    }

    @Before
    public void setUp() throws Exception {
        // Fails the test if defaultSchool is still unset when TestSchool.await's limit runs out;
        // only then is the host switched to the private server.
        TestSchool.await(() -> WeldemexApp.app.defaultSchool != null);
        server = TestSchool.startPrivate();
        WeldemexApp.app.token = "student-token";
    }

    @After
    public void tearDown() {
        server.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Runs a launcher from a bare Activity and takes the intent it started from the application's
     * record of started activities. ConfirmOrderActivity is then built from that intent. The
     * intent's component is not checked, so only its extras matter.
     */
    private static Activity launch(Consumer<Activity> launcher) {
        launcher.accept(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity order = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // Loading ends in one of two states: a total appears in tv_discount, or the pay button
        // reads 余额不足 when the balance is too low. The wait accepts either.
        TestSchool.await(() -> text(order, R.id.tv_discount).length() > 0 || text(order, R.id.tv_pay).equals("余额不足"));
        return order;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static VipLevel level(int id) {
        // Only id comes from the JSON; the VipLevel's other fields are left as Gson constructs
        // them.
        return new Gson().fromJson("{\"id\":" + id + "}", VipLevel.class);
    }

    @Test
    public void eachLauncherShowsItsOrder() {
        Activity course = launch(a -> ConfirmOrderActivity.launchCourseOrder(a, 11, 1));
        assertEquals("默认教学计划", text(course, R.id.tv_course_title));
        assertEquals("Java 入门", text(course, R.id.tv_from_course));
        assertEquals("¥89.00", text(course, R.id.tv_discount));
        Activity classroom = launch(a -> ConfirmOrderActivity.launchClassroomOrder(a, 1));
        assertEquals("¥399.00", text(classroom, R.id.tv_price));
        // For a classroom order the from-course line is GONE rather than just empty.
        assertEquals(View.GONE, classroom.findViewById(R.id.tv_from_course).getVisibility());
        Activity vip = launch(a -> ConfirmOrderActivity.launchVIPOrder(a, level(2), 2, "year"));
        assertEquals("黄金会员 x️  2 年", text(vip, R.id.tv_vip_name));
        assertEquals("¥1000.00", text(vip, R.id.tv_vip_price));
        Activity upgrade = launch(a -> ConfirmOrderActivity.launchVIPUpgradeOrder(a, level(2)));
        assertEquals("黄金会员 x️  3 个月", text(upgrade, R.id.tv_vip_name));
        assertEquals("¥60.00", text(upgrade, R.id.tv_vip_price));
        // Classroom 1 lists ¥399.00, but the existing order shows the amount it was given, 359, as
        // its total.
        Activity exist = launch(a -> ConfirmOrderActivity.launchExistOrder(a, "classroom", 1, "O1", 359f));
        assertEquals("Java 全栈班", text(exist, R.id.tv_course_title));
        assertEquals("¥359.00", text(exist, R.id.tv_discount));
    }

    @Test
    public void alipayOpensThePaymentPageOfTheUnpaidOrder() {
        Activity order = launch(a -> ConfirmOrderActivity.launchCourseOrder(a, 11, 1));
        // Alipay is the preselected payment method.
        assertTrue(order.findViewById(R.id.iv_alipay).isSelected());
        TestSchool.click(order.findViewById(R.id.tv_pay));
        // Waiting for the sticky MessageEvent gives the pay request time to complete before the
        // started payment activity is read.
        TestSchool.await(() -> EventBus.getDefault().getStickyEvent(MessageEvent.class) != null);
        Intent payment = shadowOf(order).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), payment.getComponent().getClassName());
        // The price extra is a string with two decimals, matching the ¥89.00 total.
        assertEquals("89.00", payment.getStringExtra("price"));
        assertFalse(order.isFinishing());
    }

    private static Dialog payByCoin(Activity order, String password) {
        // Looks up tv_virtual_coin under payment_panel_1's parent, so the match inside that
        // container is clicked rather than the first one in the whole window.
        TestSchool.click(((ViewGroup) order.findViewById(R.id.payment_panel_1).getParent()).findViewById(R.id.tv_virtual_coin));
        TestSchool.click(order.findViewById(R.id.tv_pay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_pw)).setText(password);
        // Confirm is clicked without idling the main looper. Checks that depend on a server reply
        // must therefore wait with TestSchool.await, while errors set synchronously can be
        // asserted at once.
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }

    private static String error(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_payment_error)).getText().toString();
    }

    @Test
    public void coinPaymentIsRefusedWithoutPasswordShortOrWrongPasswordOrBalance() {
        Activity order = launch(a -> ConfirmOrderActivity.launchCourseOrder(a, 11, 1));
        // 123 has three characters, under the five-character minimum; this error is set
        // synchronously, so no wait is needed.
        assertEquals("支付密码不能少于5位", error(payByCoin(order, "123")));
        // Once coin payment is chosen, the total is shown in the coin unit instead of yuan.
        assertEquals("890.00 学币", text(order, R.id.tv_discount));
        Dialog wrong = payByCoin(order, "99999");
        TestSchool.await(() -> "支付密码错误".equals(error(wrong)));

        WeldemexApp.app.token = "guest-token";
        Activity guest = launch(a -> ConfirmOrderActivity.launchCourseOrder(a, 11, 1));
        TestSchool.click(guest.findViewById(R.id.tv_virtual_coin));
        // With the guest's balance, selecting coins disables the pay button and relabels it.
        assertFalse(guest.findViewById(R.id.tv_pay).isEnabled());
        assertEquals("余额不足", text(guest, R.id.tv_pay));
        // performClick calls the listener even on a disabled view, so payByCoin still reaches the
        // password dialog for the guest, who has no payment password set.
        Dialog unset = payByCoin(guest, "12345");
        assertEquals("您还没有设置支付密码，请先到网页版设置", error(unset));
    }

    @Test
    public void aNewCourseOrderPaidInCoinOpensTheCourse() {
        Activity order = launch(a -> ConfirmOrderActivity.launchCourseOrder(a, 11, 1));
        Dialog dialog = payByCoin(order, "654321");
        // The first confirm is answered with the unpaid-order error.
        TestSchool.await(() -> "订单尚未支付完成".equals(error(dialog)));
        // The sticky MessageEvent's body is passed to markPaid as the order to mark paid. The
        // second confirm must then finish the order screen and open the course.
        server.markPaid((String) EventBus.getDefault().getStickyEvent(MessageEvent.class).getMessageBody());
        dialog.findViewById(R.id.tv_confirm).performClick();
        TestSchool.await(order::isFinishing);
        assertEquals(CourseProjectActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponsChangeTheTotalsAndNoneLeavesTheFullPrice() {
        Activity order = launch(a -> ConfirmOrderActivity.launchCourseOrder(a, 11, 1));
        TestSchool.click(order.findViewById(R.id.rl_coupon_info));
        // The dialog's content holds the coupon list as its first child; child 1 is the 8.0折
        // coupon and child 2 is the no-coupon choice.
        ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) choices.getChildAt(0);
        assertEquals("8.0折", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        // 99.00 × 0.8 = 79.20. The order opens at ¥89.00 but drops back to ¥99.00 with no coupon,
        // so 99 is the undiscounted price.
        assertEquals("¥79.20", text(order, R.id.tv_discount));
        TestSchool.click(order.findViewById(R.id.rl_coupon_info));
        list.getChildAt(2).performClick();
        assertEquals("¥99.00", text(order, R.id.tv_discount));
        assertEquals("不使用优惠券", text(order, R.id.tv_coupon_value));
    }

    @Test
    public void orderInfoPricesFollowTheCouponKinds() {
        // totalPrice 99 at cashRate 10 gives the coin total 99 × 10 = 990.00, labelled with
        // coinName.
        OrderInfo info = new Gson().fromJson("{\"totalPrice\":99,\"cashRate\":10,\"coinName\":\"学币\"}", OrderInfo.class);
        OrderInfo.Coupon minus = new Gson().fromJson("{\"type\":\"minus\",\"rate\":120}", OrderInfo.Coupon.class);
        assertEquals("¥99.00", info.getPriceWithUnit());
        assertEquals("990.00 学币", info.getSumPriceByTypeWithUnit("Coin"));
        // A minus coupon of 120 exceeds the total of 99, so the RMB sum is clamped to 0 and the
        // coupon's text shows only the 99.00 it can take off.
        info.check(minus);
        assertEquals(0f, info.getSumPriceByType("RMB"), 0);
        assertEquals("-¥99.00", minus.toString(info));
    }
}
