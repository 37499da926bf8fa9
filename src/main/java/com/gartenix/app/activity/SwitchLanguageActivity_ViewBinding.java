/*
 * Binds the language screen's list, title and back button to fields of a SwitchLanguageActivity
 * and sends back-button clicks to its onClickViewed. unbind clears every reference the binding
 * set.
 */
package com.gartenix.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class SwitchLanguageActivity_ViewBinding implements Unbinder {
    private SwitchLanguageActivity target;

    private View ivBackView;

    public SwitchLanguageActivity_ViewBinding(SwitchLanguageActivity target) {
        // Uses the window's decor view as the root, so ids resolve across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public SwitchLanguageActivity_ViewBinding(final SwitchLanguageActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or has another type; the string names the field in that
        // error.
        target.rlv_switchLanguage = Utils.findRequiredViewAsType(source, R.id.rlv_switchLanguage, "field 'rlv_switchLanguage'", RecyclerView.class);
        target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SwitchLanguageActivity target = this.target;
        // A second unbind call fails instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv_switchLanguage = null;
        target.tv_topTitle = null;

        // Removing the listener drops the anonymous class's hold on target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
