package com.zalmefen.adr.profile

import android.view.View
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalmefen.adr.AppRun
import com.zalmefen.adr.R
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.home.views.activities.HomeActivity
import com.zalmefen.adr.profile.views.adapters.ProfileAdapter
import com.zalmefen.adr.profile.views.fragments.NavProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J26-J36: the profile tab and the screens its rows open, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    /** Signs [msisdn] in, starts the app and selects the profile tab of HomeActivity. */
    private fun openProfile(msisdn: String): RecyclerView {
        AppRun.signIn(msisdn)
        AppRun.start()
        assertTrue(AppRun.shown(), AppRun.activity is HomeActivity)
        // The home tab's own prompts (demographics, location, consent) are closed as a user would.
        repeat(5) {
            (AppRun.activity as HomeActivity).supportFragmentManager.fragments
                .filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
            AppRun.settle()
        }
        AppRun.activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        AppRun.settle()
        assertTrue(AppRun.shown(), AppRun.fragment() is NavProfileFragment)
        return AppRun.fragment()!!.requireView().findViewById(R.id.section_recycler_view)
    }

    /** Scrolls the profile menu to the row titled [title] and clicks it. */
    private fun clickRow(list: RecyclerView, title: String) {
        val position = (list.adapter as ProfileAdapter).items!!.indexOfFirst { it.title == title }
        assertTrue("no row $title", position >= 0)
        list.scrollToPosition(position)
        AppRun.settle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppRun.settle()
    }

    private fun text(id: Int): String = AppRun.fragment()!!.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun j26ProfileTabShowsTheCardAndRowsAndLogsOut() {
        val list = openProfile("971500000701")
        val items = (list.adapter as ProfileAdapter).items!!
        assertEquals("Test Member", items[0].name)
        assertTrue(items.any { it.title == "My Account" })
        clickRow(list, AppRun.activity.getString(R.string.profile_logout))
        assertTrue(!BlueSharedStorage.isLoggedIn())
    }
}
