/*
 * Routes game calls to ad managers for banner, feed, splash, interstitial-style and rewarded ads,
 * to a text-to-speech MediaPlayer, and to analytics events. getInstance and init must run first:
 * init stores the context and the two containers that the banner, feed and analytics methods use.
 * The preInit methods build each video and feed manager once and start a load. The show methods
 * then display a ready ad or load one. The tags that the show methods store are read back in the
 * close callbacks to decide whether to send a Unity message. The feed path shares one cached
 * rendered view, and the audio path shares one MediaPlayer guarded by audioLock.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.alnedex.network.AlnedexHttpHelper;
import com.alnedex.topon.adutils.AdRewardTopOnManage;
import com.alnedex.topon.adutils.BannerTopOnManage;
import com.alnedex.topon.adutils.FeedAdTopOnManage;
import com.alnedex.topon.adutils.FullVideoTopOnManage;
import com.alnedex.topon.adutils.SplashAdTopOnManage;
import com.alnedex.topon.view.AdManageInterface;
import com.alnedex.topon.view.BannerInterface;
import com.alnedex.topon.view.FeedAdInterface;
import com.alnedex.topon.view.FullVideoManageInterface;
import com.alnedex.topon.view.SplashAdInterface;
import com.alnedex.umeng.UMengManager;

import io.reactivex.Observable;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class TopOnHelper {
    /**
     * Created lazily by getInstance. The constructor is public, so this is the shared instance
     * only for callers that go through getInstance.
     */
    private static TopOnHelper instance;
    private BannerTopOnManage bannerTopOnManage;
    private FullVideoTopOnManage fullVideoTopOnManage;
    /**
     * A second FullVideoTopOnManage with its own unit id and callbacks, kept apart from
     * fullVideoTopOnManage so the two can load and close on their own.
     */
    private FullVideoTopOnManage tableVideoTopOnManage;
    private FeedAdTopOnManage feedAdTopOnManage;
    private AdRewardTopOnManage adRewardTopOnManage;
    private SplashAdTopOnManage splashAdTopOnManage;
    private Context context;
    private ViewGroup bannerContainerView;
    private ViewGroup feedContainerView;
    /**
     * Read by the MediaPlayer prepared listener on whatever thread delivers it, hence volatile;
     * false means prepare only, true means start as soon as prepared.
     */
    private volatile boolean isAutoPlay;


    private MediaPlayer mediaPlayer;
    // Guards mediaPlayer and isAutoPlay; audioRequest counts the audio calls so that only the
    // latest one sets up the player.
    private final ReentrantLock audioLock = new ReentrantLock();
    private final AtomicInteger audioRequest = new AtomicInteger();


    /**
     * The tags are set by the show methods and compared in the close callbacks; fullVideoTag and
     * rewardVideoTag stay null until their show method has run once.
     */
    private String fullVideoTag;
    private String rewardVideoTag;
    private String tableVideoTag;
    public static synchronized TopOnHelper getInstance() {
        if (instance == null)
            instance = new TopOnHelper();
        return instance;
    }

    public TopOnHelper() {
        if(mediaPlayer != null)
        {
            return;
        }
        // A single player is reused for every audio request; each request resets it instead of
        // creating a new one.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts here rather than in playAudio because prepareAsync returns
                // before the player is ready; cacheAudio clears the flag so a cached clip is
                // prepared but stays silent.
                if(isAutoPlay)
                {
                    mediaPlayer.start();
                }
            }
        });
    }

    /**
     * Must be called before setBannerAdHeight, showBannerAd, showFeedAd, doBannerContainer,
     * doFeedContainer and any analytics method, since they read these fields.
     */
    public void init(Context context, ViewGroup bannerContainerView, ViewGroup feedContainerView) {
        this.bannerContainerView = bannerContainerView;
        this.feedContainerView = feedContainerView;
        this.context = context;
    }

    public void setBannerAdHeight(Activity activity, int height) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The casts require both the container and its first child to carry
                // FrameLayout.LayoutParams; other parent types throw ClassCastException.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerContainerView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.gravity = Gravity.BOTTOM;
                bannerContainerView.setLayoutParams(layoutParams);
                // Only the first child is re-anchored to the bottom, which is where a banner
                // manager is expected to place its ad view.
                if(bannerContainerView.getChildCount() > 0)
                {
                    View child = bannerContainerView.getChildAt(0);
                    if(child != null)
                    {
                        layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                        layoutParams.gravity = Gravity.BOTTOM;
                        child.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * Each call builds a new manager and drops the reference to the previous one; the banner is
     * drawn into the container given to init.
     */
    public void showBannerAd(Activity activity, String unitId) {
        bannerTopOnManage = new BannerTopOnManage(activity, unitId, bannerContainerView, new BannerInterface() {
            @Override
            public void onAdShow() {
                // The container's background turns white only once an ad is actually shown, not at
                // load time.
                bannerContainerView.setBackgroundColor(Color.WHITE);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdError(String code, String msg) {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        bannerTopOnManage.loadBannerAd();
    }

    /**
     * Needs preInitFeed to have run, because feedAdTopOnManage is only built there. It shows the
     * cached rendered view, if there is one, then always starts another load so the next call has
     * a view ready.
     */
    public void showFeedAd(Activity activity, int width, int height) {
        if (feedAdView != null) {
            // Taken on the calling thread, so a second call made before the runnable runs finds
            // no view, and a view rendered meanwhile is kept for the next call.
            final View adView = feedAdView;
            feedAdView = null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) feedContainerView.getLayoutParams();
                    layoutParams.gravity = Gravity.BOTTOM;
                    feedContainerView.setLayoutParams(layoutParams);
                    // addView fails for a view that already has a parent, so the container is
                    // emptied first and holds one ad at a time.
                    feedContainerView.removeAllViews();
                    feedContainerView.addView(adView);
                    feedContainerView.setVisibility(View.VISIBLE);
                    feedContainerView.setBackgroundColor(Color.WHITE);
                }
            });
        }
        Log.d("lhm","加载信息流");
        feedAdTopOnManage.loadFeedAd();
    }

    /**
     * Needs preInitTableVideo first. If the ad is not ready, this call only loads it; nothing is
     * shown until a later call finds it ready.
     */
    public void showTableVideo(Activity activity, String tag) {
        tableVideoTag = tag;
        if (tableVideoTopOnManage.isReady()) {
            tableVideoTopOnManage.showAd();
        } else {
            tableVideoTopOnManage.loadFullVideo();
        }
    }

    /**
     * Needs preInitFullVideo first. The tag is stored before showing because onFullVideoAdClosed
     * compares it against "0".
     */
    public void showFullVideo(Activity activity, String tag) {
        fullVideoTag = tag;
        if (fullVideoTopOnManage.isReady()) {
            fullVideoTopOnManage.showAd();
        } else {
            fullVideoTopOnManage.loadFullVideo();
        }
    }

    /**
     * Needs preInitRewardVideo first. The tag is stored before showing because adClose compares it
     * against "1".
     */
    public void showRewardVideo(Activity activity, String tag) {
        rewardVideoTag = tag;
        if (adRewardTopOnManage.isReady()) {
            adRewardTopOnManage.showAd();
        } else {
            adRewardTopOnManage.loadRewardAd();
        }
    }

    /**
     * A new splash manager is built per call and draws into the given content group, not into the
     * containers from init.
     */
    public void showSplash(Activity activity, String unitId, ViewGroup content) {
        splashAdTopOnManage = new SplashAdTopOnManage(activity, unitId, content, new SplashAdInterface() {
            @Override
            public void onAdLoadFail(String code, String msg) {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdOnClick() {

            }
        });
        splashAdTopOnManage.loadSpalshAd();
    }

    /**
     * Repeat calls reuse the existing manager with its first unit id; a different unitId on a
     * later call is ignored, though a load still starts.
     */
    public void preInitTableVideo(Activity activity, String unitId) {
        if (tableVideoTopOnManage == null) {
            buildeTableVideoTopOnManage(activity, unitId);
        }
        tableVideoTopOnManage.loadFullVideo();
    }

    public void preInitFullVideo(Activity activity, String unitId) {
        if (fullVideoTopOnManage == null) {
            buildeFullVideoTopOnManage(activity, unitId);
        }
        fullVideoTopOnManage.loadFullVideo();
    }

    public void preInitRewardVideo(Activity activity, String unitId) {
        if (adRewardTopOnManage == null) {
            buildeAdRewardTopOnManage(activity, unitId);
        }
        adRewardTopOnManage.loadRewardAd();
    }

    /**
     * Filled by onRenderSuccess and emptied by showFeedAd; null means no rendered feed ad is
     * waiting.
     */
    private View feedAdView = null;

    public void preInitFeed(Activity activity, String unitId) {
        if (feedAdTopOnManage == null) {
            Point point = new Point();
            // The feed ad is requested at the full display width in pixels, with 0 passed for
            // height.
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            int widthPixels = point.x;
            feedAdTopOnManage = new FeedAdTopOnManage(activity, unitId, widthPixels, 0, new FeedAdInterface() {
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    try {
                        // The rendered view is detached from any old parent so showFeedAd can
                        // later add it to feedContainerView without an IllegalStateException.
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(view);
                        }
                        feedAdView = view;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRenderFail(String code, String msg) {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdShowFail(String msg) {

                }
            });
        }
        // A view already waiting is kept, so no extra load starts until showFeedAd takes it.
        if (feedAdView == null) {
            feedAdTopOnManage.loadFeedAd();
        }
    }

    /**
     * Posting to the view's queue moves the change onto its UI thread. INVISIBLE keeps the
     * banner's layout space, unlike GONE. Calls before init do nothing.
     */
    public void doBannerContainer(final boolean isShow) {
        if (bannerContainerView != null) {
            bannerContainerView.post(new Runnable() {
                @Override
                public void run() {
                    bannerContainerView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    public void doFeedContainer(final boolean isShow) {
        if (feedContainerView != null) {
            feedContainerView.post(new Runnable() {
                @Override
                public void run() {
                    feedContainerView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                    // Hiding the feed also starts a fresh load, so a new view is rendered for the
                    // next showFeedAd.
                    if(!isShow && feedAdTopOnManage!=null)
                    {
                        feedAdTopOnManage.loadFeedAd();
                    }
                }
            });
        }
    }

    private void buildeTableVideoTopOnManage(Activity activity, String unitId) {
        tableVideoTopOnManage = new FullVideoTopOnManage(activity, unitId, new FullVideoManageInterface() {
            @Override
            public void onFullVideoAdShow() {
            }

            @Override
            public void onFullVideoAdClick() {

            }

            // Each close starts the next load, so a later showTableVideo usually finds the ad
            // ready.
            @Override
            public void onFullVideoAdClosed() {
                tableVideoTopOnManage.loadFullVideo();
                EventStrategyManager.onTableVideoClose();
            }

            @Override
            public void onVideoError(String code, String msg) {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    private void buildeFullVideoTopOnManage(Activity activity, String unitId) {
        fullVideoTopOnManage = new FullVideoTopOnManage(activity, unitId, new FullVideoManageInterface() {
            @Override
            public void onFullVideoAdShow() {
                uploadDataEvent("show_fullscreen");
            }

            @Override
            public void onFullVideoAdClick() {

            }

            // The close event is logged, the next ad is loaded, and only for tag "0" does Unity's
            // JaveCallUnity object get ReceiveCallBack with "1".
            @Override
            public void onFullVideoAdClosed() {
                uploadDataEvent("finish_fullscreen");
                fullVideoTopOnManage.loadFullVideo();
                if (fullVideoTag.equals("0")) {
                    UnityPlayer.UnitySendMessage("JaveCallUnity", "ReceiveCallBack", "1");
                }
            }

            @Override
            public void onVideoError(String code, String msg) {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    /**
     * Reward shows are logged and also reported through AlnedexHttpHelper.requestSeeAd; adReward
     * itself does nothing, so the Unity callback comes from adClose.
     */
    private void buildeAdRewardTopOnManage(Activity activity, String unitId) {
        adRewardTopOnManage = new AdRewardTopOnManage(activity, unitId, new AdManageInterface() {
            @Override
            public void adShow() {
                uploadDataEvent("show_reward");
                AlnedexHttpHelper.requestSeeAd();
            }

            @Override
            public void adClose() {
                uploadDataEvent("finish_rewad");
                adRewardTopOnManage.loadRewardAd();
                // For example, showRewardVideo(activity, "1") makes the close send "1" to Unity,
                // while any other tag skips the message but still notifies EventStrategyManager.
                if (rewardVideoTag.equals("1")) {
                    UnityPlayer.UnitySendMessage("JaveCallUnity", "ReceiveCallBack", "1");
                }
                EventStrategyManager.onRewardVideoClose();
            }

            @Override
            public void adReward(ATAdInfo atAdInfo) {

            }

            @Override
            public void adClick() {

            }

            @Override
            public void adError(String code, String msg) {

            }
        });
    }

	/**
	 * Filled by String.format in order: first the URL-encoded text, then the speed.
	 */
	private static final String TXT_TO_AUDIO_URL = "https://api.oick.cn/txt/apiz.php?text=%s&spd=%s";
	private static final int AUDIO_SPEED = 5;	//语速

    /**
     * 预缓存音频
     */
    public void cacheAudio(String msg){

        // Runs the player setup on the RxJava io scheduler, off the caller's thread. playAudio
        // does the same work on the calling thread. A later call replaces this one even when the
        // io work has not run yet.
        final int request = audioRequest.incrementAndGet();
        Observable.just(msg).subscribeOn(Schedulers.io()).subscribe(new ResourceObserver<String>() {
            @Override
            public void onNext(String s) {
                // Taking the lock here serializes this io-thread work with playAudio, so reset,
                // setDataSource and prepareAsync from two requests never interleave on the shared
                // player.
                audioLock.lock();
                try {
                    // A stale request returns. For example, cacheAudio takes number 1 and
                    // playAudio then raises the counter to 2 before this runs; 1 != 2, so the
                    // cached clip no longer resets the clip playAudio is preparing.
                    if (request != audioRequest.get()) return;
                    // Every space is removed before encoding, so "hello world" is sent as
                    // "helloworld".
                    String content = s.replace(" ","");
                    isAutoPlay = false;
                    // reset returns the player to the idle state, which MediaPlayer requires
                    // before setDataSource, whatever the previous request left it in.
                    mediaPlayer.reset();
                    String audioUrl = String.format(TXT_TO_AUDIO_URL, URLEncoder.encode(content, "UTF-8"), AUDIO_SPEED );
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    audioLock.unlock();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 自动播放
     */
    public void playAudio(String msg){
        // Runs on the caller's thread; setDataSource and prepareAsync only start the work, and
        // playback begins in the prepared listener.
        audioLock.lock();
        try {
            // Raising the counter invalidates any cacheAudio request whose io work has not yet
            // run.
            audioRequest.incrementAndGet();
            String content = msg.replace(" ","");
            // Set under the lock before prepareAsync, so the prepared listener for this request
            // sees true and starts playback.
            isAutoPlay = true;
            mediaPlayer.reset();
            String audioUrl = String.format(TXT_TO_AUDIO_URL, URLEncoder.encode(content, "UTF-8"), AUDIO_SPEED);
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
        }catch (IOException e){
            e.printStackTrace();
        } finally {
            audioLock.unlock();
        }
    }

    public static final int EVENT_TYPE = 2;//2 友盟埋点

    /**
     * 友盟埋点
     */
    public void uploadDataEvent(String name) {
        // The event name is used as both key and value of its single attribute; context comes from
        // init.
        Map<String, Object> map = new HashMap<>();
        map.put(name, name);
        UMengManager.onEvent(context, name, map);
    }

    /**
     * Static, so every instance shares one start time; it holds the last onGameStart timestamp in
     * epoch milliseconds.
     */
    private static long gameStart;
    /**
     * Reports a level start with status "0" and duration "0", and records the time onGameEnd
     * measures from.
     */
    public void onGameStart(int level)
    {
        gameStart = System.currentTimeMillis();
        Map<String,Object> eventData = new HashMap<>();
        // For example, level 3 is sent as "level_3".
        eventData.put("game_level", String.format("level_%s", level));
        eventData.put("game_status", "0");
        eventData.put("game_duration", "0");

        UMengManager.onEvent(context, "um_plus_game_level", eventData);
    }


    public void onGameEnd(int status, int level)
    {
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds since the last onGameStart: a start at 10,000 and an end at 75,500
        // give "65500". Without any earlier onGameStart, gameStart is 0 and the duration equals
        // the current epoch time.
        long gameDurTime = endTime - gameStart;
        Map<String,Object> eventData = new HashMap<>();
        eventData.put("game_level", String.format("level_%s", level));
        eventData.put("game_status", String.valueOf(status));
        eventData.put("game_duration", String.valueOf(gameDurTime));
        UMengManager.onEvent(context, "um_plus_game_level", eventData);
    }

}
