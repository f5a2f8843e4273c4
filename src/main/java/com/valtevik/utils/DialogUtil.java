/*
 * Builds the app's alerts and its progress dialog. All of them are non-cancelable, so Back or a
 * touch outside never closes them; only a button or a dismiss call does. A caller creates a
 * progress dialog, shows it, and later passes it to hideProgressDialog.
 */
package com.valtevik.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    /**
     * Shows the message with one OK button. The runnable, if any, runs after the alert closes.
     */
    public static void showAlert(Context context, String message, final Runnable runnable) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // A dismiss listener, rather than a button listener, runs the runnable however the alert
        // closes, including a dismiss from code. The OK button, with its null listener, just
        // dismisses.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        dialog.show();
    }

    public static void showAlertWithOkAndCancelButton(Context context, String message,
                                                      final Runnable okRunnable, final Runnable cancelRunnable) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Both runnables are run without a null check, so callers must pass both.
                        okRunnable.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        cancelRunnable.run();
                    }
                })
                .show();
    }

    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The method tolerates null and does nothing for a dialog that is no longer showing, so it can
     * be called in every completion branch.
     */
    public static void hideProgressDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
