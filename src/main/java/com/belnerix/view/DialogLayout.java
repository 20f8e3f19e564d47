/*
 * Base editor view that a layout inflates with header, grid, title and button children. The view
 * looks those children up once inflation finishes. Subclasses fill the grid through addCell and
 * the header through clearHeader and addHeaderIcon. Confirm and cancel pass this view itself to
 * the listener, so one listener can tell several dialogs apart.
 */
package com.belnerix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnerix.R;

/**
 * An editor shown over the fan: the chosen items in a header row, every item in a grid of
 * checkable cells, and confirm/cancel buttons that go to the listener.
 */
public class DialogLayout extends FrameLayout {

    public interface OnDialogListener {
        void onDialogConfirm(View dialog);

        void onDialogCancel(View dialog);
    }

    private OnDialogListener listener;
    private LinearLayout header;
    protected GridLayout grid;

    public DialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findViewById(R.id.dialog_layout_header);
        grid = findViewById(R.id.dialog_layout_grid);
        ((TextView) findViewById(R.id.dialog_layout_title)).setText(getContentDescription());
        // The listener is read when the button is clicked, so it may be set after inflation but
        // must be set before either button is pressed.
        findViewById(R.id.dialog_layout_confirm).setOnClickListener(v -> listener.onDialogConfirm(this));
        findViewById(R.id.dialog_layout_cancel).setOnClickListener(v -> listener.onDialogCancel(this));
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    protected GridLayoutItemView addCell(CharSequence title, Bitmap icon, boolean checked) {
        // Inflating with attachToRoot false but with the grid as parent gives the cell grid layout
        // params; addView below then attaches it.
        GridLayoutItemView cell = (GridLayoutItemView) LayoutInflater.from(getContext()).inflate(R.layout.item_grid_check, grid, false);
        ((TextView) cell.findViewById(R.id.item_title)).setText(title);
        if (icon != null) {
            cell.setItemIcon(icon);
        }
        cell.setChecked(checked);
        grid.addView(cell);
        return cell;
    }

    protected void clearHeader() {
        header.removeAllViews();
    }

    /**
     * Icons are square at a third of the default icon size; 144 px gives 48 px.
     */
    protected void addHeaderIcon(Bitmap icon) {
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(icon);
        int size = getResources().getDimensionPixelSize(R.dimen.default_icon_size) / 3;
        header.addView(view, new LinearLayout.LayoutParams(size, size));
    }
}
