/*
 * Holds one title and returns it from marqueeMessage, so a MarqueeView of these items shows each
 * title as a line.
 */
package com.gartenix.app.ui.widget;

/**
 * One announcement shown in a {@link MarqueeView}.
 */
public class MomentIndex implements IMarqueeItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public CharSequence marqueeMessage() {
        return title;
    }
}
