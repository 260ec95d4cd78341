/*
 * Builds a no-title dialog from an iOSDialogBuilder's fields, fills in its title, subtitle and two
 * buttons, and routes each button tap to the matching listener, passing the dialog itself.
 */
package com.gallarix.iOSDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gallarix.R;

/**
 * A title, a subtitle and a positive and a negative button, each running its listener.
 */
public class iOSDialog extends Dialog {

    iOSDialog(Context context, iOSDialogBuilder builder) {
        super(context);
        // Must come before setContentView, because Android throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ios_dialog);
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(builder.cancelable);

        ((TextView) findViewById(R.id.txtTitle)).setText(builder.title);
        ((TextView) findViewById(R.id.txtSubtitle)).setText(builder.subtitle);
        setButton(findViewById(R.id.btnPositive), builder.positiveLabel, builder.positiveListener);
        setButton(findViewById(R.id.btnNegative), builder.negativeLabel, builder.negativeListener);
        if (builder.boldPositiveLabel)
            ((TextView) findViewById(R.id.btnPositive)).setTypeface(null, Typeface.BOLD);
    }

    private void setButton(TextView button, String label, final iOSDialogClickListener listener) {
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the tap do nothing; the dialog is not dismissed here, so
                // listeners must close it themselves.
                if (listener != null)
                    listener.onClick(iOSDialog.this);
            }
        });
    }
}
