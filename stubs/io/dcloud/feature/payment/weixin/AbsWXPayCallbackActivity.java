// Stand-in for the runtime SDK's WeChat Pay callback base, which no registry serves. It takes no
// payment: it logs the callback it was opened with and answers unpaid, whatever the intent holds.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXPayCallback", "pay callback " + getIntent().getExtras() + ", unpaid");
        setResult(RESULT_CANCELED);
        finish();
    }
}
