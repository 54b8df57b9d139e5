/*
 * Gson target for creating or paying an order; its sn is what OrderDao.payOrder takes in its path.
 */
package com.weldemex.kuozhi.clean.bean;

/**
 * An order as the server answers its creation or payment: status "paid" once it is paid.
 */
public class OrderResult {
    public String sn;
    public String status;
    public String price;
    public String message;
}
