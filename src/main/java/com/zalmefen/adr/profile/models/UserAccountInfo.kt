/*
 * Groups the account-deletion texts and status with the nested dialog texts; every field is
 * nullable, so the status can be true, false or unset.
 */
package com.zalmefen.adr.profile.models

data class UserAccountInfo(
    @JvmField var alert_dialogue: AlertDialogue? = null,
    @JvmField var deletion_in_process_message: String? = null,
    @JvmField var deletion_account_info_message: String? = null,
    @JvmField var account_deletion_status: Boolean? = null,
    @JvmField var deletion_request_sent_message: String? = null,
    @JvmField var delete_account_button_title: String? = null
)
