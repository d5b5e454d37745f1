package com.zalmefen.adr.network.responses

import com.zalmefen.adr.common.network.base.BaseResponse

class SavingHistoryApiResponse : BaseResponse() {

    var data: SavingData? = null

    class SavingData {
        var isAverageProductValueExceeded: Boolean = false

        var monthlySavings: ArrayList<MonthlySavings>? = null

        var yearlySavings = 0.0

        /**
         * Stays -1 when no year is supplied, so treat it as unset.
         */
        var currentYear:Int = -1
    }
}
