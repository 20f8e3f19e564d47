/*
 * Butter Knife binding that wires the four free-up buttons of FUBoosterOnectivity to its click
 * methods. The constructor looks up each button in the source view and keeps it in a field. It
 * attaches a DebouncingOnClickListener that forwards the click to the matching method on the
 * target. unbind detaches those listeners, clears the references and then releases the parent
 * binding. It works only once: a second call throws IllegalStateException.
 */
package com.quameza.one.cleaner.app.storages;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class FUBoosterOnectivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
	private FUBoosterOnectivity target;

	private View viewClearNotifications;

	private View viewManageApps;

	private View viewDupPhotos;

	private View viewBigFiles;

	@UiThread
	public FUBoosterOnectivity_ViewBinding(FUBoosterOnectivity target) {
		// Uses the window's decor view as the root, so lookups search the whole activity window.
		this( target, target.getWindow().getDecorView() );
	}

	@UiThread
	public FUBoosterOnectivity_ViewBinding(FUBoosterOnectivity target, View source) {
		super( target, source );

		this.target = target;

		View view;
		// findRequiredView throws if the id is absent from the layout; the quoted text names the
		// bound method in that error.
		view = Utils.findRequiredView( source, R.id.button_clear_notifications, "method 'clickClearNotifications'" );
		this.viewClearNotifications = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickClearNotifications();
			}
		} );
		view = Utils.findRequiredView( source, R.id.button_manage_apps, "method 'clickManageApps'" );
		this.viewManageApps = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickManageApps();
			}
		} );
		view = Utils.findRequiredView( source, R.id.button_duplicate_photos, "method 'clickDupPhotos'" );
		this.viewDupPhotos = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickDupPhotos();
			}
		} );
		view = Utils.findRequiredView( source, R.id.button_big_files, "method 'clickBigFiles'" );
		this.viewBigFiles = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickBigFiles();
			}
		} );
	}

	@Override
	public void unbind() {
		FUBoosterOnectivity target = this.target;
		// target doubles as the bound flag: null means unbind already ran.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
				this.target = null;

		// Removing the listeners stops the views from holding callbacks into the activity after
		// unbinding.
		this.viewClearNotifications.setOnClickListener( null );
		this.viewClearNotifications = null;
		this.viewManageApps.setOnClickListener( null );
		this.viewManageApps = null;
		this.viewDupPhotos.setOnClickListener( null );
		this.viewDupPhotos = null;
		this.viewBigFiles.setOnClickListener( null );
		this.viewBigFiles = null;

		// The parent's bindings are released last, after this class's own views.
		super.unbind();
	}
}
