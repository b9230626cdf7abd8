/*
 * Thin static wrapper that builds a TurboConfig from an app id, app name and debug flag, starts
 * TurboAgent with it, and then forwards app activity, next-day stay and page pause and resume
 * events to TurboAgent.
 */
package com.alnedex.spread;

import android.content.Context;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

public class KuaiShouManager {
  public static void init(Context context,String APPIDVALUE,String APPNAMEVALUE,boolean isDebug){
      TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(context).setAppId(APPIDVALUE).setAppName(APPNAMEVALUE).setEnableDebug(isDebug).build();
      TurboAgent.init(turboConfig);
  }

  /**
   * No state here records whether init ran, so these forwarding calls go straight to TurboAgent
   * either way.
   */
  public static void onAppActive(){
      TurboAgent.onAppActive();
  }

  public static void onNextDayStay(){
      TurboAgent.onNextDayStay();
  }
  public static void onPagePause(){
      TurboAgent.onPagePause();
  }
  public static void onPageResume(){
      TurboAgent.onPageResume();
  }


}
