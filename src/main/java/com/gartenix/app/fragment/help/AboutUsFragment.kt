/*
 * Shows an about screen with a version label and a row that opens the app's store listing, while
 * the back arrow pops this fragment off the stack. It uses a presenter-based base fragment, but
 * the contract's loading and error callbacks are left empty. On destroy it detaches the presenter
 * and drops the reference.
 */
package com.gartenix.app.fragment.help

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gartenix.app.R
import com.gartenix.app.base.BaseMvpQmuiFragment
import com.gartenix.app.contract.CashBackRecommendContract
import com.gartenix.app.presenter.CashBackRecommendPresenter
import com.hb.basemodel.utils.AppUtils

class AboutUsFragment : BaseMvpQmuiFragment<CashBackRecommendPresenter>(), CashBackRecommendContract.View {
    @BindView(R.id.aboutus_version)
    lateinit var version: TextView

    @BindView(R.id.ll_version_update)
    lateinit var versionUpdate: LinearLayout

    @BindView(R.id.iv_back)
    lateinit var iv_back: ImageView

    @BindView(R.id.tv_cashBackDescribe)
    lateinit var tv_cashBackDescribe: TextView
    override fun getLayoutId(): Int {
        return R.layout.fragment_aboutus
    }

    override fun lazyFetchData() {}
    override fun initView() {
        // Joins the str_version text, a space and the version name from AppUtils; the !! throws if
        // the fragment has no context.
        val curVersion = (context?.resources!!.getString(R.string.str_version) + " "
                + AppUtils.getVersionName(context))
        version.setText(curVersion)
        // Opens this app's page in the Play Store
        versionUpdate!!.setOnClickListener { AppUtils.launchAppDetail(context, "com.gartenix.app", "com.android.vending") }
    }

    override fun startLoading() {}
    override fun stopLoading() {}

    override fun showErrorTip(msg: String) {}
    /**
     * Butterknife routes only iv_back clicks here, so the when needs one branch.
     */
    @OnClick(R.id.iv_back)
    fun onClickViewed(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                popBackStack()
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check makes a repeated onDestroy do nothing, and onDestroyView runs before the
        // reference is cleared.
        if (mPresenter != null) {
            mPresenter!!.onDestroyView()
            mPresenter = null
            System.gc()
        }
    }
}
