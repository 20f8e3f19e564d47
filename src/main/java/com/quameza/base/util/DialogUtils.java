/*
 * Static helpers that build androidx AlertDialogs from a Context and show them at once: a dialog
 * around a given view, an OK/Cancel confirm, a single-OK alert and a fully configurable dialog.
 * Each call makes a new builder. Default button labels come from the app's ok and cancel string
 * resources.
 */
package com.quameza.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quameza.base.AppResources;

public class DialogUtils {

    public static AlertDialog createViewDialog(Context context, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Returns the dialog already showing, so the caller can dismiss it later. It has no
        // buttons of its own.
        return builder.show();
    }

    public static void showConfirmDialog(Context context, String message, final DialogInterface.OnClickListener cancelListener, final DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(context.getString(AppResources.Strings.ok), okListener);
        dialogBuilder.setNegativeButton(context.getString(AppResources.Strings.cancel), cancelListener);
        dialogBuilder.show();
    }

    public static void showFullDialog(Context context, String title, String message, String ok, final DialogInterface.OnClickListener onOk, String cancel, final DialogInterface.OnClickListener onCancel) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // A null title, ok or cancel leaves that part out. An empty ok or cancel keeps the button
        // but uses the default ok or cancel string.
        if (title != null) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setMessage(message);
        if (cancel != null) {
            cancel = (cancel.equals("")) ? context.getString(AppResources.Strings.cancel) : cancel;
            dialogBuilder.setNegativeButton(cancel, onCancel);
        }
        if (ok != null) {
            ok = (ok.equals("")) ? context.getString(AppResources.Strings.ok) : ok;
            dialogBuilder.setPositiveButton(ok, onOk);
        }
        dialogBuilder.show();
    }

    public static void showAlertDialog(Context context, String message, final DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(context.getString(AppResources.Strings.ok), okListener);
        dialogBuilder.show();
    }


}
