package com.zalmefen.offers241.network.responses

import com.google.gson.reflect.TypeToken
import com.zalmefen.offers241.filters.models.FilterGroup
import java.util.ArrayList

// Type token for the filters list of FilterApiResponse.FilterDataModel.
open class FilterDataModelFiltersTypeToken : TypeToken<ArrayList<FilterGroup>>()
