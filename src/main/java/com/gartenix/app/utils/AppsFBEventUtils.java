/*
 * Builds Facebook App Events for the app's analytics calls. Each method creates a fresh
 * AppEventsLogger on MyApp.mContext and sends one event with a Bundle of fb_ and plain keys. Every
 * method here is invoked by AppsEventUtils. Currency is read from SP_LOCALE_ABBR in the cart,
 * checkout and payment methods, and is passed in by the caller for product views. The checkout and
 * payment-success methods serialize the goods id list with Gson, one FBParamBean per id with
 * quantity 1, and no state is kept between calls.
 */
package com.gartenix.app.utils;

import android.os.Bundle;

import com.gartenix.app.MyApp;
import com.gartenix.app.bean.FBParamBean;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.hb.basemodel.utils.SPManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * FB统计的事件
 */
public class AppsFBEventUtils {

    /**
     * 搜索
     */
    public static void fbLogSearchEvent(String text) {
        Bundle params = new Bundle();
        params.putString("fb_search_string", text); //参数
        AppEventsLogger logger = AppEventsLogger.newLogger(MyApp.mContext);
        logger.logEvent("fb_mobile_search", params);
    }

    /**
     * 自定义数据保存
     * @param name 参数名字
     * @param value 参数内容
     */
    public static void fbLogCustomizeEvent(String name, String value) {
        Bundle params = new Bundle();
        // The parameter key equals the event name, so ("custom_login", "email") logs event
        // custom_login with custom_login=email.
        params.putString(name, value); //参数
        AppEventsLogger logger = AppEventsLogger.newLogger(MyApp.mContext);
        logger.logEvent(name, params);
    }

    /**
     * 自定义事件（无参数）
     * @param name 事件名
     */
    public static void fbLogCustomizeEvent(String name) {
        AppEventsLogger logger = AppEventsLogger.newLogger(MyApp.mContext);
        // Logs the bare name with no parameters and no value.
        logger.logEvent(name);
    }

    /**
     * 用户添加支付信息
     */
    public static void fbLogAddPaymentInfoEvent() {
        Bundle params = new Bundle();
        // fb_success is stored as the int 1, unlike the "1"/"0" strings used for flags elsewhere.
        params.putInt("fb_success", 1); //参数
        AppEventsLogger logger = AppEventsLogger.newLogger(MyApp.mContext);
        logger.logEvent("fb_mobile_add_payment_info", params);
    }

    /**
     * 用户添加至购物车
     *
     * @param contentId             商品id
     * @param numItems              商品数量
     * @param paymentInfoAvailable  如果正确地添加了付款信息，付款信息可用。
     */
    public static void fbLogAddToCartEvent(String contentId, String numItems, boolean paymentInfoAvailable,double mAmount) {
        // The currency comes from the stored locale abbreviation, not from the caller.
        String currency = SPManager.sGetString("SP_LOCALE_ABBR");
        Bundle params = new Bundle();
        // The id is written under both the plain and the fb_-prefixed content keys, with content
        // type product in both forms.
        params.putString("content_type", "product"); //参数
        params.putString("content_ids", contentId); //参数
        params.putString("fb_content_type", "product"); //参数
        params.putString("fb_content_id", contentId); //参数
        params.putString("fb_content", contentId); //参数
        params.putString("fb_num_items", numItems); //参数
        // The boolean is flattened to "1" or "0".
        params.putString("fb_payment_info_available", paymentInfoAvailable ? "1" : "0"); //参数
        params.putString("fb_currency", currency); //参数
        AppEventsLogger logger = AppEventsLogger.newLogger(MyApp.mContext);
        // mAmount is passed as the event's value to sum, e.g. 25.0 for one item priced 25.0.
        logger.logEvent("fb_mobile_add_to_cart", mAmount, params);

    }

    /**
     * 商品详情浏览
     * @param contentId     商品id
     */
    public static void fbLogViewContentEvent(String contentId,String currency,double mAmount) {
        Bundle params = new Bundle();
        params.putString("content_type", "product"); //参数
        params.putString("content_ids", contentId); //参数
        params.putString("fb_content", contentId); //参数
        params.putString("fb_content_type", "product"); //参数
        params.putString("fb_content_id", contentId); //参数
        params.putString("fb_currency", currency); //参数
        AppEventsLogger logger = AppEventsLogger.newLogger(MyApp.mContext);
        // The amount goes as the event value, with the currency string supplied by the caller.
        logger.logEvent("fb_mobile_content_view", mAmount, params);

    }

    /**
     * 当用户完成注册时
     * @param registrationMethod   注册信息
     */
    public static void fbLogCompleteRegistrationEvent(String registrationMethod) {
        Bundle params = new Bundle();
        params.putString("fb_registration_method", registrationMethod); //参数
        AppEventsLogger logger = AppEventsLogger.newLogger(MyApp.mContext);
        logger.logEvent("fb_mobile_complete_registration", params);
    }

    /**
     * 结算
     *
     * @param uuid      交易的订单
     * @param goodsId   一系列的商品
     * @param phoneNumber  手机号
     */
    public static void fbLogCheckOutEvent(String uuid, ArrayList<String> goodsId,String phoneNumber,double price) {

        String currency = SPManager.sGetString("SP_LOCALE_ABBR");
        Bundle params = new Bundle();
        params.putString("fb_order_id", uuid); //参数
        List<FBParamBean> fbContents = new ArrayList<>();
        // Each id becomes an FBParamBean with quantity 1, so a list with a repeated id yields two
        // entries rather than one with quantity 2.
        for (String goodsIds:goodsId){
            fbContents.add(new FBParamBean(goodsIds,1));
        }

        // With several goods, content_ids and fb_content_id hold a JSON array such as ["a","b"];
        // with exactly one they hold the bare id "a". With an empty list those keys and contents
        // are not set, though fb_content below is still written as [].
        if (goodsId.size() > 1) {
            params.putString("content_type", "product"); //参数
            params.putString("content_ids", new Gson().toJson(goodsId)); //参数
            params.putString("contents", new Gson().toJson(fbContents)); //参数
            params.putString("fb_content_id", new Gson().toJson(goodsId)); //参数
        } else if (goodsId.size() == 1) {
            params.putString("content_type", "product"); //参数
            params.putString("content_ids", goodsId.get(0)); //参数
            params.putString("contents", new Gson().toJson(fbContents)); //参数
            params.putString("fb_content_id", goodsId.get(0)); //参数
        }
        params.putString("fb_content_type", "product"); //参数
        params.putString("fb_content", new Gson().toJson(fbContents)); //参数
        params.putString("fb_currency", currency); //参数
        params.putString("Phone_Number", phoneNumber); //参数
        AppEventsLogger logger = AppEventsLogger.newLogger(MyApp.mContext);
        // price is the value to sum for fb_mobile_initiated_checkout.
        logger.logEvent("fb_mobile_initiated_checkout", price, params);
    }

    /**
     * 购买成功
     *
     * @param orderId 订单id
     * @param goodsId   一系列的商品
     * @param sumValue  购买的价格
     * @param paymentInfo  付款的方式
     * @param phoneNumber 手机号
     */
    public static void fbLogPaySuccessEvent(String orderId,ArrayList<String> goodsId,double sumValue,String paymentInfo,String phoneNumber) {

        String currency = SPManager.sGetString("SP_LOCALE_ABBR");
        BigDecimal value = BigDecimal.valueOf(sumValue);
        // Currency.getInstance throws IllegalArgumentException if the stored abbreviation is not
        // an ISO 4217 code, and NullPointerException if it is null; nothing here catches it, so no
        // purchase is logged and the exception reaches the caller.
        Currency value1 = Currency.getInstance(currency);
        Bundle params = new Bundle();
        params.putString("fb_order_id", orderId); //参数
        List<FBParamBean> fbContents = new ArrayList<>();
        for (String goodsIds:goodsId){
            fbContents.add(new FBParamBean(goodsIds,1));
        }
        // Several goods are typed product_group and a single one product, with the same JSON-array
        // versus bare-id split as the checkout method.
        if (goodsId.size() > 1) {
            params.putString("content_type", "product_group"); //参数
            params.putString("content_ids", new Gson().toJson(goodsId)); //参数
            params.putString("contents", new Gson().toJson(fbContents)); //参数
            params.putString("fb_content_type", "product_group"); //参数
            params.putString("fb_content_id", new Gson().toJson(goodsId)); //参数
        } else if (goodsId.size() == 1) {
            params.putString("content_type", "product"); //参数
            params.putString("content_ids", goodsId.get(0)); //参数
            params.putString("contents", new Gson().toJson(fbContents)); //参数
            params.putString("fb_content_type", "product"); //参数
            params.putString("fb_content_id", goodsId.get(0)); //参数
        }
        params.putString("fb_content", new Gson().toJson(fbContents)); //参数
        params.putString("fb_currency", currency); //参数
        // This put replaces the product or product_group value set above, so the event carries
        // paymentInfo under fb_content_type.
        params.putString("fb_content_type", paymentInfo); //参数
        params.putString("Phone_Number", phoneNumber); //参数
        AppEventsLogger logger = AppEventsLogger.newLogger(MyApp.mContext);
        // logPurchase takes the BigDecimal amount and the Currency built above, e.g. 49.5 in the
        // stored currency.
        logger.logPurchase(value,value1,params);
    }

    /**
     * 购买失败
     *
     * @param contentId    支付的订单id
     * @param sumValue  购买的价格
     */
    public static void fbLogPayFailEvent(String contentId,double sumValue,String paymentInfo,String paymentType,String phoneNumber) {

        String currency = SPManager.sGetString("SP_LOCALE_ABBR");
        BigDecimal value = BigDecimal.valueOf(sumValue);
        // The same Currency.getInstance rule as in fbLogPaySuccessEvent applies to the stored
        // abbreviation.
        Currency value1 = Currency.getInstance(currency);
        Bundle params = new Bundle();
        params.putString("fb_content_id", contentId); //参数
        params.putString("fb_currency", currency); //参数
        params.putString("fb_content_type", paymentInfo); //参数
        params.putString("payment_fail_type", paymentType); //参数
        params.putString("Phone_Number", phoneNumber); //参数
        AppEventsLogger logger = AppEventsLogger.newLogger(MyApp.mContext);
        // The failure is sent through logPurchase with the failed amount, and only
        // payment_fail_type and the other Bundle keys tell it apart from a purchase.
        logger.logPurchase(value,value1,params);
    }


}
