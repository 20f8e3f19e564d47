/*
 * Image view for the screenshot grid cells. It passes the width measure spec for both dimensions,
 * so its size depends only on the column width and not on the loaded picture. Its four
 * constructors forward to ImageView unchanged, so it can be created in code or inflated from a
 * layout.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class WidthImageView extends ImageView {
    public WidthImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height follows the width, so the view stays square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public WidthImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor form exists in ImageView only from API 21, so the annotation limits its use
     * to those versions.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    public WidthImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
