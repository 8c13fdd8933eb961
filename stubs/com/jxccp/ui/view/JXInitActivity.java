// Stand-in for the JX customer-service SDK (com.jxccp.*, vendor aar, not served): the customer-service entry screen. The service is not available here: the screen says so and closes with RESULT_CANCELED.
package com.jxccp.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class JXInitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "Customer service is not available", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
