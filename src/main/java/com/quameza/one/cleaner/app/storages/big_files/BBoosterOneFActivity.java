/*
 * Storage summary screen showing total, free and used space, the sizes of video, picture, audio
 * and document files, and the combined size of installed apps. Taps open a per-category detail
 * screen or the app manager. init reads total bytes once and decides whether the heavy-apps panel
 * is visible. Each onResume zeroes the size fields and starts two jobs on Schedulers.io(): one
 * sums the four file categories, the other sorts installed apps by size and sums them. Both jobs
 * add into the shared bigFilesSize under a lock on the activity and then update the UI on the main
 * thread; each calls updateBigFilesLabels, so the summary labels show whatever has finished so
 * far.
 */
package com.quameza.one.cleaner.app.storages.big_files;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.base.storage.FileEntry;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.storage.StorageStats2;
import com.quameza.base.analytics.Analytics;
import com.quameza.base.util.NotificationListenerChecker;
import com.quameza.base.util.SystemUtils;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.storages.packages.BoosterOneMgrAppsrActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import net.qiujuer.genius.ui.widget.Loading;

public class BBoosterOneFActivity extends ToolbarBaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_storage;
	}

	@BindView( R.id.text_view_big_size )
	TextView textViewBigSize;
	@BindView( R.id.text_view_free )
	TextView textViewFree;
	@BindView( R.id.text_view_others )
	TextView textViewOthers;
	@BindView( R.id.text_view_total )
	TextView textViewTotal;
	@BindView( R.id.loading_used )
	Loading loadingUsed;
	@BindView( R.id.loading_big )
	Loading loadingBig;

	// Category (file/photos/...)
	@BindView( R.id.text_view_video_size )
	TextView textViewVideoSize;
	@BindView( R.id.text_view_picture_size )
	TextView textViewPictureSize;
	@BindView( R.id.text_view_audio_size )
	TextView textViewAudioSize;
	@BindView( R.id.text_view_doc_size )
	TextView textViewDocSize;

	// Heavy apps
	@BindView( R.id.view_heavy_apps )
	View viewHeavyApps;
	@BindView( R.id.text_view_heavy_apps_size )
	TextView textViewHeavyAppsSize;
	@BindView( R.id.text_view_heaviest_app )
	TextView textViewHeaviestApp;
	@BindView( R.id.linear_layout_heavy_apps_icons )
	LinearLayout linearLayoutHeavyAppsIcons;

	/**
	 * Byte counts. totalStorage is read once in init; freeStorage and usedStorage are refreshed on
	 * every resume.
	 */
	long totalStorage;
	long freeStorage;
	long usedStorage;
	/**
	 * Sum of the four category sizes plus all app sizes. Both background jobs add to it, so each
	 * addition is wrapped in synchronized(this).
	 */
	long bigFilesSize;

	/**
	 * Written only by scanCategorySizes on an io thread, then read by updateCategorySizes on the
	 * main thread after the item is emitted.
	 */
	long videoSize = 0;
	long pictureSize = 0;
	long audioSize = 0;
	long documentSize = 0;

	List<FileEntry> videoFiles;
	List<FileEntry> pictureFiles;
	List<FileEntry> audioFiles;
	List<FileEntry> documentFiles;
	/**
	 * Installed apps sorted largest first by loadHeavyAppSizes; showHeavyApps reads at most the
	 * first five.
	 */
	List<AppInfo> heavyApps;

	/**
	 * Stays false below Android O, where the panel is shown regardless.
	 */
	boolean heavyAppsAccess = false;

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
		totalStorage = StorageStats2.getTotalBytes();  // octets
		// On O and later the panel is visible only when hasUsageAccess returns true.
		// loadHeavyAppsList still runs in every case, and its total still feeds bigFilesSize.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			heavyAppsAccess = NotificationListenerChecker.hasUsageAccess( this );
			if (heavyAppsAccess) {
				viewHeavyApps.setVisibility( View.VISIBLE );
			} else {
				viewHeavyApps.setVisibility( View.GONE );
			}

		} else {
			viewHeavyApps.setVisibility( View.VISIBLE );
		}
	}

	@OnClick( R.id.view_video )
	public void clickVideo() {
		Analytics.trackPageClose( Analytics.ENTER_FILES_VIDEO );
		Intent intent = new Intent( this, BBoosterOneFDActivity.class );
		intent.putExtra( BBoosterOneFDActivity.EXTRA_FILE_TYPE, FileUtils.TYPE_VIDEO );
		startActivity( intent );
	}

	@OnClick( R.id.view_picture )
	public void clickPicture() {
		Analytics.trackPageClose( Analytics.ENTER_FILES_PICTURE );
		Intent intent = new Intent( this, BBoosterOneFDActivity.class );
		intent.putExtra( BBoosterOneFDActivity.EXTRA_FILE_TYPE, FileUtils.TYPE_IMAGE );
		startActivity( intent );
	}

	@OnClick( R.id.view_audio )
	public void clickAudio() {
		Analytics.trackPageClose( Analytics.ENTER_FILES_AUDIO );
		Intent intent = new Intent( this, BBoosterOneFDActivity.class );
		intent.putExtra( BBoosterOneFDActivity.EXTRA_FILE_TYPE, FileUtils.TYPE_AUDIO );
		startActivity( intent );
	}

	@OnClick( R.id.view_documents )
	public void clickDocuments() {
		Analytics.trackPageClose( Analytics.ENTER_FILES_DOCUMENT );
		Intent intent = new Intent( this, BBoosterOneFDActivity.class );
		intent.putExtra( BBoosterOneFDActivity.EXTRA_FILE_TYPE, FileUtils.TYPE_DOCUMENT );
		startActivity( intent );
	}

	@OnClick( R.id.view_heavy_apps )
	public void clickHeavyApps() {
		Analytics.trackPageClose( Analytics.ENTER_MANAGER_APPS );
		Intent intent = new Intent( this, BoosterOneMgrAppsrActivity.class );
		intent.putExtra( BoosterOneMgrAppsrActivity.EXTRA_SIZE_DEFAULT, true );
		startActivity( intent );
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Zeroed before each reload because the jobs add into these fields with +=. Without the
		// reset, 2 GB of video found on two resumes would show as 4 GB.
		bigFilesSize = 0;
		videoSize = 0;
		pictureSize = 0;
		audioSize = 0;
		documentSize = 0;

		// The two loads run in parallel and may finish in either order.
		loadStorageStats();
		loadHeavyAppsList();

	}

	private void loadStorageStats() {
		freeStorage = StorageStats2.getAvailableBytes();  // octets
		// Used space is derived, not queried: 64 GB total and 20 GB free give 44 GB used.
		usedStorage = totalStorage - freeStorage;
		textViewTotal.setText( getString( R.string.label_total, FileUtils.formatFileSize( this, totalStorage ) ) );
		textViewFree.setText( getString( R.string.label_free, FileUtils.formatFileSize( this, freeStorage ) ) );
		// Progress as a fraction of total. The float cast avoids long division, which would give 0
		// for any partial use; 44/64 gives about 0.69. A zero total yields NaN or Infinity, not an
		// exception.
		loadingUsed.setProgress( (float) usedStorage / totalStorage );

		// Emission is observed on the main thread, and the subscription is added to disposables.
		disposables.add( Observable.create(
				this::scanCategorySizes )
				.subscribeOn( Schedulers.io() )
				.observeOn( AndroidSchedulers.mainThread() )
				.subscribe( this::updateCategorySizes ) );

	}

	/**
	 * Runs on the Schedulers.io() thread. The single 0 item only signals that the size fields are
	 * ready for updateCategorySizes.
	 */
	private void scanCategorySizes(ObservableEmitter<Object> emitter) throws Exception {
		// Each list is kept in a field, and its sizes are summed on this io thread.
		videoFiles = FileUtils.getVideoFiles( this );
		pictureFiles = FileUtils.getImageFiles( this );
		audioFiles = FileUtils.getAudioFiles( this );
		documentFiles = FileUtils.getDocumentFiles( this );

		for (FileEntry fileEntry : videoFiles) {
			videoSize += fileEntry.getSize();
		}

		for (FileEntry fileEntry : pictureFiles) {
			pictureSize += fileEntry.getSize();
		}

		for (FileEntry fileEntry : audioFiles) {
			audioSize += fileEntry.getSize();
		}

		for (FileEntry fileEntry : documentFiles) {
			documentSize += fileEntry.getSize();
		}

		// Locked because loadHeavyAppSizes adds to the same field from another io thread; += is a
		// read then a write and could lose one update.
		synchronized (this) {
			bigFilesSize += videoSize + pictureSize + audioSize + documentSize;
		}

		emitter.onNext(0);
		emitter.onComplete();
	}

	private void updateCategorySizes(Object o) throws Exception {

		textViewVideoSize.setText( FileUtils.formatFileSize( this, videoSize ) );
		textViewPictureSize.setText( FileUtils.formatFileSize( this, pictureSize ) );
		textViewAudioSize.setText( FileUtils.formatFileSize( this, audioSize ) );
		textViewDocSize.setText( FileUtils.formatFileSize( this, documentSize ) );
		// Uses bigFilesSize as it stands now, which may not yet include the app sizes.
		updateBigFilesLabels();
	}

	private void loadHeavyAppsList() {
		disposables.add( Observable.create(
				this::loadHeavyAppSizes )
				.subscribeOn( Schedulers.io() )
				.observeOn( AndroidSchedulers.mainThread() )
				.subscribe( this::showHeavyApps ) );
	}

	private void loadHeavyAppSizes(ObservableEmitter<String> emitter) throws Exception {
		heavyApps = PackageUtils.getInstalledApps( this, false );
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The null and empty check guards get(0) below; with no apps, no sizes are filled in.
			if (heavyApps != null && heavyApps.size() > 0) {
				// Sizes are not filled in yet: query them for every app
				if (heavyApps.get( 0 ).getAppSize() == 0) {
					for (AppInfo info : heavyApps) {
						PackageUtils.fillStorageStats( this, info );
					}
				}
			}
		}
		// Descending order by swapping the arguments to Long.compare, with no subtraction
		// overflow. Sizes 300, 50, 120 come out as 300, 120, 50.
		Collections.sort( heavyApps, (o1, o2) -> Long.compare( o2.getAppSize(), o1.getAppSize() ) );

		long heavyAppsSize = 0;
		for (AppInfo appInfo : heavyApps) {
			heavyAppsSize += appInfo.getAppSize();
		}
		synchronized (this) {
			bigFilesSize += heavyAppsSize;
		}
		// The total is formatted on this thread and delivered as the emitted string.
		emitter.onNext( FileUtils.formatFileSize( this, heavyAppsSize ) );
		emitter.onComplete();
	}

	private void showHeavyApps(String heavyAppsSize) throws Exception {
		updateBigFilesLabels();
		textViewHeavyAppsSize.setText( heavyAppsSize );
		// At most five icons and never more than the list holds: 3 apps give 3, 12 give 5.
		int appCount = Math.min( 5, heavyApps.size() );
		// With no apps, the heaviest-app text keeps its previous value.
		if (appCount > 0) {
			textViewHeaviestApp.setText( getString( R.string.size_of_heaviest_app,
					heavyApps.get( 0 ).getAppName(),
					FileUtils.formatFileSize( this, heavyApps.get( 0 ).getAppSize() ) ) );
		}
		// Cleared first so each resume replaces the icon row instead of appending to it.
		linearLayoutHeavyAppsIcons.removeAllViews();
		for (int index = 0; index < appCount; index++) {
			ImageView view = new ImageView( this );
			view.setScaleType( ImageView.ScaleType.FIT_XY );
			// The 16 dp right padding falls inside the 46 dp width, leaving 30 dp for the FIT_XY
			// drawable to match the 30 dp height.
			view.setPadding( 0, 0, SystemUtils.dpToPx( this, 16.0F ), 0 );
			view.setImageDrawable( heavyApps.get( index ).getIcon() );
			int width = SystemUtils.dpToPx( this, 46.0F );
			int height = SystemUtils.dpToPx( this, 30.0F );
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( width, height );
			linearLayoutHeavyAppsIcons.addView( view, params );
		}
	}

	/**
	 * Called from both completion callbacks on the main thread.
	 */
	private void updateBigFilesLabels() {
		textViewBigSize.setText( FileUtils.formatFileSize( BBoosterOneFActivity.this, bigFilesSize ) );
		textViewOthers.setText( getString( R.string.size_free,
				FileUtils.formatFileSize( this, usedStorage - bigFilesSize ) ) );
		// Share of total storage, computed with the same float division as the used bar.
		loadingBig.setProgress( (float) bigFilesSize / totalStorage );

	}
}
