/*
 * Holds hint, text and error strings; only text needs an argument.
 */
package com.zalmefen.adr.home.models.yas_benefits

data class PromoModel (
                   var hint: String? = null,
                   var text: String?,
                   var error: String? = null
       )
