package com.zalmefen.adr.common.views.state

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.base.Event

/**
 * Each LiveData carries an Event; the setters below always post a new Event instead of changing
 * the old one.
 */
class UpdateSharedViewModel(context: Application) : BaseViewModel(context) {

    @JvmField val accessToken: MutableLiveData<Event<Boolean>?> = MutableLiveData()
    @JvmField val emailValid: MutableLiveData<Event<Boolean>?> = MutableLiveData()
    @JvmField val phoneValid: MutableLiveData<Event<Boolean>?> = MutableLiveData()
    private val categoriesValid: MutableLiveData<Event<Boolean>?> = MutableLiveData()
    @JvmField val nameValid: MutableLiveData<Event<Boolean>?> = MutableLiveData()
    @JvmField val dobValid: MutableLiveData<Event<Boolean>?> = MutableLiveData()
    @JvmField val termsAccepted: MutableLiveData<Event<Boolean>?> = MutableLiveData()
    @JvmField val profileValid: MutableLiveData<Event<Boolean>?> = MutableLiveData()
    @JvmField val passwordValid: MutableLiveData<Event<Boolean>?> = MutableLiveData()
    /**
     * Holds a plain Boolean rather than an Event, so its latest value is read directly.
     */
    @JvmField val confirmPasswordValid: MutableLiveData<Boolean?> = MutableLiveData()

    // Start path: a logout request from the app, an update flow to start, an update check to run.
    @JvmField val logout: MutableLiveData<Event<Boolean>> = MutableLiveData()
    @JvmField val updateEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    @JvmField val appUpdateEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** Profile or points changed: the screens observing updateEvent reload their data. */
    fun notifyUpdated(isPointsTextRefresh: Boolean = true, isCategories: Boolean = true) {
        updateEvent.value = Event(isPointsTextRefresh || isCategories)
    }

    /**
     * Email, phone and categories are always marked valid here; only the two arguments vary.
     */
    fun setValidationState(isDobValid: Boolean, isNameValid: Boolean) {
        accessToken.value = Event(isDobValid)
        emailValid.value = Event(true)
        phoneValid.value = Event(true)
        categoriesValid.value = Event(true)
        nameValid.value = Event(isNameValid)
    }

    /**
     * Accepting the terms also marks email as valid.
     */
    fun onTermsAccepted() {
        termsAccepted.value = Event(true)
        emailValid.value = Event(true)
    }

    fun onProfileValid() {
        profileValid.value = Event(true)
    }

    fun onPasswordValid() {
        passwordValid.value = Event(true)
    }

    fun isConfirmPasswordValid() : Boolean {
        // An unset value counts as not valid.
        return confirmPasswordValid.value ?:false
    }

    @JvmField val corValid : MutableLiveData<Event<Boolean>?> = MutableLiveData()
    fun onCorValid(){
        corValid.value = Event(true)
    }
}
