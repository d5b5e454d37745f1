package com.zalmefen.adr.network.responses

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the full ArrayList<LinkCards> type, so Gson reads each item with the LinkCards
 * adapter.
 */
open class CardDataCardsTypeToken : TypeToken<ArrayList<LinkCards>>()
