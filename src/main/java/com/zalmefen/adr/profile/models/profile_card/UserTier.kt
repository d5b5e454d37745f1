/*
 * Holds the card's tier details; every field is nullable with a null default, and JvmField exposes
 * each as a plain public field to Java.
 */
package com.zalmefen.adr.profile.models.profile_card

data class UserTier (
    @JvmField var amountSpent: String? = null,
    @JvmField var cardId: String? = null,
    @JvmField var currency: String? = null,
    @JvmField var currentBalance: Double? = null,
    @JvmField var currentTier: String? = null,
    @JvmField var tierImage: String? = null,
    @JvmField var tierRange: Double? = null,
    @JvmField var currentTierColor: String? = null
)
