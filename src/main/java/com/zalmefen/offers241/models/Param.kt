package com.zalmefen.offers241.models

import java.io.Serializable

/**
 * Equality and hashing compare both key and value; both strings are non-null.
 */
data class Param(
    var key: String,
    var value: String
) : Serializable
