/*
 * Gives a game static entry points for sign-in, store purchases, interstitial and rewarded ads,
 * free rewards, cloud saves and Facebook calls, all sharing the static state below. initial must
 * run first: it loads the manifest meta-data into config, and the app id, key and ad unit ids are
 * read from config later. Server calls run on the shared cached thread pool. The methods here post
 * each result back to an activity's UI thread before a caller's callback runs. Pending sign-in
 * callbacks live in static fields so that onActivityResult or a later response can find them, and
 * a new sign-in replaces them.
 */
package com.fendedex.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.login.LoginManager;
import com.fendedex.sdk.r.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The SDK's face: start-up and lifecycle, sign-in, payment, ads, free rewards, cloud saves and Facebook calls.
 * The app's id, key and ad ids come from the manifest's meta-data.
 */
public class AppUtils {
    static final Logger LOG = LoggerFactory.getLogger(AppUtils.class);

    /**
     * onActivityResult hands a result to the Google handler only for this request code, so it must
     * differ from RC_ACHIEVEMENTS.
     */
    private static final int RC_GOOGLE_SIGN_IN = 9001;
    private static final int RC_ACHIEVEMENTS = 9002;
    /**
     * This pay channel is sent with every new order in startPay.
     */
    private static final int PAY_CHANNEL_GOOGLE = 1;
    /**
     * A cached pool creates threads as needed and reuses idle ones, so several server calls can
     * run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * initial, onCreate, onStart, onResume and the sign-in methods update this field. Methods
     * without an activity parameter, such as getAndroidId, errorMessage and saveCache, use
     * whichever activity was set last.
     */
    static Activity currentActivity;
    static LoginCallback loginCallback;
    static ArgCallback<Boolean> resultCallback;
    static ChargeCallback payCallback;
    static GoogleSignInResult googleAccount;
    /**
     * The array has two slots. Index 0 starts at 0 and is logged as seconds online by onPause,
     * onStop and onDestroy. Index 1 starts at the class-load time in whole seconds; for example,
     * 12345678 ms gives 12345.
     */
    static long[] onlineTime = new long[]{0L, System.currentTimeMillis() / 1000L};
    static ServerAppInfo serverAppInfo;
    static RecDownloadCallback recDownloadCallback;

    /**
     * The Bundle stays empty until initial replaces it with the manifest meta-data; until then
     * every config.getString returns null.
     */
    private static Bundle config = new Bundle();
    private static String unid;
    private static String location;
    private static boolean checkSign;
    private static boolean debugable;
    private static int logLevel;
    private static VoidCallback backDownCallback;
    /**
     * googleSignIn sets this field so onActivityResult can hand the sign-in result to the handler
     * of the latest call.
     */
    private static AppUtils$GoogleLoginHandler googleLoginHandler;
    private static Thread onlineTimer;
    /**
     * Holds the data array of the last successful queryFreeRewardObjs reply, or null after a
     * failed one.
     */
    private static JsonArray freeRewardObjs;
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    private static InterstitialAd admobInterstitial;
    private static RewardedVideoAd rewardedVideoAd;

    static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    static String getAppId() {
        return config.getString("fendedex.appid");
    }

    static String getAppKey() {
        return config.getString("fendedex.appkey");
    }

    public static String getUnid() {
        return unid;
    }

    static void setUnid(String value) {
        unid = value;
    }

    static void setLocation(String value) {
        location = value;
    }

    /**
     * Writes to the private fendedex_cache preferences. apply saves in the background, so the call
     * returns before the value is on disk.
     */
    static void saveCache(String key, String value) {
        currentActivity.getSharedPreferences("fendedex_cache", Activity.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The message of a server codeValue: the string of that name, or unknown_fail when there is none. */
    static String errorMessage(String codeValue) {
        // getIdentifier returns 0 when no string resource has that name. For example, codeValue
        // "x" with no string named x falls back to unknown_fail.
        int id = currentActivity.getResources().getIdentifier(codeValue, "string", currentActivity.getPackageName());
        return currentActivity.getString(id != 0 ? id : R.string.unknown_fail);
    }

    private static boolean isSuccess(JsonObject reply) {
        // A reply counts as success only when it is non-null, has a code field and that code is
        // 1000. {"code":1000} passes; {"code":1001}, {} and a null reply all fail.
        return reply != null && reply.has("code") && reply.get("code").getAsInt() == 1000;
    }

    static String getAndroidId() {
        return Settings.Secure.getString(currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static void openStorePage(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void setCheckSign(boolean value) {
        checkSign = value;
    }

    public static void setDebugable(boolean value) {
        debugable = value;
    }

    public static void setLogLevel(int value) {
        logLevel = value;
    }

    /** Reads the app's configuration from the manifest's meta-data. */
    public static void initial(Activity activity) {
        currentActivity = activity;
        try {
            // If the package lookup throws, config keeps its previous value and the app id is
            // logged as whatever that holds.
            config = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.warn("Exception", e);
        }
        LOG.info("initial appid:{}", getAppId());
    }

    public static void initChargeCallback(ChargeCallback callback) {
        payCallback = callback;
    }

    public static void initBackDownCallback(VoidCallback callback) {
        backDownCallback = callback;
    }

    /** Starts the online-time counter once and loads the interstitials. */
    public static void onCreate(Activity activity) {
        currentActivity = activity;
        // The null check keeps a single timer thread even when onCreate runs again for a new
        // activity. As a daemon, the thread does not keep the JVM alive.
        if (onlineTimer == null) {
            onlineTimer = new AppUtils$73$1();
            onlineTimer.setDaemon(true);
            onlineTimer.start();
        }
        // Each interstitial reloads itself after every close. This lets isFbAdEnabled and
        // isAdmobEnabled turn true again for the next show.
        fbInterstitial = new com.facebook.ads.InterstitialAd(activity, config.getString("fendedex.fb_placement_id"));
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.InterstitialAd ad) {
                LOG.info("facebook interstitial shown");
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.InterstitialAd ad) {
                LOG.info("facebook interstitial closed");
                ad.loadAd();
            }
        });
        fbInterstitial.loadAd();
        admobInterstitial = new InterstitialAd(activity);
        admobInterstitial.setAdUnitId(config.getString("fendedex.admob_interstitial_id"));
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                LOG.info("admob interstitial closed");
                admobInterstitial.loadAd();
            }
        });
        admobInterstitial.loadAd();
    }

    /** Loads the rewarded ad, whose show, reward and close reach the callback. */
    public static void initAdBuyCallback(Activity activity, final AdBuyCallback callback) {
        // Each call replaces the rewarded ad and its listener. After every close the ad reloads
        // with the same unit id from config, so another one can be offered.
        rewardedVideoAd = new RewardedVideoAd(activity);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoStarted() {
                callback.onContentShow();
            }

            @Override
            public void onRewarded(int amount) {
                callback.buyResultCallback(amount);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                callback.onContentDismiss();
                rewardedVideoAd.loadAd(config.getString("fendedex.admob_rewarded_id"));
            }
        });
        rewardedVideoAd.loadAd(config.getString("fendedex.admob_rewarded_id"));
    }

    public static void onStart(Activity activity) {
        currentActivity = activity;
    }

    public static void onResume(Activity activity) {
        currentActivity = activity;
    }

    public static void onPause(Activity activity) {
        // Only logs the online counter; no state changes here.
        LOG.debug("onPause online:{}s", onlineTime[0]);
    }

    public static void onStop(Activity activity) {
        LOG.debug("onStop online:{}s", onlineTime[0]);
    }

    public static void onDestroy(Activity activity) {
        LOG.debug("onDestroy online:{}s", onlineTime[0]);
    }

    /** Sign-in results come back here. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes, such as RC_ACHIEVEMENTS, are ignored. So are results
        // that arrive before any googleSignIn has set a handler.
        if (requestCode == RC_GOOGLE_SIGN_IN && googleLoginHandler != null) {
            googleLoginHandler.onSignInResult(GoogleSignIn.getSignInResultFromIntent(data));
        }
    }

    /** Google sign-in, then sign-in at the account server; the callback gets the status and the player's fields as JSON. */
    public static void googleLogin(Activity activity, boolean showToast, final LoginJsonCallback callback, boolean silent) {
        googleSignIn(activity, showToast, new LoginCallback() {
            @Override
            public void callback(boolean status, Bundle bundle) {
                // Each bundle key becomes a JSON field holding its string value. A null bundle, or
                // the empty Bundle that a failed sign-in passes, gives "{}".
                JSONObject json = new JSONObject();
                try {
                    for (String key : bundle != null ? bundle.keySet() : Collections.<String>emptySet()) {
                        json.put(key, bundle.getString(key));
                    }
                } catch (Exception e) {
                    LOG.warn("Exception", e);
                }
                callback.callback(status, json.toString());
            }
        }, silent);
    }

    /** Silent sign-in takes the account signed in already, when there is one, without the sign-in screen. */
    private static void googleSignIn(Activity activity, boolean showToast, final LoginCallback callback, boolean silent) {
        currentActivity = activity;
        // The handler is kept in a static field so that onActivityResult, which gets only a
        // request code and an Intent, can reach it.
        final AppUtils$GoogleLoginHandler handler = new AppUtils$GoogleLoginHandler(activity, showToast);
        googleLoginHandler = handler;
        // The wrapper uploads Play Games friends after a successful sign-in, before the caller
        // hears of it. Each call replaces loginCallback, so only the latest caller is answered.
        loginCallback = new LoginCallback() {
            @Override
            public void callback(boolean status, Bundle bundle) {
                if (status) {
                    handler.uploadFriends();
                }
                callback.callback(status, bundle);
            }
        };
        // Silent mode needs a cached googleAccount, which onSignInResult stores only after a
        // successful sign-in. Without one, the sign-in screen opens even when silent is true.
        if (silent && googleAccount != null) {
            handler.onSignInResult(googleAccount);
        } else {
            activity.startActivityForResult(GoogleSignIn.getSignInIntent(activity), RC_GOOGLE_SIGN_IN);
        }
    }

    /** Shows the Play Games achievements screen. */
    public static void showAchievements(Activity activity) {
        activity.startActivityForResult(Games.getAchievementsIntent(activity), RC_ACHIEVEMENTS);
        new AppUtils$56$1().callback();
    }

    /**
     * Buys a product: an order at the account server, the store's payment, then the order confirmed at the server
     * before the charge callback hears of it. A player not signed in yet signs in first.
     */
    public static void startPay(final Activity activity, final String productId, final String payload) {
        // With no unid yet, the purchase waits for sign-in. The login callback receives the
        // activity, productId and payload.
        if (getUnid() == null) {
            googleSignIn(activity, true, new AppUtils$41$1(activity, productId, payload), false);
            return;
        }
        // The purchase hops between threads: the order is created on the pool, the billing flow
        // runs on the UI thread, confirmation goes back to the pool, and the report returns to the
        // UI thread.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                JsonObject order = AccountApi.startOrder(getUnid(), productId, PAY_CHANNEL_GOOGLE, payload, null);
                if (!isSuccess(order)) {
                    // No order means no billing screen; the failure is reported with a null
                    // purchase.
                    reportPay(activity, false, productId, payload, null);
                    return;
                }
                // The server's data.order_txid is handed to the billing flow, tying the store
                // purchase to this order.
                final String orderTxid = order.getAsJsonObject("data").get("order_txid").getAsString();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BillingClient.launchBillingFlow(activity, productId, orderTxid, new BillingClient.PurchasesUpdatedListener() {
                            @Override
                            public void onPurchasesUpdated(int responseCode, final Purchase purchase) {
                                LOG.info("purchase {} answered {}", productId, responseCode);
                                // Any response other than OK reports failure with a null purchase,
                                // and the server is not contacted.
                                if (responseCode != BillingClient.OK) {
                                    reportPay(activity, false, productId, payload, null);
                                    return;
                                }
                                getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The callback hears success only after the server accepts
                                        // the purchase's JSON and signature. The purchase object
                                        // is passed on whether or not confirmation succeeds.
                                        JsonObject finish = AccountApi.finishGoogleOrder(purchase.getOriginalJson(), purchase.getSignature());
                                        reportPay(activity, isSuccess(finish), productId, payload, purchase);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    private static void reportPay(Activity activity, final boolean success, final String productId, final String payload, final Purchase purchase) {
        // The result is delivered on the UI thread. If no payCallback was set through
        // initChargeCallback, the result is dropped.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (payCallback != null) {
                    payCallback.onResult(success, productId, payload, purchase);
                }
            }
        });
    }

    public static boolean isFbAdEnabled() {
        // fbInterstitial and admobInterstitial are set only in onCreate, and rewardedVideoAd only
        // in initAdBuyCallback. Those methods must run before these checks and shows.
        return fbInterstitial.isAdLoaded();
    }

    public static void startFbAd() {
        LOG.info("show facebook interstitial");
        fbInterstitial.show();
    }

    public static boolean isAdmobEnabled() {
        return admobInterstitial.isLoaded();
    }

    public static void startAdmob() {
        LOG.info("show admob interstitial");
        admobInterstitial.show();
    }

    public static boolean isAdBuyEnabled() {
        return rewardedVideoAd.isLoaded();
    }

    public static void startAdBuy() {
        LOG.info("show rewarded ad");
        rewardedVideoAd.show();
    }

    /** Whether the last query found free-reward objects to offer. */
    public static boolean canShowFreeReward() {
        // Returns false before any query, after a failed one, or when the data array is empty.
        return freeRewardObjs != null && freeRewardObjs.size() > 0;
    }

    public static void queryFreeRewardObjs(final ArgCallback<String> callback) {
        // The activity is captured now, so the reply goes to the activity that was current at call
        // time even if currentActivity changes in the meantime.
        final Activity activity = currentActivity;
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final JsonObject reply = AccountApi.queryFreeRewardObjs(null, getAndroidId());
                // The field is stored before posting, so canShowFreeReward already reflects this
                // reply inside the callback.
                freeRewardObjs = isSuccess(reply) ? reply.getAsJsonArray("data") : null;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback gets the raw reply text; a null reply becomes the string
                        // "null".
                        callback.callback(String.valueOf(reply));
                    }
                });
            }
        });
    }

    /** Records the click at the server and takes the player to the app's install page. */
    public static void doFreeRewardClick(final Activity activity, final String appId, final ArgCallback<Boolean> callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final boolean status = isSuccess(AccountApi.doFreeRewardClick(appId, null, getAndroidId()));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The store page opens only on success, but the callback hears either
                        // outcome.
                        if (status) {
                            openStorePage(activity, appId);
                        }
                        callback.callback(status);
                    }
                });
            }
        });
    }

    public static void doFreeRewardGet(final String appId, final ArgCallback<String> callback) {
        // The activity is captured for the same reason as in queryFreeRewardObjs. The callback
        // again gets the reply text, or "null".
        final Activity activity = currentActivity;
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final JsonObject reply = AccountApi.doFreeRewardGet(appId, null, getAndroidId());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(String.valueOf(reply));
                    }
                });
            }
        });
    }

    /** Stores the named files of the app's files folder at the server for the signed-in player. */
    public static void uploadStore(final Activity activity, final String[] fileNames, final ArgCallback<Boolean> callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                JsonObject store = new JsonObject();
                try {
                    // Missing files are skipped. An exception stops reading the remaining names,
                    // but whatever was already read is still uploaded. For example, names a.sav
                    // and b.sav with only a.sav present upload one field, a.sav, holding its
                    // Base64 bytes with no line breaks.
                    for (String name : fileNames) {
                        File file = new File(activity.getFilesDir(), name);
                        if (file.exists()) {
                            store.addProperty(name, Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
                        }
                    }
                } catch (Exception e) {
                    LOG.warn("Exception", e);
                }
                final boolean status = isSuccess(AccountApi.storeData(getUnid(), getAndroidId(), store.toString()));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(status);
                    }
                });
            }
        });
    }

    /** Writes the files stored at the server back into the app's files folder; the result names them. */
    public static void reloadStore(final Activity activity, final ResultCallback<String> callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Reverses uploadStore: the stored object maps file names to Base64 contents.
                JsonObject reply = AccountApi.restoreData(getUnid(), getAndroidId(), true);
                boolean success = isSuccess(reply);
                StringBuilder result = new StringBuilder();
                try {
                    if (success) {
                        // The stored value is itself JSON text, so it is parsed a second time to
                        // reach the name-to-content fields.
                        String store = reply.getAsJsonObject("data").get("store").getAsString();
                        for (Map.Entry<String, JsonElement> file : JsonParser.parseString(store).getAsJsonObject().entrySet()) {
                            // Each file is overwritten whole. If a later file fails, the earlier
                            // ones stay written.
                            FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), file.getKey()));
                            out.write(Base64.decode(file.getValue().getAsString(), Base64.NO_WRAP));
                            out.close();
                            // Builds a comma list with no leading comma; for example, a.sav then
                            // b.sav give "a.sav,b.sav".
                            result.append(result.length() > 0 ? "," : "").append(file.getKey());
                        }
                    } else {
                        // On failure the result carries the server reply text instead of file
                        // names.
                        result.append(reply);
                    }
                } catch (Exception e) {
                    LOG.warn("Exception", e);
                    // An exception turns the outcome into failure even if some files were written.
                    // Its text is appended after any names collected so far.
                    success = false;
                    result.append(e);
                }
                // success can change in the catch block, so a final copy is needed for the inner
                // Runnable.
                final boolean status = success;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(status, result.toString());
                    }
                });
            }
        });
    }

    /** Shows the server's list of more apps; picking one opens its store page. */
    public static void startMyMoreApp(final Activity activity) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final JsonObject reply = AccountApi.moreAppList();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isSuccess(reply)) {
                            Toast.makeText(activity, R.string.network_fail, Toast.LENGTH_LONG).show();
                            return;
                        }
                        final JsonArray apps = reply.getAsJsonArray("data");
                        // names is parallel to apps, so the index picked in the dialog selects the
                        // package from the same entry.
                        String[] names = new String[apps.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = apps.get(i).getAsJsonObject().get("name").getAsString();
                        }
                        new AlertDialog.Builder(activity).setTitle(R.string.more_apps).setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openStorePage(activity, apps.get(which).getAsJsonObject().get("package").getAsString());
                            }
                        }).show();
                    }
                });
            }
        });
    }

    /** Loads the recommended app from the server behind a progress dialog and opens DownloadActivity with it. */
    public static void startRecDownload(final Activity activity, final RecDownloadCallback callback) {
        // The dialog is shown on the calling thread before the request starts. It is then handed,
        // with the result, to the UI runnable.
        final ProgressDialog dialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading));
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                JsonObject reply = AccountApi.queryAppInfo(Build.MODEL);
                // A failed reply leaves serverAppInfo null. The result and the callback are both
                // kept in static fields as well as passed along.
                serverAppInfo = isSuccess(reply) ? new Gson().fromJson(reply.get("data"), ServerAppInfo.class) : null;
                recDownloadCallback = callback;
                activity.runOnUiThread(new AppUtils$46$1(serverAppInfo, dialog, callback, activity));
            }
        });
    }

    /** Facebook sign-in, then sign-in at the account server; the callback gets the player's fields. */
    public static void facebookLogin(final Activity activity, LoginCallback callback) {
        currentActivity = activity;
        // The Facebook me-request handler is built with no arguments, so the caller's callback is
        // stored here for it to find. A later login replaces it.
        loginCallback = callback;
        try {
            LoginManager.getInstance().logIn(activity, new FacebookCallback<AccessToken>() {
                @Override
                public void onSuccess(AccessToken token) {
                    GraphRequest.newMeRequest(token, new AppUtils$38()).executeAsync();
                }

                @Override
                public void onCancel() {
                    activity.runOnUiThread(new AppUtils$37$1(activity));
                }

                @Override
                public void onError(FacebookException error) {
                    LOG.warn("facebook login error", error);
                    activity.runOnUiThread(new AppUtils$37$2(activity));
                }
            });
        } catch (Exception e) {
            LOG.warn("Exception", e);
            // Errors thrown by logIn itself are also handled on the UI thread.
            activity.runOnUiThread(new AppUtils$34$1());
        }
    }

    /** Binds the signed-in Facebook user to the current player; the callback gets the result. */
    public static void facebookBind(ArgCallback<Boolean> callback) {
        // Kept in a static field for the me-request handler, which takes no arguments; a second
        // bind before the first answers replaces it.
        resultCallback = callback;
        GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new AppUtils$9()).executeAsync();
    }

    /** Binds the Facebook user; with force the server moves a binding held by another player. */
    static void handleFacebookUser(boolean force, JSONObject user) {
        // The bind runs on the shared pool, not on the calling thread.
        getExecutor().execute(new AppUtils$8(user, force));
    }

    /** Caches and uploads the signed-in Facebook user's friends. */
    public static void loadFacebookFriends() {
        GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new AppUtils$20()).executeAsync();
    }

    public static void fbInvite(AppInviteRef inviteRef) {
        new FacebookCalls().invite(inviteRef, new AppUtils$29$1(inviteRef));
    }

    public static void fbLikePage(String pageId, LikePageCallback callback) {
        new FacebookCalls().likePage(pageId, new AppUtils$30$1(callback, pageId));
    }

    /** The page's id, link and picture, liked when the user's likes hold it. */
    public static void fbQueryLikedStatus(String pageId, ArgCallback<FbLikedStatus> callback) {
        FacebookCalls calls = new FacebookCalls();
        // The same FacebookCalls instance is passed to the result handler along with the caller's
        // callback.
        calls.queryObject(pageId, new AppUtils$31$1(callback, calls));
    }

    public static void fbShare(ShareContentRef shareRef) {
        new FacebookCalls().share(shareRef, new AppUtils$32$1(shareRef));
    }
}
