/*
 * Connects the game code to the AppUtils SDK for in-app purchases, ads, free-reward queries and
 * cloud save. Lifecycle methods forward to AppUtils with the static activity set by
 * initWithActivity, which must run first. onCreate starts the SDK and registers the charge and ad
 * callbacks. Requests arrive as type strings through handleOtherMethods, handleIAP or
 * handleAdsMessage, and most of them post their SDK call to eventHandler and return the request
 * data at once. Results go back later through GameActivity.setDataToCpp as JSON objects whose type
 * key names the event, such as iap_cb or doFreeRewardGetCB.
 */
package com.dorrelix.games;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fendedex.model.AdBuyCallback;
import com.fendedex.model.AppUtils;
import com.fendedex.model.ArgCallback;
import com.fendedex.model.ChargeCallback;
import com.fendedex.model.LoginJsonCallback;
import com.fendedex.model.ResultCallback;
import com.fendedex.model.VoidCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IAPAdsHelper {
    /**
     * Every static method here shares this activity, and each SDK call and UI log goes through it.
     */
    static GameActivity CONTEXT = null;
    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class, so
     * posted runnables run on that thread.
     */
    static Handler eventHandler = new Handler();
    private static final Logger logger = LoggerFactory.getLogger(GameActivity.class);

    /**
     * This field is static, so it outlives activity recreation. onCreate skips googleLogin once a
     * callback has reported success.
     */
    static boolean login_status = false;

    /**
     * Holds the last parsed queryFreeRewardObjs reply and stays null until the first reply
     * arrives. It is read and written only through _getOrUpdateFreeRewardData.
     */
    static JSONObject freeRewardData = null;

    /**
     * The first handleIAP call fills this map, which turns request types such as buygold1 into
     * store product ids.
     */
    static HashMap<String, String> buyIDToProductID = new HashMap<String, String>();
    /**
     * Gives the coin count reported in iap_cb for each product. The VIP product maps to 0.
     */
    static HashMap<String, Integer> ProductIDNum = new HashMap<String, Integer>();

    static String PRODUCT_COIN1 = "coin_100";
    static String PRODUCT_COIN2 = "coin_1000";
    static String PRODUCT_COIN3 = "coin_8888";
    static String PRODUCT_VIP = "vip_user";
    /**
     * When GameActivity.IsTestingIAP is set, this id goes to the store instead of the real product
     * id.
     */
    static String DEBUG_IAP_ID = "android.test.purchased";

    public void initWithActivity(GameActivity ga) {
        // The newest activity is kept, so a recreated activity replaces the destroyed one for
        // every static helper.
        CONTEXT = ga;
    }

    /**
     * The flag is cleared before sending, so when both buyResultCallback and onContentDismiss fire
     * for one ad, only the first sends rewardads_finish.
     */
    private static void addRewardCoinIfNeeded() {
        if (GameActivity.got_reward_ads) {
            try {
                GameActivity.got_reward_ads = false;
                JSONObject data = new JSONObject();
                data.put("type", "rewardads_finish");
                GameActivity.setDataToCpp(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void onCreate(final Bundle savedInstanceState) {
        long start = System.currentTimeMillis();
        AppUtils.setCheckSign(true);// 设置广告数据校验
        AppUtils.initial(CONTEXT);
        AppUtils.setDebugable(false);
        AppUtils.setLogLevel(5);

        // Login runs only while no success has been recorded. A callback reporting false leaves
        // login_status false, so the next onCreate tries again.
        if (!login_status) {
            AppUtils.googleLogin(CONTEXT, true, new LoginJsonCallback() {
                public void callback(boolean status, String json) {
                    CONTEXT.addToUILog("googleLogin:ss " + status + ", json " + json);
                    login_status = status;
                }
            }, false);
        }

        // Results are keyed by myPID, the real product id, so a test purchase still reports real
        // values. For example, success for coin_1000 sends success 1, is_vip_iap 0, productId and
        // myPID coin_1000, and num 1000. A failure sends only type and success 0.
        AppUtils.initChargeCallback(new ChargeCallback() {
            @Override
            public void callback(boolean success, String gpIAP, String myPID) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("type", "iap_cb");
                    data.put("success", success ? 1 : 0);
                    if (success) {
                        data.put("is_vip_iap", myPID.equals(PRODUCT_VIP) ? 1 : 0);
                        data.put("productId", myPID);
                        data.put("myPID", myPID);
                        // handleIAP fills ProductIDNum before it starts any payment, so a purchase
                        // started there finds its count.
                        data.put("num", ProductIDNum.get(myPID));
                    }
                    GameActivity.setDataToCpp(data);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Logs the milliseconds elapsed since onCreate began; a second reading is logged after
        // AppUtils.onCreate.
        logger.info("inia long:{}", System.currentTimeMillis()-start);
        AppUtils.initBackDownCallback(new VoidCallback() {
            @Override
            public void callback() {

            }
        });

       
        AppUtils.onCreate(CONTEXT);
        logger.info("init long 2:{}", System.currentTimeMillis()-start);

        
        AppUtils.initAdBuyCallback(CONTEXT, new AdBuyCallback() {
            public void buyResultCallback(int result) {
                CONTEXT.addToUILog("buyResultCallback  " + result);
                addRewardCoinIfNeeded();
            }

            @Override
            public void onContentDismiss() { //激励广告关闭回调
                CONTEXT.addToUILog("onContentDismisssss   ");
                addRewardCoinIfNeeded();
            }

            @Override
            public void onContentShow() {//激励广告真正开始显示回调；
                CONTEXT.addToUILog("onContentShow2 ");
                // rewardads_begin goes out only when handleAdsMessage case 5 found the ad enabled.
                // Unlike the finish path, this path leaves the flag set.
                if (GameActivity.got_reward_ads){
                    try {
                        JSONObject data = new JSONObject();
                        data.put("type", "rewardads_begin");
                        GameActivity.setDataToCpp(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Queues the first free-reward query, so freeRewardData fills without any request from
        // game code.
        _doQueryFreeRewardObjs();
    }

    /**
     * Dispatches on type. Most branches start asynchronous work and return data unchanged,
     * canShowFreeReward adds canShow to it, and getQueryFreeRewardObjs replaces it with the cached
     * reward data, which is null before the first query reply. Unknown types are logged and data
     * comes back as given.
     */
    public static JSONObject handleOtherMethods(String type, JSONObject params, JSONObject data) throws Exception {
        CONTEXT.addToUIFixMeLog("重新验证内购 推广下载等功能");
        CONTEXT.addToUIFixMeLog("重新验证内购 推广下载等功能");
        CONTEXT.addToUIFixMeLog("重新验证内购 推广下载等功能");
        CONTEXT.addToUIFixMeLog("重新验证内购 推广下载等功能");
        CONTEXT.addToUIFixMeLog("重新验证内购 推广下载等功能");
        CONTEXT.addToUIFixMeLog("重新验证内购 推广下载等功能");
        CONTEXT.addToUIFixMeLog("重新验证内购 推广下载等功能");
        
        CONTEXT.addToUILog("handleOtherMethods: " + type);

        if (type.equals("moreapps")) {
            handleMoreApps(data);
        } else if (type.equals("saveFilesToCloud")) {
            handleSaveFilesToCloud(data);
        } else if (type.equals("getFilesFromCloud")) {
            handleGetFilesFromCloud(data);
        } else if (type.equals("canShowFreeReward")) {
            handleCanShowFreeReward(data);
        }else if (type.equals("getQueryFreeRewardObjs")) {
            data = handleGetQueryFreeRewardObjs(data);
        }else if (type.equals("queryFreeRewardObjs")) {
            handleQueryFreeRewardObjs(data);
        } else if (type.equals("doFreeRewardClick")) {
            // params must hold app_id, plus coin for doFreeRewardGet. getString and getInt throw
            // JSONException on a missing key, and that exception reaches the caller through the
            // throws clause.
            String app_id = params.getString("app_id");
            handleDoFreeRewardClick(app_id, data);
        }
        else if (type.equals("doFreeRewardGet")) {
            String app_id = params.getString("app_id");
            int coin = params.getInt("coin");
            handleDoFreeRewardGet(app_id, coin, data);
        }
        else {
            CONTEXT.addToUIFixMeLog("unknow method: " + type);
        }
        return data;
    }

    public static JSONObject handleGetQueryFreeRewardObjs(JSONObject data) {
        CONTEXT.addToUILog("handleGetQueryFreeRewardObjs: " + AppUtils.canShowFreeReward() + " => " + (freeRewardData == null) );
        // Passing null reads the cache without changing it.
        return _getOrUpdateFreeRewardData(null);
    }

    /**
     * Stores newdata only when it is non-null and returns the current cache in every case. It
     * holds a lock on the activity, so the query callback and readers on other threads see one
     * reference.
     */
    static JSONObject _getOrUpdateFreeRewardData(JSONObject newdata) {
        synchronized (CONTEXT) {
            if (newdata != null) {
                freeRewardData = newdata;
            }
            return freeRewardData;
        }
    }

    private static void _doQueryFreeRewardObjs() {
        eventHandler.post(new Runnable() {

            @Override
            public void run() {

                AppUtils.queryFreeRewardObjs(new ArgCallback<String>() {
                    @Override
                    public void callback(String _data) {
                        try {
                                CONTEXT.addToUILog("queryFreeRewardObjs: " + _data);
                            // A reply that is not valid JSON is only printed, and then neither the
                            // cache nor game code hears of it.
                            JSONObject ret_data = new JSONObject(_data);
                            _getOrUpdateFreeRewardData(ret_data);

                            // The type key is added after caching to the same object, so the
                            // cached data also carries type queryFreeRewardObjsCB.
                            ret_data.put("type", "queryFreeRewardObjsCB");
                            GameActivity.setDataToCpp(ret_data);

                    } catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                });



            }

        });
    }

    public static JSONObject handleQueryFreeRewardObjs(JSONObject data) {
        _doQueryFreeRewardObjs();
        return data;
    }

   
    /**
     * Returns ret_data at once; the claim result arrives later as doFreeRewardGetCB.
     */
    public static JSONObject handleDoFreeRewardGet(final String app_id, final int coin, final JSONObject ret_data) {
        CONTEXT.addToUILog("handleDoFreeRewardGet begin");
        eventHandler.post(new Runnable() {

            @Override
            public void run() {
                AppUtils.doFreeRewardGet(app_id, new ArgCallback<String>() {
                    @Override
                    public void callback(String  jsondata) {
                       try {
                        CONTEXT.addToUILog("doFreeRewardGets   : " + app_id + " " +  jsondata );
                        JSONObject data = null;
                        try {
                            data = new JSONObject(jsondata);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                       
                        // A reply that fails to parse falls back to an empty object. Game code
                        // therefore still receives doFreeRewardGetCB with the requested app_id and
                        // coin, such as coin 50.
                        if (data == null) {
                            data = new JSONObject();
                        }
                        data.put("type", "doFreeRewardGetCB");
                        data.put("app_id", app_id);
                        data.put("coin", coin);
                   
                        GameActivity.setDataToCpp(data);
                        } catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }

        });
        return ret_data;
    }

    /**
     * Returns the caller's data unchanged. The click status arrives later as doFreeRewardClickCB
     * with status 1 or 0, in a new object.
     */
    public static JSONObject handleDoFreeRewardClick(final String app_id, JSONObject data) {
        CONTEXT.addToUILog("handleDoFreeRewardClick begin");
        eventHandler.post(new Runnable() {

            @Override
            public void run() {
                AppUtils.doFreeRewardClick(CONTEXT, app_id, new ArgCallback<Boolean>() {

                    public void callback(Boolean status) {
                        CONTEXT.addToUILog("AppUtils.doFreeRewardClick => " + status);
                        JSONObject data = new JSONObject();
                        try {
                            data.put("type", "doFreeRewardClickCB");
                            data.put("status", status ? 1 : 0);
                            GameActivity.setDataToCpp(data);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

            }

        });
        return data;
    }

    /**
     * Runs synchronously. An SDK exception is printed and reported as canShow 0.
     */
    public static JSONObject handleCanShowFreeReward(JSONObject data) {

        boolean ret = false;
        try {
            ret = AppUtils.canShowFreeReward();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            data.put("canShow", ret ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * Only gamemgr.conf is uploaded. The result is logged, and no event goes back to game code.
     */
    public static JSONObject handleSaveFilesToCloud(JSONObject data) {
        CONTEXT.addToUILog("handleSaveFilesToCloud begin ");
        eventHandler.post(new Runnable() {

            @Override
            public void run() {
                AppUtils.uploadStore(CONTEXT, new String[]{"gamemgr.conf"}, new ArgCallback<Boolean>() {

                    public void callback(Boolean flag) {
                        CONTEXT.addToUILog("handleSaveFilesToCloud => "  + flag);

                    }

                });

            }

        });
        return data;
    }
    
    /**
     * The reloadStore outcome is only logged; game code gets no event.
     */
    public static JSONObject handleGetFilesFromCloud(JSONObject data) {
        CONTEXT.addToUILog("handleGetFilesFromCloud begin");
        eventHandler.post(new Runnable() {

            @Override
            public void run() {

                AppUtils.reloadStore(CONTEXT, new ResultCallback<String>() {
                    @Override
                    public void callback(boolean success, String result_text) {
                        CONTEXT.addToUILog("handleGetFilesFromCloud => " + success + " => " + result_text);
                    }
                });

            }

        });
        return data;
    }

    public static JSONObject handleIAP(final String type, JSONObject data) {
        
        CONTEXT.addToUILog("handleIAP : " + type);
        // An empty map marks the first call. Both tables are filled together, so the charge
        // callback later finds the count for every mapped product.
        if (buyIDToProductID.size() == 0) {
            buyIDToProductID.put("buygold1", PRODUCT_COIN1);
            buyIDToProductID.put("buygold2", PRODUCT_COIN2);
            buyIDToProductID.put("buygold3", PRODUCT_COIN3);
            buyIDToProductID.put("vipuser", PRODUCT_VIP);

            ProductIDNum.put(PRODUCT_COIN1, 100);
            ProductIDNum.put(PRODUCT_COIN2, 1000);
            ProductIDNum.put(PRODUCT_COIN3, 8888);
            ProductIDNum.put(PRODUCT_VIP, 0);

        }

        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String pid = buyIDToProductID.get(type);
                    CONTEXT.addToUILog("pid is " + type + " => " + pid );
                    // pid, gpPID and myPID come from the same lookup. Only gpPID, the id handed to
                    // the store, is swapped while testing.
                    String gpPID = buyIDToProductID.get(type);
                    if (GameActivity.IsTestingIAP) {
                        gpPID = DEBUG_IAP_ID;
                    }
                    String myPID = buyIDToProductID.get(type);
                    CONTEXT.addToUILog("using pid:  "+ gpPID + " => " + myPID);
                    AppUtils.startPay(CONTEXT, gpPID, myPID);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        return data;
    }

    /**
     * Values 2 and 3 both start the fb ad when it is enabled, or else admob. Value 5 starts the
     * ad-buy reward ad, and other values are logged.
     */
    public void handleAdsMessage(Message msg) {

        try {
            CONTEXT.addToUILog("handleMessage " + msg.what);
            switch (msg.what) {
                case 2:
                case 3:
                    if (AppUtils.isFbAdEnabled()) {// 优先显示fb广告
                        AppUtils.startFbAd();
                    }else if(AppUtils.isAdmobEnabled()){
                        AppUtils.startAdmob();
                    }

                    break;
                case 5:
                    long now_time = System.currentTimeMillis();
                    // Requests within 5000 ms of the last accepted one are ignored. With the last
                    // accepted at 10000, a request at 14000 is dropped and one at 15001 goes
                    // through.
                    if (now_time - GameActivity.last_reward_ads_time > 5000){
                        GameActivity.last_reward_ads_time = now_time;
                        // The flag records whether the ad was enabled, so the begin and finish
                        // events go out only for an ad that could be shown.
                        GameActivity.got_reward_ads = AppUtils.isAdBuyEnabled();
                        AppUtils.startAdBuy();
                    }
                    break;
                default:
                    CONTEXT.addToUILog("eventHanlder unknow msg " + msg.what);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONObject handleMoreApps(JSONObject data) {
        // The more-apps screen opens from the handler thread, and data returns unchanged.
        eventHandler.post(new Runnable() {

            @Override
            public void run() {
                AppUtils.startMyMoreApp(CONTEXT);
            }

        });

        return data;
    }

    /**
     * Forwards activity results to the SDK. Exceptions are printed, not rethrown.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            AppUtils.onActivityResult(CONTEXT, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Each lifecycle call passes CONTEXT, so initWithActivity must already have run.
     */
    void onPause() {
        AppUtils.onPause(CONTEXT);

    }
    void onResume() {
        long start = System.currentTimeMillis();
        AppUtils.onResume(CONTEXT);
        logger.info("init long resume:{}", System.currentTimeMillis()-start);

    }
    void onStart() {
        AppUtils.onStart(CONTEXT);

    }
    void onStop() {
        AppUtils.onStop(CONTEXT);

    }
    void onDestroy() {
        AppUtils.onDestroy(CONTEXT);

    }

    void onBackPressed() {
    }

}
