/*
 * Runs the settings screen. Three switches store their states in MMKV and notify other components
 * through EventBus, and a settings row opens SwipeSettingActivity. init reads the stored values
 * into the switches, and the switch listeners fire on these changes from code, so turning the
 * swipe switch on there runs checkBelneRix. Turning swipe on without the overlay permission shows
 * a guide and then a permission dialog, and onActivityResult settles the switch once the
 * permission request returns.
 */
package com.quameza.one.cleaner.app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseWithPermissionActivity;
import com.quameza.one.cleaner.app.notifications.shortcut.ShortcutStateEvent;
import com.belnerix.activitys.MessageDialog;
import com.belnerix.activitys.SwipeSettingActivity;
import com.belnerix.event.SwipeStartEvent;
import com.belnerix.event.SwipeStopEvent;
import com.belnerix.view.SwipeGuideFragment;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class BoosterOneSettingsActivity extends ToolbarBaseWithPermissionActivity {

    @BindView(R.id.switch_noti) Switch switchNoti;
    @BindView(R.id.layout_quick_swipe_setting) RelativeLayout mBelneRixSetting;
    @BindView(R.id.switch_quick_swipe) Switch switchBelneRix;
    @BindView(R.id.switch_smart_charge) Switch switchSmartCharge;

    /**
     * Set only when the guide finishes without the overlay permission. The dialog callbacks
     * dismiss it.
     */
    private MessageDialog belneRixDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }


    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    private void showBelneRixGuide() {
        SwipeGuideFragment guideFragment = new SwipeGuideFragment();
        guideFragment.setGuideListener(new SwipeGuideFragment.SwipeGuideListener() {
            // Dismisses the dialog, then asks for the overlay permission. The answer comes back in
            // onActivityResult.
            private void onPositiveClick(View v) {
                belneRixDialog.dismiss();
                requestOverlayPermission();
            }

            private void onNegativeClick(View v) {
                belneRixDialog.dismiss();
                // Unchecking the switch calls checkBelneRix again, which stores false and posts
                // SwipeStopEvent.
                switchBelneRix.setChecked(false);
            }

            // Any dismissal of the dialog turns the switch off. If the switch was on, this runs
            // checkBelneRix, which stores false and posts SwipeStopEvent.
            private void onDismiss(DialogInterface dialog) {
                switchBelneRix.setChecked(false);
            }

            // When the permission is already held, nothing happens here and the switch stays on.
            @Override
            public void onGuideFinished() {
                // Without the overlay permission, ask the user for it first
                if (!hasOverlayPermission()) {
                    belneRixDialog = new MessageDialog(guideFragment.getContext());
                    belneRixDialog.setTitle(getString(R.string.title_permistion))
                            .setMessage(getString(R.string.ask_permission))
                            .setPositiveText(getString(R.string.allow))
                            .setNegativeText(getString(R.string.cancel))
                            .setPositiveListener(this::onPositiveClick)
                            .setNegativeListener(this::onNegativeClick)
                            .setOnDismissListener(this::onDismiss)
                            .show();
                }
            }

            @Override
            public void onGuideSkipped() {
                turnOffBelneRixSwitch();
            }
        });
        guideFragment.show(getSupportFragmentManager(), "swipe guide");
    }

    public void turnOffBelneRixSwitch() {
        switchBelneRix.setChecked(false);
    }

    @OnCheckedChanged(R.id.switch_quick_swipe)
    public void checkBelneRix(boolean isChecked) {
        // The choice is stored before the permission check, so a stored true can outlive a refused
        // permission. This is why init requires both.
        MMKV.defaultMMKV().encode("swipe_toogle", isChecked);
        if (isChecked) {
            if (hasOverlayPermission()) {
                EventBus.getDefault().post(new SwipeStartEvent());
            } else {
                showBelneRixGuide();
            }
        } else {
            EventBus.getDefault().post(new SwipeStopEvent());
        }
    }

    @OnCheckedChanged(R.id.switch_smart_charge)
    public void clickCharge(boolean isChecked) {
        // Only stores the value; nothing is posted.
        MMKV.defaultMMKV().encode("SMART_CHARGE_ENABLE", isChecked);
    }

    @OnClick(R.id.switch_noti)
    public void clickNotiToggle() {
        // Flips the stored value instead of reading the switch. With nothing stored, the default
        // true makes the first click store false, uncheck the switch and post
        // ShortcutStateEvent(false), which BoosterOneService handles by stopping its widget timer.
        boolean shortcutEnable = !MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true);
        MMKV.defaultMMKV().encode("SHORTCUT_ENABLE", shortcutEnable);
        switchNoti.setChecked(shortcutEnable);
        EventBus.getDefault().post(new ShortcutStateEvent(shortcutEnable));
    }

    @Override
    protected void init() {
        super.init();

        // The defaults are swipe off, shortcut on (as in clickNotiToggle and BoosterOneService)
        // and smart charge off.
        boolean isSwipeToggle = MMKV.defaultMMKV().decodeBool("swipe_toogle", false);
        switchNoti.setChecked(MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true));
        switchSmartCharge.setChecked(MMKV.defaultMMKV().decodeBool("SMART_CHARGE_ENABLE", false));

        boolean campaignEnabled = MMKV.defaultMMKV().decodeBool("CAMPAIGN", false);
        // The row is shown only when CAMPAIGN is stored true. Otherwise its visibility stays as
        // the layout sets it.
        if (campaignEnabled) {
            mBelneRixSetting.setVisibility(View.VISIBLE);
        }
        mBelneRixSetting.setOnClickListener(v -> navigateTo(SwipeSettingActivity.class));

        // Swipe runs only when both the stored toggle and the overlay permission hold; otherwise
        // the switch is left off. Checking it posts SwipeStartEvent through checkBelneRix.
        if (isSwipeToggle && hasOverlayPermission()) {
            switchBelneRix.setChecked(true);
        } else {
            // setChecked(false) on a switch that is already off fires no listener, so nothing is
            // posted in that case.
            switchBelneRix.setChecked(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the overlay request is handled here. Other request codes go only to the parent.
        if (requestCode == OVERLAY_REQUEST_CODE) {
            if (hasOverlayPermission()) {
                EventBus.getDefault().post(new SwipeStartEvent());
                // If the switch was turned off meanwhile, for example when the dialog was
                // dismissed, checking it runs checkBelneRix again, which stores true.
                switchBelneRix.setChecked(true);
            } else {
                switchBelneRix.setChecked(false);
            }
        }
    }

}
