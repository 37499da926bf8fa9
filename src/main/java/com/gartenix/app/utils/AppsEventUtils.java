/*
 * Sends each app analytics moment (app open, search, product view, wishlist, cart, login, sign-up,
 * checkout, order creation, purchase, payment failure, share, invite, list view) to up to three
 * trackers: the Facebook logger in AppsFBEventUtils, the AppsFlyer SDK, and, for most events, the
 * Snap App Ads Kit. Each public static method builds its own AppsFlyer parameter map and, where
 * Snap is used, a SAAKEventMetadata. No mutable state is shared; the methods only read
 * MyApp.mContext and values from SPManager and LocaleUtil. The int constants are the codes that
 * the private lookup methods turn into readable strings.
 */
package com.gartenix.app.utils;

import com.gartenix.app.MyApp;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.appsflyer.AppsFlyerLib;
import com.hb.basemodel.utils.SPManager;
import com.snap.appadskit.external.SAAKConversionEventType;
import com.snap.appadskit.external.SAAKEventMetadata;
import com.snap.appadskit.external.SAAKRegistrationConfiguration;
import com.snap.appadskit.injection.SAAKApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * appsflyer统计事件
 */
public class AppsEventUtils {

    /**
     * Share channel codes passed to logShareEvent; getShareType maps each one to the channel name
     * sent to AppsFlyer, e.g. shareTypeSnapchat (2) becomes "Snapchat".
     */
    public static final int shareTypeWhatsApp = 0;
    public static final int shareTypeInstagram = 1;
    public static final int shareTypeSnapchat = 2;
    public static final int shareTypeFaceBook = 3;
    public static final int shareTypePinterest = 4;
    public static final int shareTypeMessage = 5;
    public static final int shareTypeCopyLink = 6;
    public static final int shareTypeMore = 7;

    /**
     * Share outcome codes translated by getShareResultType, e.g. shareResultTypeNoInstalled (2)
     * becomes "TheAppIsNotInstalled".
     */
    public static final int shareResultTypeSuccess = 0;
    public static final int shareResultTypeCancel = 1;
    public static final int shareResultTypeNoInstalled = 2;
    public static final int shareResultTypeFail = 3;

    /**
     * Cash-on-delivery failure codes that getPaymentFailType turns into matching strings, e.g. 3
     * becomes "COD_No_Phone".
     */
    public static final int PaymentFailType_COD_Enabled = 0;
    public static final int PaymentFailType_COD_Check_Server = 1;
    public static final int PaymentFailType_COD_Phone_Server = 2;
    public static final int PaymentFailType_COD_No_Phone = 3;

    /**
     * 打开应用
     */
    public static void recoceAppOpen(){
        // The stored device id goes into the map as device_id. Through logCustomEvent, Facebook
        // gets only the name app_opened, while AppsFlyer also gets the map.
        String deviceToken = SPManager.sGetString("SP_DEVICE_ID_FLAG");
        Map<String,Object> eventParamsMap = new HashMap<>();
        eventParamsMap.put("device_id",deviceToken);
        logCustomEvent(eventParamsMap,"app_opened");
    }


    /**
     *
     * @param eventParamsMap 保存的数据
     * @param eventName 事件名
     */
    public static  void logCustomEvent(Map<String,Object> eventParamsMap,String eventName){
        // Facebook receives only the event name; the parameter map goes to AppsFlyer alone.
        AppsFBEventUtils.fbLogCustomizeEvent(eventName);
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, eventName, eventParamsMap);
    }

    /**
     * Same as the two-argument form but with an empty AppsFlyer map, and AppsFlyer is called
     * before Facebook.
     */
    public static  void logCustomEvent(String eventName){
        SPManager.sGetString("SP_DEVICE_MODEL");
        Map<String, Object> eventParamsMap = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, eventName, eventParamsMap);
        AppsFBEventUtils.fbLogCustomizeEvent(eventName);
    }

    /**
     * 搜索
     */
    public static void logSearchEvent(String text){
        // Facebook logs its own search event with the text under fb_search_string; AppsFlyer and
        // Snap get the text under SearchQuery.
        AppsFBEventUtils.fbLogSearchEvent(text);
        Map<String,Object> eventParamsMap = new HashMap<>();
        eventParamsMap.put("SearchQuery",text);
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "af_search", eventParamsMap);
        // The Snap call has its own try/catch, so an exception there is printed and swallowed
        // after Facebook and AppsFlyer have already logged the event.
        try {
            // Most metadata arguments are blank; the label SearchQuery and the query text are the
            // only values filled in.
            SAAKEventMetadata eventMetadata = new SAAKEventMetadata("", "", "SearchQuery", 0, "",
                    "", false, "", text, "", false, "", "", "");
            SAAKApplication.getSnapAppAdsKit().trackEvent(new SAAKRegistrationConfiguration(SAAKConversionEventType.SEARCH), eventMetadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加付款信息
     */
    public static void logAddPaymentInfoEvent(){
        // Facebook gets fb_success under fb_mobile_add_payment_info, AppsFlyer gets an empty map,
        // and no Snap event is sent.
        AppsFBEventUtils.fbLogAddPaymentInfoEvent();

        Map<String,Object> eventParamsMap = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "af_add_payment_info", eventParamsMap);
    }

    /**
     * 商品浏览
     */
    public static void logViewGoodsDetailContentEvent(GoodsDetailInfoBean beans){
        // Returns before any tracker is called when there is no bean or its uuid is empty, so no
        // view event goes out without a product id.
        if (beans == null|| beans.getUuid().length() == 0){
            return;
        }
        // Facebook gets the retail price as the event value, but the AppsFlyer map below carries
        // no price, only the id and the currency symbol.
        AppsFBEventUtils.fbLogViewContentEvent(beans.getUuid(),LocaleUtil.getInstance().getSymbol(),beans.getPriceRetail());
        Map<String, Object> eventParamsMap = new HashMap<>();
        eventParamsMap.put("af_content_type", "fb_mobile_content_view");
        eventParamsMap.put("af_content", "");
        eventParamsMap.put("af_content_id", beans.getUuid());
        eventParamsMap.put("af_currency", LocaleUtil.getInstance().getSymbol());
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "af_content_view", eventParamsMap);
        try {
            // goods_detail labels the Snap view; the currency symbol and uuid are the only other
            // filled values.
            SAAKEventMetadata eventMetadata = new SAAKEventMetadata("", "", "goods_detail", 0, "",
                    LocaleUtil.getInstance().getSymbol(), false, beans.getUuid(), "", "", false, "", "", "");
            SAAKApplication.getSnapAppAdsKit().trackEvent(new SAAKRegistrationConfiguration(SAAKConversionEventType.VIEW_CONTENT), eventMetadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品收藏
     */
    public static void logCollectionContentEvent(boolean isCollection,String goodsId){
        // Facebook logs goodsdetail_conllection with that same name as its single parameter key:
        // "1" when added and "0" when removed.
        AppsFBEventUtils.fbLogCustomizeEvent("goodsdetail_conllection",isCollection?"1":"0");

        Map<String, Object> eventParamsMap = new HashMap<>();
        // AppsFlyer sees YES or NO for the same flag and gets the goods id twice, under goodsID
        // and af_content_id.
        eventParamsMap.put("Value", isCollection ? "YES" : "NO");
        eventParamsMap.put("goodsID", goodsId);
        eventParamsMap.put("af_content_id", goodsId);
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "af_add_to_wishlist", eventParamsMap);
        try {
            // The wishlist flag fills the second boolean argument of the Snap metadata, next to
            // the goods id.
            SAAKEventMetadata eventMetadata = new SAAKEventMetadata("", "", "", 0, "",
                    "", false, goodsId, "", "", isCollection,"", "", "");
            SAAKApplication.getSnapAppAdsKit().trackEvent(new SAAKRegistrationConfiguration(SAAKConversionEventType.ADD_TO_WISHLIST), eventMetadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加到购物车
     */
    public static void logAddToCartEvent(String goodsId,String size,double price){
        // size is forwarded to Facebook as the item count, and the payment-info-available flag is
        // fixed to true on every add-to-cart.
        AppsFBEventUtils.fbLogAddToCartEvent(goodsId,size, true,price);
        Map<String, Object> eventParamsMap = new HashMap<>();
        eventParamsMap.put("id", goodsId);
        eventParamsMap.put("quantity", size);
        // The device id saved under SP_DEVICE_ID_FLAG, not a user id, is sent as
        // af_customer_user_id.
        String deviceToken = SPManager.sGetString("SP_DEVICE_ID_FLAG");
        eventParamsMap.put("af_customer_user_id", deviceToken);
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "af_add_to_cart", eventParamsMap);
        try {
            // Integer.valueOf(size) throws NumberFormatException for a non-numeric size such as
            // "XL"; the catch then drops only the Snap event. price is passed as text, e.g. 19.9
            // becomes "19.9".
            SAAKEventMetadata eventMetadata = new SAAKEventMetadata("", "", "", Integer.valueOf(size), String.valueOf(price),
                    "", false, goodsId, "", "", false, "", "", "");
            SAAKApplication.getSnapAppAdsKit().trackEvent(new SAAKRegistrationConfiguration(SAAKConversionEventType.ADD_CART), eventMetadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户登录
     * @param method 登录的方式
     */
    public static void logLoginEvent(String userId, String method) {
        // A null or empty method logs nothing to any tracker; a method such as "email" passes both
        // checks and reaches Facebook as the custom_login parameter.
        if (method != null) {
            if (method.length() != 0) {
                AppsFBEventUtils.fbLogCustomizeEvent("custom_login", method);
                // af_customer_user_id is filled from the value stored under SP_DEVICE_MODEL, while
                // userId goes under id.
                String deviceToken = SPManager.sGetString("SP_DEVICE_MODEL");
                Map<String, Object> eventParamsMap = new HashMap<>();
                eventParamsMap.put("id", userId);
                eventParamsMap.put("af_customer_user_id", deviceToken);
                AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "af_login", eventParamsMap);
                try {
                    SAAKEventMetadata eventMetadata = new SAAKEventMetadata("", "", "", 0, "",
                            "", false, "", "", "", true, "","", "");
                    SAAKApplication.getSnapAppAdsKit().trackEvent(new SAAKRegistrationConfiguration(SAAKConversionEventType.LOGIN), eventMetadata);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 用户注册
     */
    public static void logRegisterEvent(String userId, String signUpMethod) {
        // signUpMethod goes only to Facebook as fb_registration_method; AppsFlyer gets just the
        // user id, and Snap gets a SIGN_UP event with no id.
        AppsFBEventUtils.fbLogCompleteRegistrationEvent(signUpMethod);
        Map<String, Object> eventParamsMap = new HashMap<>();
        eventParamsMap.put("id", userId);
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "af_complete_registration", eventParamsMap);

        try {
            SAAKEventMetadata eventMetadata = new SAAKEventMetadata("", "", "", 0, "",
                    "", false, "", "", "", true, "", "", "");
            SAAKApplication.getSnapAppAdsKit().trackEvent(new SAAKRegistrationConfiguration(SAAKConversionEventType.SIGN_UP), eventMetadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结算
     * @param uuid 订单id
     * @param goodsId 商品id
     * @param phoneNumber 手机号
     */
    public static void logCheckOutEvent(String uuid, ArrayList<String> goodsId,String phoneNumber,double price){
        // Facebook reads its own currency from SP_LOCALE_ABBR and gets the price as the event
        // value, while AppsFlyer gets the LocaleUtil symbol and no price; the goods ids reach only
        // Facebook.
        AppsFBEventUtils.fbLogCheckOutEvent(uuid,goodsId,phoneNumber,price);
        Map<String, Object> eventParamsMap = new HashMap<>();
        eventParamsMap.put("uuid", uuid);
        eventParamsMap.put("af_currency", LocaleUtil.getInstance().getSymbol());
        eventParamsMap.put("Phone_Number", phoneNumber);
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "cart_checkout", eventParamsMap);
        try {
            // Snap gets the order uuid and the currency symbol with both boolean arguments set to
            // true, but no price.
            SAAKEventMetadata eventMetadata = new SAAKEventMetadata("", "", "", 0, "",
                    LocaleUtil.getInstance().getSymbol(), true, uuid, "", "", true, "", "", "");
            SAAKApplication.getSnapAppAdsKit().trackEvent(new SAAKRegistrationConfiguration(SAAKConversionEventType.START_CHECKOUT), eventMetadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买成功
     */
    public static void logPaySuccessEvent(String orderId, ArrayList<String> goodsId,double sumValue,String paymentInfo,String phoneNumber){
        // Facebook reports this through logPurchase, whose Currency lookup can throw on a bad
        // stored code; nothing catches that here, so AppsFlyer and Snap would not be reached.
        AppsFBEventUtils.fbLogPaySuccessEvent(orderId,goodsId,sumValue,paymentInfo,phoneNumber);
        Map<String, Object> eventParamsMap = new HashMap<>();
        eventParamsMap.put("uuid", orderId);
        eventParamsMap.put("af_currency", LocaleUtil.getInstance().getSymbol());
        // af_revenue is the double total, boxed as a Double in the map, e.g. 49.5.
        eventParamsMap.put("af_revenue", sumValue);
        eventParamsMap.put("Phone_Number", phoneNumber);
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "af_purchase", eventParamsMap);
        try {
            // Snap receives the total as text via String.valueOf, e.g. 49.5 becomes "49.5".
            SAAKEventMetadata eventMetadata = new SAAKEventMetadata("", "", "", 0, String.valueOf(sumValue),
                    LocaleUtil.getInstance().getSymbol(), true, orderId, "", "", true, "", "", "");
            SAAKApplication.getSnapAppAdsKit().trackEvent(new SAAKRegistrationConfiguration(SAAKConversionEventType.PURCHASE), eventMetadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 付款失败统计
     */
    public static void logPayFailEvent(String orderId,double sumValue,String paymentInfo,String paymentFailType,String phoneNumber){
        // paymentInfo and paymentFailType reach only Facebook; the AppsFlyer payment_fail map
        // carries the order, currency, amount and phone. No Snap event is sent.
        AppsFBEventUtils.fbLogPayFailEvent(orderId,sumValue,paymentInfo,paymentFailType,phoneNumber);
        Map<String, Object> eventParamsMap = new HashMap<>();
        eventParamsMap.put("uuid", orderId);
        eventParamsMap.put("af_currency", LocaleUtil.getInstance().getSymbol());
        eventParamsMap.put("af_revenue", sumValue);
        eventParamsMap.put("Phone_Number", phoneNumber);
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "payment_fail", eventParamsMap);
    }

    /**
     * 创建订单
     */
    public static void logCreateOrderEvent(String orderId,double sumValue){
        // Facebook gets only the name af_initiated_checkout, with no amount or order id.
        AppsFBEventUtils.fbLogCustomizeEvent("af_initiated_checkout");
        Map<String, Object> eventParamsMap = new HashMap<>();
        eventParamsMap.put("uuid", orderId);
        eventParamsMap.put("af_currency", LocaleUtil.getInstance().getSymbol());
        eventParamsMap.put("af_revenue", sumValue);
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "af_initiated_checkout", eventParamsMap);
        try {
            SAAKEventMetadata eventMetadata = new SAAKEventMetadata("", "", "", 0, String.valueOf(sumValue),
                    LocaleUtil.getInstance().getSymbol(), true, orderId, "", "", true, "", "", "");
            // Uses the same START_CHECKOUT type as logCheckOutEvent, but here the total is filled
            // in as text.
            SAAKApplication.getSnapAppAdsKit().trackEvent(new SAAKRegistrationConfiguration(SAAKConversionEventType.START_CHECKOUT), eventMetadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     * @param goodsId 商品id
     * @param shareType 分享类型
     * @param shareResultType 分享结果
     */
    public static void logShareEvent(String goodsId,int shareType,int shareResultType){
        // Facebook gets only the name; the channel and the result reach AppsFlyer as strings.
        AppsFBEventUtils.fbLogCustomizeEvent("goodsdetail_share");

        Map<String, Object> eventParamsMap = new HashMap<>();
        eventParamsMap.put("goodsId", goodsId);
        // Codes outside the defined ranges become empty strings, e.g. shareType 9 sends
        // shareType="".
        eventParamsMap.put("shareType", getShareType(shareType));
        eventParamsMap.put("shareResult", getShareResultType(shareResultType));
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "af_share", eventParamsMap);

        try {
            // Snap gets default metadata, so no goods id or channel travels with the share.
            SAAKApplication.getSnapAppAdsKit().trackEvent(new SAAKRegistrationConfiguration(SAAKConversionEventType.SHARE),new SAAKEventMetadata());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 邀请
     */
    public static void logInviteEvent(){
        // All three trackers get a bare invite event with no parameters.
        AppsFBEventUtils.fbLogCustomizeEvent("af_invite");

        Map<String, Object> eventParamsMap = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "af_invite", eventParamsMap);
        try {
            SAAKApplication.getSnapAppAdsKit().trackEvent(new SAAKRegistrationConfiguration(SAAKConversionEventType.INVITE),new SAAKEventMetadata());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * list浏览
     */
    public static void logListViewEvent(String value){
        // value is sent to AppsFlyer as name and to Snap as the filled metadata field; Facebook
        // gets only af_list_view.
        AppsFBEventUtils.fbLogCustomizeEvent("af_list_view");

        Map<String, Object> eventParamsMap = new HashMap<>();
        eventParamsMap.put("name", value);
        AppsFlyerLib.getInstance().logEvent(MyApp.mContext, "af_list_view", eventParamsMap);
        try {
            SAAKEventMetadata eventMetadata = new SAAKEventMetadata("", "", "", 0, "",
                    "", false, value, "", "", false, "", "", "");
            SAAKApplication.getSnapAppAdsKit().trackEvent(new SAAKRegistrationConfiguration(SAAKConversionEventType.LIST_VIEW), eventMetadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps payment codes 0 to 4 to method names; any other code returns an empty string.
     */
    private static String getPaymentType(int paymentType){
        switch (paymentType){
            case 0:
                return "Credit";
            case 1:
                return "Paypal";
            case 2:
                return "Cod";
            case 3:
                return "Payby";
            case 4:
                return "iPayLinks";
        }
        return "";
    }

    /**
     * Follows the shareType constants one to one; 7 returns "FaceMore", and anything outside 0 to
     * 7 returns "".
     */
    private static String getShareType(int shareType){
        switch (shareType){
            case 0:
                return "WhatsApp";
            case 1:
                return "Instagram";
            case 2:
                return "Snapchat";
            case 3:
                return "Facebook";
            case 4:
                return "Pinterest";
            case 5:
                return "Message";
            case 6:
                return "CopyLink";
            case 7:
                return "FaceMore";
        }
        return "";
    }

    /**
     * Mirrors the shareResultType constants; unknown codes give "".
     */
    private static String getShareResultType(int shareResultType){
        switch (shareResultType){
            case 0:
                return "Successed";
            case 1:
                return "Cancel";
            case 2:
                return"TheAppIsNotInstalled";
            case 3:
                return "Fail";
        }
        return "";
    }

    /**
     * Mirrors the PaymentFailType constants and returns "" for codes outside 0 to 3.
     */
    private static String getPaymentFailType(int paymentFailType){
        switch (paymentFailType){
            case 0:
                return "COD_Enabled";
            case 1:
                return "COD_Check_Server";
            case 2:
                return "COD_Phone_Server";
            case 3:
                return "COD_No_Phone";
        }
        return "";
    }

}
