/*
 * Offers static-style helpers for showing offers: one fills a date placeholder in terms text, and
 * the other decides whether an offer counts as valid. Both catch exceptions, print the stack trace
 * and fall back to a default value instead of failing.
 */
package com.zalmefen.offers241.utils

import com.zalmefen.offers241.models.offers.OffersToDisplay
import com.zalmefen.offers241.types.OfferType
import java.text.SimpleDateFormat
import java.util.Locale

class OfferUtils {
    companion object OfferHelpers {
        fun replaceAppDate(tac: String?, nowTime: String?): String? {
            if (!tac.isNullOrEmpty() && !nowTime.isNullOrEmpty()) {
                // nowTime must match this pattern, which ends in a time zone; if parsing fails,
                // tac is returned unchanged.
                val srcDf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH)
                val desDf = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                if (tac.contains("APP_DATE")) {
                    return try {
                        tac.replace("APP_DATE", desDf.format(srcDf.parse(nowTime)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        tac
                    }
                }
            }
            return tac
        }

        // An offer with a savings estimate is valid; without one, blue offers are not.
        fun isValidOffer(offersToDisplay: OffersToDisplay): Boolean {
            try {
                val esti_sub = offersToDisplay.savings_estimate_local_currency
                // Any non-empty estimate returns true, even one made only of spaces; otherwise
                // only blue-offer types return false.
                if (!esti_sub.isNullOrEmpty() && offersToDisplay.savings_estimate_local_currency?.trim() != null) return true else if (offersToDisplay.offer_redemption_type == OfferType.BLUE_OFFER.code.toString()) return false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }
}
