package com.zalmefen.adr.home.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.other.extensions.toCustomBoolean
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.database.repository.LocationRepository
import com.zalmefen.adr.home.models.ExternalToken
import com.zalmefen.adr.home.models.HomeSectionModel
import com.zalmefen.adr.home.models.LocationModel
import com.zalmefen.adr.home.models.yas_benefits.YasBenefitsModel
import com.zalmefen.adr.network.ParamKeys
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.GetExternalTokenCoroutine
import com.zalmefen.adr.network.api.GetHomeCoroutine
import com.zalmefen.adr.network.api.GetUserAnalyticsDetailCoroutine
import com.zalmefen.adr.network.api.GetYasBenefitsDetailCoroutine
import com.zalmefen.adr.network.api.TransactionResolutionCoroutine
import com.zalmefen.adr.network.responses.FetchAnalyticsResponse
import com.zalmefen.adr.network.responses.TransactionDetailResponse
import com.zalmefen.adr.network.responses.TransactionResolutionResponse
import com.zalmefen.adr.tutorials.TutorialGroup
import com.zalmefen.adr.tutorials.TutorialPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.HashMap

/**
 * Shared by HomeActivity, the home tab and the card-linked transaction screens (activity scope).
 */
class HomeViewModel(
    context: Application
) : BaseViewModel(context) {
    internal var api: ApiRepository = ApiRepository()

    val externalToken = MutableLiveData<Event<ExternalToken>>()
    val yasBenefits = MutableLiveData<Event<YasBenefitsModel>>()
    val analyticsDetail = MutableLiveData<Event<FetchAnalyticsResponse.Data>>()

    // The location shown on the home tab; each emission makes the tab fetch its sections.
    val location = MutableLiveData<LocationModel>()
    val savedLocation = MutableLiveData<LocationModel>()
    val sections = MutableLiveData<ArrayList<HomeSectionModel>>()
    val locationPermissionDialogShown = MutableLiveData<Boolean>()

    // The unread count of the news feed, set on each feed update.
    val badgeCount = MutableLiveData<Int>()
    val notificationCount = MediatorLiveData<Int>().apply {
        addSource(badgeCount) { value = it }
    }

    // A deeplink the home response asks to open (a pending card transaction).
    val deeplinkEvent = MutableLiveData<Event<String>?>()
    val transactionDetail = MutableLiveData<Event<TransactionDetailResponse.Data>>()
    val _transactionResolution = MutableLiveData<Event<TransactionResolutionResponse.ResolutionData>>()
    val transactionResolution: LiveData<Event<TransactionResolutionResponse.ResolutionData>> = _transactionResolution
    // Posted when a resolution call ends without data (it failed).
    val transactionResolved = MutableLiveData<Event<Boolean>>()

    // The demographic dialog is offered at most once per view model.
    private var demographicDialogShown = false

    fun getContext(): Context = appContext

    fun setLoading(isLoading: Boolean) {
        postLoading(isLoading)
    }

    fun showLoading() {
        postLoading(true)
    }

    private fun hideLoading() {
        postLoading(false)
    }

    private fun showError(message: String) {
        postMessage(message)
    }

    // The home tutorial counts as the app tour once it has run in some session.
    fun isAppTourShown(): Boolean = TutorialPrefs.getGroupSessions(TutorialGroup.HOME) > 0

    fun shouldShowDemographicDialog(): Boolean =
        !demographicDialogShown && !BlueSharedStorage.isDemographicsUpdated().toCustomBoolean()

    fun onDemographicDialogShown() {
        demographicDialogShown = true
    }

    /**
     * A refresh after sign-in goes through the demographic dialog while it is still due.
     */
    fun canRefresh(): Boolean = shouldShowDemographicDialog()

    /**
     * Refreshes what home shows for a signed-in user: the analytics detail and, once a location
     * is known, the sections.
     */
    fun fetchHome() {
        fetchAnalyticsDetail()
        location.value?.let { fetchHomeSections(it, false) }
    }

    /**
     * Emits the current location again, so the home tab fetches its sections anew.
     */
    fun resetData() {
        location.value?.let { location.value = it }
    }

    fun fetchNotificationCount() {
        badgeCount.value?.let { notificationCount.value = it }
    }

    suspend fun loadSavedLocation() {
        val locationId = BlueSharedStorage.getLocationId()
        // The cached list, or the server's when the cache is older than the configured version.
        val saved = withContext(Dispatchers.IO) { LocationRepository(appContext).getLocations() }
            ?.data?.data?.locations?.firstOrNull { it.id == locationId }
        if (saved != null) {
            savedLocation.value = saved
            location.value = saved
        }
    }

    fun fetchHomeSections(location: LocationModel, withProgress: Boolean) {
        if (withProgress) {
            postLoading(true)
        }
        val data = HashMap<String, String>()
        data[ParamKeys.locationIdKey] = location.id.toString()

        viewModelScope.launch {
            api.safeApiCall(GetHomeCoroutine(data), true)
                .let {
                    if (it.data != null) {
                        hideLoading()
                        it.data.data?.let { home ->
                            home.pending_transaction_deeplink?.let { link ->
                                if (link.isNotEmpty()) deeplinkEvent.value = Event(link)
                            }
                            sections.value = home.sections ?: ArrayList()
                        }
                    } else if (it.error != null) {
                        hideLoading()
                        showError(it.error.message)
                    }
                }
        }
    }

    /**
     * Keeps the points balance of the first reward balance section.
     */
    fun process(sections: ArrayList<HomeSectionModel>) {
        sections.firstOrNull { it.section_identifier.equals("reward_balance", ignoreCase = true) }
            ?.balance_detail?.current_balance?.let { BlueSharedStorage.setAvailablePoints(it) }
    }

    /**
     * The returned token carries the link it was asked for.
     */
    suspend fun fetchExternalToken(params: HashMap<String, String>, internalDeeplink: String) {
        val result = api.safeApiCall(GetExternalTokenCoroutine(params), true)
        hideLoading()
        if (result.data != null) {
            result.data.data?.let { token ->
                token.internalDeeplink = internalDeeplink
                externalToken.value = Event(token)
            }
        } else if (result.error != null) {
            showError(result.error.message)
        }
    }

    /**
     * Asks for the questionnaire of the given type (a referral code link).
     */
    suspend fun requestByType(params: HashMap<String, String>) {
        val result = api.safeApiCall(GetYasBenefitsDetailCoroutine(params), true)
        hideLoading()
        if (result.data != null) {
            result.data.data?.let { model -> yasBenefits.value = Event(model) }
        } else if (result.error != null) {
            showError(result.error.message)
        }
    }

    private fun fetchAnalyticsDetail() {
        val data = HashMap<String, String>()
        viewModelScope.launch {
            api.safeApiCall(GetUserAnalyticsDetailCoroutine(data), true)
                .let {
                    it.data?.data?.let { detail -> analyticsDetail.value = Event(detail) }
                }
        }
    }

    /**
     * type is the resolution: 1 earn, 2 spend all, 3 spend part. points and amount go with a spend.
     */
    fun resolveTransaction(
        transactionId: String,
        type: Int,
        points: Int?,
        amount: Double?,
        transactionData: TransactionDetailResponse.TransactionData?
    ) {
        postLoading(true)
        val json = JSONObject()
        json.put(ParamKeys.transactionIdKey, transactionId)
        json.put(ParamKeys.resolutionStatusKey, type.toString())
        points?.let { json.put(ParamKeys.pointsToRedeemKey, it.toString()) }
        amount?.let { json.put(ParamKeys.amountToRedeemKey, it.toString()) }

        viewModelScope.launch {
            api.safeApiCall(TransactionResolutionCoroutine(json), true)
                .let {
                    hideLoading()
                    if (it.data != null) {
                        _transactionResolution.value = Event(it.data.data)
                    } else if (it.error != null) {
                        showError(it.error.message)
                        transactionResolved.value = Event(true)
                    }
                }
        }
    }
}
