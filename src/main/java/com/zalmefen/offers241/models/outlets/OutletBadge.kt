/*
 * Holds a badge's text, two color strings and an icon URL, each nullable, as serializable data.
 */
package com.zalmefen.offers241.models.outlets

import java.io.Serializable

data class OutletBadge(var text : String?,
                       var bg_color : String?,
                       var text_color : String?,
                       var icon_url : String?) : Serializable
