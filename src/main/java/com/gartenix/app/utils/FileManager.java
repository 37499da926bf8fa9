/*
 * Handles file input and output for the app. save and read exchange text with the app's private
 * internal storage through the Context given to the constructor, and they are matched by filename;
 * save replaces any earlier content. readAssetFile loads a bundled asset as UTF-8 through the
 * application-wide context instead. getRealPathFromUri asks the content resolver for the media
 * data column behind a URI.
 */
package com.gartenix.app.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.gartenix.app.MyApp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileManager {
    private final Context mContext;

    public FileManager(Context context) {
        this.mContext = context;
    }

    public void save(String filename, String str) throws IOException {
        FileOutputStream outputStream;
        outputStream = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
        // Encodes with the platform default charset, which is the same charset read uses to
        // decode.
        outputStream.write(str.getBytes());
        outputStream.close();
    }

    public String read(String filename) throws IOException {
        FileInputStream in;
        StringBuilder content = new StringBuilder();
        in = mContext.openFileInput(filename);
        InputStreamReader reader = new InputStreamReader(in);
        char[] buffer = new char[1024];
        int offset;
        // The reader decodes the whole stream with the platform default charset, so multi-byte
        // characters are kept intact across chunk boundaries.
        while ((offset = reader.read(buffer)) > 0) {
            content.append(buffer, 0, offset);
        }
        in.close();
        return content.toString();
    }

    /**
     * 读取asset 目录文件
     */
    public static String readAssetFile(String fileName) {
        try {
            AssetManager manager = MyApp.mContext.getAssets();// 获得该应用的AssetManager
            InputStream is = manager.open(fileName);

            InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(isr);
            String line;
            StringBuilder buffer = new StringBuilder();
            // readLine drops line terminators, so the lines are joined with nothing between them:
            // "a\nb" becomes "ab".
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            br.close();
            isr.close();
            String str = buffer.toString();
            return str;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据URI得到文件的真实路径
     */
    public String getRealPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // A null cursor from the resolver, or an empty result, gives null; the finally block
            // still closes any cursor that was opened.
            cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            // Throws IllegalArgumentException if the provider has no such column; the finally
            // block still closes the cursor.
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is used, even if the query returns more than one.
            if (!cursor.moveToFirst()) {
                return null;
            }
            String imgPath = cursor.getString(column_index);
            return imgPath;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
