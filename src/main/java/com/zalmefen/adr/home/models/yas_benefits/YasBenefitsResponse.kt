package com.zalmefen.adr.home.models.yas_benefits

import com.google.gson.annotations.Expose
import com.zalmefen.adr.common.network.base.BaseResponse

class YasBenefitsResponse: BaseResponse() {
    /**
     * Payload of the response; stays null when the JSON carries no data.
     */
    @Expose
    var data: YasBenefitsModel? = null
}
