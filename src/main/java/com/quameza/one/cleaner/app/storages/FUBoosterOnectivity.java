/*
 * Hub screen that sends the user to four storage tools: big files, notification cleaning,
 * duplicate photos and app management. Each button handler logs its analytics events first. The
 * notification button then picks an activity based on notification-listener access. The other
 * three request WRITE_EXTERNAL_STORAGE through rxPermissions; when the result arrives, the
 * matching handle method opens the tool on grant or shows a short toast on denial. rxPermissions
 * is only created in init, so the click handlers depend on init having run. Leaving with the back
 * key records how long the page was open.
 */
package com.quameza.one.cleaner.app.storages;

import android.Manifest;
import android.content.Intent;
import android.widget.Toast;

import butterknife.OnClick;

import com.quameza.base.analytics.AnalyticsConstants;
import com.quameza.base.util.NotificationListenerChecker;
import com.quameza.one.cleaner.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CBoosterOneNPActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CleBoosterOneotActivity;
import com.quameza.one.cleaner.app.storages.big_files.BBoosterOneFActivity;
import com.quameza.one.cleaner.app.storages.duplicate_photo.DBoosterOnePActivity;
import com.quameza.one.cleaner.app.storages.packages.BoosterOneMgrAppsrActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class FUBoosterOnectivity extends ToolbarBaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_free_up;
	}

	/**
	 * Set in init and shared by the three storage-related handlers; each click issues a fresh
	 * request on it.
	 */
	private RxPermissions rxPermissions;

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isHomeUpEnabled() {
		return true;
	}

	@Override
	protected void init() {
		super.init();
		// Built from this activity, so permission prompts are shown over this screen and results
		// come back to subscribers here.
		rxPermissions = new RxPermissions(this);

	}

	@Override
	public void onBackKeyPressed(long elapsedTime) {
		super.onBackKeyPressed(elapsedTime);
		// The stay time comes from the base class getElapsedTime(), not from the elapsedTime
		// parameter, and is recorded after the base back handling.
		AnalyticsConstants.recordTimedEvent(AnalyticsConstants.FREE_UP_SPACE_BUTTON,
				AnalyticsConstants.BACK_PAGE, AnalyticsConstants.STAY_TIME_LABEL, getElapsedTime());
	}

	@OnClick(R.id.button_big_files)
	public void clickBigFiles() {
		// All four buttons clear the same enabled flag. So only the first click on any of them
		// is logged as FIRST_CLICK.
		if (enabled) {
			AnalyticsConstants.recordEvent(AnalyticsConstants.FIRST_CLICK, AnalyticsConstants.MANAGE_BIG_FILES_LABEL );
			enabled = false;
		}
		// Recorded on every click, unlike the FIRST_CLICK event above.
		AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.FREE_UP_SPACE_BUTTON,
				AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.MANAGE_BIG_FILES_LABEL);
		// The result arrives asynchronously, and the subscription goes into the inherited
		// disposable field. A later click on any storage button overwrites that reference.
		disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(granted -> handleBigFilesPermission(granted));
	}

	@OnClick(R.id.button_clear_notifications)
    public void clickClearNotifications(){
		if (enabled) {
			AnalyticsConstants.recordEvent(AnalyticsConstants.FIRST_CLICK, AnalyticsConstants.CLEAN_NOTIFICATIONS_LABEL );
			enabled = false;
		}
		AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.FREE_UP_SPACE_BUTTON,
				AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.CLEAN_NOTIFICATIONS_LABEL);
        // No storage permission is requested on this path. With listener access already on, the
        // cleaner opens directly; otherwise the user goes to CBoosterOneNPActivity.
        if(NotificationListenerChecker.isNotificationListenerEnabled(this)){
            navigateTo(CleBoosterOneotActivity.class);
        }else{
            navigateTo(CBoosterOneNPActivity.class);
        }
    }

	@OnClick(R.id.button_duplicate_photos)
	public void clickDupPhotos() {
		if (enabled) {
			AnalyticsConstants.recordEvent(AnalyticsConstants.FIRST_CLICK, AnalyticsConstants.PHOTOS_MANAGER_LABEL );
			enabled = false;
		}
		AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.FREE_UP_SPACE_BUTTON,
				AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.ENTER_DUPLICATE_PHOTOS);
		disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(granted -> handleDupPhotosPermission(granted));
	}

	@OnClick(R.id.button_manage_apps)
	public void clickManageApps() {
		if (enabled) {
			AnalyticsConstants.recordEvent(AnalyticsConstants.FIRST_CLICK, AnalyticsConstants.MANAGE_APPS_LABEL );
			enabled = false;
		}
		AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.FREE_UP_SPACE_BUTTON,
				AnalyticsConstants.ENTER_PAGE, AnalyticsConstants.MANAGE_APPS_LABEL);
		disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(granted -> handleManageAppsPermission(granted));
	}

	/**
	 * Subscriber for the big-files request: true opens the screen, false leaves the user here with
	 * a toast. The two handlers below follow the same rule for their own screens.
	 */
	private void handleBigFilesPermission(Boolean granted) throws Exception {
		if (granted) {
			openBigFiles();
		} else {
			Toast.makeText(this, getString(R.string.message_storage_permission_denied), Toast.LENGTH_SHORT).show();
		}
	}

	private void handleDupPhotosPermission(Boolean granted) throws Exception {
		if (granted) {
			openDuplicatePhotos();
		} else {
			Toast.makeText(this, getString(R.string.message_storage_permission_denied), Toast.LENGTH_SHORT).show();
		}
	}

	private void handleManageAppsPermission(Boolean granted) throws Exception {
		if (granted) {
			openManageApps();
		} else {
			Toast.makeText(this, getString(R.string.message_storage_permission_denied), Toast.LENGTH_SHORT).show();
		}
	}

	private void openDuplicatePhotos() {
		startActivity(new Intent(this, DBoosterOnePActivity.class));
	}

	private void openManageApps() {
		startActivity(new Intent(this, BoosterOneMgrAppsrActivity.class));
	}

	private void openBigFiles() {
		startActivity(new Intent(this, BBoosterOneFActivity.class));
	}
}
