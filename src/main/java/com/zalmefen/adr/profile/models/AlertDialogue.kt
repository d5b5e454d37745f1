package com.zalmefen.adr.profile.models

/**
 * Every field defaults to null, so it can be built without arguments.
 */
data class AlertDialogue(
    var delete_button_title: String? = null,
    var cancel_button_title: String? = null,
    var title: String? = null,
    var message: String? = null
)
