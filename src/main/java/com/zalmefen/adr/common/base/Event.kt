package com.zalmefen.adr.common.base

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
class Event<out T>(val content: T) {

    /**
     * A one-way flag that nothing resets.
     */
    private var handled = false

    val hasBeenHandled: Boolean
        get() = handled

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        // After the first read, every later call gets null, whoever the caller is.
        if (handled) {
            return null
        }
        else {
            handled = true
            return content
        }
    }

    // Returns the content even if it has already been handled.
    fun peekContent(): T = content

    // The same read, in the property form some callers use.
    @get:JvmName("contentIfNotHandledValue")
    val contentIfNotHandled: T?
        get() = getContentIfNotHandled()

}
