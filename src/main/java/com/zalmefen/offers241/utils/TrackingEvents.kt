/*
 * Collects fixed analytics strings in one object: screen titles, action names, error actions, a
 * type and event names. Titles are readable screen names, while most actions use lowercase snake
 * case with a click_ or error_ prefix. Each value is a read-only property, so callers use these
 * strings exactly as written, and editing one changes every caller that uses it.
 */
package com.zalmefen.offers241.utils

object TrackingEvents {
    // Titles
    val offersListTitle = "Offers List"
    /**
     * The leading space lets this follow a list name directly when joined, so a name such as Food
     * gives Food offer list.
     */
    val offersListSuffix = " offer list"
    val advanceSearchTitle = "Advance Search"
    val merchantDetailTitle = "Merchant Detail"
    val filtersTitle = "Filters"
    val redemptionCardTitle = "Redemption Card"
    val redemptionSuccessCardTitle = "Redemption Success Card"
    val earnPointsTitle = "Earn Points"
    val spendPointsTitle = "Spend Points"
    val transferPointsTitle = "Transfer Points"

    // Actions
    val openState = "open"
    val searchClick = "click_search"
    val filterClick = "click_filter"
    val merchantClick = "click_merchant"
    val searchListClick = "click_search_list"
    val addFavouriteClick = "click_add_favourite"
    val removeFavouriteClick = "click_remove_favourite"
    val changeOutletClick = "click_change_outlet"
    val readMoreClick = "click_read_more"
    val offerClick = "click_offer"
    val lockedOffersClick = "click_locked_offers"
    val callClick = "click_call"
    val imageClick = "click_image"
    val outletLocationMapClick = "click_outlet_location_map"
    val spendPointsClick = "click_spend_points"
    val earnPointsClick = "click_earn_points"
    val doneClick = "click_done"
    val continueClick = "Click_continue"
    private val pointsGiftingClick = "click_points_gifting"

    // Error Actions
    val internetNotAvailableError = "error_internet_not_available"
    val incorrectPinError = "error_incorrect_pin"

    // Misc Actions
    val openCardClick = "click_open_card"
    val closeClick = "click_close"
    val termsAndConditionsClick = "click_terms_and_conditions"

    // Types
    val merchantPinType = "type_merchant_pin"

    //Events
    val redemptionSuccessCardEvent = "redeemption_success_card"
    val redemptionFailedCardEvent = "redeemption_failed_card"

    //Offers
    val confirmClick = "click_confirm"

    //Transfer Points
    val enterAmountClick = "click_enter_amount"
    val enterPhoneNoClick = "click_enter_phoneno"
    val transferClick = "click_transfer"
    val backClick = "click_back"
    val cancelClick = "click_cancel"
    val viewWalletBalanceClick = "click_view_walletbalance"
}
