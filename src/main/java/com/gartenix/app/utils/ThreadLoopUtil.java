package com.gartenix.app.utils;

import android.os.Handler;
import android.util.Base64;
import android.os.Looper;

import com.gartenix.app.base.BaseObjectBean;
import com.hb.basemodel.config.AppConfig;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.JsonUtils;

import java.io.File;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads one file (Base64 in the form field "file") into a folder of the file store
 * (Constant.S3Type) on a background thread; the listener hears the file's URL, or why it failed, on the main thread.
 */
public class ThreadLoopUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String mUpType;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ThreadLoopUtil(String upType) {
        mUpType = upType;
    }

    public void startUploadFile(File file, CallbackListener listener) {
        new Thread(() -> {
            byte[] bytes;
            try {
                bytes = Files.readAllBytes(file.toPath());
            } catch (Exception e) {
                mMainHandler.post(() -> listener.s3UploadFail(e.getMessage()));
                return;
            }
            Request request = new Request.Builder()
                    .url(AppConfig.getRootHost() + "/api/upload/file/" + mUpType + "/" + file.getName())
                    .header("Authorization", "Bearer " + UserUtil.getInstance().getUserAccessToken())
                    .put(new FormBody.Builder().add("file", Base64.encodeToString(bytes, Base64.NO_WRAP)).build())
                    .build();
            try (Response response = CLIENT.newCall(request).execute()) {
                BaseObjectBean<?> answer = JsonUtils.deserialize(response.body().string(), BaseObjectBean.class);
                if (answer != null && answer.getCode() == 1 && answer.getData() != null) {
                    String url = answer.getData().toString();
                    mMainHandler.post(() -> listener.s3UploadSuccess(url));
                } else {
                    String msg = answer == null ? "HTTP " + response.code() : answer.getMsg();
                    mMainHandler.post(() -> listener.s3UploadFail(msg));
                }
            } catch (Exception e) {
                mMainHandler.post(() -> listener.s3UploadFail(e.getMessage()));
            }
        }, "upload-" + mUpType).start();
    }

    public interface CallbackListener {

        void s3UploadSuccess(String url);

        void s3UploadFail(String msg);
    }
}
