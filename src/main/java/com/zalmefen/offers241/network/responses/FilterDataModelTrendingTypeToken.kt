package com.zalmefen.offers241.network.responses

import com.google.gson.reflect.TypeToken
import com.zalmefen.offers241.filters.models.FilterOption
import java.util.ArrayList

// Type token for the trending list of FilterApiResponse.FilterDataModel.
open class FilterDataModelTrendingTypeToken : TypeToken<ArrayList<FilterOption>>()
