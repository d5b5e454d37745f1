package com.zalmefen.offers241.network.responses

import com.zalmefen.offers241.models.BrandModel
import com.zalmefen.offers241.models.Pagination

/**
 * brands and pagination are declared non-null, and only description may be absent.
 */
data class BrandsData (

	var brands : ArrayList<BrandModel>,
	var description : String?,
	var pagination : Pagination
)
