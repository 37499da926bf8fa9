/*
 * Settings entry pairing an item type with a function name.
 */
package com.gartenix.app.bean

class SettingItemFunctionBean(var itemType: Int, var itemFunctionName: String) {


    /**
     * For itemType 1 and name Help this gives SettingItemFunctionBean{itemType=1,
     * itemFunctionName='Help'}.
     */
    override fun toString(): String {
        return "SettingItemFunctionBean{" +
                "itemType=" + itemType +
                ", itemFunctionName='" + itemFunctionName + '\'' +
                '}'
    }


}
