/*
 * Indexes a product's SKUs by color, size or color+size and derives one thumbnail per option.
 * reSortMapData builds the lookup map, and skuImageList calls it first. skuImageList then walks
 * the option lists and takes each matched SKU's first photo, falling back to the main photo. Which
 * case applies depends only on whether the color and size lists are empty.
 */
package com.gartenix.app.utils

import com.gartenix.app.bean.GoodsDetailInfoBean.Skus
import com.gartenix.app.bean.GoodsDetailInfoBean.SkusItem

class GoodsColorAndSizeUtil {
    /** 将当前skuList 数据排序
     * 1.当只有颜色时，key=color
     * 2.当只有size时，key=size
     * 3.当颜色、size 都存在时，key=color+size
     **/
    fun reSortMapData(mSkus: Skus): HashMap<String, SkusItem> {
        // Keys follow the same case split that skuImageList uses, so color "Red" with size "M"
        // gives "RedM". A later SKU with the same key replaces the earlier one. When both lists
        // are empty, the map stays empty.
        val mSkusMap = HashMap<String, SkusItem>()
        if (mSkus.skus.isNullOrEmpty()) {
            return mSkusMap
        }
        val isOnlyColor = mSkus.color.isNotEmpty() && mSkus.size.isEmpty()
        val isOnlySize = mSkus.color.isEmpty() && mSkus.size.isNotEmpty()
        val isHaveBoth = mSkus.color.isNotEmpty() && mSkus.size.isNotEmpty()
        mSkusMap.clear()
        if (isOnlyColor) {
            for (item in mSkus.skus) {
                mSkusMap[item.color] = item
            }
        } else if (isOnlySize) {
            for (item in mSkus.skus) {
                mSkusMap[item.size] = item
            }
        } else if (isHaveBoth) {
            for (item in mSkus.skus) {
                mSkusMap[item.color + item.size] = item
            }
        }
        return mSkusMap
    }

    /**
     * 1.只有颜色时，严格按照颜色生成一一对应的skus数据
     * 2.只有尺寸时，获取当前尺寸的所有图片
     * 3.当颜色、尺寸都存在时，只取当前尺寸的所有颜色集合
     */
    fun skuImageList(mSkus: Skus, mainPhoto: String): List<String> {
        val mSkusMap = reSortMapData(mSkus)
        val skuImages = mutableListOf<String>()
        if (mSkus.skus.isNullOrEmpty()) {
            return skuImages
        }
        val isOnlyColor = mSkus.color.isNotEmpty() && mSkus.size.isEmpty()
        val isOnlySize = mSkus.color.isEmpty() && mSkus.size.isNotEmpty()
        val isHaveBoth = mSkus.color.isNotEmpty() && mSkus.size.isNotEmpty()
        if (isOnlyColor) {
            // Loops over SKU indices but reads color[i], stopping once the color list runs out.
            for (i in mSkus.skus.indices) {
                // The result has at most min(SKU count, color count) entries, one per color in
                // list order.
                val key = mSkus.color.getOrNull(i) ?: break
                if (mSkusMap[key] != null && mSkusMap.containsKey(key)) {
                    // A matched SKU with null photos counts as having no images.
                    val imgCount = mSkusMap[key]?.photos?.size ?: 0
                    if (imgCount > 0) {
                        mSkusMap[key]?.photos?.let { skuImages.add(it[0]) }
                    } else {
                        skuImages.add(mainPhoto)
                    }
                } else {
                    skuImages.add(mainPhoto)
                }
            }
        } else if (isOnlySize) {
            for (i in mSkus.skus.indices) {
                // Same bound as the color case: one entry per size, up to the number of SKUs.
                val key = mSkus.size.getOrNull(i) ?: break
                if (mSkusMap[key] != null && mSkusMap.containsKey(key)) {
                    val imgCount = mSkusMap[key]?.photos?.size ?: 0
                    if (imgCount > 0) {
                        mSkusMap[key]?.photos?.let { skuImages.add(it[0]) }
                    } else {
                        skuImages.add(mainPhoto)
                    }
                } else {
                    skuImages.add(mainPhoto)
                }
            }
        } else if (isHaveBoth) {
            // With both lists set, each color is paired only with the first size. For colors Red
            // and Blue with sizes M and L, the keys are "RedM" and "BlueM", giving one image per
            // color.
            for (i in mSkus.color.indices) {
                val key = mSkus.color[i] + mSkus.size[0]
                if (mSkusMap[key] != null && mSkusMap.containsKey(key)) {
                    val imgCount = mSkusMap[key]?.photos?.size ?: 0
                    if (imgCount > 0) {
                        mSkusMap[key]?.photos?.let { skuImages.add(it[0]) }
                    } else {
                        skuImages.add(mainPhoto)
                    }
                } else {
                    skuImages.add(mainPhoto)
                }
            }
        }
        return skuImages
    }
}
