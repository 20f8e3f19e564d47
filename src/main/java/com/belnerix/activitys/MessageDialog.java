/*
 * Builds a two-button message dialog on top of BaseDialog. The base constructor calls createView,
 * which inflates the layout and keeps the title, message and button views in fields. Chained
 * setters then fill in text and click handlers before show is called.
 */
package com.belnerix.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quameza.one.cleaner.app.R;
import com.belnerix.dialog.BaseDialog;

public class MessageDialog extends BaseDialog {
    private View root;
    private Button positiveButton;
    private Button negativeButton;
    private TextView messageView;
    private TextView titleView;
    /**
     * The views are already set when super returns, since createView runs inside the base
     * constructor; the fields have no initializers, so those values are not reset afterwards.
     */
    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Inflated without a parent, so the root's layout params are dropped and the width comes
        // from BaseDialog's minimum width.
        root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_message, null);
        titleView = (TextView) root.findViewById(R.id.dialog_title);
        messageView = (TextView) root.findViewById(R.id.dialog_content);
        positiveButton = (Button) root.findViewById(R.id.dialog_positive);
        negativeButton = (Button) root.findViewById(R.id.dialog_negative);
        return root;
    }

    /**
     * The listener replaces the button's click handling; the dialog is not dismissed unless the
     * listener calls dismiss.
     */
    public MessageDialog setPositiveListener(View.OnClickListener onClickListener){
        positiveButton.setOnClickListener(onClickListener);
        return this;
    }

    public MessageDialog setNegativeListener(View.OnClickListener onClickListener){
        negativeButton.setOnClickListener(onClickListener);
        return this;
    }

    public MessageDialog setMessage(String message){
        messageView.setText(message);
        return this;
    }

    public MessageDialog setPositiveText(String text){
        positiveButton.setText(text);
        return this;
    }

    public MessageDialog setNegativeText(String text){
        negativeButton.setText(text);
        return this;
    }

    public MessageDialog setTitle(String title){
        titleView.setText(title);
        return this;
    }
}
