/*
 * Holds the nullable, null-by-default texts for a dialog with delete and cancel buttons.
 */
package com.zalmefen.adr.profile.models

data class AlertDialogue(
    @JvmField var delete_button_title: String? = null,
    @JvmField var cancel_button_title: String? = null,
    @JvmField var title: String? = null,
    @JvmField var message: String? = null
)
