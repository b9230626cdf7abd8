package com.alnedex.ui;

import android.content.Context;

import com.alnedex.ui.dialog.AlnedexAuthConfirmDialog;
import com.alnedex.ui.dialog.AlnedexAuthDialog;
import com.alnedex.ui.utils.AlnedexSPUtils;

public class AuthHelper {

    private static final String NEED_AUTH = "NEED_AUTH";

    /**
     * 用户授权弹窗
     */
    private AlnedexAuthDialog authDialog;
    /**
     * 用户授权确认弹窗
     */
    private AlnedexAuthConfirmDialog authConfirmDialog;
    /**
     * The latest show call's callBack, the one the confirm dialog notifies
     */
    private AuthCallBack authCallBack;
    /**
     * 是否需要授权
     * @param context 上下文
     * @return true：需要用户授权  false：不需要用户授权
     */
    public boolean needAuth(Context context) {
        // Defaults to true, so authorization is needed until the confirm dialog has been closed
        // once.
        return AlnedexSPUtils.getBoolean(context, NEED_AUTH, true);
    }

    /**
     * Both dialogs are created only once, so later calls reuse the context from the first call;
     * the confirm dialog notifies the latest call's callBack.
     */
    public void show(Context context, AuthCallBack callBack) {
        authCallBack = callBack;
        if(authDialog == null) {
            authDialog = new AlnedexAuthDialog(context) {
                @Override
                public void onCloseClick() {
                    dismiss();
                    // Closing or confirming the first dialog always leads to the confirm dialog,
                    // and callBack fires only from there.
                    authConfirmDialog.show();
                }

                @Override
                public void onConfirmClick() {
                    onCloseClick();
                }
            };
        }

        if(authConfirmDialog == null) {
            authConfirmDialog = new AlnedexAuthConfirmDialog(context) {
                @Override
                public void onCloseClick() {
                    dismiss();
                    // Every exit from the confirm dialog runs this, and saving false is what makes
                    // needAuth return false afterwards.
                    AlnedexSPUtils.putBoolean(context, NEED_AUTH, false);
                    authCallBack.onResult();
                }

                @Override
                public void onAuthConfirmSuccessfully() {
                    onCloseClick();
                }

                @Override
                public void onSkipClick() {
                    onCloseClick();
                }
            };
        }

        // Hides a confirm dialog left open by an earlier call before the flow restarts.
        authConfirmDialog.dismiss();
        authDialog.show();
    }

    public interface AuthCallBack {
        void onResult();
    }
}
