// Stand-in for Ping++'s PaymentActivity (SDK not available here): no payment service here, so every charge comes back unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra("pay_result", "fail")
                .putExtra("error_msg", "No payment service is available here"));
        finish();
    }
}
