// Stand-in for the Snap App Ads Kit (ad service, not served): the conversion events the app reports.
package com.snap.appadskit.external;

public enum SAAKConversionEventType {
    ADD_CART, ADD_TO_WISHLIST, INVITE, LIST_VIEW, LOGIN, PURCHASE, SEARCH, SHARE, SIGN_UP, START_CHECKOUT, VIEW_CONTENT
}
