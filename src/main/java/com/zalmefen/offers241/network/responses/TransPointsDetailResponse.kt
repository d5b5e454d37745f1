package com.zalmefen.offers241.network.responses

import com.zalmefen.adr.common.network.base.BaseResponse
import java.io.Serializable

class TransPointsDetailResponse : BaseResponse() {
    var data: TransferPointsDetail? = null

    /**
     * Nested types are Serializable too, since serializing this object otherwise throws
     * NotSerializableException.
     */
    data class TransferPointsDetail(
        val confirmation_screen: ConfirmationScreen,
        val screen_data: ScreenData,
        val title: String,
        val points_symbol: String,
    ) : Serializable

    data class ScreenData(
        val number_placeholder: String
    ) : TransferScreenData(), Serializable

    data class ConfirmationScreen(
        val phone_title: String,
        val screen_title: String,
        val points_title: String,
        val cancel_button_title: String,
        val screen_description: String,
        val screen_subtitle: String,
        val button_title: String,
        var points: Long = 0,
        var mobileNumber: String = "",
        var countryShortName: String = "",
        var countryCode: String = "",
        var nationalNumber: String = "",
    ) : Serializable
}
