/*
 * Holds a mutable, serializable pair of non-null type and value strings.
 */
package com.zalmefen.offers241.models.outlets

import java.io.Serializable

data class Attribute(var type : String,
                     var value : String) : Serializable
