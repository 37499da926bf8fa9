/*
 * Runs a five-step identity check: an intro screen, a photo of an identity document taken with the
 * back camera, a face photo taken with the front camera, and then a failure or a success screen.
 * The step field decides which included layout is visible, what the continue button and back key
 * do, and how a finished capture is handled. Each capture is cropped to its on-screen frame,
 * saved, compressed with Luban and uploaded through ThreadLoopUtil. The returned URL reaches
 * mHandler, which asks the presenter either to check the document (step 2) or to compare faces
 * (step 3). The presenter callbacks then advance or rewind step, and a cached upload token in
 * SPManager is refetched once it has expired.
 */
package com.gartenix.app.fragment.account;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.AuthenticationResultBean;
import com.gartenix.app.bean.AwsAccessTokenBean;
import com.gartenix.app.contract.AuthenticationContract;
import com.gartenix.app.net.NetStateUtils;
import com.gartenix.app.presenter.AuthenticationPresenter;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.FileUtil;
import com.gartenix.app.utils.ThreadLoopUtil;
import com.google.common.util.concurrent.ListenableFuture;
import com.hb.basemodel.config.Constant;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.LoggerUtil;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AuthenticationFragment extends BaseMvpQmuiFragment<AuthenticationPresenter> implements AuthenticationContract.View {

    @BindView(R.id.previewView)
    PreviewView previewView;
    @BindView(R.id.include_step1)
    LinearLayout include_step1;
    @BindView(R.id.include_step2)
    LinearLayout include_step2;
    @BindView(R.id.iv_idcard)
    QMUIRadiusImageView2 iv_idcard;
    @BindView(R.id.tv_front)
    TextView tv_front;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.include_step3)
    LinearLayout include_step3;
    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView2 iv_avatar;
    @BindView(R.id.include_step4)
    LinearLayout include_step4;
    @BindView(R.id.iv_avatar_error)
    QMUIRadiusImageView2 iv_avatar_error;
    @BindView(R.id.include_step5)
    LinearLayout include_step5;
    @BindView(R.id.iv_avatar_success)
    QMUIRadiusImageView2 iv_avatar_success;
    @BindView(R.id.qmui_continue)
    QMUIButton qmui_continue;
    @BindView(R.id.qmui_foreigner)
    QMUIButton qmui_foreigner;

    /**
     * initSurfaceView rebuilds these camera objects each time the lens in cameraFrontOrBack
     * changes.
     */
    private Camera camera;
    private ProcessCameraProvider cameraProvider;
    private Preview preview;
    private ImageCapture imageCapture;
    private ThreadLoopUtil mTreadLoopUtil;
    /**
     * Holds the cropped capture, then the compressed copy that Luban produces; beginUpload always
     * uploads whatever this holds at that moment.
     */
    private File mTargetFile;

    Bitmap idCardBitmap;
    /**
     * Kept after the upload so the failure or success screen can show the same face photo once
     * iv_avatar is cleared.
     */
    Bitmap avatarBitmap;

    /**
     * Checked in this order by allPermissionsGranted, so the write-storage side effect there runs
     * before camera access is checked.
     */
    private final String[] PERMISSION_REQUEST = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private static final int PERMISSION_REQUEST_CODE = 13;
    /**
     * The message code mHandler reacts to; any other code is ignored.
     */
    private static final int AWS_UPDATE_AVATAR_SUCCESS = 1;

    private final int compassSize = 100;

    String idCardUrl;//身份证 aws 图片url
    String avatarUrl = "";//人脸 aws 图片url
    /**
     * Set only by the foreigner button and cleared by goBack; it changes only the labels shown for
     * step 2.
     */
    private boolean isForeigner = false;
    /**
     * Passed to FileUtil.saveCropBitmap: false for the document shot, true for the face shot taken
     * with the front lens.
     */
    private boolean front = false;
    /**
     * 1 is the intro, 2 is document capture, 3 is face capture, 4 is face mismatch and 5 is
     * success; every click, back press and async callback branches on this value.
     */
    private int step = 1;
    // lens facing used for the camera preview
    private int cameraFrontOrBack = CameraSelector.LENS_FACING_BACK;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_authentication;
    }

    @Override
    public void initView() {
        mPresenter = new AuthenticationPresenter();
        mPresenter.attachView(this);
        AppsEventUtils.logCustomEvent("custom_face_recognition_init");
        initPermission();
    }

    /**
     * 权限获取
     */
    private void initPermission() {
        // The camera starts here only when every permission is already held; otherwise
        // onRequestPermissionsResult starts it after the user answers. The network check runs
        // either way and only shows a toast.
        if (allPermissionsGranted()) {
            initSurfaceView();
        } else {
            requestPermissions(PERMISSION_REQUEST, PERMISSION_REQUEST_CODE);
        }

        if (!NetStateUtils.isHasNet()) {
            ToastUtil.showToast(getResources().getString(R.string.no_net_hint));
        }
    }

    /**
     * 相机预览等初始化
     */
    private void initSurfaceView() {
        // The same aspect ratio goes to preview and capture so the saved photo frames what the
        // user sees.
        int screenAspectRatio = FileUtil.aspectRatio(getContext());
        try {
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture
                    = ProcessCameraProvider.getInstance(getContext());
            // get() blocks the calling thread until the provider is ready.
            cameraProvider = cameraProviderFuture.get();
            preview = new Preview.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .build();

            imageCapture =
                    new ImageCapture.Builder()
                            .setTargetAspectRatio(screenAspectRatio)
                            .build();

            CameraSelector cameraSelector =
                    new CameraSelector.Builder().requireLensFacing(cameraFrontOrBack).build();

            // Releases the use cases of the previous lens so that preview and capture can be bound
            // together to the new selector.
            cameraProvider.unbindAll();
            camera = cameraProvider.bindToLifecycle(getViewLifecycleOwner(), cameraSelector, preview,
                    imageCapture);
            preview.setSurfaceProvider(
                    previewView.getSurfaceProvider());
        } catch (Exception e) {
            LoggerUtil.e(e.getMessage());
            ToastUtil.showToast(getResources().getString(R.string.pm_no_available_camera));
            goBack();
        }
    }

    @Override
    protected void lazyFetchData() {
        // Checks the upload token before the user can reach a capture, so an expired token is
        // refetched ahead of the first upload.
        expireAwsToken();
    }

    @OnClick({R.id.iv_back, R.id.qmui_continue, R.id.qmui_foreigner})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.qmui_continue:
                initStepClick();
                break;
            case R.id.qmui_foreigner:
                // Sets the flag before running the shared step action, so at step 1 the document
                // labels switch to the foreigner texts.
                isForeigner = true;
                initStepClick();
                break;
        }
    }

    /**
     * Handles both the back arrow and the hardware back key. Step 1 restores the back lens and
     * leaves, and step 5 reports success before leaving. Steps 2 to 4 return to the intro and
     * clear both previews and the foreigner flag. They do not switch the lens, because the step 1
     * branch of initStepClick restores the back lens on the next continue.
     */
    private void goBack() {
        switch (step) {
            case 1:
                if (cameraFrontOrBack != CameraSelector.LENS_FACING_BACK) {
                    cameraFrontOrBack = CameraSelector.LENS_FACING_BACK;
                    initSurfaceView();
                }
                popBackStack();
                break;
            case 2:
            case 3:
            case 4:
                include_step1.setVisibility(View.VISIBLE);
                include_step2.setVisibility(View.GONE);
                include_step3.setVisibility(View.GONE);
                include_step4.setVisibility(View.GONE);
                iv_idcard.setImageBitmap(null);
                iv_avatar.setImageBitmap(null);
                qmui_continue.setText(getContext().getString(R.string.continue_str));
                step = 1;
                isForeigner = false;
                qmui_foreigner.setVisibility(View.VISIBLE);

                break;

            case 5:
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_FACE_AUTH_SUCCESS"));
                popBackStack();
                break;
        }
    }

    /**
     * Step 1 opens document capture. Steps 2 and 3 take a photo. Step 4 retries from document
     * capture with the back lens, so a new document photo and URL replace the old ones. Step 5
     * reports success and leaves.
     */
    private void initStepClick() {
        switch (step) {
            case 1:
                if (cameraFrontOrBack != CameraSelector.LENS_FACING_BACK) {
                    cameraFrontOrBack = CameraSelector.LENS_FACING_BACK;
                    initSurfaceView();
                }
                include_step1.setVisibility(View.GONE);
                include_step2.setVisibility(View.VISIBLE);
                qmui_continue.setText(getContext().getString(R.string.au_take_picture));
                if (isForeigner) {
                    tv_front.setText(getContext().getResources().getString(R.string.side_with_photo_str));
                    tv_desc.setText(getContext().getResources().getString(R.string.rne_crnm_hint));
                } else {
                    tv_front.setText(getContext().getResources().getString(R.string.front_str));
                    tv_desc.setText(getContext().getResources().getString(R.string.chn_id_hint));
                }
                qmui_foreigner.setVisibility(View.GONE);
                step = 2;
                break;
            case 2:
                front = false;
                AppsEventUtils.logCustomEvent("custom_document_identification_start");
                takePhoto();
                break;

            case 3:
                front = true;
                AppsEventUtils.logCustomEvent("custom_face_recognition_start");
                takePhoto();
                break;

            case 4:
                if (cameraFrontOrBack != CameraSelector.LENS_FACING_BACK) {
                    cameraFrontOrBack = CameraSelector.LENS_FACING_BACK;
                    initSurfaceView();
                }
                include_step4.setVisibility(View.GONE);
                include_step2.setVisibility(View.VISIBLE);
                iv_idcard.setImageBitmap(null);
                iv_avatar.setImageBitmap(null);
                qmui_continue.setText(getContext().getString(R.string.au_take_picture));
                step = 2;
                break;

            case 5:
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_FACE_AUTH_SUCCESS"));
                popBackStack();
                break;
        }
    }

    private void takePhoto() {

        // The file name is the current time in milliseconds, in the app's own DCIM folder, so each
        // capture gets a new file.
        File pictureDir = getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsoluteFile();
        String name = System.currentTimeMillis() + ".jpg";
        File file = new File(pictureDir, name);

        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();

        // The callback runs on the main executor, so it may touch views directly.
        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(getContext()), new ImageCapture.OnImageSavedCallback() {

            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                // step is read when the save finishes, not when the shutter was pressed. It
                // chooses which on-screen frame the photo is cropped to.
                if (outputFileResults != null) {
                    switch (step) {
                        case 2:
                            int[] location = FileUtil.getViewLocal(iv_idcard);
                            // The crop rectangle is built from iv_idcard's screen location and
                            // measured size.
                            Rect rect = new Rect(location[0], location[1], iv_idcard.getMeasuredWidth(), iv_idcard.getMeasuredHeight());
                            idCardBitmap = FileUtil.saveCropBitmap(getContext(), file.getAbsolutePath(), rect, front);
                            iv_idcard.setImageBitmap(idCardBitmap);
                            mTargetFile = FileUtil.saveAuthenticationCropBitmap(getContext(), idCardBitmap);
                            break;
                        case 3:
                            int[] location1 = FileUtil.getViewLocal(iv_avatar);
                            Rect rect1 = new Rect(location1[0], location1[1], iv_avatar.getMeasuredWidth(), iv_avatar.getMeasuredHeight());
                            Bitmap bitmap1 = FileUtil.saveCropBitmap(getContext(), file.getAbsolutePath(), rect1, front);
                            avatarBitmap = bitmap1;
                            iv_avatar.setImageBitmap(bitmap1);
                            mTargetFile = FileUtil.saveAuthenticationCropBitmap(getContext(), bitmap1);
                            break;
                    }
                    // Steps 2 and 3 both set mTargetFile before this call. The cropped file is
                    // what gets compressed and uploaded, not the full photo.
                    uploadIdCardFile(mTargetFile);
                }
            }

            @Override
            public void onError(@NonNull ImageCaptureException error) {
                System.out.println(error.getImageCaptureError());
            }
        });
    }

    /**
     * Returns quietly when there is no file or it has already gone. Luban writes its output beside
     * the input and leaves files under 100 KB uncompressed. On success the compressed file
     * replaces mTargetFile before the upload starts.
     */
    private void uploadIdCardFile(File file) {

        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        Luban.with(getContext())
                .load(file)
                .setTargetDir(file.getParent())
                .ignoreBy(100)
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        mTargetFile = file;
                        beginUpload();

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /**
     * A progress dialog stays up until the upload reports back. On success the URL is handed to
     * mHandler under the key awsurl, and mHandler picks the next presenter request from step.
     */
    private void beginUpload() {
        startLoading();
        mTreadLoopUtil = new ThreadLoopUtil(Constant.S3Type.getUpType(0));
        mTreadLoopUtil.startUploadFile(mTargetFile, new ThreadLoopUtil.CallbackListener() {
            @Override
            public void s3UploadSuccess(String s) {
                stopLoading();

                Message message = mHandler.obtainMessage(AWS_UPDATE_AVATAR_SUCCESS);
                Bundle bundle = new Bundle();
                bundle.putString("awsurl", s);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }

            @Override
            public void s3UploadFail(String s) {
                stopLoading();
            }
        });
    }

    /**
     * 当 Aws 上传Token 过期时通过接口重新获取token
     */
    private void expireAwsToken() {
        // Fetches a token when none is cached. If the cached JSON deserializes to null, nothing is
        // fetched.
        String accessTokenString = SPManager.sGetString("SP_AWS_ACCESS_TOKEN_AVR");
        if (TextUtils.isEmpty(accessTokenString)) {
            mPresenter.fetchUploadToken("avr");
        } else {
            AwsAccessTokenBean accessTokenBean = JsonUtils.deserialize(accessTokenString, AwsAccessTokenBean.class);
            if (accessTokenBean != null) {
                long historyTime = accessTokenBean.getHistoryTime();
                long currentTimeMillis = System.currentTimeMillis();
                // Example: for a token with a durationSeconds of 3600, stamped at time T, a
                // refetch happens once now minus T reaches 3,600,000 ms.
                if (currentTimeMillis - historyTime >= accessTokenBean.getDurationSeconds() * 1000L) {
                    mPresenter.fetchUploadToken("avr");
                }
            }
        }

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
    public void fetchFail(String message) {
        // An empty message shows no toast.
        if (!message.isEmpty()) {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void showErrorTip(String errorMessage) {

    }

    @Override
    public void fetchUAccessTokenSuccess(AwsAccessTokenBean accessTokenBean) {
        if (accessTokenBean != null) {
            // Stamping the receive time gives expireAwsToken the age to compare with
            // getDurationSeconds.
            accessTokenBean.setHistoryTime(System.currentTimeMillis());
            SPManager.sPutString("SP_AWS_ACCESS_TOKEN_AVR", JsonUtils.serialize(accessTokenBean));
        }
    }

    @Override
    public void fetchUAccessTokenFail(String msg) {

    }

    @Override
    public void fetchAuthCheckIsDetectSuccess(AuthenticationResultBean resultBean) {
        // A null result changes nothing.
        if (resultBean != null) {
            // On a positive check the flow moves to face capture and switches to the front lens,
            // rebinding the camera only if it was not already in front.
            if (resultBean.getResult()) {
                include_step2.setVisibility(View.GONE);
                include_step3.setVisibility(View.VISIBLE);
                qmui_continue.setText(getContext().getString(R.string.continue_str));
                step = 3;

                if (cameraFrontOrBack != CameraSelector.LENS_FACING_FRONT) {
                    cameraFrontOrBack = CameraSelector.LENS_FACING_FRONT;
                    initSurfaceView();
                }
            } else {
                if (!resultBean.getMessage().isEmpty()) {
                    ToastUtil.showToast(resultBean.getMessage());
                }
                // On a rejected document, step stays 2 and the preview is cleared, so continue
                // takes a new document photo.
                iv_idcard.setImageBitmap(null);
            }
        }
    }

    @Override
    public void fetchAuthCheckIsDetectFail(String errorMsg) {
        if (!errorMsg.isEmpty()) {
            ToastUtil.showToast(errorMsg);
        }
        iv_idcard.setImageBitmap(null);
    }

    @Override
    public void fetchFaceCompareSuccess(AuthenticationResultBean resultBean) {
        if (resultBean != null) {
            // A match shows the success screen at step 5, where continue and back both post the
            // success event.
            if (resultBean.getResult()) {
                AppsEventUtils.logCustomEvent("custom_face_recognition_success");
                include_step3.setVisibility(View.GONE);
                include_step5.setVisibility(View.VISIBLE);
                iv_avatar.setImageBitmap(null);
                iv_avatar_success.setImageBitmap(avatarBitmap);
                step = 5;

            } else {
                if (!resultBean.getMessage().isEmpty()) {
                    ToastUtil.showToast(resultBean.getMessage());
                }
                include_step3.setVisibility(View.GONE);
                include_step4.setVisibility(View.VISIBLE);
                iv_avatar.setImageBitmap(null);
                iv_avatar_error.setImageBitmap(avatarBitmap);
                qmui_continue.setText(getContext().getString(R.string.please_try_again_str));
                // A mismatch moves to step 4, where continue goes back to document capture.
                step = 4;
            }
        }
    }

    /**
     * A failed request is treated the same as a mismatch: the step 4 screen with the face photo
     * and a retry label.
     */
    @Override
    public void fetchFaceCompareFail(String errorMsg) {
        if (!errorMsg.isEmpty()) {
            ToastUtil.showToast(errorMsg);
        }

        include_step3.setVisibility(View.GONE);
        include_step4.setVisibility(View.VISIBLE);
        iv_avatar.setImageBitmap(null);
        iv_avatar_error.setImageBitmap(avatarBitmap);
        qmui_continue.setText(getContext().getString(R.string.please_try_again_str));
        step = 4;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String string = getResources().getString(R.string.str_permission_miss);
        // Only this fragment's request code restarts the camera; without the permissions it only
        // shows a toast and the preview stays empty.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (allPermissionsGranted()) {
                initSurfaceView();
            } else {
                Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stops at the first permission not granted. Because write storage comes first in the array, a
     * granted write permission stores its flag and calls MyApp.initEnvironment on every call, even
     * when a later permission makes the result false.
     */
    public boolean allPermissionsGranted() {
        for (String permission : PERMISSION_REQUEST) {
            if (ContextCompat.checkSelfPermission(getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                SPManager.sPutBoolean("SP_HAS_WRITE_STORAGE_PERMISSION", true);
                MyApp.initEnvironment();
            }
        }
        return true;
    }

    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AWS_UPDATE_AVATAR_SUCCESS:
                    String awsUrl = msg.getData().getString("awsurl");
                    // The upload URL is used according to step: a document URL starts the document
                    // check, and a face URL starts the face comparison.
                    switch (step) {
                        case 2:
                            idCardUrl = awsUrl;
                            // The URL must contain avr/. Otherwise indexOf returns -1 and
                            // substring throws. Example: a URL ending in host/avr/a.jpg sends
                            // avr/a.jpg.
                            String path = idCardUrl.substring(idCardUrl.indexOf("avr/"));
                            mPresenter.fetchCheckIsDetect(path);
                            break;
                        case 3:
                            avatarUrl = awsUrl;
                            // The comparison pairs this face URL with the idCardUrl stored by the
                            // step 2 upload.
                            mPresenter.fetchFaceCompare(idCardUrl, avatarUrl);
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed here and routed through goBack, so the step-based rewind
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }
}
