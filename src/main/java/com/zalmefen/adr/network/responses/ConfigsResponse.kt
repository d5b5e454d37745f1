package com.zalmefen.adr.network.responses

import com.zalmefen.adr.common.network.base.BaseResponse

class ConfigsResponse : BaseResponse() {
    /**
     * Null until set; a response without a data section leaves it null.
     */
    var data: ConfigsData? = null
}
