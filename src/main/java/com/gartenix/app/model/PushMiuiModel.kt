/*
 * Supplies the model side of the push contract, taking a register id, a bind flag and a result
 * listener.
 */
package com.gartenix.app.model

import com.gartenix.app.contract.PushMiuiContract
import com.hb.basemodel.base.BaseModelResponseListener

class PushMiuiModel : PushMiuiContract.Model {
    override fun bindMIUIRegisterId(
        registerId: String?,
        isBind: Boolean,
        listener: BaseModelResponseListener<Any>
    ) {
    }

}
