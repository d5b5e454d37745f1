package com.zalmefen.adr.network.responses

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the full ArrayList<CardOulets> type, so Gson reads each item with the CardOulets
 * adapter.
 */
open class CardMerchantsOutletsTypeToken : TypeToken<ArrayList<CardOulets>>()
