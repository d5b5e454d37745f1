package com.zalmefen.offers241.models

import java.io.Serializable

/**
 * Every parameter has a default, so the JVM also gets a no-argument constructor.
 */
data class BrandModel(
        var brand_id:Int = 0,
        var deeplink:String? = "",
        var image_url:String? = "",
        var title:String? = "",
        var is_fab:Boolean? = null,
        var is_visited:Boolean? = false
) : Serializable {
}
