/*
 * Shows an order confirmation screen for a new course, classroom or VIP order, or for paying an
 * existing order, and lets the user pick a coupon and a payment method before paying. The static
 * launchers pack intent extras. onCreate reads them in initData, picks a presenter by purpose and
 * activity type, and subscribes it. The presenter calls back showPriceInfo, which stores
 * mOrderInfo and preselects a coupon, and showPaymentInfo, which builds the payment options and
 * clicks the first visible one. The later handlers read mOrderInfo and the selected state of the
 * payment views, and paying runs through Alipay, WeChat or a coin password dialog.
 */
package com.weldemex.kuozhi.clean.module.order.confirm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.bean.setting.PaymentSetting;
import com.weldemex.kuozhi.clean.module.base.ToolbarBaseActivity;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;
import com.weldemex.kuozhi.clean.module.order.alipay.AlipayActivity;
import com.weldemex.kuozhi.clean.module.order.dialog.coupons.CouponsDialog;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.biz.SettingHelper;
import com.weldemex.kuozhi.clean.utils.biz.VIPUtils;
import com.weldemex.kuozhi.clean.widget.ESAlertDialog;
import com.weldemex.kuozhi.v3.model.bal.VipLevel;
import com.weldemex.kuozhi.v3.util.InputUtils;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;

import org.greenrobot.eventbus.EventBus;

import utils.AppUtils;
import utils.ConvertUtils;
import utils.GlideApp;
import utils.ToastUtils;

public class ConfirmOrderActivity extends ToolbarBaseActivity<ConfirmOrderContract.Presenter> implements View.OnClickListener, ConfirmOrderContract.View, CouponsDialog.ModifyView {
    /**
     * Keys of the intent extras written by the static launchers and read back in initData;
     * ACTIVITY_TYPE carries one of the COURSE, CLASSROOM or VIP values rather than an id.
     */
    private static final String COURSE_ID = "course_id";
    private static final String CLASSROOM_ID = "classroom_id";
    private static final String COURSE_SET_ID = "course_set_id";
    private static final String TARGET_TYPE = "target_type";
    private static final String TARGET_ID = "target_id";
    private static final String ORDER_SN = "order_sn";
    private static final String PRICE = "price";
    private static final String ACTIVITY_PURPOSE = "activity_purpose";
    private static final String ACTIVITY_TYPE = "activity_type";
    private static final String COURSE = "course";
    private static final String CLASSROOM = "classroom";
    private static final String VIP = "vip";
    private static final String COUPON_POSITION_IN_COUPONS = "position";
    private static final String VIP_LEVEL = "vip_level";
    private static final String VIP_ORDER_NUM = "vip_order_num";
    private static final String VIP_ORDER_UNIT = "vip_order_unit";
    /**
     * Values of the ACTIVITY_PURPOSE extra: CREATE builds a new order, and PAID pays an order that
     * already exists and is identified by its serial number.
     */
    private static final int CREATE = 0;
    private static final int PAID = 1;


    @BindView(R.id.rl_coupon_info)
    RelativeLayout rlCouponInfo;
    @BindView(R.id.iv_course_image)
    ImageView ivCourseImage;
    @BindView(R.id.tv_course_title)
    TextView mCourseTitle;
    @BindView(R.id.tv_from_course)
    TextView tvFromCourse;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_wx_pay)
    ImageView ivWxPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_available_money_title)
    TextView tvAvailableMoneyTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.available_layout)
    View mAvailableLayout;
    @BindView(R.id.payment_panel)
    LinearLayout mPaymentPanel;
    @BindView(R.id.rl_vip_panel)
    RelativeLayout rlVIPPanel;
    @BindView(R.id.payment_panel_1)
    LinearLayout mPaymentPanel1;
    @BindView(R.id.rl_course_or_class_panel)
    RelativeLayout rlCourseOrClassPanel;
    @BindView(R.id.iv_vip_icon)
    ImageView ivVipIcon;
    @BindView(R.id.tv_vip_name)
    TextView tvVIPName;
    @BindView(R.id.tv_vip_price)
    TextView tvVIPPrice;
    @BindView(R.id.tv_belong_text)
    TextView tvBelongText;
    @BindView(R.id.v_from_line)
    View vFromLine;

    /**
     * Inflated in showPaymentInfo rather than bound, so it is null until that method runs; its
     * parent is mPaymentPanel1 when both third-party icons show, otherwise mPaymentPanel.
     */
    TextView tvVirtualCoin;
    /**
     * Password dialog views, looked up once when showPasswordDialog first builds the dialog.
     */
    private EditText etPassword;
    private TextView tvPasswordError;
    private TextView tvPaymentConfirm;
    private TextView tvPaymentCancel;

    private int mCourseId;
    /**
     * Index of the chosen coupon in mOrderInfo.availableCoupons, passed to createOrderAndPay; -1
     * means no coupon and remains the value when the list is empty or indexOf finds no match.
     */
    private int mCouponPosition = -1;
    private int mClassroomId;
    private int mCourseSetId;
    private OrderInfo mOrderInfo;
    private CouponsDialog mCouponsDialog;
    private Dialog mPasswordDialog;
    /**
     * Set by showOrderInfo; showPriceInfo compares the order title against it to decide whether
     * the "from course" row shows.
     */
    private String mTitle = "";

    private LoadDialog mProcessDialog;
    // when order exist;
    private int mTargetId;
    private String mTargetType;
    private String mOrderSn;
    private float mPrice;
    private int mPurpose;
    private VipLevel mVipLevel;
    private int mNum;
    private String mUnit;
    private OrderInfo.Coupon mSelectedCoupon;
    private String mActivityType;

    /**
     * Purpose CREATE and type CLASSROOM lead initData to ConfirmClassOrderPresenter with this
     * classroom id.
     */
    public static void launchClassroomOrder(Context context, int classroomId) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(CLASSROOM_ID, classroomId);
        intent.putExtra(ACTIVITY_PURPOSE, CREATE);
        intent.putExtra(ACTIVITY_TYPE, CLASSROOM);
        context.startActivity(intent);
    }

    /**
     * Purpose CREATE and type COURSE lead initData to ConfirmCourseOrderPresenter, which receives
     * the course id.
     */
    public static void launchCourseOrder(Context context, int courseSetId, int courseId) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(COURSE_SET_ID, courseSetId);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(ACTIVITY_PURPOSE, CREATE);
        intent.putExtra(ACTIVITY_TYPE, COURSE);
        context.startActivity(intent);
    }

    /**
     * No count or unit is put here, so initData reads VIP_ORDER_NUM as 0 and a null unit for the
     * VIP presenter.
     */
    public static void launchVIPUpgradeOrder(Context context, VipLevel vipLevel) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(VIP_LEVEL, vipLevel);
        intent.putExtra(ACTIVITY_TYPE, VIP);
        context.startActivity(intent);
    }

    /**
     * No purpose extra is put, so initData treats this VIP order as CREATE.
     */
    public static void launchVIPOrder(Context context, VipLevel vipLevel, int num, String unit) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(VIP_LEVEL, vipLevel);
        intent.putExtra(VIP_ORDER_NUM, num);
        intent.putExtra(VIP_ORDER_UNIT, unit);
        intent.putExtra(ACTIVITY_TYPE, VIP);
        context.startActivity(intent);
    }

    /**
     * The serial number is kept for payOrderByRMB or payOrderByCoin, while target type, id and
     * price go to ConfirmCourseOrderPresenter.
     */
    public static void launchExistOrder(Context context, String targetType, int targetId, String orderSn, float price) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(TARGET_TYPE, targetType);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(ORDER_SN, orderSn);
        intent.putExtra(PRICE, price);
        intent.putExtra(ACTIVITY_PURPOSE, PAID);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        // Loading is shown before initData subscribes the presenter, so the screen is covered
        // while order data arrives; the presenter dismisses it through hideLoading.
        showLoading();
        initData();
        setTitle(getString(R.string.confirm_order));
        setDividingLineVisible(View.GONE);
    }

    protected void initData() {
        Intent intent = getIntent();
        mCourseId = intent.getIntExtra(COURSE_ID, 0);
        mClassroomId = intent.getIntExtra(CLASSROOM_ID, 0);
        mTargetId = intent.getIntExtra(TARGET_ID, 0);
        mTargetType = intent.getStringExtra(TARGET_TYPE);
        mOrderSn = intent.getStringExtra(ORDER_SN);
        mPrice = intent.getFloatExtra(PRICE, 0f);
        // VIP launchers never put ACTIVITY_PURPOSE, so they fall back to CREATE.
        mPurpose = intent.getIntExtra(ACTIVITY_PURPOSE, CREATE);

        mActivityType = intent.getStringExtra(ACTIVITY_TYPE);
        mVipLevel = (VipLevel) intent.getSerializableExtra(VIP_LEVEL);
        mNum = intent.getIntExtra(VIP_ORDER_NUM, 0);
        mUnit = intent.getStringExtra(VIP_ORDER_UNIT);

        // For CREATE the activity type picks the presenter, and the VIP branch loads the level
        // icon here because mVipLevel only exists in the extras. PAID uses the course presenter
        // whatever the target type.
        if (mPurpose == CREATE) {
            if (CLASSROOM.equals(mActivityType)) {
                mPresenter = new ConfirmClassOrderPresenter(this, mClassroomId);
            } else if (COURSE.equals(mActivityType)) {
                mPresenter = new ConfirmCourseOrderPresenter(this, mCourseId);
            } else if (VIP.equals(mActivityType)) {
                GlideApp.with(this).load(mVipLevel.getIcon()).apply(Constants.IMAGE_VIP_OPTION).into(ivVipIcon);
                mPresenter = new ConfirmVIPOrderPresenter(this, mVipLevel.id, mNum, mUnit);
            }
        } else if (mPurpose == PAID) {
            mPresenter = new ConfirmCourseOrderPresenter(this, mTargetId, mTargetType, mPrice);
        }
        // Subscribing starts the presenter, whose callbacks into showPriceInfo, showPaymentInfo
        // and showOrderInfo fill the screen.
        mPresenter.subscribe();
    }

    /**
     * Stores the order that showPaymentInfo, the payment handlers and setPriceView read, so it has
     * to arrive before any of them run.
     */
    @Override
    public void showPriceInfo(OrderInfo orderInfo) {
        mOrderInfo = orderInfo;
        if (VIP.equals(mOrderInfo.targetType)) {

            rlVIPPanel.setVisibility(View.VISIBLE);
            rlCourseOrClassPanel.setVisibility(View.GONE);
            // The format adds one space before the duration and one before the unit name, which
            // the span offsets below depend on.
            String titleAndTimes = mOrderInfo.title + " x\ufe0f ";
            String vipNameAndTimes = String.format("%s %s %s", titleAndTimes, mOrderInfo.duration,
                    VIPUtils.getVIPUnitNameByType(mOrderInfo.unitType));
            SpannableStringBuilder builder = new SpannableStringBuilder(vipNameAndTimes);
            // Colors only the duration red. With a title "Gold", titleAndTimes has length 8, so
            // the duration begins at index 9, and a duration of 12 spans indexes 9 to 11.
            builder.setSpan(new ForegroundColorSpan(Color.RED), titleAndTimes.length() + 1,
                    titleAndTimes.length() + ("" + mOrderInfo.duration).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvVIPName.setText(builder);
            tvVIPPrice.setText(mOrderInfo.getPriceWithUnit());
        } else {
            rlVIPPanel.setVisibility(View.GONE);
            rlCourseOrClassPanel.setVisibility(View.VISIBLE);
        }


        mCourseTitle.setText(mOrderInfo.title);
        tvPrice.setText(mOrderInfo.getPriceWithUnit());
        // With no coupons the order is checked with null. Otherwise the first coupon is
        // preselected at position 0, flagged isSelector, shown in the coupon row and applied
        // through check.
        if (mOrderInfo.availableCoupons == null || mOrderInfo.availableCoupons.size() == 0) {
            mOrderInfo.check(null);
        } else {
            mSelectedCoupon = mOrderInfo.availableCoupons.get(0);
            mCouponPosition = 0;
            mSelectedCoupon.isSelector = true;
            showCouponPrice(mSelectedCoupon);
            mOrderInfo.check(mSelectedCoupon);
        }
        // The "from course" row, its label and divider are hidden for classroom orders and when
        // the order title contains the title given to showOrderInfo.
        if ((CLASSROOM.equals(mActivityType)) || mOrderInfo.title.contains(mTitle)) {
            tvFromCourse.setVisibility(View.GONE);
            tvBelongText.setVisibility(View.GONE);
            vFromLine.setVisibility(View.GONE);
        }
    }

    /**
     * Payment icons follow the stored "payment_setting"; with no setting only Alipay shows. The
     * coin view is inflated again on every call and joins mPaymentPanel1 only when both
     * third-party icons are visible.
     */
    @Override
    public void showPaymentInfo(OrderInfo orderInfo) {
        PaymentSetting paymentSetting = SettingHelper.getSetting(PaymentSetting.class, this, "payment_setting");
        if (paymentSetting == null || paymentSetting.isNull()) {
            ivAlipay.setVisibility(View.VISIBLE);
            ivWxPay.setVisibility(View.GONE);
        } else {
            ivAlipay.setVisibility(paymentSetting.getAlipayEnabled() ? View.VISIBLE : View.GONE);
            ivWxPay.setVisibility(paymentSetting.getWxpayEnabled() ? View.VISIBLE : View.GONE);
        }
        if (ivAlipay.getVisibility() == View.VISIBLE && ivWxPay.getVisibility() == View.VISIBLE) {
            mPaymentPanel1.setVisibility(View.VISIBLE);
            tvVirtualCoin = (TextView) LayoutInflater.from(this).inflate(R.layout.textview_virtual_coin, mPaymentPanel1, false);
            mPaymentPanel1.addView(tvVirtualCoin);
        } else if (ivAlipay.getVisibility() != View.VISIBLE && ivWxPay.getVisibility() != View.VISIBLE) {
            mPaymentPanel1.setVisibility(View.GONE);
            tvVirtualCoin = (TextView) LayoutInflater.from(this).inflate(R.layout.textview_virtual_coin, mPaymentPanel, false);
            mPaymentPanel.addView(tvVirtualCoin);
        } else {
            mPaymentPanel1.setVisibility(View.GONE);
            tvVirtualCoin = (TextView) LayoutInflater.from(this).inflate(R.layout.textview_virtual_coin, mPaymentPanel, false);
            mPaymentPanel.addView(tvVirtualCoin);
        }
        // The coin option and balance show only when fullCoinPayable is 1, and an empty coinName
        // falls back to string resources. A zero balance prints "0", any other prints two
        // decimals, so 12.5 prints "12.50".
        if (1 == mOrderInfo.fullCoinPayable) {
            tvVirtualCoin.setVisibility(View.VISIBLE);
            mAvailableLayout.setVisibility(View.VISIBLE);
            tvVirtualCoin.setText(mOrderInfo.coinName.length() != 0 ? mOrderInfo.coinName : getString(R.string.virtual_coin_pay));
            tvAvailableMoneyTitle.setText(String.format(getString(R.string.available_balance), mOrderInfo.coinName.length() != 0 ? mOrderInfo.coinName : getString(R.string.virtual_coin)));
            if (mOrderInfo.account.cash == 0.0f) {
                tvBalance.setText("0");
            } else {
                tvBalance.setText(String.format("%.2f", mOrderInfo.account.cash));
            }
        } else {
            mPaymentPanel1.setVisibility(View.GONE);
            tvVirtualCoin.setVisibility(View.GONE);
        }
        // All three options route to onClick, which sets the selection and the pay button.
        ivWxPay.setOnClickListener(this);
        ivAlipay.setOnClickListener(this);
        tvVirtualCoin.setOnClickListener(this);
        // Clicking the first visible child of mPaymentPanel runs onClick for it, which preselects
        // that method and sets the total; children of mPaymentPanel1 are never preselected here.
        for (int i = 0; i < mPaymentPanel.getChildCount(); i++) {
            View view = mPaymentPanel.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                view.performClick();
                break;
            }
        }
        // 默认选择第一个
    }

    /**
     * The coupon row becomes visible in both cases; a null coupon shows the no-coupon text instead
     * of the coupon's value.
     */
    private void showCouponPrice(OrderInfo.Coupon coupon) {
        rlCouponInfo.setVisibility(View.VISIBLE);
        if (coupon != null) {
            tvCouponValue.setText(coupon.toString(mOrderInfo));
        } else {
            tvCouponValue.setText(getString(R.string.no_coupon));
        }
    }

    /**
     * mTargetType is set only by launchExistOrder, so for a new VIP order the image goes to the
     * course image view, while the VIP icon was loaded in initData.
     */
    @Override
    public void showOrderInfo(String image, String title) {
        mTitle = title;
        if (VIP.equals(mTargetType)) {
            GlideApp.with(this).load(image).apply(Constants.IMAGE_COURSE_OPTION).into(ivVipIcon);
        } else {
            GlideApp.with(this).load(image).apply(Constants.IMAGE_COURSE_OPTION).into(ivCourseImage);
        }
        tvFromCourse.setText(title);
    }

    /**
     * A sticky post keeps the latest event of its type in EventBus and delivers it to subscribers
     * that register after the post.
     */
    @Override
    public void updateOrderList(String orderSn) {
        EventBus.getDefault().postSticky(new MessageEvent<>(orderSn, 17));
    }

    /**
     * Reached from the presenter or from the confirm button of the dialog in onActivityResult. A
     * newly created course order opens its course page first, then finishAffinity finishes this
     * activity and those below it in the task with the same affinity.
     */
    @Override
    public void onPayFinish() {
        if (mPasswordDialog != null) {
            mPasswordDialog.dismiss();
        }
        if (mPurpose == CREATE && COURSE.equals(mOrderInfo.targetType)) {
            CourseProjectActivity.launch(this, mOrderInfo.targetId);
        }
        finishAffinity();
    }

    @Override
    public void showWxPayNotSupportToast() {
        ToastUtils.show(this, getString(R.string.wxpay_not_support));
    }

    /**
     * Alipay opens without a result, whereas WeChat uses launchForResult so onActivityResult can
     * ask whether the payment went through.
     */
    @Override
    public void onAlipay(String sn, String price) {
        AlipayActivity.launch(this, sn, mOrderInfo.targetId, mOrderInfo.targetType, price, "alipay");
    }

    @Override
    public void onWxPay(String sn, String price) {
        AlipayActivity.launchForResult(this, sn, price, "wechat");
        if (mPasswordDialog != null) {
            mPasswordDialog.dismiss();
        }
    }

    @OnClick(R.id.rl_coupon_info)
    public void onShowCouponClick(View view) {
        showCouponDialog();
    }

    /**
     * The method is taken from the selected state that selectPayment set; when neither third-party
     * icon is selected, coin payment is assumed and goes through the password dialog. New orders
     * pass a null password, -1 and the coupon index, while existing orders pass a gateway name and
     * the serial number.
     */
    @OnClick(R.id.tv_pay)
    public void onConfirmAndPay(View view) {
        if (ivAlipay.isSelected()) {
            showLoading();
            if (mPurpose == CREATE) {
                mPresenter.createOrderAndPay("alipay", null, -1, mCouponPosition);
            } else if (mPurpose == PAID) {
                mPresenter.payOrderByRMB("Alipay_LegacyWap", mOrderSn);
            }
        } else if (ivWxPay.isSelected()) {
            // WeChat needs its app installed; the package check returns with a toast before any
            // loading dialog appears.
            if (!AppUtils.isInstall(this, "com.tencent.mm")) {
                ToastUtils.show(this, "未安装微信客户端");
                return;
            }
            showLoading();
            if (mPurpose == CREATE) {
                mPresenter.createOrderAndPay("wechat", null, -1, mCouponPosition);
            } else if (mPurpose == PAID) {
                mPresenter.payOrderByRMB("WechatPay_MWeb", mOrderSn);
            }
        } else {
            showPasswordDialog();
        }
    }

    /**
     * Every option first goes through selectPayment; third-party options then reset the pay
     * button, and the coin option may disable it for a short balance.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_alipay:
                selectPayment(v);
                clickThirdPartyPay();
                break;
            case R.id.iv_wx_pay:
                selectPayment(v);
                clickThirdPartyPay();
                break;
            case R.id.tv_virtual_coin:
                selectPayment(v);
                clickVirtual();
                break;
            default:
                break;
        }
    }

    /**
     * Both panels are cleared because the coin view can sit in either, leaving the clicked view as
     * the only selected child across the two.
     */
    private void selectPayment(View v) {
        for (int i = 0; i < mPaymentPanel.getChildCount(); i++) {
            mPaymentPanel.getChildAt(i).setSelected(false);
        }
        for (int j = 0; j < mPaymentPanel1.getChildCount(); j++) {
            mPaymentPanel1.getChildAt(j).setSelected(false);
        }
        v.setSelected(true);
    }


    /**
     * The one place that re-enables the pay button and restores its green background, so switching
     * back from a short coin balance makes paying possible again; the total shows in RMB.
     */
    private void clickThirdPartyPay() {
        tvPay.setEnabled(true);
        tvPay.setText(R.string.go_pay);
        tvPay.setBackgroundResource(R.drawable.round_green_bg);
        tvDiscount.setText(mOrderInfo.getSumPriceByTypeWithUnit("RMB"));
    }

    /**
     * Disables paying when the coin total exceeds the balance: a total of 30 with cash 20 shows
     * insufficient balance, while equal amounts pass. The coin total is displayed only when
     * fullCoinPayable is 1.
     */
    private void clickVirtual() {
        if (1 == mOrderInfo.fullCoinPayable && mOrderInfo.getSumPriceByType("Coin") > mOrderInfo.account.cash) {
            tvPay.setBackgroundResource(R.drawable.round_grey_bg);
            tvPay.setText(R.string.insufficient_balance);
            tvPay.setEnabled(false);
        }
        if (1 == mOrderInfo.fullCoinPayable) {
            tvDiscount.setText(mOrderInfo.getSumPriceByTypeWithUnit("Coin"));
        }
    }

    /**
     * Only the result code is checked, so any child activity returning RESULT_ASK_FINISHED raises
     * the "did payment finish" dialog; confirming runs onPayFinish and cancelling only closes the
     * dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AlipayActivity.RESULT_ASK_FINISHED == resultCode) {
            ESAlertDialog.newInstance(null,
                    getString(R.string.confirm_payment_finish),
                    getString(R.string.pay_finished),
                    getString(R.string.pay_error_and_repay))
                    .setConfirmListener(dialogFragment -> {
                        onPayFinish();
                    })
                    .setCancelListener(DialogFragment::dismiss)
                    .show(getSupportFragmentManager(), "ESAlertDialog");
        }
    }

    /**
     * The dialog and its listeners are built once and reused. Its width is the screen width minus
     * 15dp on each side, e.g. 1080 px at density 3 gives 1080 − 90 = 990 px.
     */
    private void showPasswordDialog() {
        if (mPasswordDialog == null) {
            mPasswordDialog = new Dialog(this, R.style.dialog_custom);
            mPasswordDialog.setContentView(R.layout.dialog_input_pay_pw);
            mPasswordDialog.setCanceledOnTouchOutside(true);
            Window window = mPasswordDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = getResources().getDisplayMetrics().widthPixels - 2 * ConvertUtils.dp2px(15);
                window.setAttributes(lp);
                window.setGravity(Gravity.CENTER);
            }
            etPassword = mPasswordDialog.findViewById(R.id.et_input_pw);
            tvPasswordError = mPasswordDialog.findViewById(R.id.tv_payment_error);
            tvPaymentConfirm = mPasswordDialog.findViewById(R.id.tv_confirm);
            tvPaymentCancel = mPasswordDialog.findViewById(R.id.tv_cancel);
            etPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Confirm stays disabled while the field is empty, and typing hides any
                    // earlier error.
                    if (s.length() == 0) {
                        tvPaymentConfirm.setBackgroundResource(R.drawable.payment_confirm_disable_bg);
                        tvPaymentConfirm.setEnabled(false);
                    } else {
                        tvPaymentConfirm.setBackgroundResource(R.drawable.payment_confirm_enable_bg);
                        tvPaymentConfirm.setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        tvPasswordError.setVisibility(View.GONE);
                    }
                }
            });
            // Checks run in order: the account must have a pay password (hasPayPassword 1), then
            // the trimmed password needs at least 5 characters. New orders send the coin total
            // clamped at 0, and existing orders send it as text, so 30.0f becomes "30.0".
            tvPaymentConfirm.setOnClickListener(v -> {
                String password = etPassword.getText().toString().trim();
                if (mOrderInfo.hasPayPassword != 1) {
                    tvPasswordError.setVisibility(View.VISIBLE);
                    tvPasswordError.setText(R.string.unset_pw_hint);
                } else if (password.length() < 5) {
                    tvPasswordError.setVisibility(View.VISIBLE);
                    tvPasswordError.setText(R.string.pw_long_wrong_hint);
                } else {
                    showLoading();
                    if (mPurpose == CREATE) {
                        mPresenter.createOrderAndPay("coin", password,
                                mOrderInfo.getSumPriceByType("Coin") > 0 ? mOrderInfo.getSumPriceByType("Coin") : 0
                                , mCouponPosition);
                    } else if (mPurpose == PAID) {
                        mPresenter.payOrderByCoin(mOrderSn, "" + mOrderInfo.getSumPriceByType("Coin"), password);
                    }
                }
            });
            tvPaymentCancel.setOnClickListener(v -> mPasswordDialog.dismiss());
        }
        // Clearing the field after showing makes each opening start empty, so a password typed
        // earlier does not carry over.
        InputUtils.showKeyBoard(etPassword, this);
        mPasswordDialog.show();
        etPassword.setText("");
    }

    /**
     * The dialog receives its coupons and order only on first creation; later openings reuse that
     * instance and data.
     */
    private void showCouponDialog() {
        if (mCouponsDialog == null) {
            mCouponsDialog = new CouponsDialog();
            mCouponsDialog.setData(mOrderInfo.availableCoupons, mOrderInfo);
        }

        mCouponsDialog.show(getSupportFragmentManager(), "CouponsDialog");
    }

    /**
     * Shows an error reported by the presenter inside the password dialog, reusing the error view
     * that the local checks also use.
     */
    @Override
    public void showPasswordError(String info) {
        tvPasswordError.setVisibility(View.VISIBLE);
        tvPasswordError.setText(info);
    }

    /**
     * One LoadDialog is created lazily and shown again on each call.
     */
    @Override
    public void showLoading() {
        if (mProcessDialog == null) {
            mProcessDialog = LoadDialog.create(this);
        }
        mProcessDialog.show();
    }

    /**
     * Does nothing when no LoadDialog exists yet or it is already hidden, so extra calls are
     * harmless.
     */
    @Override
    public void hideLoading() {
        if (mProcessDialog == null) {
            return;
        }
        if (mProcessDialog.isShowing()) {
            mProcessDialog.dismiss();
        }
    }

    /**
     * Called by CouponsDialog after the user picks a coupon. It recomputes the index sent with new
     * orders, redraws the coupon row, reapplies check, then refreshes the total and pay button for
     * whichever payment method is selected.
     */
    @Override
    public void setPriceView(OrderInfo.Coupon selectedCoupon) {
        mCouponPosition = mOrderInfo.availableCoupons.indexOf(selectedCoupon);
        showCouponPrice(selectedCoupon);
        mOrderInfo.check(selectedCoupon);
        if (ivWxPay.isSelected() || ivAlipay.isSelected()) {
            clickThirdPartyPay();
        } else {
            clickVirtual();
        }
    }
}
