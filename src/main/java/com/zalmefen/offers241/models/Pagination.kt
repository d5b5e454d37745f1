package com.zalmefen.offers241.models

import java.io.Serializable

/**
 * For example, limit 20 with total_records 45 takes three pages to cover all records.
 */
data class Pagination(
    var limit: Int,
    var total_records: Int

) : Serializable
