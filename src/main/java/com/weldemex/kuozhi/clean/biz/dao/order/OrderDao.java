/*
 * Retrofit interface for buying. getOrderInfo prices a target, createOrder turns the chosen fields
 * into an order, and payOrder pays that order by the sn that createOrder returned. All three send
 * their maps form-encoded with the token header.
 */
package com.weldemex.kuozhi.clean.biz.dao.order;

import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.bean.OrderResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

import static com.weldemex.kuozhi.clean.http.HttpUtils.TOKEN_HEADER;

/**
 * The school server's order API.
 */
public interface OrderDao {
    @FormUrlEncoded
    @POST("order_infos")
    Observable<OrderInfo> getOrderInfo(@FieldMap Map<String, String> target, @Header(TOKEN_HEADER) String token);

    @FormUrlEncoded
    @POST("orders")
    Observable<OrderResult> createOrder(@FieldMap Map<String, String> order, @Header(TOKEN_HEADER) String token);

    @FormUrlEncoded
    @POST("orders/{sn}/pay")
    Observable<OrderResult> payOrder(@Path("sn") String sn, @FieldMap Map<String, String> payment, @Header(TOKEN_HEADER) String token);
}
