package com.zalmefen.adr.common.base

/**
 * Contract for anything that can reload its content on request.
 */
interface Refreshable {
    fun refresh()
}
