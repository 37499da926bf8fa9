/*
 * Splits a link at its single "?" and turns the "&"-separated query into a key-to-value map
 * without URL decoding. Input of any other shape gives an empty map.
 */
package com.gartenix.app.utils

class DeepLinkParseUtils {
    fun parseDeepLinkParams(url: String? = ""): Map<String, String> {
        val params = HashMap<String, String>()
        if (url != null) {
            if (url.trim() == "") {
                return params
            }
            // A link with no "?", or with more than one, splits into a size other than 2, so the
            // map stays empty.
            val paramsArray = url.split("?")
            if (paramsArray.size == 2) {
                if (paramsArray[1].trim() != "") {
                    val splitParams = paramsArray[1].split("&")
                    if (splitParams.isNotEmpty()) {
                        for (item in splitParams) {
                            if (item.trim().contains("=")) {
                                // Only a segment with exactly one "=" is kept: "goodsId=12" maps
                                // goodsId to 12, while "a=b=c" is dropped. A repeated key keeps
                                // its last value.
                                val param = item.split("=")
                                if (param.size == 1) {
                                    params[param[0]] = ""
                                } else if (param.size == 2) {
                                    if (param[0].trim() != "") {
                                        params[param[0]] = param[1]
                                    }
                                }
                            } else {
                                // A segment without "=" is taken as the title
                                params["title"] = item
                            }
                        }
                        return params
                    }
                }
            }
        }
        return params
    }
}
