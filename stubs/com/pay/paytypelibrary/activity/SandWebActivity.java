// Stand-in for the SandPay cashier SDK (com.pay.paytypelibrary, vendor aar, not served): a
// billing service, so the cashier closes at once unpaid (RESULT_CANCELED, extra pay_result
// "unpaid"); only a test's own call to setPaidForTest may make it close paid (RESULT_OK, "paid").
package com.pay.paytypelibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SandWebActivity extends Activity {
    private static volatile boolean paidForTest;

    /** For tests only: whether later payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = paidForTest && getIntent() != null && getIntent().getStringExtra("url") != null;
        Intent result = new Intent();
        result.putExtra("pay_result", paid ? "paid" : "unpaid");
        setResult(paid ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
