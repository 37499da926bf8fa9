/*
 * Keeps the address list in shared preferences. getAddressList reads the cached JSON, falling back
 * to a region-specific asset file for CL or PE when the cache is empty. setAddressList overwrites
 * that cache and resets a first-loading flag. Instance methods go through a lazily created
 * singleton.
 */
package com.gartenix.app.utils;

import android.text.TextUtils;

import com.gartenix.app.bean.AddressItemBean;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.LoggerUtil;
import com.hb.basemodel.utils.SPManager;

import java.util.List;

public class AddressUtils {

    private static AddressUtils mInstance;

    /**
     *  获取地址列表数据，未缓存时读取assets中对应地区的文件
     */
    public static AddressItemBean[] getAddressList() {
        String region = LocaleUtil.getInstance().getRegion();
        String jsonString = SPManager.sGetString("HOME_ADDRESS_LIST_ALL_DATA");
        // For any region other than CL or PE there is no asset fallback, so an empty cache string
        // is deserialized as is.
        if (region.equals("CL")) {
            if (TextUtils.isEmpty(jsonString)) {
                jsonString = FileManager.readAssetFile("address_list_cl.json");
                LoggerUtil.i("本地获取地址数据cl");
            } else {
                LoggerUtil.i("接口获取地址数据cl");
            }
        } else if (region.equals("PE")) {
            if (TextUtils.isEmpty(jsonString)) {
                jsonString = FileManager.readAssetFile("address_list_pe.json");
                LoggerUtil.i("本地获取地址数据pe");
            } else {
                LoggerUtil.i("接口获取地址数据pe");
            }
        }
        return JsonUtils.deserialize(jsonString, AddressItemBean[].class);
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized AddressUtils getInstance() {
        if (mInstance == null) {
            mInstance = new AddressUtils();
        }
        return mInstance;
    }

    public void setAddressList(List<AddressItemBean> addressList) {
        SPManager.sPutBoolean("SP_APP_FIRST_LOADING_ADDRESS_LIST", false);
        // The list is stored as a JSON array, which getAddressList reads back as an
        // AddressItemBean array.
        SPManager.sPutString("HOME_ADDRESS_LIST_ALL_DATA", JsonUtils.serialize(addressList));
    }

    public void clear() {
        if (mInstance != null) {
            // Only drops the singleton, so the next getInstance builds a new one; the cached
            // address data stays in preferences.
            mInstance = null;
        }
    }
}
