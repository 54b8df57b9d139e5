/*
 * Splits order confirmation between a view, which shows the order, prices, payment choices,
 * loading state and errors, and a presenter, which creates and pays orders. A new order goes
 * through createOrderAndPay. An existing order, known by its serial number sn, is paid with
 * payOrderByRMB or payOrderByCoin.
 */
package com.weldemex.kuozhi.clean.module.order.confirm;

import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

public interface ConfirmOrderContract {

    interface View extends BaseView<Presenter> {
        void showPriceInfo(OrderInfo orderInfo);

        void showPaymentInfo(OrderInfo orderInfo);

        void showOrderInfo(String image, String title);

        void updateOrderList(String sn);

        void onPayFinish();

        void showWxPayNotSupportToast();

        void onAlipay(String sn, String price);

        void onWxPay(String sn, String price);

        void showPasswordError(String info);

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {
        /**
         * A negative couponPosition means no coupon; otherwise it indexes the order's available
         * coupons.
         */
        void createOrderAndPay(String payment, String password, float coinAmount, int couponPosition);

        void payOrderByRMB(String gateway, String sn);

        void payOrderByCoin(String sn, String coinAmount, String password);
    }
}
