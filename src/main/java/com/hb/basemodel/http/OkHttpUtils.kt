package com.hb.basemodel.http

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.hb.basemodel.other.UserUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.net.URLEncoder

/**
 * HTTP calls of the models, on one shared OkHttpClient.
 *
 * - get sends params as the query string; post, put and delete send them as a form body.
 * - The second argument of every call is the request's OkHttp tag.
 * - A request carries "Authorization: Bearer <token>" while UserUtil holds an access token.
 * - Every result reaches the callback on the main thread: HTTP 401 -> onTokenInvalid(); any other
 *   non-2xx status, an IO error or a body that does not parse -> onFailure(e); a 2xx status ->
 *   onSuccess(body parsed into the callback's type argument; String means the raw body).
 *
 * Kotlin callers may write OkHttpUtils.get(...) or OkHttpUtils[...].
 */
object OkHttpUtils {

    /**
     * One client means all calls share its connection pool and threads. It is created on first
     * use.
     */
    private val client: OkHttpClient by lazy { OkHttpClient() }

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val gson = Gson()

    @JvmStatic
    operator fun <T> get(url: String?, tag: String, params: Map<String, Any?>?, callback: ResultCallback<in T>) {
        execute(callback) { Request.Builder().url(attachQuery(url, params)).tag(tag).get() }
    }

    @JvmStatic
    fun post(url: String?, tag: String, callback: ResultCallback<*>, params: List<Param>?) {
        // The argument order differs here: post takes the callback before params, while put and
        // delete take it last.
        execute(callback) { Request.Builder().url(url.orEmpty()).tag(tag).post(formBody(params)) }
    }

    @JvmStatic
    fun put(url: String?, tag: String, params: List<Param>?, callback: ResultCallback<*>) {
        execute(callback) { Request.Builder().url(url.orEmpty()).tag(tag).put(formBody(params)) }
    }

    @JvmStatic
    fun delete(url: String?, tag: String, params: List<Param>?, callback: ResultCallback<*>) {
        execute(callback) { Request.Builder().url(url.orEmpty()).tag(tag).delete(formBody(params)) }
    }

    /** url with params appended as its query string (null values as empty). */
    @JvmStatic
    fun attachHttpGetParams(url: String?, params: Map<String, String?>?): String = attachQuery(url, params)

    private fun attachQuery(url: String?, params: Map<String, Any?>?): String {
        // A null URL becomes "", which Request.Builder rejects, so it ends in onFailure.
        val base = url.orEmpty()
        if (params.isNullOrEmpty()) return base
        // Keys and values are encoded as UTF-8, with space as "+"; e.g. {q: "a b", n: null} ->
        // "?q=a+b&n=".
        val query = params.entries.joinToString("&") { (key, value) ->
            URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value?.toString() ?: "", "UTF-8")
        }
        // An existing query string is extended with & rather than a second ?.
        return base + (if (base.contains('?')) "&" else "?") + query
    }

    private fun formBody(params: List<Param>?): FormBody {
        val builder = FormBody.Builder()
        // Null values are sent as empty fields, not dropped.
        params?.forEach { builder.add(it.key, it.value?.toString() ?: "") }
        return builder.build()
    }

    /**
     * Every result, even a bad URL, reaches the callback later through mainHandler, never during
     * this call.
     */
    private fun execute(callback: ResultCallback<*>, build: () -> Request.Builder) {
        val request = try {
            val builder = build()
            // The token is read per request, so one set at login applies to the next call.
            val token = UserUtil.getInstance().userAccessToken
            if (!token.isNullOrEmpty()) {
                builder.header("Authorization", "Bearer $token")
            }
            builder.build()
        } catch (e: IllegalArgumentException) {
            deliverFailure(callback, Exception("Bad request URL: ${e.message}", e))
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliverFailure(callback, e)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including the early returns.
                response.use {
                    // A 401 skips onFailure and the body is never read.
                    if (it.code == 401) {
                        mainHandler.post { callback.onTokenInvalid() }
                        return
                    }
                    if (!it.isSuccessful) {
                        deliverFailure(callback, Exception("HTTP ${it.code} ${it.message}".trim()))
                        return
                    }
                    val parsed: Any? = try {
                        // Parsing runs on OkHttp's thread. An empty body gives null through Gson,
                        // or "" when T is String.
                        callback.parse(it.body?.string().orEmpty())
                    } catch (e: Exception) {
                        deliverFailure(callback, Exception("Unreadable response: ${e.message}", e))
                        return
                    }
                    // Only the parsed value is posted, since the response closes when use ends.
                    mainHandler.post { callback.deliverSuccess(parsed) }
                }
            }
        })
    }

    private fun deliverFailure(callback: ResultCallback<*>, e: Exception) {
        mainHandler.post { callback.onFailure(e) }
    }

    /** One form field (or query parameter); the value is sent as its toString(), null as "". */
    class Param(val key: String, val value: Any?)

    /**
     * Receives the result of one call: onSuccess(response) (declared in BaseResultCallback),
     * onFailure(e) or onTokenInvalid(). The body is parsed into T, the type argument this
     * callback's class gives ResultCallback, e.g. BaseObjectBean<CountryCropBean>; T = String
     * receives the raw body.
     */
    abstract class ResultCallback<T> : BaseResultCallback<T>() {

        private val type: Type = findType(javaClass)

        abstract fun onFailure(e: Exception)

        abstract fun onTokenInvalid()

        internal fun parse(body: String): Any? =
            if (type == String::class.java) body else gson.fromJson<Any?>(body, type)

        @Suppress("UNCHECKED_CAST")
        internal fun deliverSuccess(parsed: Any?) {
            onSuccess(parsed as T?)
        }

        private companion object {
            fun findType(start: Class<*>): Type {
                var cls: Class<*> = start
                // The walk stops at the class extending ResultCallback directly, so deeper
                // subclasses inherit the type argument their ancestor gave.
                while (cls.superclass != null) {
                    val superType = cls.genericSuperclass
                    if (superType is ParameterizedType && superType.rawType == ResultCallback::class.java) {
                        val arg = superType.actualTypeArguments[0]
                        // A type variable (a generic subclass) gives no concrete type to parse into.
                        return if (arg is TypeVariable<*>) Any::class.java else arg
                    }
                    cls = cls.superclass
                }
                // A class extending ResultCallback without a type argument ends here and gets
                // Gson's untyped result.
                return Any::class.java
            }
        }
    }
}
