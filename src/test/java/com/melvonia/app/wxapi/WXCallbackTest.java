/*
 * Checks that both WeChat callback activities resolve from an explicit component name, finish as
 * soon as they are created, and that the pay activity reports RESULT_CANCELED.
 */
package com.melvonia.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackTest {

    /** Opens the activity as WeChat does: by its explicit name, with a result in the extras. */
    private Activity open(Class<? extends Activity> type) {
        // The package is written out, so resolution only succeeds if the manifest declares these
        // activities under com.melvonia.app.
        Intent intent = new Intent().setComponent(new ComponentName("com.melvonia.app", type.getName()))
                .putExtra("errCode", 0);
        // resolveActivity returns null for an undeclared activity, so that case ends in a
        // NullPointerException here, not an assertion message.
        assertEquals(type.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void weChatOpensBothCallbacksWhichFinishAndPayAnswersUnpaid() {
        assertTrue(open(WXEntryActivity.class).isFinishing());
        Activity pay = open(WXPayEntryActivity.class);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }
}
