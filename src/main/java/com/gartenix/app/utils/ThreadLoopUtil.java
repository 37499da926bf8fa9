/*
 * Reads the whole file on a new named thread, Base64-encodes it and sends it with OkHttpUtils.put
 * to the root host's upload path for this folder and the file's name. A read failure is posted to
 * the listener through the main Handler. The HTTP outcome arrives through OkHttpUtils callbacks on
 * the main thread, and it counts as success only when the code is 1 and data is non-null.
 */
package com.gartenix.app.utils;

import android.os.Handler;
import android.util.Base64;
import android.os.Looper;

import com.gartenix.app.base.BaseObjectBean;
import com.hb.basemodel.config.AppConfig;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.http.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Uploads one file (Base64 in the form field "file") into a folder of the file store
 * (Constant.S3Type) with OkHttpUtils; the listener hears the file's URL, or why it failed, on the main thread.
 */
public class ThreadLoopUtil {

    private final String mUpType;
    /**
     * This handler is needed because the read-failure path runs on the worker thread, not inside
     * an OkHttpUtils callback.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ThreadLoopUtil(String upType) {
        mUpType = upType;
    }

    public void startUploadFile(File file, CallbackListener listener) {
        new Thread(() -> {
            byte[] bytes;
            try {
                // The whole file is held in memory, and Base64 encoding makes it about a third
                // larger again.
                bytes = Files.readAllBytes(file.toPath());
            } catch (Exception e) {
                mMainHandler.post(() -> listener.s3UploadFail(e.getMessage()));
                return;
            }
            OkHttpUtils.put(AppConfig.getRootHost() + "/api/upload/file/" + mUpType + "/" + file.getName(), "upload",
                    Collections.singletonList(new OkHttpUtils.Param("file", Base64.encodeToString(bytes, Base64.NO_WRAP))),
                    new OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
                        @Override
                        public void onSuccess(BaseObjectBean<String> answer) {
                            if (answer != null && answer.getCode() == 1 && answer.getData() != null) {
                                listener.s3UploadSuccess(answer.getData());
                            } else {
                                // A null answer is reported as an empty message.
                                listener.s3UploadFail(answer == null ? "" : answer.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            listener.s3UploadFail(e.getMessage());
                        }

                        @Override
                        public void onTokenInvalid() {
                            // On 401 only the EventBus event is posted, and the listener hears
                            // neither success nor failure.
                            EventBus.getDefault().post(new RefreshDataEvent("EVENT_TOKEN_INVALID"));
                        }
                    });
        }, "upload-" + mUpType).start();
    }

    public interface CallbackListener {

        void s3UploadSuccess(String url);

        void s3UploadFail(String msg);
    }
}
