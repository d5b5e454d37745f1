/*
 * Wraps an Android Context in a plain holder that has an empty companion object.
 */
package com.zalmefen.adr.common.other.controller

import android.content.Context

class AppContextHolder(val context: Context) {

    companion object
}
