package com.zalmefen.offers241

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.zalmefen.adr.AppRun
import com.zalmefen.offers241.customization.pinentry.views.KeyboardView
import com.zalmefen.offers241.views.dialogs.BurnPickerDialog
import com.zalmefen.offers241.views.dialogs.DonatePointsSuccessDialog
import com.zalmefen.offers241.views.dialogs.DonationsDialog
import com.zalmefen.offers241.views.dialogs.EarnBurnPinDialog
import com.zalmefen.offers241.views.dialogs.EarnBurnResultDialog
import com.zalmefen.offers241.views.dialogs.EarnPickerDialog
import com.zalmefen.offers241.views.dialogs.SavingDialog
import com.zalmefen.offers241.views.fragments.NavOffersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The offers module's jobs, each from the program's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OffersJobsTest {

    private fun top(): Fragment = AppRun.fragment()!!
    private fun <T : View> view(id: Int): T = top().requireView().findViewById(id)
    private fun click(v: View) { v.performClick(); AppRun.settle() }

    /** Signs in, starts the app, closes the start dialogs (demographics) and opens the offers tab. */
    private fun openOffers(msisdn: String) {
        AppRun.signIn(msisdn)
        AppRun.start()
        closeDialogs()
        AppRun.activity.findViewById<BottomNavigationView>(com.zalmefen.adr.R.id.nav_view).selectedItemId =
            com.zalmefen.adr.R.id.navigation_offers
        AppRun.settle()
        closeDialogs()
    }

    private fun closeDialogs() {
        while (true) { (AppRun.fragment() as? DialogFragment ?: break).dismissAllowingStateLoss(); AppRun.settle() }
    }

    /** The outlet list of the offers tab's current page. */
    @Suppress("DEPRECATION")
    private fun outlets(): RecyclerView = (top() as NavOffersFragment).childFragmentManager.fragments
        .first { it.userVisibleHint }.requireView().findViewById(R.id.recyclerViewOutlets)

    private fun rows(list: RecyclerView): List<View> { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); return (0 until list.childCount).map { list.getChildAt(it) } }

    private fun pressPin(pin: String) {
        val keyboard = top().requireView().let { find(it) { v -> v is KeyboardView } } as KeyboardView
        for (c in pin) { keyboard.getChildAt(if (c == '0') 10 else c - '1').performClick() }
        AppRun.settle()
    }

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun text(v: View): String = (find(v) { it is TextView } as TextView?)?.text.toString()

    /** Opens the merchant of the outlet named [outlet] from the offers tab. */
    private fun openMerchant(outlet: String) {
        val row = rows(outlets()).first { find(it) { v -> v is TextView && v.text.toString() == outlet } != null }
        click(row)
        assertTrue(AppRun.shown(), top().javaClass.simpleName == "MerchantDetailFragment")
    }

    @Test
    fun offersTabShowsTabsAndPagedOutlets() {
        openOffers("971500000801")
        assertTrue(AppRun.shown(), top() is NavOffersFragment)
        assertEquals(3, AppRun.activity.findViewById<TabLayout>(R.id.offerTabs).tabCount)
        // The Dining tab asks outlets for its category in location 1
        assertEquals(listOf("Copper Kettle Old Quay", "Blue Fern Harbour"), outletNames())
    }

    @Test
    fun aTabLinkSelectsItsTab() {
        AppRun.signIn("971500000810")
        AppRun.start("blue://tabs?t_uid=members")
        closeDialogs()
        AppRun.activity.findViewById<BottomNavigationView>(com.zalmefen.adr.R.id.nav_view).selectedItemId =
            com.zalmefen.adr.R.id.navigation_offers
        AppRun.settle()
        assertEquals(2, AppRun.activity.findViewById<ViewPager>(R.id.viewPagerOffers).currentItem)
        // four outlets take two pages of the stand-in (3 a page): the second is asked by offset
        assertEquals(listOf("Copper Kettle Old Quay", "Maple Lane Gate", "Maple Lane Lake", "Tin Lantern Central"), outletNames())
    }

    @Test
    fun merchantDetailShowsAndFavourites() {
        openOffers("971500000802")
        AppRun.activity.findViewById<TabLayout>(R.id.offerTabs).getTabAt(1)!!.select()
        AppRun.settle()
        // the tapped outlet shows, though it is not the merchant's first
        openMerchant("Maple Lane Lake")
        assertEquals("Maple Lane Park", view<TextView>(R.id.merchant_name).text.toString())
        assertEquals("Maple Lane Lake", view<TextView>(R.id.tvOutletName).text.toString())
        assertEquals(1, view<RecyclerView>(R.id.rvOffers).adapter!!.itemCount)
        // favourite/add for that outlet, then the detail fetched again marks it; a second tap removes it
        click(view(R.id.ivFavourite))
        assertEquals(setOf("3:302"), AppRun.server.favourites("971500000802"))
        assertTrue(view<View>(R.id.ivFavourite).isSelected)
        click(view(R.id.ivFavourite))
        assertTrue(!view<View>(R.id.ivFavourite).isSelected)
    }

    @Test
    fun outletPickerAndDirections() {
        openOffers("971500000809")
        openMerchant("Blue Fern Harbour")
        assertEquals("Blue Fern Harbour", view<TextView>(R.id.tvOutletName).text.toString())
        click(view(R.id.tvOutletName))
        // a rotation: the restored picker, without the merchant or its listener, closes
        AppRun.recreate()
        assertTrue(top().childFragmentManager.fragments.isEmpty())
        click(view(R.id.tvOutletName))
        // the picker is the merchant screen's own sheet
        val picker = top().childFragmentManager.fragments.single()
        assertEquals("OutletPickerDialog", picker.javaClass.simpleName)
        picker.requireView().findViewById<EditText>(R.id.etSearch).setText("verity")
        AppRun.settle()
        val outlets = picker.requireView().findViewById<RecyclerView>(R.id.rvOutlets)
        click(rows(outlets).single())
        assertEquals("Blue Fern Verity", view<TextView>(R.id.tvOutletName).text.toString())
        click(view(R.id.tvGetDirection))
        assertEquals(AppRun.shown(), "GetDirectionFragment", top().javaClass.simpleName)
    }

    private fun offer(name: String): View {
        val offers = view<RecyclerView>(R.id.rvOffers)
        rows(offers)
        return find(offers) { v -> v.id == R.id.offerContainer && find(v) { t -> t is TextView && t.text.toString() == name } != null }!!
    }

    @Test
    fun redeemAnOfferWithTheMerchantPin() {
        val msisdn = "971500000803"
        openOffers(msisdn)
        openMerchant("Copper Kettle Old Quay")
        click(offer("Free pastry"))
        assertTrue(AppRun.shown(), top().javaClass.simpleName == "OfferDetailDialog")
        pressPin("9999")
        assertEquals("The merchant PIN is incorrect.", ShadowToast.getTextOfLatestToast())
        pressPin("1111")
        assertTrue(AppRun.shown(), top() is SavingDialog)
        // The saving card (SavingDialog) closes on its close button
        assertEquals("You saved 12.0", view<TextView>(R.id.tv_subtitle).text.toString())
        click(view(R.id.closeBtn))
        assertTrue(AppRun.shown(), top() !is SavingDialog)
    }

    @Test
    fun swipeOfferShowsItsCodeToCopy() {
        openOffers("971500000808")
        openMerchant("Blue Fern Harbour")
        click(offer("Dessert on us"))
        assertEquals(View.VISIBLE, view<View>(R.id.ll_swipe_offer).visibility)
        val swipe = view<ViewGroup>(R.id.btnSwipeRedeem)
        swipe.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
        swipe.layout(0, 0, 800, 120)
        val thumb = swipe.getChildAt(0)
        val t = android.os.SystemClock.uptimeMillis()
        for ((action, x) in listOf(android.view.MotionEvent.ACTION_DOWN to 10f, android.view.MotionEvent.ACTION_MOVE to 790f, android.view.MotionEvent.ACTION_UP to 790f))
            thumb.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, 10f, 0))
        AppRun.settle()
        val code = view<TextView>(R.id.promo_text).text.toString()
        assertEquals(View.VISIBLE, view<View>(R.id.promo_text).visibility)
        assertEquals(8, code.length)
        click(view(R.id.promo_copy))
        val clipboard = AppRun.activity.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun earnAndBurnPointsAtAMerchant() {
        val msisdn = "971500000804"
        openOffers(msisdn)
        val start = AppRun.server.balance(msisdn)
        openMerchant("Copper Kettle Old Quay")
        click(view(R.id.btnEarn))
        assertTrue(AppRun.shown(), top() is EarnPickerDialog)
        view<EditText>(R.id.etAmount).setText(".")   // a number being typed
        view<EditText>(R.id.etAmount).setText("150")
        click(view(R.id.btnContinue))
        assertTrue(AppRun.shown(), top() is EarnBurnPinDialog)
        pressPin("1111")
        assertTrue(AppRun.shown(), top() is EarnBurnResultDialog)
        assertTrue(view<TextView>(R.id.tv_reference).text.startsWith("E"))
        click(view(R.id.btnOk))
        // earning more than the balance: the success card's new balance is the server's (points added, none spent)
        assertEquals("New balance: ${AppRun.server.balance(msisdn)} points", view<TextView>(R.id.tvEarnPoints).text.toString())
        closeDialogs()

        click(view(R.id.btnBurn))
        assertTrue(AppRun.shown(), top() is BurnPickerDialog)
        view<EditText>(R.id.etPoints).setText((start + 1000).toString())
        assertEquals(View.VISIBLE, view<View>(R.id.tvInvalidPoints).visibility)
        view<EditText>(R.id.etPoints).setText("30")
        click(view(R.id.tv_earn_points))
        assertTrue(AppRun.shown(), top() is EarnBurnPinDialog)
        pressPin("2222")
        // The wrong PIN is told in a message over the PIN sheet; the right one spends the points
        assertEquals("CommonMessageDialog", top().javaClass.simpleName)
        (top() as DialogFragment).dismiss(); AppRun.settle()
        pressPin("1111")
        assertTrue(AppRun.shown(), top() is EarnBurnResultDialog)
        assertEquals(start + 150 - 30, AppRun.server.balance(msisdn))
    }

    @Test
    fun burnPickerTakesADecimalBalance() {
        openOffers("971500000805")
        openMerchant("Copper Kettle Old Quay")
        com.zalmefen.adr.common.other.locale.BlueSharedStorage.setAvailablePoints("100.50")
        click(view(R.id.btnBurn))
        view<EditText>(R.id.etPoints).setText("101")
        assertEquals(View.VISIBLE, view<View>(R.id.tvInvalidPoints).visibility)
        view<EditText>(R.id.etPoints).setText("100")
        assertEquals(View.GONE, view<View>(R.id.tvInvalidPoints).visibility)
    }

    private fun checkBox(label: String): View {
        val list = view<RecyclerView>(R.id.rvFilter)
        rows(list)
        val row = find(list) { v -> v is ViewGroup && v.id != R.id.rvFilter && find(v) { t -> t is TextView && t !is android.widget.CompoundButton && t.text.toString() == label } != null && find(v) { c -> c is android.widget.CheckBox } != null && (v.parent as? View)?.id == R.id.rvSubCatagory }!!
        return find(row) { it is android.widget.CheckBox }!!
    }

    /** The names of the shown outlets, once binding them has let the list ask for its next page. */
    private fun outletNames(): List<String> = rows(outlets()).let { AppRun.settle(); rows(outlets()) }.map { r -> (find(r) { it is TextView && it.text.isNotEmpty() } as TextView).text.toString() }

    @Test
    fun filtersNarrowTheOutletsAndClear() {
        openOffers("971500000806")
        assertEquals(listOf("Copper Kettle Old Quay", "Blue Fern Harbour"), outletNames())
        click(AppRun.activity.findViewById(R.id.ivFilter))
        assertEquals("AllOfferFilterDialog", top().javaClass.simpleName)
        // a rotation: the restored sheet, without its callback, closes
        AppRun.recreate()
        assertNotEquals("AllOfferFilterDialog", top().javaClass.simpleName)
        click(AppRun.activity.findViewById(R.id.ivFilter))
        click(checkBox("Cafes"))
        click(view(R.id.btnApply))
        assertEquals(listOf("Copper Kettle Old Quay"), outletNames())
        // the choice is kept in the Room filter database and shown as a chip
        assertEquals(1, AppRun.activity.findViewById<RecyclerView>(R.id.filterRecyclerView).adapter!!.itemCount)
        click(AppRun.activity.findViewById(R.id.ivFilter))
        click(view(R.id.tvClearFilter))
        assertEquals(listOf("Copper Kettle Old Quay", "Blue Fern Harbour"), outletNames())
    }

    @Test
    fun globalSearchByLink() {
        // The offers tab caches the filters (trending chips); the search link opens the global search
        openOffers("971500000807")
        AppRun.start("blue://search?query=lantern")
        closeDialogs()
        assertEquals(AppRun.shown(), "SearchFragment", top().javaClass.simpleName)
        assertEquals("Cafes", (view<ViewGroup>(R.id.chips_group).getChildAt(0) as TextView).text.toString())
        val results = view<RecyclerView>(R.id.carouselOutlets)
        assertEquals(listOf("Tin Lantern Central"), rows(results).map { r -> (find(r) { it is TextView && it.text.isNotEmpty() } as TextView).text.toString() })
        view<androidx.appcompat.widget.SearchView>(R.id.searchView).setQuery("nowhere", true)
        AppRun.settle()
        assertEquals(View.VISIBLE, view<View>(R.id.emptyView).visibility)
    }

    @Test
    fun categorySearchListsItsOutlets() {
        AppRun.signIn("971500000811")
        AppRun.start("blue://category?c_id=1")
        closeDialogs()
        assertEquals(AppRun.shown(), "CategoryDetailFragment", top().javaClass.simpleName)
        val search = view<EditText>(com.zalmefen.adr.R.id.etSearch)
        search.setText("kettle")
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        AppRun.settle()
        val tab = top().childFragmentManager.findFragmentById(com.zalmefen.adr.R.id.flSearch)!!
        assertEquals("OffersTabFragment", tab.javaClass.simpleName)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.outlets_recycler_view)
        assertEquals(listOf("Copper Kettle Old Quay"), rows(list).map { r -> (find(r) { it is TextView && it.text.isNotEmpty() } as TextView).text.toString() })
    }

    @Test
    fun burnFromAnOffersLinkAtTheTappedOutlet() {
        // The link BurnPickerHomeDialog's continue has the host build: offers in burn mode
        val msisdn = "971500000812"
        AppRun.signIn(msisdn)
        val start = AppRun.server.balance(msisdn)
        AppRun.start("blue://offers?c_id=1&is_earn=false&is_burn=true&amount=30&converted_amount=3.00&balance=$start")
        closeDialogs()
        assertTrue(AppRun.shown(), top() is NavOffersFragment)
        val row = rows(outlets()).first { find(it) { v -> v is TextView && v.text.toString() == "Copper Kettle Old Quay" } != null }
        click(row)
        assertTrue(AppRun.shown(), top() is EarnBurnPinDialog)
        pressPin("1111")
        assertTrue(AppRun.shown(), top() is EarnBurnResultDialog)
        assertEquals(start - 30, AppRun.server.balance(msisdn))
    }

    @Test
    fun donatePointsToACharity() {
        val msisdn = "971500000820"
        openOffers(msisdn)
        val start = AppRun.server.balance(msisdn)
        AppRun.activity.findViewById<TabLayout>(R.id.offerTabs).getTabAt(1)!!.select()
        AppRun.settle()
        assertTrue(outletNames().toString(), "Sample Cause Desk" in outletNames())
        openMerchant("Sample Cause Desk")
        click(view(R.id.btnDonate))
        assertTrue(AppRun.shown(), top() is DonationsDialog)
        // more than the balance is told and can't be sent; a quick amount can
        view<EditText>(R.id.etPoints).setText((start + 1).toString())
        assertEquals(View.VISIBLE, view<View>(R.id.tvInvalidPoints).visibility)
        assertTrue(!view<View>(R.id.tv_continue).isEnabled)
        click(rows(view(R.id.rv)).first { text(it) == "50" })
        assertEquals("50", view<EditText>(R.id.etPoints).text.toString())
        click(view(R.id.tv_continue))
        assertTrue(AppRun.shown(), top() is DonatePointsSuccessDialog)
        assertEquals(start - 50, AppRun.server.balance(msisdn))
        assertEquals("50 points donated to Sample Cause Fund", view<TextView>(R.id.tv_subtitle).text.toString())
    }
}
