/*
 * Shortcut screen that asks the system to kill the background processes of the apps listed by
 * BoosterOneService and shows how much available memory changed. init samples available memory,
 * kills each listed package, samples again and shows the size of the difference before handing
 * over to the base class. The back key is swallowed, so clickClose is the only way out.
 */
package com.quameza.one.cleaner.app.boost.shortcut;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.base.memory.MemoryUtils;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.one.cleaner.app.base.ZenAdBaseActivity;
import com.quameza.one.cleaner.app.service.BoosterOneService;

import java.util.List;

public class BBoosterOnertcutActivity extends ZenAdBaseActivity {

    @BindView(2131296574)
    RelativeLayout relativeLayoutAd;
    @BindView(2131296931)
    TextView textViewMemory;

    @Override
    protected int getLayoutId() {
        return 2131492904;
    }

    /**
     * Without a call to super, pressing back leaves the screen open.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void init() {
        long memoryChange = 0L;

        long memoryBefore = MemoryUtils.readMemoryInfo(this).getAvailableMemory();

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<AppInfo> runningList = BoosterOneService.getAppInfos();
        // A null list skips the kill loop, so the shown change is only whatever drift happened
        // between the two samples.
        if (runningList != null) {
            for (AppInfo appInfo : runningList) {
                manager.killBackgroundProcesses(appInfo.getPackageName());
            }
        }

        long memoryAfter = MemoryUtils.readMemoryInfo(this).getAvailableMemory();

        // The shown value is the absolute difference: 900 MB before and 750 MB after gives 150 MB,
        // and 750 MB before and 900 MB after also gives 150 MB.
        if (memoryBefore > memoryAfter) {
            memoryChange = memoryBefore - memoryAfter;
        } else {
            memoryChange = memoryAfter - memoryBefore;
        }

        textViewMemory.setText(MemoryUtils.formatMemorySize(this, memoryChange));

        super.init();
    }

    @OnClick(2131296546)
    public void clickClose() {
        finish();
    }
}
