/*
 * Builds a year entry whose quaterlyHistory list starts with empty QuaterHistoryModel items: four
 * when repeatCount is 0, two for any other value.
 */
package com.zalmefen.adr.home.models

public class YearlyHistoryModel(year: String, repeatCount: Int) {
    var year: String
    /**
     * Starts at 0 and is not set by the constructor.
     */
    var type: Int = 0
    var quaterlyHistory: ArrayList<QuaterHistoryModel>

    init {
        this.year = ""
        quaterlyHistory = ArrayList<QuaterHistoryModel>()
        this.year = year
        quaterlyHistory?.apply {
            //all quater data
            add(QuaterHistoryModel())
            add(QuaterHistoryModel())
            if (repeatCount == 0) {
                add(QuaterHistoryModel())
                add(QuaterHistoryModel())
            }
        }
    }


}
