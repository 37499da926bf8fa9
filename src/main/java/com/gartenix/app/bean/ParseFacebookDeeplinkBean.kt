package com.gartenix.app.bean

/**
 * FB Deeplink 解析 json 对象
 */
class ParseFacebookDeeplinkBean {
	var target_url: String = ""
	/**
	 * Nested objects start non-null; they become null only when explicitly assigned null.
	 */
	var extras: FacebookExtrasBean? = FacebookExtrasBean()
	var referer_app_link: FacebookRefreAppBean? = FacebookRefreAppBean()

	/**
	 * Extras 数据
	 */
	class FacebookExtrasBean {
		var sc_deeplink: String = ""
	}

	/**
	 * Refer App Link 数据
	 */
	class FacebookRefreAppBean {
		var app_name: String = ""
	}
}
