package com.zalmefen.offers241.models.offers

import java.io.Serializable

/**
 * Only id is non-null; color, image and title may be absent.
 */
data class AdditionalDetail(
    var color: String?,
    var id: Int,
    var image: String?,
    var title: String?
) : Serializable
