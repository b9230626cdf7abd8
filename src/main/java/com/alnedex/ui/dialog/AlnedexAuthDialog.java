/*
 * Two-button variant: confirm goes to onConfirmClick and close to the inherited onCloseClick.
 * Neither tap dismisses the dialog by itself.
 */
package com.alnedex.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alnedex.ui.R;

/**
 * Asks the user to authorize. The confirm button calls onConfirmClick, the close button
 * onCloseClick.
 */
public abstract class AlnedexAuthDialog extends AlnedexBaseDialog {

    public AlnedexAuthDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the buttons are looked up; both ids must exist in this layout or findViewById
        // returns null.
        setContentView(R.layout.alnedex_dialog_auth);
        findViewById(R.id.alnedex_auth_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        findViewById(R.id.alnedex_auth_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    public abstract void onConfirmClick();
}
