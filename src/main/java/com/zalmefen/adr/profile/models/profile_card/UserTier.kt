package com.zalmefen.adr.profile.models.profile_card

data class UserTier (
    var amountSpent: String? = null,
    var cardId: String? = null,
    var currency: String? = null,
    var currentBalance: Double? = null,
    var currentTier: String? = null,
    var tierImage: String? = null,
    var tierRange: Double? = null,
    var currentTierColor: String? = null
)
