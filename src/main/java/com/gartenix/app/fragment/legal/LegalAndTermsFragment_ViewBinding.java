/*
 * Binds the legal-and-terms fragment's views with ButterKnife. The constructor puts the
 * RecyclerView into rlv_legal and sends back-button clicks to onClickViewed, and unbind undoes
 * both.
 */
package com.gartenix.app.fragment.legal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class LegalAndTermsFragment_ViewBinding implements Unbinder {
    private LegalAndTermsFragment target;

    private View view2131296748;

    public LegalAndTermsFragment_ViewBinding(final LegalAndTermsFragment target, View source) {
        this.target = target;

        View view;
        // This is a required lookup, so a layout without a RecyclerView at rlv_legal throws here
        // instead of leaving the field null.
        target.rlv_legal = Utils.findRequiredViewAsType(source, R.id.rlv_legal, "field 'rlv_legal'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
        view2131296748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LegalAndTermsFragment target = this.target;
        // Because target is cleared first, a second unbind call fails fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv_legal = null;

        view2131296748.setOnClickListener(null);
        view2131296748 = null;
    }
}
