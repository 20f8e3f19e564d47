/*
 * Butter Knife binding for BBoosterOneFActivity. It fills the activity's annotated view fields
 * from the source view and wires five clickable areas to their handlers. Fields are assigned with
 * findRequiredViewAsType, which fails when a view is missing or of another class. Each clickable
 * area is also kept here so unbind can remove its listener later. unbind nulls the activity
 * fields, detaches the listeners and then releases the parent binding; a second call throws
 * IllegalStateException.
 */
package com.quameza.one.cleaner.app.storages.big_files;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

import net.qiujuer.genius.ui.widget.Loading;

public class BBoosterOneFActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
	/**
	 * Non-null while bound; unbind sets it to null.
	 */
	private BBoosterOneFActivity target;

	/**
	 * Kept only so unbind can remove the listener. Views bound purely as fields get no listener
	 * and need no copy here.
	 */
	private View viewHeavyApps;

	private View viewVideo;

	private View viewPicture;

	private View viewAudio;

	private View viewDocuments;

	@UiThread
	public BBoosterOneFActivity_ViewBinding(BBoosterOneFActivity target) {
		// Passes the window's decor view, so lookups cover the whole activity window.
		this( target, target.getWindow().getDecorView() );
	}

	@UiThread
	public BBoosterOneFActivity_ViewBinding(BBoosterOneFActivity target, View source) {
		super( target, source );

		this.target = target;

		View view;
		// The quoted text names the field in the error thrown when the view is absent or is not a
		// TextView.
		target.textViewBigSize = Utils.findRequiredViewAsType( source, R.id.text_view_big_size, "field 'textViewBigSize'", TextView.class );
		target.textViewFree = Utils.findRequiredViewAsType( source, R.id.text_view_free, "field 'textViewFree'", TextView.class );
		target.textViewOthers = Utils.findRequiredViewAsType( source, R.id.text_view_others, "field 'textViewOthers'", TextView.class );
		target.textViewTotal = Utils.findRequiredViewAsType( source, R.id.text_view_total, "field 'textViewTotal'", TextView.class );
		// Loading is the widget the activity sets fractional progress on.
		target.loadingUsed = Utils.findRequiredViewAsType( source, R.id.loading_used, "field 'loadingUsed'", Loading.class );
		target.loadingBig = Utils.findRequiredViewAsType( source, R.id.loading_big, "field 'loadingBig'", Loading.class );
		target.textViewVideoSize = Utils.findRequiredViewAsType( source, R.id.text_view_video_size, "field 'textViewVideoSize'", TextView.class );
		target.textViewPictureSize = Utils.findRequiredViewAsType( source, R.id.text_view_picture_size, "field 'textViewPictureSize'", TextView.class );
		target.textViewAudioSize = Utils.findRequiredViewAsType( source, R.id.text_view_audio_size, "field 'textViewAudioSize'", TextView.class );
		target.textViewDocSize = Utils.findRequiredViewAsType( source, R.id.text_view_doc_size, "field 'textViewDocSize'", TextView.class );
		// One lookup serves both the field and the click handler, and the description names both
		// for the error message.
		view = Utils.findRequiredView( source, R.id.view_heavy_apps, "field 'viewHeavyApps' and method 'clickHeavyApps'" );
		// Stored on the activity because init sets its visibility, and here because its listener
		// must be removed later.
		target.viewHeavyApps = view;
		this.viewHeavyApps = view;
		// DebouncingOnClickListener ignores a repeat click that arrives before the previous one is
		// handled, so a quick double tap does not open two screens.
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickHeavyApps();
			}
		} );
		target.textViewHeavyAppsSize = Utils.findRequiredViewAsType( source, R.id.text_view_heavy_apps_size, "field 'textViewHeavyAppsSize'", TextView.class );
		target.textViewHeaviestApp = Utils.findRequiredViewAsType( source, R.id.text_view_heaviest_app, "field 'textViewHeaviestApp'", TextView.class );
		target.linearLayoutHeavyAppsIcons = Utils.findRequiredViewAsType( source, R.id.linear_layout_heavy_apps_icons, "field 'linearLayoutHeavyAppsIcons'", LinearLayout.class );
		// The four category areas have no activity field; only their listeners are bound.
		view = Utils.findRequiredView( source, R.id.view_video, "method 'clickVideo'" );
		this.viewVideo = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickVideo();
			}
		} );
		view = Utils.findRequiredView( source, R.id.view_picture, "method 'clickPicture'" );
		this.viewPicture = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickPicture();
			}
		} );
		view = Utils.findRequiredView( source, R.id.view_audio, "method 'clickAudio'" );
		this.viewAudio = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickAudio();
			}
		} );
		view = Utils.findRequiredView( source, R.id.view_documents, "method 'clickDocuments'" );
		this.viewDocuments = view;
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickDocuments();
			}
		} );
	}

	@Override
	public void unbind() {
		BBoosterOneFActivity target = this.target;
		// A second unbind throws because target was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
				this.target = null;

		// Drops the activity's references to the views so they are not kept alive through it after
		// unbinding.
		target.textViewBigSize = null;
		target.textViewFree = null;
		target.textViewOthers = null;
		target.textViewTotal = null;
		target.loadingUsed = null;
		target.loadingBig = null;
		target.textViewVideoSize = null;
		target.textViewPictureSize = null;
		target.textViewAudioSize = null;
		target.textViewDocSize = null;
		// Cleared on both sides: the activity field here, the binding's copy below.
		target.viewHeavyApps = null;
		target.textViewHeavyAppsSize = null;
		target.textViewHeaviestApp = null;
		target.linearLayoutHeavyAppsIcons = null;

		// Listeners are detached before the base unbind runs.
		this.viewHeavyApps.setOnClickListener( null );
		this.viewHeavyApps = null;
		this.viewVideo.setOnClickListener( null );
		this.viewVideo = null;
		this.viewPicture.setOnClickListener( null );
		this.viewPicture = null;
		this.viewAudio.setOnClickListener( null );
		this.viewAudio = null;
		this.viewDocuments.setOnClickListener( null );
		this.viewDocuments = null;

		super.unbind();
	}
}
