package com.zalmefen.offers241.network.responses

import com.zalmefen.adr.common.network.base.BaseResponse

/**
 * data stays null when the reply carries no payload, so callers must check.
 */
class DonatePointsResponse : BaseResponse() {
    // Define the `data` property
    var data: DonatePointData? = null

}
