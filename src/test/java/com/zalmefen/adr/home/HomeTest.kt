package com.zalmefen.adr.home

import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kochava.base.Tracker
import com.zalmefen.adr.AppRun
import com.zalmefen.adr.R
import com.zalmefen.adr.authentication.views.activities.AuthenticationActivity
import com.zalmefen.adr.authentication.views.dialogs.CountryCodeDialog
import com.zalmefen.adr.common.other.controller.ConsentManager
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.view.dialogs.DemographicInfoDialog
import com.zalmefen.adr.database.CommonDatabase
import com.zalmefen.adr.home.views.activities.HomeActivity
import com.zalmefen.adr.home.views.dialogs.GdprConsentDialog
import com.zalmefen.adr.home.views.fragments.CategoryDetailFragment
import com.zalmefen.adr.home.views.dialogs.LocationPermissionDialog
import com.zalmefen.adr.home.views.dialogs.LocationSelectionDialogNew
import com.zalmefen.adr.home.views.dialogs.TransferPointsReceivedDialog
import com.zalmefen.adr.home.views.dialogs.TransferPointsSuccessDialog
import com.zalmefen.adr.home.views.fragments.NavHomeFragment
import com.zalmefen.adr.home.views.fragments.TransferPointsFragment
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.profile.views.fragments.PointSummaryFragment
import com.zalmefen.offers241.views.fragments.NavOffersFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home shell and tab, location, consent and transfer points, from the start. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private fun <T : Fragment> find(cls: Class<T>, fm: FragmentManager = (AppRun.activity as FragmentActivity).supportFragmentManager): T? {
        for (f in fm.fragments) { if (cls.isInstance(f) && f.isAdded) return cls.cast(f); find(cls, f.childFragmentManager)?.let { return it } }
        return null
    }

    private fun click(v: View?) { v!!.performClick(); AppRun.settle() }

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    /** The row at [position], laid out first when the list (in a sheet) has had no room yet. */
    private fun item(list: RecyclerView, position: Int): View {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2400)
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun currentDestination() = Navigation.findNavController(AppRun.activity, R.id.nav_host_fragment).currentDestination?.id

    /** Answers the home tab's location prompt with yes, and the system's permission requests with allow. */
    private fun allowLocation() {
        click(find(LocationPermissionDialog::class.java)!!.view(R.id.btnYes))
        val shadow = shadowOf(AppRun.activity)
        var answered: Any? = null
        while (true) {
            val request = shadow.lastRequestedPermission
            if (request == null || request === answered) break
            answered = request
            shadowOf(AppRun.app()).grantPermissions(*request.requestedPermissions)
            AppRun.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            AppRun.settle()
        }
    }

    private fun sections(): RecyclerView = find(NavHomeFragment::class.java)!!.view(R.id.section_recycler_view) as RecyclerView

    @Test
    fun homeShellLocksTabsForGuestsAndRoutesAppLinks() {
        AppRun.start()
        click(AppRun.activity.findViewById(R.id.intro_wizard_skip))
        val guestHome = AppRun.activity
        guestHome.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        val signIn = shadowOf(guestHome).nextStartedActivityForResult
        assertEquals(AuthenticationActivity::class.java.name, signIn.intent.component!!.className)
        assertEquals(1496, signIn.requestCode)
        assertEquals(R.id.navigation_home, guestHome.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
        while (shadowOf(AppRun.app()).nextStartedActivity != null) Unit
        // Signed in there: the new member is asked for demographics before the profile tab opens.
        AppRun.signIn("971500000402")
        shadowOf(guestHome).receiveResult(signIn.intent, android.app.Activity.RESULT_OK, null)
        AppRun.settle()
        assertNotNull(find(DemographicInfoDialog::class.java))

        AppRun.start("blue://point_summary")
        assertTrue(AppRun.shown(), AppRun.activity is HomeActivity && currentDestination() == R.id.navigation_card)
        val nav = AppRun.activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(R.id.navigation_card, nav.selectedItemId)
        assertNotNull(find(PointSummaryFragment::class.java))
        nav.selectedItemId = R.id.navigation_offers
        AppRun.settle()
        assertEquals(R.id.navigation_offers, currentDestination())
        assertNotNull(find(NavOffersFragment::class.java))

        AppRun.start("blue://received_points?sender=971500000499&points=25")
        val received = find(TransferPointsReceivedDialog::class.java)!!
        assertEquals("971500000499 sent you 25 points.", (received.view(R.id.tv_subtitle) as TextView).text.toString())
    }

    @Test
    fun homeTabWaitsForTheLocationPromptThenShowsTheSectionsAndRefreshes() {
        AppRun.signIn("971500000401")
        AppRun.start()
        assertTrue(AppRun.shown(), AppRun.fragment() is LocationPermissionDialog)
        assertNull(sections().adapter)
        allowLocation()
        val home = find(NavHomeFragment::class.java)!!
        assertEquals("Lumen City", (home.view(R.id.tvLocationName) as TextView).text.toString())
        val list = sections()
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals("Test Member", (item(list, 0).findViewById<TextView>(R.id.user_name)).text.toString())
        assertEquals("100", (item(list, 1).findViewById<TextView>(R.id.current_points)).text.toString())
        // The next prompt: the member's demographics.
        assertNotNull(find(DemographicInfoDialog::class.java))

        val shown = list.adapter
        (home as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppRun.settle()
        assertNotSame(shown, sections().adapter)
        assertEquals(5, sections().adapter!!.itemCount)

        // A category and a tile open their pages (the app link each starts is the app's own).
        for ((position, title) in listOf(2 to "Dining", 3 to "Weekend picks")) {
            AppRun.activity = home.requireActivity()
            item(item(sections(), position).findViewById(R.id.section_items_list), 0).performClick()
            AppRun.start(shadowOf(AppRun.app()).nextStartedActivity.dataString)
            assertEquals(title, (find(CategoryDetailFragment::class.java)!!.view(R.id.tvHeader) as TextView).text.toString())
        }
    }

    @Test
    fun locationPickerListsTheServersLocationsAndTheChoiceReloadsHome() {
        AppRun.signIn("971500000403")
        AppRun.start()
        click(find(LocationPermissionDialog::class.java)!!.view(R.id.btnNo))
        // A rotation: the restored picker, without its listener, closes; the location name opens a new one.
        AppRun.recreate()
        assertNull(find(LocationSelectionDialogNew::class.java))
        click(find(NavHomeFragment::class.java)!!.view(R.id.tvLocationName))
        val picker = find(LocationSelectionDialogNew::class.java)!!
        val locations = picker.view(R.id.rvLocations) as RecyclerView
        assertEquals(2, locations.adapter!!.itemCount)
        assertEquals(View.VISIBLE, item(locations, 0).findViewById<View>(R.id.tick).visibility)
        assertEquals(2, runBlocking { CommonDatabase.holder.getDatabase(AppRun.app()).locationDao().getAll() }.size)

        click(item(locations, 1))
        assertNull(find(LocationSelectionDialogNew::class.java))
        assertEquals(2, BlueSharedStorage.getLocationId())
        val home = find(NavHomeFragment::class.java)!!
        assertEquals("Port Verity", (home.view(R.id.tvLocationName) as TextView).text.toString())
        assertEquals(5, sections().adapter!!.itemCount)
        // Each later choice takes effect, the first location's again too, and the last outlives a restart.
        for ((position, name) in listOf(0 to "Lumen City", 1 to "Port Verity")) {
            click(home.view(R.id.tvLocationName))
            click(item(find(LocationSelectionDialogNew::class.java)!!.view(R.id.rvLocations) as RecyclerView, position))
            assertEquals(name, (home.view(R.id.tvLocationName) as TextView).text.toString())
        }
        AppRun.start()
        assertEquals(2, BlueSharedStorage.getLocationId())
    }

    @Test
    fun consentIsAskedInTheGdprAreaAndTheAnswerIsKept() {
        shadowOf(AppRun.app().getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("de")
        AppRun.signIn("971500000405")
        runBlocking {
            val updated = ApiRepository().updateProfile(hashMapOf("dob" to "31/01/1990", "gender" to "1", "nationality" to "XA"))
            BlueSharedStorage.saveUserProfile(updated.data!!.data!!.userProfile!!)
        }
        AppRun.start()
        assertNull(find(DemographicInfoDialog::class.java))
        val consent = find(GdprConsentDialog::class.java)!!
        assertEquals("Your data", (consent.view(R.id.tvTitle) as TextView).text.toString())
        assertFalse(Tracker.isConsentGrantedOrNotRequired())
        click(consent.view(R.id.btnYes))
        assertNull(find(GdprConsentDialog::class.java))
        assertTrue(ConsentManager.isConsentGranted())
        assertTrue(Tracker.isConsentGrantedOrNotRequired())
        assertFalse(Tracker.isConsentShouldPrompt())
    }

    @Test
    fun transferPointsMovesPointsBetweenTwoMembers() {
        AppRun.signIn("971500000407")
        BlueSharedStorage.logout()
        AppRun.signIn("971500000406")
        AppRun.start()
        allowLocation()
        click(item(sections(), 1).findViewById(R.id.balance_details_label))
        val transfer = find(TransferPointsFragment::class.java)!!
        val points = transfer.view(R.id.etEnterPoints) as EditText
        // More than the balance: the screen says so and won't go on.
        points.setText("500")
        assertEquals(View.VISIBLE, transfer.view(R.id.pointsError).visibility)
        click(item(transfer.view(R.id.rv) as RecyclerView, 1).findViewById(R.id.cvAmount))
        assertEquals("50", points.text.toString())
        assertEquals(View.GONE, transfer.view(R.id.pointsError).visibility)

        // the first country has no example number: no "null" hint, and a whole number can be typed
        val phone = transfer.view(R.id.etPhoneNo) as EditText
        assertNotEquals("null", phone.hint?.toString())
        phone.setText("500000499")
        assertEquals("500000499", phone.text.toString())
        click(transfer.view(R.id.tvCCS))
        val countries = find(CountryCodeDialog::class.java)!!.view(R.id.rvCountryCodes) as RecyclerView
        click(item(countries, 2))
        assertEquals("971", (transfer.view(R.id.tvCCS) as TextView).text.toString())
        // A number no member uses: the server says so under the field.
        phone.setText("500000499")
        click(transfer.view(R.id.tv_continue))
        assertEquals("No member uses this mobile number.", (transfer.view(R.id.mobileError) as TextView).text.toString())
        assertFalse(transfer.view(R.id.tv_continue).isEnabled)
        phone.setText("500000407")
        assertTrue(transfer.view(R.id.tv_continue).isEnabled)
        click(transfer.view(R.id.tv_continue))

        val success = find(TransferPointsSuccessDialog::class.java)!!
        assertEquals("50 points sent to 971500000407", (success.view(R.id.tv_subtitle) as TextView).text.toString())
        assertEquals(50, AppRun.server.balance("971500000406"))
        assertEquals(150, AppRun.server.balance("971500000407"))
        click(success.view(R.id.tv_done))
        assertEquals(R.id.navigation_home, currentDestination())
    }
}
