/*
 * Holds the fixed key strings for request parameter maps; the email, name, phone and __sid keys
 * are private to this object.
 */
package com.zalmefen.offers241.network

object RequestKeys {

    private val emailKey = "email"
    private val firstNameKey = "first_name"
    private val lastNameKey = "last_name"
    private val phoneNumberKey = "phone_number"
    val captchaTokenKey = "captcha_token"
    val valueKey = "value"
    val isEarnKey = "is_earn"
    val isBurnKey = "is_burn"
    val recipientMobileNoKey = "recipient_mobile_no"

    /**
     * Differs from isSharedKey only by the underscore, so the two put different keys into a map.
     */
    val isSharedAltKey = "isshared"

    val isSharedKey = "is_shared"
    val isReattemptKey = "is_reattempt"
    val quantityKey = "quantity"
    val userIdKey = "user_id"

    private val sidKey = "__sid"
    val indexKey = "__i"
    val customerIdKey = "customer_id"

    val sessionTokenKey = "session_token"


}
