package com.zalmefen.adr.profile.models

data class UserAccountInfo(
    var alert_dialogue: AlertDialogue? = null,
    var deletion_in_process_message: String? = null,
    var deletion_account_info_message: String? = null,
    var account_deletion_status: Boolean? = null,
    var deletion_request_sent_message: String? = null,
    var delete_account_button_title: String? = null
)
