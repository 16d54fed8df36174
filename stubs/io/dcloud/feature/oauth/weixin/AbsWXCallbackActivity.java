// Stand-in for the runtime SDK's WeChat sign-in callback base, which no registry serves. It signs in
// nobody: it logs the callback it was opened with and finishes.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXCallback", "sign-in callback " + getIntent().getExtras());
        finish();
    }
}
