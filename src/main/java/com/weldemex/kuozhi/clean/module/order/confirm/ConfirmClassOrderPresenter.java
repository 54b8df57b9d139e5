/*
 * Confirms and pays an order whose target is a classroom, given by its id.
 */
package com.weldemex.kuozhi.clean.module.order.confirm;

public class ConfirmClassOrderPresenter extends ConfirmOrderPresenter {
    public ConfirmClassOrderPresenter(ConfirmOrderContract.View view, int classroomId) {
        super(view, "classroom", classroomId);
    }
}
