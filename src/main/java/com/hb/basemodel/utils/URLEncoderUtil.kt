/*
 * Percent-encodes strings for URLs; @JvmStatic on the companion lets Java call it without an
 * instance.
 */
package com.hb.basemodel.utils

import android.util.Log
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

open class URLEncoderUtil {
    companion object {
        /**
         * 使用 UTF-8 对字符串进行 URL 编码，编码失败时返回空字符串
         */
        @JvmStatic
        fun urlEncode(s: String): String {
            var data = ""
            try {
                // Form-style encoding: a space becomes '+' rather than %20, as HTML forms expect.
                data = URLEncoder.encode(s, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                Log.wtf("", "UTF-8 should always be supported", e)
            }
            return data
        }
    }
}
