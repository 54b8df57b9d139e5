/*
 * Loads the order summary for a target on subscribe and pays for it, sending the app token with
 * every request. mTarget holds what is being bought and is copied into each new order, and the
 * loaded OrderInfo is kept for coupon lookup. Every payment request goes through pay, which passes
 * the reply to the view according to the payment kind.
 */
package com.weldemex.kuozhi.clean.module.order.confirm;

import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.bean.OrderResult;
import com.weldemex.kuozhi.clean.biz.dao.order.OrderDao;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import utils.ToastUtils;

/**
 * Shows an order of a target (course, classroom or VIP) and pays it: in RMB through Alipay or
 * WeChat, or in coin with the pay password.
 */
public class ConfirmOrderPresenter implements ConfirmOrderContract.Presenter {
    protected final ConfirmOrderContract.View mView;
    /**
     * Subclasses add to it in their constructors, so it is complete before subscribe or an order
     * sends it.
     */
    protected final Map<String, String> mTarget = new HashMap<>();
    private final OrderDao mOrderDao = HttpUtils.createApi(OrderDao.class);
    /**
     * Null until the order info arrives; createOrderAndPay with a coupon depends on it.
     */
    private OrderInfo mOrderInfo;
    /**
     * When set, replaces the server's total and drops the coupon list, so the page shows this
     * price with no coupon to choose.
     */
    protected Float mPrice;

    ConfirmOrderPresenter(ConfirmOrderContract.View view, String targetType, int targetId) {
        mView = view;
        mTarget.put("targetType", targetType);
        mTarget.put("targetId", String.valueOf(targetId));
    }

    @Override
    public void subscribe() {
        mOrderDao.getOrderInfo(mTarget, WeldemexApp.app.token).subscribe(new SubscriberProcessor<OrderInfo>() {
            @Override
            public void onNext(OrderInfo orderInfo) {
                if (mPrice != null) {
                    orderInfo.totalPrice = mPrice;
                    orderInfo.availableCoupons = null;
                }
                mOrderInfo = orderInfo;
                mView.hideLoading();
                mView.showOrderInfo(orderInfo.cover, orderInfo.courseSetTitle);
                mView.showPriceInfo(orderInfo);
                mView.showPaymentInfo(orderInfo);
            }

            @Override
            public void onError(ErrorResult.Error error) {
                mView.hideLoading();
                ToastUtils.showShort(error.message);
            }
        });
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void createOrderAndPay(String payment, String password, float coinAmount, int couponPosition) {
        // A copy, so payment fields never enter mTarget and each order starts from the target
        // alone.
        Map<String, String> order = new HashMap<>(mTarget);
        order.put("payment", payment);
        // Always sent; for example, 0 coins is sent as 0.0.
        order.put("coinAmount", String.valueOf(coinAmount));
        if (password != null) {
            order.put("password", password);
        }
        if (couponPosition >= 0) {
            // The position indexes the loaded coupons, and only that coupon's id is sent. When
            // mPrice is set that list is null, so callers must pass a negative position.
            order.put("couponId", String.valueOf(mOrderInfo.availableCoupons.get(couponPosition).id));
        }
        pay(mOrderDao.createOrder(order, WeldemexApp.app.token), payment);
    }

    @Override
    public void payOrderByRMB(String gateway, String sn) {
        Map<String, String> payment = new HashMap<>();
        payment.put("gateway", gateway);
        // Gateways starting with Alipay route the reply as alipay; every other gateway routes it
        // as wechat.
        pay(mOrderDao.payOrder(sn, payment, WeldemexApp.app.token), gateway.startsWith("Alipay") ? "alipay" : "wechat");
    }

    @Override
    public void payOrderByCoin(String sn, String coinAmount, String password) {
        Map<String, String> payment = new HashMap<>();
        payment.put("gateway", "coin");
        payment.put("coinAmount", coinAmount);
        payment.put("password", password);
        pay(mOrderDao.payOrder(sn, payment, WeldemexApp.app.token), "coin");
    }

    private void pay(Observable<OrderResult> request, String payment) {
        request.subscribe(new SubscriberProcessor<OrderResult>() {
            @Override
            public void onNext(OrderResult result) {
                mView.hideLoading();
                // Called before the branch, so the order list refreshes whether or not payment is
                // complete.
                mView.updateOrderList(result.sn);
                if ("paid".equals(result.status)) {
                    mView.onPayFinish();
                } else if ("alipay".equals(payment)) {
                    mView.onAlipay(result.sn, result.price);
                } else if ("wechat".equals(payment)) {
                    mView.onWxPay(result.sn, result.price);
                } else {
                    mView.showPasswordError(result.message);
                }
            }

            @Override
            public void onError(ErrorResult.Error error) {
                mView.hideLoading();
                // Errors split by kind: coin errors go to the password field, every WeChat error
                // is shown as WeChat Pay not supported, and all others become a toast.
                if ("coin".equals(payment)) {
                    mView.showPasswordError(error.message);
                } else if ("wechat".equals(payment)) {
                    mView.showWxPayNotSupportToast();
                } else {
                    ToastUtils.showShort(error.message);
                }
            }
        });
    }
}
