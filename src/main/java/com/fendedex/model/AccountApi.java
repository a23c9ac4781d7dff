/*
 * Sends the client's requests to the account server. Each endpoint method packs its arguments into
 * an ordered list of key/value entries and adds a fixed version entry. It then runs the list
 * through buildSignedParams (install is the one method that skips this) and posts it with
 * HttpHelper.request to an endpoint string built from BASE_URL. The reply text is parsed by one
 * shared Gson instance into a JsonObject and returned unchanged. Apart from the static endpoint
 * strings, logger and Gson instance, no state is shared between calls, and every method turns any
 * exception into a logged null return.
 */
package com.fendedex.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 这个API主要用于和账户服务相关联
 */
class AccountApi {

    /**
     * Every endpoint method logs its caught exception here under the same message, with the stack
     * trace, before returning null.
     */
    private static final Logger LOG = LoggerFactory.getLogger(AccountApi.class);

    /**
     * Read once, while the class initialises, to build every endpoint constant below. Because
     * those constants are computed at that moment, assigning a new value to this non-final field
     * later does not change where any method here sends its request.
     */
    protected static String BASE_URL = "https://acc.account-host.example/AccountServer/";

    /**
     * Each endpoint is the base URL followed by a fixed .json path, joined once at class
     * initialisation and never rebuilt.
     */
    private static final String SIGNIN_URL = new StringBuilder(BASE_URL).append("signin.json").toString();
    private static final String SIGNUP_URL = new StringBuilder(BASE_URL).append("signup.json").toString();
    private static final String FB_SIGNIN_URL = new StringBuilder(BASE_URL).append("fbsignin.json").toString();
    private static final String GPLUS_SIGNIN_URL = new StringBuilder(BASE_URL).append("gplussignin.json").toString();
    private static final String APP_INFO_URL = new StringBuilder(BASE_URL).append("appinfo.json").toString();
    private static final String START_ORDER_URL = new StringBuilder(BASE_URL).append("startorder.json").toString();
    private static final String FINISH_GOOGLE_ORDER_URL = new StringBuilder(BASE_URL).append("finishgoogleorder.json").toString();
    private static final String FINISH_DEBUG_ORDER_URL = new StringBuilder(BASE_URL).append("finishdebugorder.json").toString();
    private static final String FINISH_MOL_ORDER_URL = new StringBuilder(BASE_URL).append("finishmolorder.json").toString();
    private static final String ANONYMITY_URL = new StringBuilder(BASE_URL).append("anonymity.json").toString();
    private static final String EDIT_PWD_URL = new StringBuilder(BASE_URL).append("editpwd.json").toString();
    private static final String FORGET_PWD_URL = new StringBuilder(BASE_URL).append("forgetpwd.json").toString();
    private static final String BINDING_ACCOUNT_URL = new StringBuilder(BASE_URL).append("bindingaccount.json").toString();
    private static final String UPLOAD_FRIENDS_URL = new StringBuilder(BASE_URL).append("uploadfriends.json").toString();
    private static final String BIND_THIRD_PARTY_URL = new StringBuilder(BASE_URL).append("bindthirdparty.json").toString();
    private static final String UNBIND_THIRD_PARTY_URL = new StringBuilder(BASE_URL).append("unbindthirdparty.json").toString();
    private static final String PUT_LBOARD_URL = new StringBuilder(BASE_URL).append("putlboard.json").toString();
    private static final String QUERY_LBOARD_URL = new StringBuilder(BASE_URL).append("querylboard.json").toString();
    private static final String GET_CURRENCY_VALUE_URL = new StringBuilder(BASE_URL).append("getcurrencyvalue.json").toString();
    private static final String SPEND_CURRENCY_URL = new StringBuilder(BASE_URL).append("spendcurrency.json").toString();
    private static final String USE_CDKEY_URL = new StringBuilder(BASE_URL).append("usecdkey.json").toString();
    private static final String LOG_EVENT_URL = new StringBuilder(BASE_URL).append("logevent.json").toString();
    private static final String QUERY_LAST_EVENT_URL = new StringBuilder(BASE_URL).append("querylastevent.json").toString();
    private static final String STORE_DATA_URL = new StringBuilder(BASE_URL).append("storedata.json").toString();
    private static final String RESTORE_DATA_URL = new StringBuilder(BASE_URL).append("restoredata.json").toString();
    /**
     * The one endpoint whose requests go out unsigned: install passes its list straight to
     * HttpHelper.request.
     */
    private static final String INSTALL_URL = new StringBuilder(BASE_URL).append("install.json").toString();
    private static final String START_MYCARD_ORDER_URL = new StringBuilder(BASE_URL).append("startmycardoder.json").toString();
    private static final String FINISH_MYCARD_ORDER_URL = new StringBuilder(BASE_URL).append("finishmycardorder.json").toString();
    private static final String FINISH_AMAZON_ORDER_URL = new StringBuilder(BASE_URL).append("finishamazonorder.json").toString();
    private static final String AMAZON_LOGIN_URL = new StringBuilder(BASE_URL).append("amazonlogin.json").toString();
    private static final String ACK_URL = new StringBuilder(BASE_URL).append("ack.json").toString();
    private static final String QUERY_TIME_URL = new StringBuilder(BASE_URL).append("querytime.json").toString();
    private static final String MORE_APP_LIST_URL = new StringBuilder(BASE_URL).append("moreapplist.json").toString();
    private static final String SHOW_INSTALL_CLICK_URL = new StringBuilder(BASE_URL).append("showinstallclick.json").toString();
    private static final String REWARD_INSTALL_CLICK_URL = new StringBuilder(BASE_URL).append("rewardinstallclick.json").toString();
    private static final String QUICK_SDK_SIGNIN_URL = new StringBuilder(BASE_URL).append("quicksdksignin.json").toString();
    private static final String QUICK_SDK_PAY_QUERY_URL = new StringBuilder(BASE_URL).append("quicksdkpayquery.json").toString();
    private static final String CREATE_IPAYNOW_DATA_URL = new StringBuilder(BASE_URL).append("createipaynowdata.json").toString();
    private static final String QUERY_APP_CONFIG_URL = new StringBuilder(BASE_URL).append("queryappconfig.json").toString();
    private static final String QUERY_PHASE_LBOARD_URL = new StringBuilder(BASE_URL).append("queryphaselboard.json").toString();
    private static final String QUERY_PHASE_LBOARD_BY_UNID_URL = new StringBuilder(BASE_URL).append("queryphaselboardbyunid.json").toString();
    private static final String QUERY_FREE_REWARD_OBJS_URL = new StringBuilder(BASE_URL).append("queryfreerewardobjs.json").toString();
    private static final String DO_FREE_REWARD_CLICK_URL = new StringBuilder(BASE_URL).append("dofreerewardclick.json").toString();
    private static final String DO_FREE_REWARD_GET_URL = new StringBuilder(BASE_URL).append("dofreerewardget.json").toString();

    /**
     * One Gson instance serves every method. It keeps no per-call state, so concurrent calls can
     * share it.
     */
    private static final Gson GSON = new Gson();

    /**
     * 客户端每次推广显示就调用
     */
    protected static JsonObject showInstallClick(final String unid) {
        // Stays null unless parsing succeeds. Callers therefore see null both for a failed call
        // and for a reply Gson reads as empty.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // A unid that TextHelper.isNotEmpty rejects is dropped by buildSignedParams, so the
            // request then carries only version plus the appended appid, ts and sign.
            params.add(new ParamPair("unid", unid));
            // The version literal is non-empty, so it always survives filtering and always feeds
            // the signature. Every method in this class sends the same literal.
            params.add(new ParamPair("version", "1.4.170310606"));

            // Signing happens right before sending because buildSignedParams stamps the current
            // time into both ts and the hash.
            String result = HttpHelper.request(SHOW_INSTALL_CLICK_URL, buildSignedParams(params));
            // A reply that is valid JSON but not an object makes Gson throw, which lands in the
            // catch below rather than returning a partial result.
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            // Network errors, parse errors and anything thrown while signing all end here, so the
            // method never throws to its caller.
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 客户端每次推广点击就调用
     */
    protected static JsonObject rewardInstallClick(final String unid, final int reward, final int selfReward) {
        // Same request, parse and null-on-failure pattern as showInstallClick, with two extra
        // integer fields.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("unid", unid));
            // reward is sent as click_reward and selfReward as install_reward. String.valueOf
            // never yields an empty string (5 becomes "5", -5 becomes "-5"), so both fields are
            // always sent and signed.
            params.add(new ParamPair("click_reward", String.valueOf(reward)));
            params.add(new ParamPair("install_reward", String.valueOf(selfReward)));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(REWARD_INSTALL_CLICK_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 安装信息统计接口（参数不签名）
     *
     * @param jsonValue
     */
    protected static JsonObject install(String jsonValue) {
        // Unlike every other method here, the list is sent without appid, ts or sign.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // No filtering happens on this path, so jsonValue reaches HttpHelper.request as
            // passed, even when empty.
            params.add(new ParamPair("jsonvalue", jsonValue));
            params.add(new ParamPair("version", "1.4.170310606"));

            // The raw parameter list goes straight to the request, bypassing buildSignedParams.
            String result = HttpHelper.request(INSTALL_URL, params);
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 服务器通知
     *
     * @param ack
     */
    protected static JsonObject ack(String ack) {
        // The ack string is forwarded unchanged under the key ack and signed along with version.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // Sorted keys put ack before version, so the signed string is the app key, then the
            // ack value, then the version value, then the timestamp.
            params.add(new ParamPair("ack", ack));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(ACK_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 查询服务器时间
     */
    protected static JsonObject queryTime() {
        // Carries no caller data at all.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // With version as the only entry, the signed input is just the app key, the version
            // value and the timestamp.
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(QUERY_TIME_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 获取更多游戏列表
     */
    protected static JsonObject moreAppList() {
        // Takes no arguments; the request content is fixed apart from the timestamp and sign.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // The type value is fixed. Its key sorts before version, so the signed input is the
            // app key, then "1", then the version value, then the timestamp.
            params.add(new ParamPair("type", "1"));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(MORE_APP_LIST_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 存档接口
     *
     * @param unid
     * @param deviceid
     * @param store
     */
    protected static JsonObject storeData(final String unid, final String deviceid, final String store) {
        // The whole save payload in store becomes part of the hashed string, so a larger save
        // costs more to sign.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("unid", unid));
            params.add(new ParamPair("deviceid", deviceid));
            // Keys sort as deviceid, store, unid, version, which fixes the order of their values
            // inside the signature regardless of the insertion order here.
            params.add(new ParamPair("store", store));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(STORE_DATA_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 查询APP配置
     *
     * @param propKey
     */
    protected static JsonObject queryAppConfig(final String propKey) {
        // A single lookup key is sent under prop_key. If that key is empty, the request is sent
        // without it and only version is signed.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("prop_key", propKey));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(QUERY_APP_CONFIG_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 读档接口
     *
     * @param unid
     * @param deviceid
     * @param fetch
     */
    protected static JsonObject restoreData(final String unid, final String deviceid, final boolean fetch) {
        // Reads back what storeData saved, keyed by the same unid and deviceid pair.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("unid", unid));
            params.add(new ParamPair("deviceid", deviceid));
            // limit is always sent as "true" whatever the arguments are.
            params.add(new ParamPair("limit", Boolean.valueOf(true).toString()));
            // fetch becomes "true" or "false", never empty, so it is always signed. The sorted
            // order of values in the signature is deviceid, fetch, limit, unid, version.
            params.add(new ParamPair("fetch", String.valueOf(fetch)));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(RESTORE_DATA_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 开始订单接口
     *
     * @param unid
     * @param product
     * @param payChannel
     * @param payLoad
     * @param subChannel
     */
    protected static JsonObject startOrder(final String unid, final String product, final int payChannel, final String payLoad, final String subChannel) {
        // payChannel is an int, so it is always present. The string arguments may each be dropped
        // by the signer when empty.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("unid", unid));
            params.add(new ParamPair("product", product));
            // Sorted signing order is pay_channel, pay_load, product, sub_channel, unid, version;
            // the insertion order here does not matter to the hash.
            params.add(new ParamPair("pay_channel", String.valueOf(payChannel)));
            params.add(new ParamPair("pay_load", payLoad));
            params.add(new ParamPair("sub_channel", subChannel));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(START_ORDER_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 结束Amazon订单接口
     *
     * @param jsonResult
     */
    protected static JsonObject finishAmazonOrder(final String jsonResult) {
        // The store's result is passed through as one opaque string under json_result, not parsed
        // or checked locally.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // Only json_result and version enter the signature, in that key order.
            params.add(new ParamPair("json_result", jsonResult));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(FINISH_AMAZON_ORDER_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 使用CD-KEY接口
     *
     * @param unid
     * @param cdkey
     */
    protected static JsonObject useCdkey(final String unid, final String cdkey) {
        // cdkey is added before unid, but the signature still orders their values by key, and
        // cdkey sorts first anyway.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("cdkey", cdkey));
            params.add(new ParamPair("unid", unid));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(USE_CDKEY_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * QuickSdk查询订单支付状态
     *
     * @param orderTxid
     */
    protected static JsonObject quickSdkPayQuery(final String orderTxid) {
        // With no order_txid, the query goes out carrying only version plus the signing fields.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // buildSignedParams would drop an empty value anyway, so this check leaves the sent
            // list the same either way.
            if (TextHelper.isNotEmpty(orderTxid)) {
                params.add(new ParamPair("order_txid", orderTxid));
            }
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(QUICK_SDK_PAY_QUERY_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }


    /**
     * 完成谷歌订单接口
     *
     * @param googleData
     * @param googleSignature
     */
    protected static JsonObject finishGoogleOrder(final String googleData, final String googleSignature) {
        // Both store strings are sent and signed as passed. google_data sorts before
        // google_signature, and both come before version.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("google_data", googleData));
            params.add(new ParamPair("google_signature", googleSignature));

            String orderTxid = null;
            if (TextHelper.isNotEmpty(orderTxid)) {
                params.add(new ParamPair("order_txid", orderTxid));
            }
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(FINISH_GOOGLE_ORDER_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 生成iPayNow支付的信息
     *
     * @param data
     */
    public static JsonObject createIpaynowData(final String data) {
        // Declared public, but the enclosing class has package access, so callers still need to
        // see AccountApi to use it.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // The data argument is sent under the key json and hashed as one value.
            params.add(new ParamPair("json", data));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(CREATE_IPAYNOW_DATA_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 忘记密码接口
     *
     * @param accountid
     * @param email
     */
    protected static JsonObject forgetPwd(final String accountid, final String email) {
        // Both identifiers are optional at this layer: an empty one is silently left out of the
        // request and the signature.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // Sorted signing order is accountid, email, version.
            params.add(new ParamPair("accountid", accountid));
            params.add(new ParamPair("email", email));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(FORGET_PWD_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 绑定账号接口
     *
     * @param unid
     * @param accountid
     * @param pwd
     * @param email
     */
    protected static JsonObject bindingAccount(String unid, final String accountid, final String pwd, final String email) {
        // The unid argument is sent under the key deviceid, not unid.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("accountid", accountid));
            params.add(new ParamPair("pwd", pwd));
            params.add(new ParamPair("email", email));
            params.add(new ParamPair("deviceid", unid));
            // client is fixed to "3", the same value anonymity sends.
            params.add(new ParamPair("client", "3"));
            // Sorted signing order is accountid, client, deviceid, email, pwd, version.
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(BINDING_ACCOUNT_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 修改密码接口
     *
     * @param accountid
     * @param o_pwd
     * @param n_pwd
     */
    protected static JsonObject editPwd(String accountid, String o_pwd, String n_pwd) {
        // o_pwd is sent as opwd and n_pwd as npwd.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("accountid", accountid));
            params.add(new ParamPair("opwd", o_pwd));
            // Because npwd sorts before opwd, the new password's value precedes the old one's in
            // the signed string.
            params.add(new ParamPair("npwd", n_pwd));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(EDIT_PWD_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 账号登录接口
     *
     * @param accountid
     * @param pwd
     */
    protected static JsonObject signin(String accountid, String pwd) {
        // Same signing path as every signed call. The password value goes into the MD5 input in
        // key order accountid, pwd, version.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("accountid", accountid));
            params.add(new ParamPair("pwd", pwd));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(SIGNIN_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 查询APPIDInfo接口
     *
     * @param deviceInfo
     */
    protected static JsonObject queryAppInfo(String deviceInfo) {
        // Can be called with null to request app info without any device details.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();

            // Only a null deviceInfo is skipped here. An empty one is added but then dropped by
            // buildSignedParams, so both cases send the same request.
            if (deviceInfo != null)
                params.add(new ParamPair("deviceinfo", deviceInfo));

            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(APP_INFO_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 设备匿名登录接口
     *
     * @param deviceid
     */
    protected static JsonObject anonymity(String deviceid) {
        // Sends only the device id and a fixed client value; the caller supplies no credentials.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("deviceid", deviceid));
            // Sorted signing order is client, deviceid, version.
            params.add(new ParamPair("client", "3"));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(ANONYMITY_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }


    /**
     * Facebook登录接口
     *
     * @param fbid
     * @param fbname
     * @param token
     */
    protected static JsonObject fbSignin(String fbid, String fbname, String token) {
        // The third-party token is signed together with the id and name.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // Sorted signing order is fbid, fbname, token, version.
            params.add(new ParamPair("fbid", fbid));
            params.add(new ParamPair("fbname", fbname));
            params.add(new ParamPair("token", token));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(FB_SIGNIN_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * Amazon登录接口
     *
     * @param accountid
     * @param alias
     * @param imgurl
     */
    protected static JsonObject amazonLogin(String accountid, String alias, String imgurl) {
        // All three profile fields are plain strings. Any that is empty is left out of both the
        // request and the signature.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // Sorted signing order is accountid, alias, imgurl, version.
            params.add(new ParamPair("accountid", accountid));
            params.add(new ParamPair("alias", alias));
            params.add(new ParamPair("imgurl", imgurl));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(AMAZON_LOGIN_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * QuickSDK登录接口
     *
     * @param quickId
     * @param quickName
     * @param quickToken
     * @param puid
     * @param pusername
     */
    protected static JsonObject quickSdkSignin(String quickId, String quickName, String quickToken, String puid, String pusername) {
        // Arguments are renamed on the wire: quickId becomes userid, quickName becomes username
        // and quickToken becomes token.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("userid", quickId));
            params.add(new ParamPair("username", quickName));
            params.add(new ParamPair("token", quickToken));
            // Sorted signing order is puid, pusername, token, userid, username, version, so the
            // insertion order of pusername and puid here does not matter.
            params.add(new ParamPair("pusername", pusername));
            params.add(new ParamPair("puid", puid));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(QUICK_SDK_SIGNIN_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * Google+登录接口
     *
     * @param gplusid
     * @param gplusname
     * @param email
     * @param deviceid
     */
    protected static JsonObject gplusSignin(String gplusid, String gplusname, String email, String deviceid) {
        // Unlike fbSignin, this call sends an email and device id instead of a token.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // Sorted signing order is deviceid, email, gplusid, gplusname, version.
            params.add(new ParamPair("gplusid", gplusid));
            params.add(new ParamPair("gplusname", gplusname));
            params.add(new ParamPair("email", email));
            params.add(new ParamPair("deviceid", deviceid));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(GPLUS_SIGNIN_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 上传好友列表
     */
    protected static JsonObject uploadFriends(String me, String friendData) {
        // friendData is passed through as one string. Its whole content is hashed, and it sorts
        // before me and version.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("me", me));
            params.add(new ParamPair("friend_data", friendData));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(UPLOAD_FRIENDS_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 注册接口
     *
     * @param accountid
     * @param pwd
     * @param email
     */
    protected static JsonObject signup(String accountid, String pwd, String email) {
        // Sends the same fields as signin plus email.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // Sorted signing order is accountid, email, pwd, version.
            params.add(new ParamPair("accountid", accountid));
            params.add(new ParamPair("pwd", pwd));
            params.add(new ParamPair("email", email));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(SIGNUP_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 绑定第三方
     */
    protected static JsonObject bindThirdParty(final String unid, final int third_type, final String third_id, final String aliasname, boolean force) {
        // Both the int third_type and the boolean force are always sent, since their string forms
        // are never empty.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("unid", unid));
            params.add(new ParamPair("third_type", String.valueOf(third_type)));
            params.add(new ParamPair("third_id", third_id));
            // force becomes "true" or "false".
            params.add(new ParamPair("force", String.valueOf(force)));
            // aliasname travels under the key display_name. Sorted signing order is display_name,
            // force, third_id, third_type, unid, version.
            params.add(new ParamPair("display_name", aliasname));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(BIND_THIRD_PARTY_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 解除绑定第三方
     */
    protected static JsonObject unbindThirdParty(final String unid, final int third_type) {
        // Identifies the binding only by user and type, with no third-party id.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("unid", unid));
            // A third_type of 0 is still sent as "0", because only empty strings are filtered.
            params.add(new ParamPair("third_type", String.valueOf(third_type)));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(UNBIND_THIRD_PARTY_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 查询排行榜数据
     *
     * @param bid
     * @param unid
     * @param boardtype
     * @param loadstatus
     * @param timeindex
     * @param friend_status 查询好友状态
     */
    protected static JsonObject queryLboard(final String bid, final String unid, final int boardtype, final int loadstatus, final int timeindex, final String friend_status) {
        // The three ints are always sent. bid and friend_status can drop out when empty.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // Here the board id uses the key b_id, while the phase queries and putLboard use bid.
            params.add(new ParamPair("b_id", bid));
            params.add(new ParamPair("unid", unid));
            params.add(new ParamPair("lboard_type", String.valueOf(boardtype)));
            params.add(new ParamPair("load_status", String.valueOf(loadstatus)));
            params.add(new ParamPair("time_index", String.valueOf(timeindex)));
            // Sorted signing order is b_id, friend_status, lboard_type, load_status, time_index,
            // unid, version.
            params.add(new ParamPair("friend_status", friend_status));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(QUERY_LBOARD_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 查询阶段性排行榜数据
     *
     * @param bid
     */
    protected static JsonObject queryPhaseLboard(final String bid) {
        // If bid is empty, the request reaches the server with only version as caller data.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("bid", bid));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(QUERY_PHASE_LBOARD_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 查询特定阶段性排行榜数据
     *
     * @param bid
     * @param unid
     */
    protected static JsonObject queryPhaseLboardByUnid(final String bid, final String unid) {
        // Adds unid to the phase query. Sorted signing order is bid, unid, version.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("bid", bid));
            params.add(new ParamPair("unid", unid));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(QUERY_PHASE_LBOARD_BY_UNID_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 上传排行榜数据
     *
     * @param unid
     * @param bid
     * @param score
     * @param time
     */
    protected static JsonObject putLboard(String unid, String bid, int score, long time) {
        // score and time are numeric, so they are always present and signed.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("unid", unid));
            params.add(new ParamPair("bid", bid));
            params.add(new ParamPair("score", String.valueOf(score)));
            // The long time is sent as its decimal digits under put_time. Sorted signing order is
            // bid, put_time, score, unid, version.
            params.add(new ParamPair("put_time", String.valueOf(time)));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(PUT_LBOARD_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 构造签名过的参数列表
     *
     * @param params
     */
    private static List<Map.Entry<String, String>> buildSignedParams(List<Map.Entry<String, String>> params) {
        // Holds what is actually sent: the kept caller entries in their original order, then
        // appid, ts and sign in that order. The caller's list itself is only read, never changed.
        final List<Map.Entry<String, String>> ret = new ArrayList<Map.Entry<String, String>>();

        // 命名字典序
        final TreeMap<String, String> treeMap = new TreeMap<String, String>();

        // An empty input skips the loop. The signature is then just the app key followed by the
        // timestamp.
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params) {
                // A value rejected by TextHelper.isNotEmpty is left out of both the request and
                // the hash, which lets callers pass optional arguments blank.
                if (TextHelper.isNotEmpty(entry.getValue())) {
                    // TreeMap orders entries by natural String comparison of the keys. If a key
                    // repeats, only its last value reaches the signature, while ret still sends
                    // both entries.
                    treeMap.put(entry.getKey(), entry.getValue());
                    // The caller's own entry objects are reused in the returned list, not copied.
                    ret.add(entry);
                }
            }
        }

        // 起始签名时间
        final long curMillis = System.currentTimeMillis();

        // 增加必要字段
        ret.add(new ParamPair("appid", AppUtils.getAppId()));
        // appid is sent but never hashed. The single curMillis value is used both for ts and at
        // the end of the signed string, so the two always agree.
        ret.add(new ParamPair("ts", String.valueOf(curMillis)));

        // 签名字符串
        final StringBuffer buff = new StringBuffer();
        // The app key is only hashed, never added to ret, so it is not sent in the request.
        buff.append(AppUtils.getAppKey());
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            // Only values are appended; keys affect only their order. For example, with entries
            // unid=u1 and version=V, app key K and time 1000, the signed input is K + "u1" + V +
            // "1000".
            buff.append(entry.getValue());
        }
        // StringBuffer.append(long) writes the timestamp as plain decimal digits, the same text
        // sent in ts.
        buff.append(curMillis);

        // 获取签名结果
        final String sign = Md5.hash(buff.toString().getBytes());
        // sign is always the last entry, after everything it covers.
        ret.add(new ParamPair("sign", sign));

        // Returns a fresh list on every call, so each request gets its own timestamp and sign.
        return ret;
    }

    /**
     * 记录事件发生
     *
     * @param unid
     * @param eventKey
     * @param eventValue
     */
    protected static JsonObject logEvent(String unid, String eventKey, String eventValue) {
        // unid is sent under the key targetid.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            params.add(new ParamPair("targetid", unid));
            params.add(new ParamPair("eventkey", eventKey));
            // An empty eventValue drops out, so the event is then logged with its key alone.
            // Sorted signing order is eventkey, eventvalue, targetid, version.
            params.add(new ParamPair("eventvalue", eventValue));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(LOG_EVENT_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 查询发生的事件
     *
     * @param unid
     * @param eventKey
     */
    protected static JsonObject queryLastEvent(String unid, String eventKey) {
        // Uses the same targetid and eventkey keys as logEvent, without any value.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // Sorted signing order is eventkey, targetid, version.
            params.add(new ParamPair("targetid", unid));
            params.add(new ParamPair("eventkey", eventKey));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(QUERY_LAST_EVENT_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 获取可免费领取的对象
     *
     * @param aaid
     * @param androidId
     */
    protected static JsonObject queryFreeRewardObjs(String aaid, String androidId) {
        // Both device ids are optional. If neither is given, only version is sent as caller data.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            // The same emptiness check that buildSignedParams applies, so skipping it here would
            // send the same request.
            if (TextHelper.isNotEmpty(aaid)) {
                params.add(new ParamPair("aaid", aaid));
            }
            if (TextHelper.isNotEmpty(androidId)) {
                params.add(new ParamPair("android_id", androidId));
            }
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(QUERY_FREE_REWARD_OBJS_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 点击奖励安装行为
     *
     * @param installAppid
     * @param aaid
     * @param androidId
     */
    protected static JsonObject doFreeRewardClick(String installAppid, String aaid, String androidId) {
        // Same id handling as queryFreeRewardObjs, plus the target app's id.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            if (TextHelper.isNotEmpty(aaid)) {
                params.add(new ParamPair("aaid", aaid));
            }
            if (TextHelper.isNotEmpty(androidId)) {
                params.add(new ParamPair("android_id", androidId));
            }
            // install_appid is added unconditionally but is still dropped by the signer if empty.
            // Sorted signing order is aaid, android_id, install_appid, version.
            params.add(new ParamPair("install_appid", installAppid));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(DO_FREE_REWARD_CLICK_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }

    /**
     * 领取奖励
     *
     * @param installAppid
     * @param aaid
     * @param androidId
     */
    protected static JsonObject doFreeRewardGet(String installAppid, String aaid, String androidId) {
        // Builds exactly the same list as doFreeRewardClick; only the endpoint differs.
        JsonObject json = null;
        try {
            List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
            if (TextHelper.isNotEmpty(aaid)) {
                params.add(new ParamPair("aaid", aaid));
            }
            if (TextHelper.isNotEmpty(androidId)) {
                params.add(new ParamPair("android_id", androidId));
            }
            // As in doFreeRewardClick, an empty installAppid leaves the request with only the
            // device ids and version.
            params.add(new ParamPair("install_appid", installAppid));
            params.add(new ParamPair("version", "1.4.170310606"));

            String result = HttpHelper.request(DO_FREE_REWARD_GET_URL, buildSignedParams(params));
            json = GSON.fromJson(result, JsonObject.class);
        } catch (Exception e) {
            LOG.error("Exception", e);
            return null;
        }
        return json;
    }
}
