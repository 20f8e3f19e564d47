/*
 * A settings screen that loads each saved value from AppLockPrefs in initViews and then attaches
 * listeners that write every later change straight back. The time choice is stored as milliseconds
 * but shown as an entry of the lock_apart_times string array, looked up by position in
 * APART_MILLISECONDS. Only the app lock switch does more than save: it also restarts
 * ABoosterOneLService.
 */
package com.quameza.applock.setting;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.applock.ABoosterOneLService;
import com.quameza.applock.R;
import com.quameza.applock.base.AppLockBaseActivity;
import com.quameza.applock.pattern.AppLockPrefs;

/**
 * App lock settings, read by ABoosterOneLService: the lock on or off, and when an unlocked app
 * locks again (after the screen goes off, after a time, else on return to the home screen).
 */
public class LBoosterOneSActivity extends AppLockBaseActivity {
    /**
     * The choices are 0, 15 s, 1 min and 5 min. showApartTime and the choice dialog use positions
     * in this array as positions in R.array.lock_apart_times, so the two must list the same
     * choices in the same order.
     */
    private static final long[] APART_MILLISECONDS = {0, 15000, 60000, 300000};

    @BindView(2350)
    Switch switchAppLock;

    @BindView(2351)
    Switch switchAutoScreen;

    @BindView(2352)
    Switch switchAutoScreenTime;

    @BindView(2353)
    TextView textApartTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_settings;
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        AppLockPrefs prefs = AppLockPrefs.getInstance();
        switchAppLock.setChecked(prefs.getBoolean("app_lock_state", false));
        switchAutoScreen.setChecked(prefs.getBoolean("lock_auto_screen", false));
        switchAutoScreenTime.setChecked(prefs.getBoolean("lock_auto_screen_time", false));
        showApartTime(apartIndex());
        // The listeners are attached only after the saved states are set with setChecked, so
        // loading the screen neither writes the values back nor restarts the service.
        switchAppLock.setOnCheckedChangeListener(this::onAppLockChanged);
        switchAutoScreen.setOnCheckedChangeListener((button, checked) -> prefs.putBoolean("lock_auto_screen", checked));
        switchAutoScreenTime.setOnCheckedChangeListener((button, checked) -> prefs.putBoolean("lock_auto_screen_time", checked));
    }

    /**
     * The service reads the switch when it starts, so it is started again.
     */
    private void onAppLockChanged(CompoundButton button, boolean checked) {
        // The value is saved before the service starts again, because the service reads it only at
        // start.
        AppLockPrefs.getInstance().putBoolean("app_lock_state", checked);
        Intent intent = new Intent(this, ABoosterOneLService.class);
        // The service is always stopped first. It is started again only when the lock is switched
        // on, so switching the lock off simply stops it.
        stopService(intent);
        if (checked) {
            ContextCompat.startForegroundService(this, intent);
        }
    }

    /**
     * This maps the saved milliseconds back to a position. For example, 60000 gives 2. A value
     * that is missing or not in the table gives 0.
     */
    private int apartIndex() {
        long apart = AppLockPrefs.getInstance().getLong("lock_apart_milliseconds", 0);
        for (int i = 0; i < APART_MILLISECONDS.length; i++) {
            if (APART_MILLISECONDS[i] == apart) return i;
        }
        return 0;
    }

    private void showApartTime(int index) {
        textApartTime.setText(getResources().getStringArray(R.array.lock_apart_times)[index]);
    }

    @OnClick(2354)
    public void clickApartTime() {
        // The dialog marks the current choice. Picking item 3, for example, saves 300000, shows
        // that entry and closes the dialog.
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(R.array.lock_apart_times, apartIndex(), (dialog, which) -> {
                    AppLockPrefs.getInstance().putLong("lock_apart_milliseconds", APART_MILLISECONDS[which]);
                    showApartTime(which);
                    dialog.dismiss();
                })
                .show();
    }
}
