/*
 * Lets an item supply the character sequence shown as its marquee message.
 */
package com.gartenix.app.ui.widget;

public interface IMarqueeItem {

    CharSequence marqueeMessage();
}
