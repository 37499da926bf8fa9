/*
 * Shows the item name and photo from the arguments and lets the user rate by tapping one of five
 * stars. The rating and the trimmed text go to OrderReviewPresenter.submitReview. Success toasts,
 * posts the order-state refresh event so the order screens reload, and closes the screen. Failure
 * only toasts and keeps the form.
 */
package com.gartenix.app.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.contract.OrderReviewContract;
import com.gartenix.app.presenter.OrderReviewPresenter;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.image.ImageLoader;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Writes the review of one received item (arguments orderItemUuid, goodsName, goodsPhoto): 1 to 5
 * stars and a text, both needed.
 */
public class OrderReviewDetailFragment extends BaseMvpQmuiFragment<OrderReviewPresenter> implements OrderReviewContract.View {

    @BindView(R.id.iv_reviewGoodsPhoto)
    QMUIRadiusImageView2 iv_reviewGoodsPhoto;
    @BindView(R.id.tv_reviewGoodsName)
    TextView tv_reviewGoodsName;
    @BindView(R.id.rlv_chooseImg)
    RecyclerView rlv_chooseImg;
    @BindView(R.id.et_reNote)
    EditText et_reNote;
    @BindView(R.id.iv_starLevelOne)
    ImageView iv_starLevelOne;
    @BindView(R.id.iv_starLevelTwo)
    ImageView iv_starLevelTwo;
    @BindView(R.id.iv_starLevelThree)
    ImageView iv_starLevelThree;
    @BindView(R.id.iv_starLevelFour)
    ImageView iv_starLevelFour;
    @BindView(R.id.iv_starLevelFive)
    ImageView iv_starLevelFive;

    /**
     * Empty when the argument is missing.
     */
    private String mOrderItemUuid = "";
    /**
     * 0 means no star chosen yet; a star tap sets it to 1 through 5.
     */
    private int mRating;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_review_detail;
    }

    @Override
    public void initView() {
        mPresenter = new OrderReviewPresenter();
        mPresenter.attachView(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderItemUuid = bundle.getString("orderItemUuid", "");
            tv_reviewGoodsName.setText(bundle.getString("goodsName", ""));
            // The photo is loaded with R.mipmap.allwees_ic_default_goods passed as the default
            // image.
            ImageLoader.getInstance().displayImage(iv_reviewGoodsPhoto, bundle.getString("goodsPhoto", ""),
                    R.mipmap.allwees_ic_default_goods);
        }
    }

    @Override
    protected View onCreateView() {
        View view = super.onCreateView();
        ((TextView) view.findViewById(R.id.tv_topTitle)).setText(R.string.order_review_title);
        return view;
    }

    @Override
    protected void lazyFetchData() {
    }

    @OnClick({R.id.iv_starLevelOne, R.id.iv_starLevelTwo, R.id.iv_starLevelThree, R.id.iv_starLevelFour,
            R.id.iv_starLevelFive, R.id.btn_postRefund, R.id.iv_back})
    public void onClickViewed(View view) {
        // The array order gives each star its rating, from index 0 as one star up to index 4 as
        // five stars.
        ImageView[] stars = {iv_starLevelOne, iv_starLevelTwo, iv_starLevelThree, iv_starLevelFour, iv_starLevelFive};
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.btn_postRefund:
                String text = et_reNote.getText().toString().trim();
                // The checks run in order, stars first and then text, and only the first problem
                // is reported.
                if (mRating == 0) {
                    ToastUtil.showToast(getString(R.string.order_review_no_stars));
                } else if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(getString(R.string.order_review_no_text));
                } else {
                    mPresenter.submitReview(mOrderItemUuid, mRating, text);
                }
                break;
            // Only the five stars reach this branch, since back and submit have their own cases.
            default:
                // A star sets the rating to its place and lights it and the stars before it.
                for (int i = 0; i < stars.length; i++) {
                    // For example, tapping the third star matches at i = 2 and sets mRating to 3.
                    if (stars[i] == view) {
                        mRating = i + 1;
                    }
                }
                for (int i = 0; i < stars.length; i++) {
                    // With mRating 3, stars 0 to 2 are selected and 3 to 4 are cleared, so picking
                    // a lower star later turns the higher ones off.
                    stars[i].setSelected(i < mRating);
                }
                break;
        }
    }

    @Override
    public void submitReviewSuccess(String msg) {
        ToastUtil.showToast(msg);
        // The order screens listen for this string and reload, so the reviewed item's state
        // updates there.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_ORDER_STATE"));
        popBackStack();
    }

    @Override
    public void fetchFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void startLoading() {
        startProgressDialog(getContext());
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is detached after super.onDestroy().
        mPresenter.onDestroyView();
    }
}
