/*
 * Confirms a course order; the second constructor accepts any target type and fixes the price,
 * overriding the server's total and dropping coupons.
 */
package com.weldemex.kuozhi.clean.module.order.confirm;

public class ConfirmCourseOrderPresenter extends ConfirmOrderPresenter {
    public ConfirmCourseOrderPresenter(ConfirmOrderContract.View view, int courseId) {
        super(view, "course", courseId);
    }

    public ConfirmCourseOrderPresenter(ConfirmOrderContract.View view, int targetId, String targetType, float price) {
        super(view, targetType, targetId);
        mPrice = price;
    }
}
