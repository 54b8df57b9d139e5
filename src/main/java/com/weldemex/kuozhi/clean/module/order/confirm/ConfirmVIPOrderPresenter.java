/*
 * Builds a VIP order target from the level id plus num and unit, which go into mTarget so that
 * both loading and creating the order send them.
 */
package com.weldemex.kuozhi.clean.module.order.confirm;

/**
 * A VIP level bought for num units (month or year), or an upgrade to it where num is 0.
 */
public class ConfirmVIPOrderPresenter extends ConfirmOrderPresenter {
    public ConfirmVIPOrderPresenter(ConfirmOrderContract.View view, int vipLevelId, int num, String unit) {
        super(view, "vip", vipLevelId);
        mTarget.put("num", String.valueOf(num));
        mTarget.put("unit", String.valueOf(unit));
    }
}
