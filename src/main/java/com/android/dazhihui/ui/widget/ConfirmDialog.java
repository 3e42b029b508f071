/*
 * Collects a title, a message and two buttons with their listeners; show then builds and displays
 * an AlertDialog from whatever was set.
 */
package com.android.dazhihui.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;

public class ConfirmDialog {
    /**
     * Called with no arguments when its button is pressed; AlertDialog dismisses the dialog
     * itself.
     */
    public interface ButtonListener {
        void onClick();
    }

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private ButtonListener positiveListener;
    private ButtonListener negativeListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButton(String text, ButtonListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(String text, ButtonListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    /**
     * Both buttons are wired to their listeners, so a button that is shown must have a listener
     * set before show, or pressing it throws NullPointerException.
     */
    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> positiveListener.onClick())
                .setNegativeButton(negativeText, (dialog, which) -> negativeListener.onClick())
                .show();
    }
}
