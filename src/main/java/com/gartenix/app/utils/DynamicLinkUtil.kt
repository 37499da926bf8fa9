/*
 * Prepares a Firebase Dynamic Links builder for sharing one product. The long link points at the
 * product's web page and carries the app's own scheme link as its content parameter. Android, iOS,
 * analytics and social-preview settings are attached, and the builder is returned unbuilt, so the
 * caller still has to build or shorten it.
 */
package com.gartenix.app.utils

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.hb.basemodel.config.AppConfig

class DynamicLinkUtil {
    fun createDynamicLink(goodsId: String, title: String = "", goodsPic: String = ""): DynamicLink.Builder {

        val domain = "https://shop.example"
        val dynamicDomain = "https://links.shop.example"
        val urlPath = "/product/info/"
        // With goodsId "42" the web URL ends in "/product/info/42". The link then appends
        // "?content=" and the scheme link, which is not URL-encoded.
        val url = "$domain$urlPath$goodsId"
        val scheme = "shopapp://"
        val schemeLink = "${scheme}goodsdetail?goodsId=$goodsId"
        val link = "$domain$urlPath$goodsId?content=$schemeLink"
        // The same AppConfig.APPLICATIONID value serves as the package name for both the Android
        // and the iOS parameter builders.
        val appName = AppConfig.APPLICATIONID
        val iosFallbackUrl = "$url&isi=$appName&ibi=${AppConfig.IOSAPPID}&utm_campaign=" +
                "GoodsDetailShare&utm_medium=GoodsDetailShare&utm_source=GoodsDetailShare&efr=1"
        val androidFallbackUrl = "$url&apn=${AppConfig.APPLICATIONID}&utm_campaign=" +
                "GoodsDetailShare&utm_medium=GoodsDetailShare&utm_source=GoodsDetailShare&efr=1"
        val dynamicLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink()
        dynamicLinkBuilder.setLink(Uri.parse(link))
        dynamicLinkBuilder.setDomainUriPrefix(dynamicDomain)

        dynamicLinkBuilder.setAndroidParameters(
            DynamicLink.AndroidParameters.Builder(appName)
                .setMinimumVersion(1)
                .setFallbackUrl(Uri.parse(androidFallbackUrl))
                .build())

        dynamicLinkBuilder.setIosParameters(DynamicLink.IosParameters.Builder(appName)
            .setAppStoreId(AppConfig.IOSAPPID)
            .setMinimumVersion("1.8.0")
            .setFallbackUrl(Uri.parse(iosFallbackUrl))
            .build())

        dynamicLinkBuilder.setGoogleAnalyticsParameters(
            DynamicLink.GoogleAnalyticsParameters.Builder()
                .setSource("GoodsDetailShare")
                .setMedium("GoodsDetailShare")
                .setCampaign("GoodsDetailShare")
                .build())

        val socialMetaTagParametersDetail =
            DynamicLink.SocialMetaTagParameters.Builder()
        socialMetaTagParametersDetail.setTitle(title)
        // An empty goodsPic, which is the default, is still parsed and set as the preview image
        // URL.
        socialMetaTagParametersDetail.setImageUrl(Uri.parse(goodsPic))
        dynamicLinkBuilder.setSocialMetaTagParameters(socialMetaTagParametersDetail.build())
        return dynamicLinkBuilder
    }
}
