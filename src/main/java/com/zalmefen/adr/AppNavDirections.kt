/*
 * Builds the Jetpack Navigation instructions the app hands to a navigation controller, where each
 * instruction pairs a navigation-graph action id with a Bundle of arguments for the destination.
 * The companion's factory methods are the short entry points: screens with no arguments get a
 * plain ActionOnlyNavDirections, and the rest construct one of the nested data classes, several of
 * which are private and reachable only through those factories. Each data class keeps its
 * arguments as properties and copies them into a fresh Bundle whenever getArguments is called,
 * under fixed string keys that the receiving destination must read back with the same spelling.
 * Object arguments go in as Parcelable or Serializable, chosen by checking the declared model
 * class.
 */
package com.zalmefen.adr

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalmefen.adr.R
import com.zalmefen.adr.home.models.yas_benefits.YasBenefitsModel
import com.zalmefen.adr.network.responses.TransactionDetailResponse
import com.zalmefen.adr.network.responses.TransactionResolutionResponse
import com.zalmefen.offers241.models.ExtraParam
import com.zalmefen.offers241.models.OfferTab
import com.zalmefen.offers241.models.offers.OfferSection
import com.zalmefen.offers241.models.offers.OffersToDisplay
import com.zalmefen.offers241.models.outlet_detail.OutletDetail
import com.zalmefen.offers241.models.outlet_detail.OutletLocation
import com.zalmefen.offers241.network.responses.DonationsDetailResponse
import java.io.Serializable

/**
 * Holds no state and is never meant to be instantiated for its own sake; everything useful sits in
 * the companion and in the nested NavDirections classes below.
 */
class AppNavDirections {

    /**
     * Named companion, so callers write AppNavDirections.homeToBrands() or
     * AppNavDirections.NavActions.homeToBrands(). Every factory returns the NavDirections
     * interface, which hides which concrete class, private or public, carries the action.
     */
    companion object NavActions {

      /**
       * ActionOnlyNavDirections carries only the action id and an empty argument Bundle, so the
       * brands destination gets no inputs from this route.
       */
      fun homeToBrands(): NavDirections = ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_brands)

      /**
       * Passes all twelve nullable strings straight through, in the same order, to the private
       * category-detail directions class; swapping two adjacent arguments of the same type
       * compiles silently and sends a value under the wrong key.
       */
      fun homeToCategoryDetail(cId: String?,
        pId: String?,
        lType: String?,
        sectionTitle: String?,
        sId: String?,
        lockable: String?,
        dropdownValue: String?,
        showAllDeeplink: String?,
        snackbarId: String?,
        dropdownTutorialId: String?,
        showAllTutorialId: String?,
        currentDeeplink: String?): NavDirections = ActionNavigationHomeToCategoryDetailFragment(
        cId, pId, lType, sectionTitle, sId,
        lockable, dropdownValue, showAllDeeplink, snackbarId, dropdownTutorialId,
        showAllTutorialId, currentDeeplink
      )

      /**
       * Same title and cardurl keys as ActionHomeToLinkCard, but reached from the profile screen
       * through a different action id.
       */
      fun profileToLinkCardDialog(title: String, cardurl: String): NavDirections =
        ActionNavigationProfileToLinkCardDialog(title, cardurl)

      /**
       * The position is stored as an Int under the "position" key; no range check is made here, so
       * whatever the caller passes reaches the point summary destination unchanged.
       */
      fun profileToPointSummary(position: Int): NavDirections =
        ActionNavigationProfileToPointSummaryFragment(position)

      fun profileToTier(): NavDirections = ActionOnlyNavDirections(R.id.action_navigation_profile_to_tierFragment)

      /**
       * Only the query crosses this factory; the private class also has a tab slot that this path
       * always leaves null.
       */
      fun offersToSearch(query: String?): NavDirections = ActionNavigationOffersToSearchFragment(query)


      /**
       * The caller always supplies the type, so the class's default of 0 is never used through
       * this route.
       */
      fun profileToHistory(type: Int): NavDirections = ActionNavigationProfileToHistoryFragment(type)

      /**
       * This and the next several factories carry no arguments; they differ only in which action
       * id from R.id they wrap.
       */
      fun profileSettingToReferFriend(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileSettingFragment_to_refer_friend)

      fun profileSettingToMyAccount(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileSettingFragment_to_myAccountFragment)

      fun profileSettingToNotificationsSetting(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileSettingFragment_to_notificationsSettingFragment)

      fun profileSettingToHelpAndSupport(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileSettingFragment_to_helpAndSupportDialog)

      fun helpAndSupportToHelpAndContact(): NavDirections =
        ActionOnlyNavDirections(R.id.action_helpAndSupportDialog_to_helpAndContactFragment)

      fun helpAndSupportToIntroInstruction(): NavDirections =
        ActionOnlyNavDirections(R.id.action_helpAndSupportDialog_to_introInstructionFragment)

      /**
       * isDialog is forwarded as given; compare ActionContentWebViewDialog, whose public
       * constructor fixes that flag to false.
       */
      fun helpAndSupportToContentWebView(isDialog: Boolean, title: String, contentUrl: String): NavDirections =
        ActionHelpAndSupportDialogToContentWebViewDialog(isDialog, title, contentUrl)

      fun profileToMyFavourites(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_profile_to_my_favourites)

      /**
       * Only id, outletId and offerId can be set here; the merchant and outlet objects the class
       * can also hold stay at their null defaults on this path.
       */
      fun navigationToMerchantDetail(id: String, outletId: String?, offerId: String?): NavDirections =
        ActionNavigationToMerchantDetailFragment(id, outletId, offerId)

      /**
       * A null code is allowed and is written into the Bundle as a null string under "code".
       */
      fun profileSettingToPromoCode(code: String?): NavDirections = ActionProfileSettingFragmentToPromoCodeFragment(code)

      /**
       * The resolution data must be Parcelable or Serializable, or building the arguments throws;
       * see the private class below.
       */
      fun navigationToCloNotificationSuccess(data: TransactionResolutionResponse.ResolutionData): NavDirections =
        ActionNavigationToCloNotificationSuccess(data)

      fun navigationToTransferPoints(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_to_transferPoints)

      /**
       * Both strings are nullable here, so an explicit null reaches the Bundle rather than the
       * class's quoted default text.
       */
      fun actionUnlockYasBenefitsSuccessYasBenefits(message: String?, deeplink: String?): NavDirections =
        ActionUnlockYasBenefitsSuccessYasBenefits(message, deeplink)

    }

  /**
   * Public directions for the home-to-link-card action, not wrapped by any factory in the
   * companion; callers construct it directly. Both values are non-null strings.
   */
  data class ActionHomeToLinkCard(val title:String,val cardurl:String) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_home_to_link_card
      }

      /**
       * A new Bundle is built on every call, so changing the data class's properties is impossible
       * and repeated calls yield equal but separate Bundles.
       */
      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("title",title)
          result.putString("cardurl",cardurl)

          return result
      }
  }

    /**
     * Private, so it is created only through homeToCategoryDetail. Every field is a nullable
     * String, and as a data class two instances with the same twelve values compare equal.
     */
    private data class ActionNavigationHomeToCategoryDetailFragment(
        val cId: String?,
        val pId: String?,
        val lType: String?,
        val sectionTitle: String?,
        val sId: String?,
        val lockable: String?,
        val dropdownValue: String?,
        val showAllDeeplink: String?,
        val snackbarId: String?,
        val dropdownTutorialId: String?,
        val showAllTutorialId: String?,
        val currentDeeplink: String?,
    ) : NavDirections {
        override fun getActionId() = R.id.action_navigation_home_to_categoryDetailFragment

        /**
         * Bundle.putString accepts null, so every key is always present even when its value is
         * null; for example, with cId = "42" and pId = null, the Bundle holds "c_id" -> "42" and
         * "p_id" -> null. The keys use snake case, unlike the camel-case property names.
         */
        override fun getArguments() = Bundle().apply {
            putString("c_id", cId)
            putString("p_id", pId)
            putString("l_type", lType)
            putString("section_title", sectionTitle)
            putString("s_id", sId)
            putString("lockable", lockable)
            putString("dropdown_value", dropdownValue)
            putString("show_all_deeplink", showAllDeeplink)
            putString("snackbar_id", snackbarId)
            putString("dropdown_tutorial_id", dropdownTutorialId)
            putString("show_all_tutorial_id", showAllTutorialId)
            putString("current_deeplink", currentDeeplink)
        }
    }

  /**
   * Same layout as ActionHomeToLinkCard but tied to the profile link-card dialog action, and
   * reachable only through profileToLinkCardDialog.
   */
  private data class ActionNavigationProfileToLinkCardDialog(val title:String,val cardurl:String) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_navigation_profile_to_linkCardDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("title",title)
          result.putString("cardurl",cardurl)

          return result
      }
  }

  /**
   * Carries one Int; putInt stores it as a primitive, so the destination reading "position" gets 0
   * only if the key is missing, not because of anything here.
   */
  private data class ActionNavigationProfileToPointSummaryFragment(val position : Int) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_navigation_profile_to_pointSummaryFragment
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putInt("position",position)

          return result
      }
  }

  /**
   * The default of 0 lets Kotlin callers omit the type, though the only factory always passes one
   * explicitly.
   */
  private data class ActionNavigationProfileToHistoryFragment(val type : Int = 0) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_navigation_profile_to_historyFragment
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putInt("type",type)

          return result
      }
  }

  /**
   * The default null means the promo-code screen can open with no code prefilled.
   */
  private data class ActionProfileSettingFragmentToPromoCodeFragment(val code : String? = null) : NavDirections {
      override fun getActionId(): Int = R.id.action_profileSettingFragment_to_promoCodeFragment

      override fun getArguments(): Bundle {
          val result = Bundle()
          // Stored as a string even when null, so the "code" key is present in every Bundle built
          // here.
          result.putString("code", code)

          return result
      }
  }

  /**
   * Public and built directly by callers. Both defaults are the four-letter text "null", a real
   * non-null string, so a destination that checks for a null reference will not see one when these
   * defaults are used.
   */
  data class ActionMyAccountFragmentToUpdateMobileFragment(val title : String = "null",val phoneNO : String = "null") : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_myAccountFragment_to_updateMobileFragment
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("title",title)
          result.putString("phoneNO",phoneNO)

          return result
      }
  }

  /**
   * Private version reached through helpAndSupportToContentWebView; unlike
   * ActionContentWebViewDialog it lets the caller choose the isDialog flag.
   */
  private data class ActionHelpAndSupportDialogToContentWebViewDialog(val isDialog : Boolean,val title : String, val contentUrl : String) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_helpAndSupportDialog_to_contentWebViewDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putBoolean("isDialog",isDialog)
          result.putString("title",title)
          result.putString("contentUrl",contentUrl)

          return result
      }
  }

  /**
   * The primary constructor is private and isDialog is a private property, so outside code can
   * only build this through the two-argument constructor below.
   */
  data class ActionContentWebViewDialog private constructor(private val isDialog : Boolean, val title : String, val contentUrl : String) : NavDirections {
      // Always opened as a full screen, never as a dialog.
      constructor(title : String, contentUrl : String) : this(false, title, contentUrl)

      override fun getActionId(): Int = R.id.action_contentWebViewDialog

      /**
       * Writes the same three keys as ActionHelpAndSupportDialogToContentWebViewDialog, so one
       * destination can read both; here the boolean is always the value fixed at construction.
       */
      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putBoolean("isDialog",isDialog)
          result.putString("title",title)
          result.putString("contentUrl",contentUrl)

          return result
      }
  }

  /**
   * The default phone number is the literal text "null", not a null reference; callers normally
   * pass the number to verify.
   */
  data class ActionUpdateMobileFragmentToUpdateMobileOTPFragment(val phoneNO : String = "null") : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_updateMobileFragment_to_updateMobileOTPFragment
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("phoneNO",phoneNO)

          return result
      }
  }

  /**
   * Public directions that hand four model objects to the offer detail dialog; none of the four
   * may be null, as the property types are non-nullable.
   */
  data class ActionMerchantDetailFragmentToOfferDetailDialog(val offer: OffersToDisplay, val offerSection: OfferSection, val selectedOutlet: OutletLocation,
                                                           val merchant: OutletDetail) : NavDirections {
      override fun getActionId(): Int = R.id.action_merchantDetailFragment_to_offerDetailDialog

      override fun getArguments(): Bundle {
          val result = Bundle()
          // The choice depends only on the declared class OffersToDisplay, not on the runtime
          // object, so for a given build the same branch is taken on every call; Parcelable is
          // checked first, so a class implementing both goes in as Parcelable.
          if (Parcelable::class.java.isAssignableFrom(OffersToDisplay::class.java)) {
              result.putParcelable("offer", offer as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(OffersToDisplay::class.java)) {
              result.putSerializable("offer", offer as Serializable)
          } else {
              // Reached only if OffersToDisplay implements neither interface; the exception comes
              // out of getArguments, so navigation fails when the arguments are built, not when
              // the object is constructed.
              throw UnsupportedOperationException("${OffersToDisplay::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          // The same Parcelable-then-Serializable selection repeats for each of the remaining
          // three objects, each under its own key.
          if (Parcelable::class.java.isAssignableFrom(OfferSection::class.java)) {
              result.putParcelable("offerSection", offerSection as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(OfferSection::class.java)) {
              result.putSerializable("offerSection", offerSection as Serializable)
          } else {
              throw UnsupportedOperationException("${OfferSection::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          if (Parcelable::class.java.isAssignableFrom(OutletLocation::class.java)) {
              result.putParcelable("selectedOutlet", selectedOutlet as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(OutletLocation::class.java)) {
              result.putSerializable("selectedOutlet", selectedOutlet as Serializable)
          } else {
              throw UnsupportedOperationException("${OutletLocation::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          if (Parcelable::class.java.isAssignableFrom(OutletDetail::class.java)) {
              result.putParcelable("merchant", merchant as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(OutletDetail::class.java)) {
              result.putSerializable("merchant", merchant as Serializable)
          } else {
              throw UnsupportedOperationException("${OutletDetail::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
      }
  }

  /**
   * Private and reached through navigationToMerchantDetail. The id default is the literal text
   * "null"; outletId, offerId, merchant and outlet default to real nulls.
   */
  private data class ActionNavigationToMerchantDetailFragment(val id : String = "null",val outletId : String? = null,val offerId : String? = null,
                                                              private val merchant: OutletDetail? = null, private val outlet: OutletLocation? = null) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_navigation_to_merchantDetailFragment
      }

      /**
       * The string ids are always written, even when null, under snake-case keys "outlet_id" and
       * "offer_id".
       */
      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("id",id)
          result.putString("outlet_id",outletId)
          result.putString("offer_id",offerId)
          // Unlike the other object-carrying classes, the nullable casts allow a null merchant to
          // be stored, and there is no throwing else branch: if OutletDetail implements neither
          // interface, the "merchant" key is simply left out of the Bundle.
          if (Parcelable::class.java.isAssignableFrom(OutletDetail::class.java)) {
              result.putParcelable("merchant", merchant as Parcelable?)
          } else if (Serializable::class.java.isAssignableFrom(OutletDetail::class.java)) {
              result.putSerializable("merchant", merchant as Serializable?)
          }
          // Same rule for the outlet: stored as a null Parcelable or Serializable when absent, and
          // the key is skipped entirely if OutletLocation implements neither interface.
          if (Parcelable::class.java.isAssignableFrom(OutletLocation::class.java)) {
              result.putParcelable("outlet", outlet as Parcelable?)
          } else if (Serializable::class.java.isAssignableFrom(OutletLocation::class.java)) {
              result.putSerializable("outlet", outlet as Serializable?)
          }

          return result
      }
  }

  /**
   * Coordinates are carried as strings, not numbers. The defaults are two-character text made of
   * two double-quote marks, not an empty string, so a parser on the receiving side sees those
   * characters when defaults are used.
   */
  data class ActionMerchantDetailFragmentToGetDirectionFragment(val lat : String? = "\"\"",val lng : String? = "\"\"") : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_merchantDetailFragment_to_getDirectionFragment
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("lat",lat)
          result.putString("lng",lng)

          return result
      }
  }

  /**
   * Carries the same merchant and outlet strings as the burn picker plus one donation detail
   * object; conceptId, balance and burnRate are non-null, the rest may be null.
   */
  data class ActionMerchantDetailFragmentToDonationsDialog(val conceptId : String , val balance : String, val burnRate: String, val merchantId: String?,
                                                            val merchantName : String?, val outletId : String?, val outletName : String?, val categoryName: String?,
                                                             val donationDetail: DonationsDetailResponse.DonationsDetail) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_merchantDetailFragment_to_donationsDialog
      }

      /**
       * The eight string keys match those written by
       * ActionMerchantDetailFragmentToBurnPickerDialog, so code reading them can be shared between
       * the two dialogs.
       */
      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("concept_id",conceptId)
          result.putString("balance",balance)
          result.putString("burn_rate",burnRate)
          result.putString("merchant_id",merchantId)
          result.putString("merchant_name",merchantName)
          result.putString("outlet_id",outletId)
          result.putString("outlet_name",outletName)
          result.putString("category_name", categoryName)

          // The donation detail follows the same Parcelable-first, Serializable-second rule and
          // throws if DonationsDetailResponse.DonationsDetail implements neither.
          if (Parcelable::class.java.isAssignableFrom(DonationsDetailResponse.DonationsDetail::class.java)) {
          result.putParcelable("donation_detail", donationDetail as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(DonationsDetailResponse.DonationsDetail::class.java)) {
           result.putSerializable("donation_detail", donationDetail as Serializable)
          } else {
         throw UnsupportedOperationException("${DonationsDetailResponse.DonationsDetail::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
         }
          return result

      }
  }

  /**
   * Private, with a private primary constructor; the only way in is offersToSearch through the
   * one-argument constructor.
   */
  private data class ActionNavigationOffersToSearchFragment private constructor(private val tab: OfferTab?, val query: String?) : NavDirections {
      // The tab is never set from here; only the query is passed on.
      constructor(query: String?) : this(null, query)

      override fun getActionId(): Int = R.id.action_navigation_offers_to_searchFragment

      override fun getArguments(): Bundle {
          val result = Bundle()
          // Because the tab is always null on this path, the Bundle holds "tab" mapped to null;
          // the nullable casts make that legal.
          if (Parcelable::class.java.isAssignableFrom(OfferTab::class.java)) {
              result.putParcelable("tab", tab as Parcelable?)
          } else if (Serializable::class.java.isAssignableFrom(OfferTab::class.java)) {
              result.putSerializable("tab", tab as Serializable?)
          } else {
              // Throws even though the tab value is null, since the check is on the OfferTab class
              // itself; a non-serializable OfferTab would break every offers-to-search navigation.
              throw UnsupportedOperationException("${OfferTab::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          result.putString("query", query)
          return result
      }
  }

  /**
   * All values are strings, including balance and burnRate; no number parsing happens here, so any
   * text the caller passes reaches the picker unchanged.
   */
  data class ActionMerchantDetailFragmentToBurnPickerDialog(val conceptId : String,val balance : String,val burnRate : String,
                                     val merchantId : String?,val merchantName : String?,val outletId : String?,val outletName : String?,val categoryName: String?) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_merchantDetailFragment_to_burnPickerDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("concept_id",conceptId)
          result.putString("balance",balance)
          result.putString("burn_rate",burnRate)
          result.putString("merchant_id",merchantId)
          result.putString("merchant_name",merchantName)
          result.putString("outlet_id",outletId)
          result.putString("outlet_name",outletName)
          result.putString("category_name", categoryName)

          return result
      }
  }

  /**
   * The three defaults are two-character text of two double-quote marks, not empty strings; a
   * destination converting balance or burnRate to a number would receive those characters when the
   * defaults are used.
   */
  data class ActionMerchantDetailFragmentToBurnPickerHomeDialog(val conceptId : String = "\"\"",val balance : String = "\"\"",val burnRate : String = "\"\"") : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_merchantDetailFragment_to_burnPickerHomeDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("concept_id",conceptId)
          result.putString("balance",balance)
          result.putString("burn_rate",burnRate)

          return result
      }
  }
  /**
   * Mirrors the burn picker's arguments but with a nullable earnRate in place of burnRate.
   */
  data class ActionMerchantDetailFragmentToEarnPickerDialog(val conceptId : String,val balance : String,val earnRate : String?,
                                                             val merchantId : String?,val merchantName : String?,val outletId : String?,val outletName : String?,val categoryName : String?) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_merchantDetailFragment_to_earnPickerDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("concept_id",conceptId)
          result.putString("balance",balance)
          // This key is camel case, "earnRate", while the other keys in this Bundle use
          // underscores; the receiving dialog must read this exact spelling.
          result.putString("earnRate",earnRate)
          result.putString("merchant_id",merchantId)
          result.putString("merchant_name",merchantName)
          result.putString("outlet_id",outletId)
          result.putString("outlet_name",outletName)
          result.putString("category_name", categoryName)

          return result
      }
  }


  /**
   * This and the following seven ExtraParam classes build the same one-key Bundle, "data" holding
   * the ExtraParam; they differ only in the action id they return, which decides the source and
   * target of the move.
   */
  data class ActionPointsEarnPickerDialogToEarnBurnPinDialog(val data : ExtraParam) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_pointsEarnPickerDialog_to_earnBurnPinDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putParcelable("data", data as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putSerializable("data", data as Serializable)
          } else {
              throw UnsupportedOperationException("${ExtraParam::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
      }
  }

  /**
   * Same ExtraParam payload as the earn-picker route, but taking the burn-picker dialog to the PIN
   * dialog.
   */
  data class ActionPointsBurnPickerDialogToEarnBurnPinDialog(val data : ExtraParam) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_pointsBurnPickerDialog_to_earnBurnPinDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putParcelable("data", data as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putSerializable("data", data as Serializable)
          } else {
              throw UnsupportedOperationException("${ExtraParam::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
      }
  }

  /**
   * Reaches the PIN dialog through a navigation-level action id rather than from a specific picker
   * dialog.
   */
  data class ActionNavigationToEarnBurnPinDialog(val data : ExtraParam) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_navigation_to_earnBurnPinDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putParcelable("data", data as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putSerializable("data", data as Serializable)
          } else {
              throw UnsupportedOperationException("${ExtraParam::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
      }
  }

  /**
   * Moves from the merchant PIN dialog to the earn result; the ExtraParam rides along unchanged.
   */
  data class ActionMerchantPinDialogToEarnResultDialog(val data : ExtraParam) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_merchantPinDialog_to_earnResultDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putParcelable("data", data as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putSerializable("data", data as Serializable)
          } else {
              throw UnsupportedOperationException("${ExtraParam::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
      }
  }

  /**
   * Burn counterpart of the previous class, with the same "data" key and a different action id.
   */
  data class ActionMerchantPinDialogToBurnResultDialog(val data : ExtraParam) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_merchantPinDialog_to_burnResultDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putParcelable("data", data as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putSerializable("data", data as Serializable)
          } else {
              throw UnsupportedOperationException("${ExtraParam::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
      }
  }

  /**
   * Navigation-level route to the earn result, for flows that do not pass through the merchant PIN
   * dialog.
   */
  data class ActionNavigationToEarnResultDialog(val data : ExtraParam) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_navigation_to_earnResultDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putParcelable("data", data as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putSerializable("data", data as Serializable)
          } else {
              throw UnsupportedOperationException("${ExtraParam::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
      }
  }

  /**
   * Navigation-level route to the burn result, carrying the same ExtraParam under "data".
   */
  data class ActionNavigationToBurnResultDialog(val data : ExtraParam) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_navigation_to_burnResultDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putParcelable("data", data as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putSerializable("data", data as Serializable)
          } else {
              throw UnsupportedOperationException("${ExtraParam::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
      }
  }

  /**
   * Carries the ExtraParam from the PIN success dialog to the shared earn/burn success dialog.
   */
  data class ActionMerchantPinSuccessDialogToEarnBurnSuccessDialog(val data : ExtraParam) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_merchantPinSuccessDialog_to_earnBurnSuccessDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putParcelable("data", data as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(ExtraParam::class.java)) {
              result.putSerializable("data", data as Serializable)
          } else {
              throw UnsupportedOperationException("${ExtraParam::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
      }
  }

  /**
   * The card title may be null and is stored under "card_title" either way.
   */
  data class ActionNavigationPromptLinkCardInfoDialog(val cardTitle : String?) : NavDirections {
      override fun getActionId(): Int{
          return R.id.action_navigation_promptLinkCardInfoDialog
      }

      override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("card_title",cardTitle)

          return result
      }
  }


/**
 * Public directions that hand a transaction detail object to the transaction chooser; throws from
 * getArguments if TransactionDetailResponse.Data implements neither Parcelable nor Serializable.
 */
data class ActionNavigationToChooseCloTransaction(val data : TransactionDetailResponse.Data) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_to_chooseCloTransaction
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TransactionDetailResponse.Data::class.java)) {
            result.putParcelable("data", data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransactionDetailResponse.Data::class.java)) {
            result.putSerializable("data", data as Serializable)
        } else {
            throw UnsupportedOperationException("${TransactionDetailResponse.Data::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}

/**
 * Private; built only by navigationToCloNotificationSuccess, so that factory is the one place
 * where the resolution data's type rule applies.
 */
private data class ActionNavigationToCloNotificationSuccess(val data : TransactionResolutionResponse.ResolutionData) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_to_cloNotificationSuccess
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TransactionResolutionResponse.ResolutionData::class.java)) {
            result.putParcelable("data", data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransactionResolutionResponse.ResolutionData::class.java)) {
            result.putSerializable("data", data as Serializable)
        } else {
            throw UnsupportedOperationException("${TransactionResolutionResponse.ResolutionData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}

/**
 * Passes the benefits model whole under "data", with the same Parcelable-first selection and
 * throwing fallback as the other object routes.
 */
data class ActionNavigationToUnlockYasBenefits(val data : YasBenefitsModel) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_to_unlock_yas_benefits
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(YasBenefitsModel::class.java)) {
            result.putParcelable("data", data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(YasBenefitsModel::class.java)) {
            result.putSerializable("data", data as Serializable)
        } else {
            throw UnsupportedOperationException("${YasBenefitsModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}

/**
 * Both fields default to two-character text of two double-quote marks rather than an empty string;
 * actionUnlockYasBenefitsSuccessYasBenefits always passes both values, so those defaults apply
 * only to direct construction.
 */
data class ActionUnlockYasBenefitsSuccessYasBenefits(val message : String? = "\"\"",val deeplink : String? = "\"\"") : NavDirections {
    override fun getActionId(): Int{
        return R.id.action_unlock_yas_benefits_success_yas_benefits
    }
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("message",message)
        result.putString("deeplink",deeplink)
        return result
    }
}

    /**
     * Sender and points are both plain strings; the points value is not validated or converted
     * here.
     */
    data class ActionNavigationToTransferPointsReceived(val sender : String, val points: String) : NavDirections {
        override fun getActionId(): Int{
            return R.id.action_navigation_to_transfer_points_received
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("sender",sender)
            result.putString("points",points)
            return result
        }
    }

    /**
     * Uses the same "data" key and ExtraParam payload as the earn and burn routes, so a
     * destination that reads ExtraParam from "data" can also receive this donation success route.
     */
    data class ActionToDonatePointsSuccessDialog(val data : ExtraParam) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_donatePointsSuccessDialog

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ExtraParam::class.java)) {
                result.putParcelable("data", data as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ExtraParam::class.java)) {
                result.putSerializable("data", data as Serializable)
            } else {
                throw UnsupportedOperationException("${ExtraParam::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
}
