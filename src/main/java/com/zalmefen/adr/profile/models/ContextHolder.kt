/*
 * Keeps the Context passed to its only constructor in a private nullable field.
 */
package com.zalmefen.adr.profile.models

import android.content.Context

class ContextHolder {
    private var context: Context? = null

    constructor(context: Context) {
        this.context = context
    }
}
