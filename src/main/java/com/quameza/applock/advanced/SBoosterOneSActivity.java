/*
 * Settings screen for intruder photos: a switch turns capture on or off and a row opens a dialog
 * for the number of allowed chances, from 1 to 5. initViews shows the stored values from
 * IntruderSettings. The switch handler stores the new state and asks for the camera permission
 * when capture is enabled. The chances dialog keeps its pending choice in intruderChances and
 * writes it to MMKV only when OK is pressed.
 */
package com.quameza.applock.advanced;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.applock.R;
import com.quameza.applock.base.AppLockBaseActivity;
import com.quameza.applock.pattern.IntruderSettings;
import com.quameza.base.util.DialogUtils;
import com.tencent.mmkv.MMKV;

public class SBoosterOneSActivity extends AppLockBaseActivity {

    @BindView(1981)
    Switch aSwitch;

    @BindView(2003)
    TextView textViewChances;

    /**
     * Label used when the count is 1; any other count goes through selfie_settings_chances_s, so
     * for example 3 is formatted into that string.
     */
    @BindString(2344) String stringChance1;

    private AlertDialog chancesDialog;
    /**
     * The dialog's pending choice: reset from storage on each open, changed by the radio buttons,
     * saved only by onChancesOk.
     */
    private int intruderChances;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selfie_settings;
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
        aSwitch.setChecked(IntruderSettings.isIntruderEnabled());
        int chances = IntruderSettings.getIntruderChances();
        this.intruderChances = chances;
        textViewChances.setText(chances == 1
                ? stringChance1
                : getString(R.string.selfie_settings_chances_s, chances));
    }

    @OnClick(1981)
    public void clickIntruder() {
        // Read after the taps already queued, so a quick second tap that the debounce kept from
        // this handler still counts: the stored setting is what the switch shows.
        aSwitch.post(() -> {
            IntruderSettings.setIntruderEnabled(aSwitch.isChecked());
            // the photos need the camera
            if (IntruderSettings.isIntruderEnabled()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            }
        });
    }

    @OnClick(1828)
    public void clickChancesAllowed() {
        // A new dialog is built on every click, and chancesDialog always points to the latest one.
        // It starts from the stored count, so a choice left by cancel is not preselected.
        intruderChances = IntruderSettings.getIntruderChances();
        chancesDialog = DialogUtils.createViewDialog(this, createChancesView());
    }

    /**
     * Inflates a fresh view each time and checks the radio that matches intruderChances; a value
     * outside 1 to 5 leaves none checked. The listener is attached after the check, so
     * preselecting does not call onChancesSelected.
     */
    private View createChancesView() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_chances, null);
        ((TextView) view.findViewById(R.id.text_chance_cancel)).setOnClickListener(v -> onChancesCancel(v));
        ((TextView) view.findViewById(R.id.text_chance_ok)).setOnClickListener(v -> onChancesOk(v));
        RadioGroup radioGroup = view.findViewById(R.id.radio);
        if (intruderChances == 1) radioGroup.check(R.id.radio_1);
        else if (intruderChances == 2) radioGroup.check(R.id.radio_2);
        else if (intruderChances == 3) radioGroup.check(R.id.radio_3);
        else if (intruderChances == 4) radioGroup.check(R.id.radio_4);
        else if (intruderChances == 5) radioGroup.check(R.id.radio_5);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onChancesSelected(group, checkedId));
        return view;
    }

    /**
     * Maps the five radio ids to 1 to 5; any other id leaves the pending value unchanged.
     */
    private void onChancesSelected(RadioGroup group, int id) {
        if (id == R.id.radio_1) intruderChances = 1;
        else if (id == R.id.radio_2) intruderChances = 2;
        else if (id == R.id.radio_3) intruderChances = 3;
        else if (id == R.id.radio_4) intruderChances = 4;
        else if (id == R.id.radio_5) intruderChances = 5;
    }

    /**
     * Saves first, then relabels with the same rule as initViews; picking radio_3 stores 3 and
     * shows the formatted string with 3.
     */
    private void onChancesOk(View view) {
        saveIntruderChances();
        textViewChances.setText(intruderChances == 1
                ? stringChance1
                : getString(R.string.selfie_settings_chances_s, intruderChances));
        chancesDialog.dismiss();
    }

    private void saveIntruderChances() {
        // Writes directly to the default MMKV instance under "intruder_count" rather than through
        // IntruderSettings.
        MMKV.defaultMMKV().encode("intruder_count", intruderChances);
    }

    /**
     * Discards nothing beyond closing the dialog; the unsaved choice stays in intruderChances
     * until the next open resets it.
     */
    private void onChancesCancel(View view) {
        chancesDialog.dismiss();
    }

}
