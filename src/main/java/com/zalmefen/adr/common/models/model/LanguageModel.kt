/*
 * Language name and code pair; both default to null, so it builds without arguments.
 */
package com.zalmefen.adr.common.models.model

data class LanguageModel(
    var languageName: String?=null,
    var languageCode: String?=null
)
