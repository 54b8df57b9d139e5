/*
 * Order pricing as the order info call sends it, plus a coupon the user picked, held only on this
 * object. check sets that coupon; getSumPriceByType and getSumPriceByTypeWithUnit then reprice
 * with it, either in yuan or in coin.
 */
package com.weldemex.kuozhi.clean.bean;

import java.util.List;
import java.util.Locale;

/**
 * What an order costs: its price in RMB, coin at cashRate coins a yuan, and the coupons the user
 * may apply. A "minus" coupon takes its rate off in yuan, a "discount" coupon leaves rate tenths.
 */
public class OrderInfo {
    public String targetType;
    public int targetId;
    public String title;
    public String cover;
    public String courseSetTitle;
    public int duration;
    public String unitType;
    public float totalPrice;
    public float cashRate;
    public String coinName;
    public int fullCoinPayable;
    public int hasPayPassword;
    public Account account;
    public List<Coupon> availableCoupons;
    /**
     * Transient, so Gson leaves it out; it stays null until check is called, and null means no
     * coupon.
     */
    private transient Coupon mCoupon;

    public String getPriceWithUnit() {
        return String.format(Locale.US, "¥%.2f", totalPrice);
    }

    public void check(Coupon coupon) {
        mCoupon = coupon;
    }

    /**
     * Applies the coupon, floors the result at zero, then converts. A discount coupon of rate 8
     * takes 100 to 100 * 8 / 10 = 80; a minus coupon of rate 120 takes 100 to -20, which is
     * clamped to 0. Only the exact type "Coin" multiplies by cashRate, so 80 at a cashRate of 10
     * gives 800; any other type gives yuan.
     */
    public float getSumPriceByType(String type) {
        float price = totalPrice;
        if (mCoupon != null) {
            price = "discount".equals(mCoupon.type) ? price * mCoupon.rate / 10 : price - mCoupon.rate;
        }
        price = Math.max(0, price);
        return "Coin".equals(type) ? price * cashRate : price;
    }

    public String getSumPriceByTypeWithUnit(String type) {
        float price = getSumPriceByType(type);
        return "Coin".equals(type) ? String.format(Locale.US, "%.2f %s", price, coinName)
                : String.format(Locale.US, "¥%.2f", price);
    }

    public static class Account {
        public float cash;
    }

    public static class Coupon {
        public int id;
        public String type;
        public float rate;
        public boolean isSelector;

        /**
         * A minus coupon shows no more than the order's total, so rate 120 on a total of 100
         * prints -¥100.00; a discount coupon prints its rate to one decimal.
         */
        public String toString(OrderInfo orderInfo) {
            return "discount".equals(type) ? String.format(Locale.US, "%.1f折", rate)
                    : String.format(Locale.US, "-¥%.2f", Math.min(rate, orderInfo.totalPrice));
        }
    }
}
