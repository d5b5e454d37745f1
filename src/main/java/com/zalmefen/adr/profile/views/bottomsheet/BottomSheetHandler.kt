package com.zalmefen.adr.profile.views.bottomsheet

/** Receives the share sheet's action clicks (fragment_share_link, actions 1 to 7 in order). */
interface BottomSheetHandler {
    fun shareByEmail()
    fun shareBySms()
    fun shareToFacebook()
    fun shareToWhatsApp()
    fun shareToMessenger()
    fun shareToInstagram()
    fun dismissShare()
}
