/*
 * Wires ConfirmOrderActivity's fields to the views of its layout by resource id, and sends clicks
 * on the coupon row and the pay button to the activity's handlers. Binding happens once, in the
 * constructor. unbind undoes it by nulling every field and removing both listeners, and it may be
 * called only once per binding.
 */
package com.weldemex.kuozhi.clean.module.order.confirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

/**
 * Binds ConfirmOrderActivity's views by resource id, with the coupon row and the pay button's
 * clicks.
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeat call is detected.
     */
    private ConfirmOrderActivity target;

    /**
     * The two clickable views are held here rather than read back from the target, because unbind
     * nulls the target's fields before it removes their listeners.
     */
    private View couponView;
    private View payView;

    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        // Views are looked up from the window's decor view, so the activity's content must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception carrying this description when the id is absent,
        // naming both the field and the click method that need it.
        view = Utils.findRequiredView(source, R.id.rl_coupon_info, "field 'rlCouponInfo' and method 'onShowCouponClick'");
        // The type is checked separately, because the same view found here also gets the click
        // listener below.
        target.rlCouponInfo = Utils.castView(view, R.id.rl_coupon_info, "field 'rlCouponInfo'", RelativeLayout.class);
        couponView = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so a quick double tap reaches onShowCouponClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowCouponClick(p0);
            }
        });
        // Each of these throws if its view is missing or is not of the given class, so a layout
        // change shows up on the first bind.
        target.ivCourseImage = Utils.findRequiredViewAsType(source, R.id.iv_course_image, "field 'ivCourseImage'", ImageView.class);
        target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'mCourseTitle'", TextView.class);
        target.tvFromCourse = Utils.findRequiredViewAsType(source, R.id.tv_from_course, "field 'tvFromCourse'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
        target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
        target.ivWxPay = Utils.findRequiredViewAsType(source, R.id.iv_wx_pay, "field 'ivWxPay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onConfirmAndPay'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        payView = view;
        // Debounced the same way, so a double tap on the pay button calls onConfirmAndPay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmAndPay(p0);
            }
        });
        target.tvAvailableMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_available_money_title, "field 'tvAvailableMoneyTitle'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        // Bound without a type check, since this field takes any View.
        target.mAvailableLayout = Utils.findRequiredView(source, R.id.available_layout, "field 'mAvailableLayout'");
        target.mPaymentPanel = Utils.findRequiredViewAsType(source, R.id.payment_panel, "field 'mPaymentPanel'", LinearLayout.class);
        target.rlVIPPanel = Utils.findRequiredViewAsType(source, R.id.rl_vip_panel, "field 'rlVIPPanel'", RelativeLayout.class);
        target.mPaymentPanel1 = Utils.findRequiredViewAsType(source, R.id.payment_panel_1, "field 'mPaymentPanel1'", LinearLayout.class);
        target.rlCourseOrClassPanel = Utils.findRequiredViewAsType(source, R.id.rl_course_or_class_panel, "field 'rlCourseOrClassPanel'", RelativeLayout.class);
        target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'ivVipIcon'", ImageView.class);
        target.tvVIPName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVIPName'", TextView.class);
        target.tvVIPPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVIPPrice'", TextView.class);
        target.tvBelongText = Utils.findRequiredViewAsType(source, R.id.tv_belong_text, "field 'tvBelongText'", TextView.class);
        target.vFromLine = Utils.findRequiredView(source, R.id.v_from_line, "field 'vFromLine'");
    }

    @Override
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above rejects any later call.
        this.target = null;

        // Nulling these drops the activity's references to its views.
        target.rlCouponInfo = null;
        target.ivCourseImage = null;
        target.mCourseTitle = null;
        target.tvFromCourse = null;
        target.tvPrice = null;
        target.tvDiscount = null;
        target.tvCouponValue = null;
        target.ivAlipay = null;
        target.ivWxPay = null;
        target.tvPay = null;
        target.tvAvailableMoneyTitle = null;
        target.tvBalance = null;
        target.mAvailableLayout = null;
        target.mPaymentPanel = null;
        target.rlVIPPanel = null;
        target.mPaymentPanel1 = null;
        target.rlCourseOrClassPanel = null;
        target.ivVipIcon = null;
        target.tvVIPName = null;
        target.tvVIPPrice = null;
        target.tvBelongText = null;
        target.vFromLine = null;

        // The listeners capture target, so they are removed to stop the views from keeping the
        // activity reachable.
        couponView.setOnClickListener(null);
        couponView = null;
        payView.setOnClickListener(null);
        payView = null;
    }
}
