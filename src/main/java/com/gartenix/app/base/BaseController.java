/*
 * Generic controller that holds a public presenter of type P, unset here.
 */
package com.gartenix.app.base;

import android.content.Context;

public class BaseController<P extends BasePresenter> extends BaseMvpController {

    public P mPresenter;

    public BaseController(Context context) {
        super(context);
    }
}
