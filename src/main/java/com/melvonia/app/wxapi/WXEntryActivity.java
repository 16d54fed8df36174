/*
 * Empty subclass; all callback handling is inherited from AbsWXCallbackActivity.
 */
package com.melvonia.app.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
