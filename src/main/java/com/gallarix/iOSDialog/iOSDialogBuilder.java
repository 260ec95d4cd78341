/*
 * A fluent builder: each setter stores one value and returns this, and build hands the builder to
 * the dialog, whose constructor reads these package-private fields.
 */
package com.gallarix.iOSDialog;

import android.content.Context;

/**
 * Collects the dialog's texts, listeners and flags; build() makes the dialog.
 */
public class iOSDialogBuilder {

    private final Context context;
    String title, subtitle, positiveLabel, negativeLabel;
    iOSDialogClickListener positiveListener, negativeListener;
    /**
     * Cancelable defaults to true; labels and listeners default to null and bold to false.
     */
    boolean boldPositiveLabel, cancelable = true;

    public iOSDialogBuilder(Context context) {
        this.context = context;
    }

    public iOSDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public iOSDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public iOSDialogBuilder setBoldPositiveLabel(boolean boldPositiveLabel) {
        this.boldPositiveLabel = boldPositiveLabel;
        return this;
    }

    public iOSDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * The label and listener are set together; a button that is never set shows no text and
     * ignores taps.
     */
    public iOSDialogBuilder setPositiveListener(String label, iOSDialogClickListener listener) {
        positiveLabel = label;
        positiveListener = listener;
        return this;
    }

    public iOSDialogBuilder setNegativeListener(String label, iOSDialogClickListener listener) {
        negativeLabel = label;
        negativeListener = listener;
        return this;
    }

    public iOSDialog build() {
        // Each call makes a new dialog from the values set at that moment.
        return new iOSDialog(context, this);
    }
}
