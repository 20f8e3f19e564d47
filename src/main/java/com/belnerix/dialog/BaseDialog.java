/*
 * Provides a base for dialogs whose content comes from a subclass's createView. The constructor
 * looks up the default display, calls createView, wraps the result in a Dialog with the app's
 * dialog style, and centers it with no offset. Listener setters, show and dismiss all delegate to
 * that wrapped Dialog.
 */
package com.belnerix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belnerix.AppResources;

public abstract class BaseDialog {

    private Dialog dialog;
    private Context context;
    private WindowManager windowManager;
    private Display display;

    public BaseDialog(Context ctx){
        context = ctx;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // createView runs during this constructor, before the subclass's own constructor body, so
        // it cannot rely on state set there.
        configureDialog(createView());
    }

    private void configureDialog(View contentView){
        // The minimum width is the full display width, so content stretches across the screen; on
        // a 1080-pixel-wide display it is 1080.
        contentView.setMinimumWidth(this.display.getWidth());
        dialog = new Dialog(context, AppResources.Styles.DialogStyle);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A zero offset with center gravity places the dialog exactly in the middle.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }

    public abstract View createView();

    public void dismiss(){
        dialog.dismiss();
    }

    public Context getContext() {
        return context;
    }

    /**
     * These setters return BaseDialog, so calls chained after them lose the subclass's own
     * setters.
     */
    public BaseDialog setOnCancelListener(DialogInterface.OnCancelListener onCancel){
        dialog.setOnCancelListener(onCancel);
        return this;
    }

    public BaseDialog setOnDismissListener(DialogInterface.OnDismissListener onDismiss){
        dialog.setOnDismissListener(onDismiss);
        return this;
    }

    public BaseDialog setOnShowListener(DialogInterface.OnShowListener onShow){
        dialog.setOnShowListener(onShow);
        return this;
    }

    public void show(){
        dialog.show();
    }
}
