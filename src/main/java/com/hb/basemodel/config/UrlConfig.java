/*
 * Holds a single relative path constant for the payment sale-creation endpoint.
 */
package com.hb.basemodel.config;

/**
 * Paths under AppConfig.getRootHost().
 */
public class UrlConfig {

    public static final String PAYMENT_IPAYLINKS_PAY = "/api/v1/payment/ipaylinks/sale/create";
}
