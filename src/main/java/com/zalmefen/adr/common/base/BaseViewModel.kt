package com.zalmefen.adr.common.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Base class for all the ViewModel such that we have App related information here
 */
open class BaseViewModel(context: Application) : AndroidViewModel(context) {
    /**
     * Context to be used by storage and other local related operations
     */
    @Suppress("Unused")
    val appContext: Context
        get() = getApplication<Application>().applicationContext

    /**
     * Use this LiveData to trigger a message from the fragment
     */
    val messageEvent: MutableLiveData<Event<String>> = MutableLiveData()

    /**
     * Use this LiveData to trigger Loader dialog from the fragment
     */
    val loadingEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /**
     * Post a message to be shown
     */
    protected fun postMessage(message: String) {
        // postValue may be called off the main thread; if several posts arrive before it runs,
        // only the last one is delivered.
        messageEvent.postValue(Event(message))
    }

    /**
     * Toggle Loading
     * @param isLoading to show/hide loading
     */
    fun postLoading(isLoading: Boolean) {
        // Each post wraps a fresh Event, so a re-attached observer does not show or hide the
        // loader a second time.
        loadingEvent.postValue(Event(isLoading))
    }

    /**
     * To get the simple class name as a tag
     */
    @Suppress("Unused")
    fun getTag() = this.javaClass.simpleName
}
