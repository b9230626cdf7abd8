/*
 * A dialog with three buttons, each forwarding a tap to one callback. Subclasses decide what
 * confirm and skip do, and close goes to the inherited onCloseClick.
 */
package com.alnedex.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alnedex.ui.R;

/**
 * Asks the user to confirm the authorization: confirm calls onAuthConfirmSuccessfully, skip
 * onSkipClick and close onCloseClick.
 */
public abstract class AlnedexAuthConfirmDialog extends AlnedexBaseDialog {

    public AlnedexAuthConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the base dialog's setup happens before this layout is set.
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.alnedex_dialog_auth_confirm);
        // The listeners only forward taps and none dismisses the dialog, so each callback must
        // dismiss it if it should close.
        findViewById(R.id.alnedex_auth_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAuthConfirmSuccessfully();
            }
        });
        findViewById(R.id.alnedex_auth_confirm_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClick();
            }
        });
        findViewById(R.id.alnedex_auth_confirm_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    public abstract void onAuthConfirmSuccessfully();

    public abstract void onSkipClick();
}
