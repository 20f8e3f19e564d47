/*
 * Confirmation screen for the notification shortcut. "Not now" just closes it. "Turn off" stores
 * false under the shortcut key in MMKV and posts a disabled ShortcutStateEvent on the default
 * EventBus, then closes.
 */
package com.quameza.one.cleaner.app.notifications.shortcut;

import butterknife.OnClick;

import com.quameza.base.BaseActivity;
import com.quameza.one.cleaner.app.R;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class ClosBoosterOnehortcutActivity extends BaseActivity {

    public static final String SHORTCUT_ENABLE_KEY = "SHORTCUT_ENABLE";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shortcut;
    }

    @Override
    protected void init() {
    }

    @OnClick(R.id.text_view_not_now)
    public void clickNotNow() {
        finish();
    }

    @OnClick(R.id.text_view_turn_off)
    public void clickTurnOff() {
        MMKV.defaultMMKV().encode(SHORTCUT_ENABLE_KEY, false);

        EventBus.getDefault().post(new ShortcutStateEvent(false));
        finish();
    }
}
