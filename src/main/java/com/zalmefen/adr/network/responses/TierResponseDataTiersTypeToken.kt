/*
 * Captures the generic type ArrayList<TierList> so Gson can build a list adapter.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.reflect.TypeToken

open class TierResponseDataTiersTypeToken : TypeToken<ArrayList<TierList>>()
