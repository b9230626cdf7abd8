/*
 * Shows the agreement layout as a dialog and passes the user's choice to a subclass: tapping the
 * disagree text calls onDisagreeClick and tapping the agree image calls onAgreeClick. Subclasses
 * supply both handlers, and any dismissal after a choice is up to them.
 */
package com.unity3d.player.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alnedex.ui.dialog.AlnedexBaseDialog;
import com.unity3d.player.R;

public abstract class AgreeDialog extends AlnedexBaseDialog {

    public AgreeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree);
        // Back presses and outside taps are both turned off, so a choice has to come through one
        // of the two listeners below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_no_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDisagreeClick();
            }
        });

        findViewById(R.id.img_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgreeClick();
            }
        });
    }

    /**
     * Left empty, so the base dialog's close callback does nothing here.
     */
    @Override
    public void onCloseClick() {

    }

    public abstract void onAgreeClick();

    public abstract void onDisagreeClick();
}
