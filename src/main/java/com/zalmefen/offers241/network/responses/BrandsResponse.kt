package com.zalmefen.offers241.network.responses

import com.zalmefen.adr.common.network.base.BaseResponse

/**
 * data stays null unless the parsed body carries it, so check it before use.
 */
class BrandsResponse : BaseResponse() {
    // Define the `data` property
    var data: BrandsData? = null

}
