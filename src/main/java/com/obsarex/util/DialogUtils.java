package com.obsarex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows two-button alert dialogs: a title, then a message or a view, then the positive and the
 * negative button. A button whose text is null is left out; a null listener just closes the
 * dialog. Every method returns the dialog it showed.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    public static AlertDialog showDialog(Context context, String title, String message,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         String negativeText, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        return show(builder, positiveText, positiveListener, negativeText, negativeListener);
    }

    /**
     * Like the message form, with a view (e.g. a form of EditTexts) in place of the message. The
     * view is taken off any parent it still has.
     */
    public static AlertDialog showDialog(Context context, String title, View view,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         String negativeText, DialogInterface.OnClickListener negativeListener) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(view);
        return show(builder, positiveText, positiveListener, negativeText, negativeListener);
    }

    private static AlertDialog show(AlertDialog.Builder builder,
                                    String positiveText, DialogInterface.OnClickListener positiveListener,
                                    String negativeText, DialogInterface.OnClickListener negativeListener) {
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.show();
    }
}
