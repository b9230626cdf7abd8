/*
 * Base for the library's dialogs: it applies the alnedex_ui_dialog theme, keeps the context for
 * subclasses, and sizes the window once content is set; subclasses must handle close clicks.
 */
package com.alnedex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.alnedex.ui.R;

public abstract class AlnedexBaseDialog extends Dialog {

    protected Context context;

    public AlnedexBaseDialog(Context context) {
        super(context, R.style.alnedex_ui_dialog);
        this.context = context;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Sizing happens only in this int-layout overload, after the content exists, and is
        // skipped when there is no window.
        if(getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * 关闭点击响应
     */
    public abstract void onCloseClick();

}
