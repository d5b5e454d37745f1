package com.zalmefen.adr.common.utils

import java.net.URLEncoder

object EncodingUtils {

    /**
     * Encodes text for use as a URL query value (UTF-8, spaces as "+").
     */
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
