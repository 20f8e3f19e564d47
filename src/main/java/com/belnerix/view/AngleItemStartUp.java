package com.belnerix.view;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belnerix.R;

/**
 * An item of the corner fan: icon, title and, while editing, a delete badge. For a recent app,
 * recentTask is the task it reopens.
 */
public class AngleItemStartUp extends ItemView {

    public ActivityManager.RecentTaskInfo recentTask;
    private TextView titleView;
    private View badge;

    public AngleItemStartUp(Context context) {
        this(context, null);
    }

    public AngleItemStartUp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AngleItemStartUp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.item_title);
        badge = findViewById(R.id.item_badge);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setItemIconBackground(Drawable background) {
        iconView.setBackground(background);
    }

    public View getBadge() {
        return badge;
    }
}
