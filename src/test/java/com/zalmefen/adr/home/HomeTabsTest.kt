package com.zalmefen.adr.home

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.AppRun
import com.zalmefen.adr.R
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.home.views.adapters.YasBenefitsSuccessDialog
import com.zalmefen.adr.home.views.dialogs.DropDownDialog
import com.zalmefen.adr.home.views.dialogs.UnlockYasBenefitsDialog
import com.zalmefen.adr.home.views.fragments.CategoryDetailFragment
import com.zalmefen.adr.home.views.fragments.NavFavouriteFragment
import com.zalmefen.adr.home.views.fragments.NavHomeFragment
import com.zalmefen.adr.home.views.fragments.NavNotificationFragment
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.offers241.network.repository.AddFavouriteCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.zalmefen.offers241.network.repository.ApiRepository as OffersRepository

/** The category page, benefits questionnaire, notifications tab and favourites tab: app-scheme links from the start. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    /** A member who has filled in the demographics (as DemographicInfoDialog sends and stores them) and allowed location, so home opens no prompt. */
    private fun member(msisdn: String): String = runBlocking {
        AppRun.signIn(msisdn)
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val updated = ApiRepository().updateProfile(hashMapOf("dob" to "1990/05/07", "gender" to "male", "nationality" to "AE"))
        BlueSharedStorage.saveUserProfile(updated.data!!.data!!.userProfile!!)
        msisdn
    }

    private fun view(): View = AppRun.fragment()!!.requireView()

    private fun texts(v: View?): List<String> = when {
        v == null || v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun textView(v: View, text: String): TextView? = when (v) {
        is TextView -> v.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { textView(v.getChildAt(it), text) }
        else -> null
    }

    private fun click(v: View) { v.performClick(); AppRun.settle() }

    private fun row(list: Int, position: Int): View =
        view().findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun categoryPageWithDropdownAndSearch() {
        member("971500000511")
        AppRun.start("blue://subtiles?s_id=11")
        assertTrue(AppRun.shown(), AppRun.fragment() is CategoryDetailFragment)
        assertEquals("Weekend picks", view().findViewById<TextView>(R.id.tvHeader).text.toString())
        assertTrue(texts(view()).toString(), "Brunch at Copper Kettle" in texts(view()))

        AppRun.start("blue://category?c_id=1&section_title=Dining")
        val page = AppRun.fragment() as CategoryDetailFragment
        assertEquals("Dining", page.requireView().findViewById<TextView>(R.id.tvHeader).text.toString())
        assertTrue(texts(page.view).toString(), texts(page.view).containsAll(listOf("Cafes", "Bistros")))

        click(page.requireView().findViewById(R.id.dropdown))
        assertTrue(AppRun.shown(), AppRun.fragment() is DropDownDialog)
        click(row(R.id.rv_dropdown, 2))
        click(view().findViewById(R.id.btn_done))
        assertEquals("Old Quay", page.requireView().findViewById<TextView>(R.id.dropdown).text.toString())

        // A sub-category opens its offers link with the page's name, the sub-category and the picked area.
        var cafes: View = textView(page.requireView(), "Cafes")!!
        while (cafes.parent !is RecyclerView) cafes = cafes.parent as View
        cafes.performClick()
        val link = android.net.Uri.parse(shadowOf(AppRun.activity.application).nextStartedActivity.dataString)
        assertEquals("offers|101|Dining|Cafes|Old Quay", listOf(link.host, link.getQueryParameter("sc_id"),
            link.getQueryParameter("screen_name")?.take(6), link.getQueryParameter("sub_screen_name"),
            link.getQueryParameter("dropdown_value")).joinToString("|"))

        val search = page.requireView().findViewById<EditText>(R.id.etSearch)
        fun find(query: String) { search.setText(query); search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); AppRun.settle() }
        find("blue fern")
        val results = page.requireView().findViewById<View>(R.id.flSearch)
        assertTrue(texts(results).toString(), texts(results).any { it.contains("Blue Fern Harbour") })
        assertFalse(texts(results).toString(), texts(results).any { it.contains("Copper Kettle") })
        find("zzz")     // nothing matches: the no-results panel
        assertEquals(View.VISIBLE, results.findViewById<View>(R.id.emptyView).visibility)

        click(page.requireView().findViewById(R.id.ivClose))
        assertEquals(View.GONE, results.visibility)
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.section_recycler_view).visibility)
    }

    @Test
    fun benefitsQuestionnaireThenPromoCodeOpensTheReturnedLink() {
        member("971500000515")
        AppRun.start("blue://yas_benefits?code=MEMBERS")
        assertTrue(AppRun.shown(), AppRun.fragment() is UnlockYasBenefitsDialog)
        val apply = view().findViewById<View>(R.id.btnApply)
        assertEquals("Unlock member benefits", view().findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(texts(view()).toString(), "Double points on weekends" in texts(view()))

        val promo = row(R.id.rv_questions, 2).findViewById<EditText>(R.id.etPromoCode)
        promo.setText("members")
        AppRun.settle()
        assertFalse(apply.isEnabled)        // questions not answered yet
        for (q in 0..1) row(R.id.rv_questions, q).findViewById<Spinner>(R.id.jobLevelSpr).setSelection(1)
        AppRun.settle()
        assertTrue(apply.isEnabled)

        promo.setText("NOPE")
        click(apply)
        assertTrue(AppRun.shown(), AppRun.fragment() is UnlockYasBenefitsDialog)
        assertEquals("This promo code is not valid.", row(R.id.rv_questions, 2).findViewById<TextView>(R.id.tvError).text.toString())

        row(R.id.rv_questions, 2).findViewById<EditText>(R.id.etPromoCode).setText("MEMBERS")
        click(apply)
        assertTrue(AppRun.shown(), AppRun.fragment() is YasBenefitsSuccessDialog)
        assertEquals("Promo code applied.", view().findViewById<TextView>(R.id.tv_subtitle).text.toString())

        view().findViewById<View>(R.id.tv_action).performClick()
        assertEquals("blue://offers", shadowOf(AppRun.activity.application).peekNextStartedActivity()?.dataString)
    }

    @Test
    fun notificationsTabShowsTheFeedState() {
        member("971500000516")
        AppRun.start("blue://notifications")
        assertTrue(AppRun.shown(), AppRun.fragment() is NavNotificationFragment)
        // The stand-in feed holds no cards: the empty panel replaces the feed container.
        assertEquals(View.VISIBLE, view().findViewById<View>(R.id.llNoNotification).visibility)
        assertEquals(View.GONE, view().findViewById<View>(R.id.swipe_refresh).visibility)
        assertTrue(texts(view()).toString(), "You have no notifications yet" in texts(view()))

        click(view().findViewById(R.id.ivBack))
        assertTrue(AppRun.shown(), AppRun.fragment() is NavHomeFragment)
        // home's bell opens the same tab
        click(view().findViewById(R.id.iv_user_notifications))
        assertTrue(AppRun.shown(), AppRun.fragment() is NavNotificationFragment)
    }

    @Test
    fun favouritesTabListsPagedFavouritesAndRemovesOne() {
        val msisdn = member("971500000517")
        runBlocking {
            for ((merchant, outlet) in listOf("1" to "101", "2" to "201", "3" to "301", "4" to "401"))
                OffersRepository().safeApiCall(AddFavouriteCoroutine(hashMapOf("merchant_id" to merchant, "outlet_id" to outlet)), true)
        }
        AppRun.start("blue://favorites")
        assertTrue(AppRun.shown(), AppRun.fragment() is NavFavouriteFragment)
        val list = view().findViewById<RecyclerView>(R.id.rvMyFav)
        assertEquals(4, list.adapter!!.itemCount)

        click(row(R.id.rvMyFav, 0).findViewById(R.id.ivFavourite))
        assertEquals(3, AppRun.server.favourites(msisdn).size)
        assertEquals(3, list.adapter!!.itemCount)
    }
}
