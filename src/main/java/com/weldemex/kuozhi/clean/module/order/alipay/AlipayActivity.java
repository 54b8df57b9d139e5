/*
 * Shows a WebView that loads the order's pay page on the app's host, with the order serial number
 * in the path and the payment method in the query. launch starts it plainly, with the order target
 * attached. launchForResult starts it with request code 0 so the caller hears back.
 */
package com.weldemex.kuozhi.clean.module.order.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * The payment page of an order on the school's host, for Alipay or WeChat Pay. Started for a
 * result, it answers 2 when the user comes back: whether the payment finished is then asked.
 */
public class AlipayActivity extends Activity {
    public static final int RESULT_ASK_FINISHED = 2;

    public static void launch(Context context, String sn, int targetId, String targetType, String price, String payment) {
        context.startActivity(intent(context, sn, price, payment).putExtra("target_id", targetId).putExtra("target_type", targetType));
    }

    public static void launchForResult(Activity activity, String sn, String price, String payment) {
        activity.startActivityForResult(intent(activity, sn, price, payment), 0);
    }

    private static Intent intent(Context context, String sn, String price, String payment) {
        return new Intent(context, AlipayActivity.class).putExtra("sn", sn).putExtra("price", price).putExtra("payment", payment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Set before the page loads, so any way of leaving, back included, returns
        // RESULT_ASK_FINISHED and the caller then checks the payment state.
        setResult(RESULT_ASK_FINISHED);
        // For sn 123 and payment alipay the URL is the host followed by /pay/123?payment=alipay,
        // with both values appended as they are.
        webView.loadUrl(WeldemexApp.app.host + "/pay/" + getIntent().getStringExtra("sn")
                + "?payment=" + getIntent().getStringExtra("payment"));
    }
}
