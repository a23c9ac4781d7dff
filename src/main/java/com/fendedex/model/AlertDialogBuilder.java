/*
 * Wraps AlertDialog.Builder so callers set the title, message and two buttons by resource id and
 * pass plain View click listeners, then show the dialog.
 */
package com.fendedex.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** An alert dialog whose buttons report to View.OnClickListener. */
final class AlertDialogBuilder {
    private final AlertDialog.Builder builder;

    AlertDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    void setTitle(int titleId) {
        builder.setTitle(titleId);
    }

    void setMessage(int messageId) {
        builder.setMessage(messageId);
    }

    void setNegativeButton(int textId, View.OnClickListener listener) {
        builder.setNegativeButton(textId, toDialogListener(listener));
    }

    void setPositiveButton(int textId, View.OnClickListener listener) {
        builder.setPositiveButton(textId, toDialogListener(listener));
    }

    void show() {
        builder.show();
    }

    private static DialogInterface.OnClickListener toDialogListener(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog listener gets only a button index, so the Button view for which is
                // looked up and passed on. For example, a positive press hands over the positive
                // Button.
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }
}
