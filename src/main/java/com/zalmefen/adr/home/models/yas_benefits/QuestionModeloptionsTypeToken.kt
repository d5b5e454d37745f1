package com.zalmefen.adr.home.models.yas_benefits

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the full ArrayList<Option> type, so Gson reads each item with the Option
 * adapter.
 */
open class QuestionModeloptionsTypeToken : TypeToken<ArrayList<Option>>()
