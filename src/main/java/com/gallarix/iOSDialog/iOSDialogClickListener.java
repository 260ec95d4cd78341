package com.gallarix.iOSDialog;

/**
 * Runs when one of the dialog's buttons is tapped.
 */
public interface iOSDialogClickListener {
    /**
     * The dialog is passed in so the listener can dismiss it, since a tap does not close it.
     */
    void onClick(iOSDialog dialog);
}
