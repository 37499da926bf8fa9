/*
 * Connects the confirm screen's layout to its fields and click handler. Each required view is
 * looked up by id, cast and stored in the fragment's field. Clicks on resend, what-is-COD,
 * cannot-receive-code and back all go to onClickViewed through debouncing listeners. unbind()
 * reverses this once.
 */
package com.gartenix.app.fragment.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.gartenix.app.ui.widget.VerificationCodeView;
import com.hb.basemodel.view.DelEditView;

public class CODConfirmFragment_ViewBinding implements Unbinder {
    private CODConfirmFragment target;

    private View btnResendView;
    private View whatIsCodView;
    private View cannotReceiveCodeView;
    private View ivBackView;

    /**
     * Runs before the fragment uses its fields; a missing id or wrong view type fails here through
     * the Utils lookups.
     */
    public CODConfirmFragment_ViewBinding(final CODConfirmFragment target, View source) {
        this.target = target;

        target.tv_area_code = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tv_area_code'", TextView.class);
        target.det_phone = Utils.findRequiredViewAsType(source, R.id.det_phone, "field 'det_phone'", DelEditView.class);
        // The lookup message names both the field and the method, because this view fills
        // btn_resend and also receives clicks.
        View view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btn_resend' and method 'onClickViewed'");
        target.btn_resend = Utils.castView(view, R.id.btn_resend, "field 'btn_resend'", TextView.class);
        btnResendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.what_is_cod, "field 'what_is_cod' and method 'onClickViewed'");
        target.what_is_cod = Utils.castView(view1, R.id.what_is_cod, "field 'what_is_cod'", TextView.class);
        whatIsCodView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_cannot_receive_code, "field 'tv_cannot_receive_code' and method 'onClickViewed'");
        target.tv_cannot_receive_code = Utils.castView(view2, R.id.tv_cannot_receive_code, "field 'tv_cannot_receive_code'", TextView.class);
        cannotReceiveCodeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        target.verify_code_view = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verify_code_view'", VerificationCodeView.class);
        // The back icon gets a click listener only; the fragment has no field for it.
        View view3 = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
        ivBackView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
    }

    /**
     * A second call throws because target is already null. Otherwise it nulls the fragment's view
     * fields, detaches every click listener and drops the held views.
     */
    @Override
    public void unbind() {
        CODConfirmFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind detectable.
        this.target = null;

        target.tv_area_code = null;
        target.det_phone = null;
        target.btn_resend = null;
        target.what_is_cod = null;
        target.tv_cannot_receive_code = null;
        target.verify_code_view = null;

        btnResendView.setOnClickListener(null);
        btnResendView = null;
        whatIsCodView.setOnClickListener(null);
        whatIsCodView = null;
        cannotReceiveCodeView.setOnClickListener(null);
        cannotReceiveCodeView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
