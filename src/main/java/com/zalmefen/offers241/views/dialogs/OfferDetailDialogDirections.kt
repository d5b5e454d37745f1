/*
 * Describes navigation from the offer detail dialog to the redemption result dialog, carrying the
 * offer, its section, the chosen outlet, the merchant and the redemption result. getArguments
 * packs each value into a Bundle under a fixed key. It picks putParcelable or putSerializable by
 * checking each declared class. It also adds the offer's local-currency saving estimate as a
 * string under the key SavingDialog reads back.
 */
package com.zalmefen.offers241.views.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmefen.adr.R
import com.zalmefen.offers241.models.offers.OfferSection
import com.zalmefen.offers241.models.offers.OffersToDisplay
import com.zalmefen.offers241.models.outlet_detail.OutletDetail
import com.zalmefen.offers241.models.outlet_detail.OutletLocation
import com.zalmefen.offers241.models.outlet_detail.RedemptionResult
import java.io.Serializable

class OfferDetailDialogDirections {
  /**
   * Being a data class, two directions with equal arguments compare equal; navigation reads
   * getActionId and getArguments from it.
   */
  data class ActionOfferDetailDialogToDialogRedemptionResult(
    val offer: OffersToDisplay,
    val offerSection: OfferSection,
    val selectedOutlet: OutletLocation,
    val merchant: OutletDetail,
    val redemptionResult: RedemptionResult
  ) : NavDirections {
    /**
     * Resolved from com.zalmefen.adr.R, unlike the other dialogs shown, which use
     * com.zalmefen.offers241.R.
     */
    override fun getActionId(): Int = R.id.action_offerDetailDialog_to_dialogRedemptionResult

    /**
     * Each cast runs only in the branch whose isAssignableFrom check passed for that type.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check uses the declared class, not the runtime object, so the branch is fixed per
        // type; Parcelable wins if a type implements both.
        if (Parcelable::class.java.isAssignableFrom(OffersToDisplay::class.java)) {
          result.putParcelable("offer", this.offer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OffersToDisplay::class.java)) {
          result.putSerializable("offer", this.offer as Serializable)
        } else {
          // Reached only if the type implements neither interface; values already put are lost
          // with the unreturned Bundle.
          throw UnsupportedOperationException(OffersToDisplay::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(OfferSection::class.java)) {
          result.putParcelable("offerSection", this.offerSection as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OfferSection::class.java)) {
          result.putSerializable("offerSection", this.offerSection as Serializable)
        } else {
          throw UnsupportedOperationException(OfferSection::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(OutletLocation::class.java)) {
          result.putParcelable("selectedOutlet", this.selectedOutlet as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OutletLocation::class.java)) {
          result.putSerializable("selectedOutlet", this.selectedOutlet as Serializable)
        } else {
          throw UnsupportedOperationException(OutletLocation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(OutletDetail::class.java)) {
          result.putParcelable("merchant", this.merchant as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OutletDetail::class.java)) {
          result.putSerializable("merchant", this.merchant as Serializable)
        } else {
          throw UnsupportedOperationException(OutletDetail::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(RedemptionResult::class.java)) {
          result.putParcelable("redemptionResult", this.redemptionResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RedemptionResult::class.java)) {
          result.putSerializable("redemptionResult", this.redemptionResult as Serializable)
        } else {
          throw UnsupportedOperationException(RedemptionResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The result destination (SavingDialog) shows the offer's saving under its key
        result.putString(SavingDialog2.savingKey, this.offer.savings_estimate_local_currency)
        return result
      }
  }

  companion object
}
