package com.zalmefen.adr.common.base

/**
 * Lets a screen say whether going back or dismissing may proceed.
 */
interface NavigationGuard {
    fun canGoBack():Boolean
    fun canDismiss():Boolean
}
