/*
 * Lists the order's coupons as tappable rows, each labelled with the coupon's own text for this
 * order, followed by a no-coupon row. setData must be called before the view is created. The
 * selection lives in each coupon's isSelector flag. A tap rewrites these flags, passes the chosen
 * coupon (or null) to the hosting activity, then closes the dialog.
 */
package com.weldemex.kuozhi.clean.module.order.dialog.coupons;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.OrderInfo;

import java.util.List;

/**
 * Chooses one of the order's coupons, or none; the activity's prices follow the choice.
 */
public class CouponsDialog extends DialogFragment {
    private List<OrderInfo.Coupon> mCoupons;
    private OrderInfo mOrderInfo;

    public void setData(List<OrderInfo.Coupon> coupons, OrderInfo orderInfo) {
        mCoupons = coupons;
        mOrderInfo = orderInfo;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.dialog_custom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = (LinearLayout) inflater.inflate(R.layout.dialog_coupons, container, false);
        for (OrderInfo.Coupon coupon : mCoupons) {
            addChoice(inflater, list, coupon.toString(mOrderInfo), coupon);
        }
        addChoice(inflater, list, getString(R.string.no_coupon), null);
        return list;
    }

    /**
     * The no-coupon row passes null and is shown selected only when no coupon is flagged.
     */
    private void addChoice(LayoutInflater inflater, LinearLayout list, String text, OrderInfo.Coupon coupon) {
        TextView choice = (TextView) inflater.inflate(R.layout.item_coupon, list, false);
        choice.setText(text);
        choice.setSelected(coupon == null ? !hasSelection() : coupon.isSelector);
        choice.setOnClickListener(v -> {
            for (OrderInfo.Coupon other : mCoupons) {
                // Marks exactly the tapped coupon; tapping the no-coupon row, whose coupon is
                // null, clears every flag.
                other.isSelector = other == coupon;
            }
            ((ModifyView) getActivity()).setPriceView(coupon);
            dismiss();
        });
        list.addView(choice);
    }

    /**
     * Returns false for an empty list, so the no-coupon row starts out selected.
     */
    private boolean hasSelection() {
        for (OrderInfo.Coupon coupon : mCoupons) {
            if (coupon.isSelector) {
                return true;
            }
        }
        return false;
    }

    public interface ModifyView {
        void setPriceView(OrderInfo.Coupon selectedCoupon);
    }
}
