/*
 * Callback contract for an ad's show, close, click, error code and message, and reward info.
 */
package com.alnedex.topon.view;

import com.anythink.core.api.ATAdInfo;

public interface AdManageInterface {

    public void adShow();

    public void adClose();

    public void adError(String code, String msg);

    public void adClick();

    public void adReward(ATAdInfo entity);

}
