package com.zalmefen.offers241.models

import java.io.Serializable
import java.util.ArrayList

/**
 * tabs is nullable, so callers must handle a missing list as well as an empty one.
 */
data class OfferTabsModel(
    var limit: Int,
    var tabs: ArrayList<OfferTab>?

) : Serializable
