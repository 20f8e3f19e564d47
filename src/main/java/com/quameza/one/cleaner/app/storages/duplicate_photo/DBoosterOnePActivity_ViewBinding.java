/*
 * Connects the summary activity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields, then wires four buttons to clickDup, clickCache,
 * clickBlurry and clickScreenshots through debouncing listeners. unbind reverses this by clearing
 * those fields and detaching the listeners, and it can run only once, because it nulls the target
 * it checks.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class DBoosterOnePActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    /**
     * Becomes null after unbind; that null is the guard against a second unbind.
     */
    private DBoosterOnePActivity target;

    /**
     * The button views are kept only so unbind can detach their click listeners.
     */
    private View dupButton;
    private View cacheButton;
    private View blurryButton;
    private View screenshotsButton;

    @UiThread
    public DBoosterOnePActivity_ViewBinding(DBoosterOnePActivity target) {
        // With no explicit root, the lookup starts from the window's decor view, so every id in
        // the activity's content is reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DBoosterOnePActivity_ViewBinding(final DBoosterOnePActivity target, View source) {
        // The base binding runs first, so the toolbar views it handles are bound before this
        // screen's own views.
        super(target, source);

        this.target = target;

        // Each required lookup throws, with a message naming the field, if the view is absent or
        // has another type, so a layout mismatch fails here and not later at first use.
        target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.textViewTotal,
            "field 'textViewTotal'", TextView.class);
        target.textViewSimilarPhotosSize = Utils.findRequiredViewAsType(source,
            R.id.textViewSimilarPhotosSize,
            "field 'textViewSimilarPhotosSize'", TextView.class);
        target.textViewScreenshotsSize = Utils.findRequiredViewAsType(source,
            R.id.textViewScreenshotsSize,
            "field 'textViewScreenshotsSize'", TextView.class);
        target.textViewBlurrySize = Utils.findRequiredViewAsType(source,
            R.id.textViewBlurrySize,
            "field 'textViewBlurrySize'", TextView.class);
        target.textViewCachePhotosSize = Utils.findRequiredViewAsType(source,
            R.id.textViewCachePhotosSize,
            "field 'textViewCachePhotosSize'", TextView.class);
        target.layoutSimilarPhotos = Utils.findRequiredViewAsType(source,
            R.id.layoutSimilarPhotos,
            "field 'layoutSimilarPhotos'", LinearLayout.class);
        target.imageViewSimilarPhoto1 = Utils.findRequiredViewAsType(source,
            R.id.imageViewSimilarPhoto1,
            "field 'imageViewSimilarPhoto1'", ImageView.class);
        target.imageViewSimilarPhoto2 = Utils.findRequiredViewAsType(source,
            R.id.imageViewSimilarPhoto2,
            "field 'imageViewSimilarPhoto2'", ImageView.class);
        target.imageViewSimilarPhoto3 = Utils.findRequiredViewAsType(source,
            R.id.imageViewSimilarPhoto3,
            "field 'imageViewSimilarPhoto3'", ImageView.class);
        target.imageViewSimilarPhoto4 = Utils.findRequiredViewAsType(source,
            R.id.imageViewSimilarPhoto4,
            "field 'imageViewSimilarPhoto4'", ImageView.class);

        View view;
        // Buttons are looked up as plain Views because only their click listener is needed.
        view = Utils.findRequiredView(source, R.id.buttonDup, "method 'clickDup'");
        dupButton = view;
        // The debouncing listener filters out rapid repeated clicks, so one tap opens at most one
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDup();
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonCache, "method 'clickCache'");
        cacheButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCache();
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonBlurry, "method 'clickBlurry'");
        blurryButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBlurry();
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonScreenshots, "method " +
            "'clickScreenshots'");
        screenshotsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickScreenshots();
            }
        });

    }

    @Override
    public void unbind() {
        DBoosterOnePActivity target = this.target;
        // A second call throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after the layout is gone.
        target.textViewTotal = null;
        target.textViewSimilarPhotosSize = null;
        target.textViewScreenshotsSize = null;
        target.textViewBlurrySize = null;
        target.textViewCachePhotosSize = null;
        target.layoutSimilarPhotos = null;
        target.imageViewSimilarPhoto1 = null;
        target.imageViewSimilarPhoto2 = null;
        target.imageViewSimilarPhoto3 = null;
        target.imageViewSimilarPhoto4 = null;

        dupButton.setOnClickListener(null);
        dupButton = null;
        cacheButton.setOnClickListener(null);
        cacheButton = null;
        blurryButton.setOnClickListener(null);
        blurryButton = null;
        screenshotsButton.setOnClickListener(null);
        screenshotsButton = null;

        // The base class is unbound last, after this screen's own references are released.
        super.unbind();
    }
}
