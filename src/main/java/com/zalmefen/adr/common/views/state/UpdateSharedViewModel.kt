package com.zalmefen.adr.common.views.state

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.other.locale.BlueSharedStorage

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

    // What other screens watch after a change elsewhere: points and profile data (updateEvent),
    // the points card (updateState), lists and category pages (eventLiveData, refreshEvent), the
    // profile, the transfer flow and HomeActivity's link and sign-in state.
    @JvmField val updateState: MutableLiveData<Event<Boolean>> = MutableLiveData()
    @JvmField val eventLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    @JvmField val refreshEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    @JvmField val profileUpdated: MutableLiveData<Event<Boolean>> = MutableLiveData()
    @JvmField val closeTransferFlow: MutableLiveData<Event<Boolean>> = MutableLiveData()
    @JvmField val updateStatus: MutableLiveData<Event<Boolean>> = MutableLiveData()
    @JvmField val signInUpdated: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /** Set once the home tab has shown its sections. */
    @JvmField val homeLoaded: MutableLiveData<Boolean> = MutableLiveData()

    /** Asks the screens showing points and profile data, and the points card, to reload. */
    fun postLoading(updatePoints: Boolean, updateCard: Boolean) {
        updateEvent.value = Event(updatePoints)
        updateState.value = Event(updateCard)
    }

    // The callers' other names for postLoading.
    fun postLoadingState(updatePoints: Boolean, updateCard: Boolean) = postLoading(updatePoints, updateCard)
    fun updateState(updatePoints: Boolean, updateCard: Boolean) = postLoading(updatePoints, updateCard)
    fun requestUpdate(updatePoints: Boolean, shouldUpdatePointsCardUI: Boolean) = postLoading(updatePoints, shouldUpdatePointsCardUI)
    fun notifyUpdated(isPointsTextRefresh: Boolean = true, isCategories: Boolean = true) = postLoading(isPointsTextRefresh, isCategories)
    fun refreshUser(updatePoints: Boolean, updateCard: Boolean) = postLoading(updatePoints, updateCard)
    fun checkForUpdate(updatePoints: Boolean, updateCard: Boolean) = postLoading(updatePoints, updateCard)
    fun postUpdate(updatePoints: Boolean, updateCard: Boolean) = postLoading(updatePoints, updateCard)

    /** Category pages reload (after points changed). */
    fun refresh() {
        refreshEvent.value = Event(true)
    }

    fun refreshPoints() = refresh()
    fun refreshBalance() = refresh()

    /** Lists reload (a favourite was added or removed, a code was redeemed). */
    fun resetState() {
        eventLiveData.value = Event(true)
    }

    /** The flow that made the change is over: the transfer flow closes. */
    fun finish() {
        closeTransferFlow.value = Event(true)
    }

    fun finishUpdate() = finish()
    fun clearUpdate() = finish()

    fun refreshProfile() {
        profileUpdated.value = Event(true)
    }

    fun isLoggedIn(): Boolean = BlueSharedStorage.isLoggedIn()

    /**
     * Email, phone and categories are always marked valid here; only the two arguments vary.
     */
    fun setValidationState(isDobValid: Boolean, isNameValid: Boolean) {
        dobValid.value = Event(isDobValid)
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
