package com.zalmefen.adr.home.models

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the full ArrayList<HomeSectionModel> type, so Gson reads each item with the
 * HomeSectionModel adapter.
 */
open class HomeModelsectionsTypeToken : TypeToken<ArrayList<HomeSectionModel>>()
