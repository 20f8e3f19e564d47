/*
 * Shows a result screen once a cleaning task has finished. init reads the "type" extra to choose
 * one of three result-text formats, then posts a fade and an upward slide of the result view so
 * they run after layout. When the slide ends, the screen builds the guide list without the entry
 * for the task just done, requests a pinned shortcut on Android O and later, and calls onReset.
 * Tapping a guide entry routes to another screen by its image resource id. The app-lock and
 * app-manager entries first pass a usage-access or storage-permission check, and onDestroy cancels
 * all animations.
 */
package com.quameza.one.cleaner.app.boost;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.applock.ABoosterOneLService;
import com.quameza.applock.lock.CBoosterOneGActivity;
import com.quameza.applock.lock.USBoosterOneActivity;
import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.base.memory.MemoryUtils;
import com.quameza.base.util.DialogUtils;
import com.quameza.base.util.NotificationListenerChecker;
import com.quameza.base.util.SystemUtils;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.boost.shortcut.BBoosterOnertcutActivity;
import com.quameza.one.cleaner.app.boost.shortcut.BoostShortcutReceiver;
import com.quameza.one.cleaner.app.clean.adapter.expandable.QuickBoosterOneEActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CBoosterOneNPActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CleBoosterOneotActivity;
import com.quameza.one.cleaner.app.home.HomeGuideAdapter;
import com.quameza.one.cleaner.app.home.HomeGuideItem;
import com.quameza.one.cleaner.app.hot_tools.battery.BaBoosterOnenActivity;
import com.quameza.one.cleaner.app.hot_tools.cooler.CBoosterOnePUCActivity;
import com.quameza.one.cleaner.app.hot_tools.game.GBoosterOneBActivity;
import com.quameza.one.cleaner.app.storages.big_files.BBoosterOneFActivity;
import com.quameza.one.cleaner.app.storages.duplicate_photo.DBoosterOnePActivity;
import com.quameza.one.cleaner.app.storages.packages.BoosterOneMgrAppsrActivity;
import com.quameza.one.cleaner.app.usage.UsageAccessHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompleteActivity
    extends ToolbarBaseActivity
{
    /**
     * Intent extra keys: callers put the result under "result_value" and one of the three type
     * constants under "type", which both init and setupGuideItems read.
     */
    public static final String extraResultValue = "result_value";
    public static final String extraType = "type";
    /**
     * typeCount reads the result as an int extra and shows it as a count, with 0 when the extra is
     * missing.
     */
    public static final int typeCount = 1;
    /**
     * Formatted with MemoryUtils.formatMemorySize. With no "result_value" extra it shows 234
     * formatted as a size.
     */
    public static final int typeSize = 0;
    /**
     * typeText reads the result as a String extra, so a missing extra passes null into the format
     * string.
     */
    public static final int typeText = 2;
    @BindView(2131296359)
    LottieAnimationView lottieAnimationView;
    @BindView(2131296735)
    RecyclerView recyclerView;
    @BindView(2131296864)
    TextView textViewResult;
    @BindView(2131296584)
    View viewResult;
    /**
     * Set only when the slide animation ends.
     */
    private boolean animationEnded = false;
    ObjectAnimator alphaAnimator;
    HomeGuideAdapter guideAdapter;
    List<HomeGuideItem> guideItems;
    RxPermissions permissions;
    /**
     * resultValue is filled for types 0 and 1; resultValueText only for type 2.
     */
    int resultValue;
    String resultValueText;
    ObjectAnimator translationAnimator;
    
    @RequiresApi(api=Build.VERSION_CODES.O)
    private void addPinShortcut()
    {
        ShortcutManager shortcutManager = (ShortcutManager)getSystemService(Context.SHORTCUT_SERVICE);
        // On launchers that cannot pin shortcuts, the whole method does nothing.
        if (shortcutManager.isRequestPinShortcutSupported())
        {
            List pinnedShortcuts = shortcutManager.getPinnedShortcuts();
            boolean hasPinned = pinnedShortcuts.size() > 0;
            int alreadyPinned = 0;
            // skip the request when the boost shortcut is already pinned
            if (hasPinned)
            {
                Iterator iterator = pinnedShortcuts.iterator();
                while (iterator.hasNext())
                {
                    // Matches the same "boost_shortcut" id used in the request below, so later
                    // completions do not prompt again once the user has pinned it.
                    if (((ShortcutInfo)iterator.next()).getId().equals("boost_shortcut"))
                    {
                        alreadyPinned = 1;
                        break;
                    }
                }
            }
            if (alreadyPinned == 0)
            {
                // The shortcut opens BBoosterOnertcutActivity; the explicit ACTION_VIEW is needed
                // because ShortcutInfo rejects intents without an action.
                Intent intent = new Intent(this, BBoosterOnertcutActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                // The broadcast PendingIntent to BoostShortcutReceiver is the callback the system
                // sends once the user confirms the pin; request code 0 with FLAG_UPDATE_CURRENT
                // reuses one PendingIntent across calls.
                shortcutManager.requestPinShortcut(new ShortcutInfo.Builder(this, "boost_shortcut").setIcon(Icon.createWithResource(this, 2131624055)).setShortLabel("Boost").setIntent(intent).build(), PendingIntent.getBroadcast(this, 0, new Intent(this, BoostShortcutReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
            }
        }
    }
    
    /**
     * extraDelay adds to the base 733 ms start delay. Called with 2 from init, so the slide starts
     * at 735 ms and ends at 1735 ms, while the fade started at 835 ms runs until 2368 ms.
     */
    private void animateResultView(int extraDelay)
    {
        // Returns early when the bound view has been cleared.
        if (viewResult == null) {
            return;
        }
        // The offset depends on measured heights, which is why init posts this call instead of
        // running it directly. Example: a 1800 px parent, a 400 px view and 100 dp = 300 px give
        // translationY from 0 to -(1800 - 400 - 300) = -1100.
        translationAnimator = ObjectAnimator.ofFloat(viewResult, "translationY", new float[] { 0.0F, -(((View)viewResult.getParent()).getMeasuredHeight() - viewResult.getMeasuredHeight() - SystemUtils.dpToPx(this, 100.0F)) });
        translationAnimator.setDuration(1000L).setStartDelay(extraDelay + 733);
        translationAnimator.addListener(new Animator.AnimatorListener()
        {
            public void onAnimationCancel(Animator animation) {}
            
            public void onAnimationEnd(Animator animation)
            {
                // The guide list, the pin request and onReset all wait for the slide to finish,
                // and none of them run once onDestroy has removed this listener.
                animationEnded = true;
                setupGuideItems();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    addPinShortcut();
                }
                onReset();
            }
            
            public void onAnimationRepeat(Animator animation) {}
            
            public void onAnimationStart(Animator animation) {}
        });
        // Both start together, but each keeps its own start delay, so the fade begins 100 ms after
        // the slide.
        alphaAnimator.start();
        translationAnimator.start();
    }
    
    private void onGuideItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // Entries are told apart only by image resource id, so each case id must match the one
        // given to that entry in setupGuideItems; any other id does nothing.
        switch (guideItems.get(position).getImageResource())
        {
        default: 
            break;
        case 2131624009: 
            navigateTo(QuickBoosterOneEActivity.class);
            break;
        case 2131624008: 
            navigateTo(DBoosterOnePActivity.class);
            break;
        case 2131624007: 
            // With notification-listener access the cleaner opens directly; otherwise
            // CBoosterOneNPActivity is shown first.
            if (NotificationListenerChecker.isNotificationListenerEnabled(this)) {
                navigateTo(CleBoosterOneotActivity.class);
            } else {
                navigateTo(CBoosterOneNPActivity.class);
            }
            break;
        case 2131624006: 
            clickManageApps();
            break;
        case 2131624005: 
            navigateTo(GBoosterOneBActivity.class);
            break;
        case 2131624004: 
            navigateTo(CBoosterOnePUCActivity.class);
            break;
        case 2131624003: 
            navigateTo(BooBoosterOnenktActivity.class);
            break;
        case 2131624002: 
            navigateTo(BBoosterOneFActivity.class);
            break;
        case 2131624001: 
            navigateTo(BaBoosterOnenActivity.class);
            break;
        case 2131624000: 
            clickAppLock();
        }
    }
    
    /**
     * Declared to throw Exception so it fits the RxJava consumer that clickManageApps subscribes
     * with.
     */
    private void onStoragePermissionResult(Boolean granted)
        throws Exception
    {
        if (granted) {
            openAppsManager();
        } else {
            // A denied permission only shows a toast; the user can tap the entry again to retry.
            Toast.makeText(this, getString(2131820839), Toast.LENGTH_SHORT).show();
        }
    }
    
    private void onUsageAccessDialogClick(DialogInterface dialog, int which)
    {
        // Request code 2222 is matched in onActivityResult, which rechecks usage access when the
        // user returns from settings.
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
        UsageAccessHelper.showGuide(getApplicationContext());
    }
    
    private void openAppsManager()
    {
        navigateTo(BoosterOneMgrAppsrActivity.class);
    }
    
    private void openLockScreen()
    {
        // The lock service starts only when "app_lock_state" is set, which defaults to false.
        if (AppLockPrefs.getInstance().getBoolean("app_lock_state", false)) {
            ContextCompat.startForegroundService(this, new Intent(this, ABoosterOneLService.class));
        }
        // When "is_lock" is true or unset, CBoosterOneGActivity opens with TYPE 0; otherwise
        // USBoosterOneActivity opens for this app's own package, tagged with the main-activity
        // source.
        if (AppLockPrefs.getInstance().getBoolean("is_lock", true))
        {
            Intent intent = new Intent(this, CBoosterOneGActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            overridePendingTransition(17432576, 17432577);
        }
        else
        {
            Intent intent = new Intent(this, USBoosterOneActivity.class);
            intent.putExtra("lock_package_name", "com.quameza.one.cleaner.app");
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(17432576, 17432577);
        }
    }
    
    private void setupGuideItems()
    {
        // Each call builds a new list and a new adapter, replacing any earlier ones.
        guideItems = new ArrayList();
        // Each entry holds a colour as a signed ARGB int, the image id that onGuideItemClick
        // switches on, and three strings.
        HomeGuideItem boostItem = new HomeGuideItem(-1285577, 2131624003, getString(2131820721), getString(2131820720), getString(2131820719));
        HomeGuideItem batteryItem = new HomeGuideItem(-12479352, 2131624001, getString(2131820715), getString(2131820714), getString(2131820713));
        HomeGuideItem coolerItem = new HomeGuideItem(-943048, 2131624004, getString(2131820724), getString(2131820723), getString(2131820722));
        HomeGuideItem junkItem = new HomeGuideItem(-12756226, 2131624009, getString(2131820736), getString(2131820735), getString(2131820734));
        HomeGuideItem notificationItem = new HomeGuideItem(-12561489, 2131624007, getString(2131820730), getString(2131820729), getString(2131820728));
        HomeGuideItem bigFilesItem = new HomeGuideItem(-10468944, 2131624002, getString(2131820718), getString(2131820717), getString(2131820716));
        HomeGuideItem appLockItem = new HomeGuideItem(-7391574, 2131624000, getString(2131820709), getString(2131820708), getString(2131820707));
        HomeGuideItem appManagerItem = new HomeGuideItem(-9982885, 2131624006, getString(2131820712), getString(2131820711), getString(2131820710));
        HomeGuideItem gameItem = new HomeGuideItem(-13025211, 2131624005, getString(2131820727), getString(2131820726), getString(2131820725));
        HomeGuideItem photosItem = new HomeGuideItem(-834506, 2131624008, getString(2131820733), getString(2131820732), getString(2131820731));
        // Each type drops the one entry that repeats the finished task. Type 2 leaves out the
        // QuickBoosterOneEActivity entry, type 1 the notification entry, and type 0
        // boostItem. An unknown type leaves the list empty.
        switch (getIntent().getIntExtra(extraType, typeSize))
        {
        default: 
            break;
        case typeText: 
            guideItems.add(boostItem);
            // In every type's list, an item built without arguments sits in second place.
            guideItems.add(new HomeGuideItem());
            guideItems.add(batteryItem);
            guideItems.add(coolerItem);
            guideItems.add(notificationItem);
            guideItems.add(bigFilesItem);
            guideItems.add(appLockItem);
            guideItems.add(appManagerItem);
            guideItems.add(gameItem);
            guideItems.add(photosItem);
            break;
        case typeCount: 
            guideItems.add(boostItem);
            guideItems.add(new HomeGuideItem());
            guideItems.add(batteryItem);
            guideItems.add(coolerItem);
            guideItems.add(junkItem);
            guideItems.add(bigFilesItem);
            guideItems.add(appLockItem);
            guideItems.add(appManagerItem);
            guideItems.add(gameItem);
            guideItems.add(photosItem);
            break;
        case typeSize: 
            guideItems.add(batteryItem);
            guideItems.add(new HomeGuideItem());
            guideItems.add(coolerItem);
            guideItems.add(junkItem);
            guideItems.add(notificationItem);
            guideItems.add(bigFilesItem);
            guideItems.add(appLockItem);
            guideItems.add(appManagerItem);
            guideItems.add(gameItem);
            guideItems.add(photosItem);
        }
        // contentView comes from the base activity and is handed to the adapter together with the
        // item layout.
        guideAdapter = new HomeGuideAdapter(2131492992, guideItems, contentView);
        guideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                onGuideItemClick(adapter, view, position);
            }
        });
        // The later openLoadAnimation(3) sets the animation kind over the one from the first call.
        // A not-do count of 0 lets the animation run from the first row, and isFirstOnly limits it
        // to each row's first appearance.
        guideAdapter.openLoadAnimation();
        guideAdapter.setNotDoAnimationCount(0);
        guideAdapter.openLoadAnimation(3);
        guideAdapter.isFirstOnly(true);
        // The list is still built when the recycler view is null, but it is not attached.
        if (recyclerView != null)
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(guideAdapter);
        }
    }
    
    public void clickAppLock()
    {
        // App lock needs usage access; without it, a confirm dialog whose button sends the user to
        // the usage-access settings is shown.
        if (NotificationListenerChecker.hasUsageAccess(this)) {
            openLockScreen();
        } else {
            DialogUtils.showConfirmDialog(this, getString(2131820580), null, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    onUsageAccessDialogClick(dialog, which);
                }
            });
        }
    }
    
    public void clickManageApps()
    {
        // The permission result arrives asynchronously; adding the subscription to the base
        // class's disposables lets it be disposed with the activity.
        disposables.add(permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> onStoragePermissionResult(granted)));
    }
    
    @Override
    protected int getLayoutId()
    {
        return 2131492903;
    }
    
    @Override
    protected void init()
    {
        super.init();
        
        permissions = new RxPermissions(this);
        // The type defaults to typeSize when missing; an unknown type leaves the result text as
        // the layout set it.
        switch (getIntent().getIntExtra(extraType, typeSize))
        {
        default: 
            break;
        case typeText: 
            resultValueText = getIntent().getStringExtra(extraResultValue);
            // Format argument is the raw string, which may be null.
            textViewResult.setText(getString(2131820842, new Object[] { resultValueText }));
            break;
        case typeCount: 
            resultValue = getIntent().getIntExtra(extraResultValue, 0);
            // The count is boxed to fill the format argument.
            textViewResult.setText(getString(2131820704, new Object[] { Integer.valueOf(resultValue) }));
            break;
        case typeSize: 
            resultValue = getIntent().getIntExtra(extraResultValue, 234);
            textViewResult.setText(getString(2131820628, new Object[] { MemoryUtils.formatMemorySize(this, resultValue) }));
        }
        // The Lottie view is only hidden when its animation ends, so it keeps its layout space.
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter()
        {
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                lottieAnimationView.setVisibility(View.INVISIBLE);
            }
        });
        // Created here because animateResultView starts alphaAnimator but does not create it.
        alphaAnimator = ObjectAnimator.ofFloat(viewResult, "alpha", new float[] { 0.0F, 1.0F });
        alphaAnimator.setDuration(1533L).setStartDelay(835);
        // The post runs after the view is laid out, so the measured heights used in
        // animateResultView are no longer zero.
        viewResult.post(new Runnable()
        {
            public void run()
            {
                animateResultView(2);
            }
        });
    }
    
    @Override
    protected boolean isHomeUpEnabled()
    {
        return true;
    }
    
    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Access is rechecked directly; the settings screen's resultCode is not used.
        if (requestCode == 2222)
        {
            if (NotificationListenerChecker.hasUsageAccess(this)) {
                openLockScreen();
            } else {
                // Still without access, the lock screen is not opened and a toast is shown.
                Toast.makeText(this, getString(2131820825), Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // Null checks cover the case where bindings or animators were never set up.
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
        // A cancel still calls onAnimationEnd, so the listener goes first.
        if (translationAnimator != null) {
            translationAnimator.removeAllListeners();
            translationAnimator.cancel();
        }
        // The fade has no listeners, so cancel alone is enough.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
    }
}
