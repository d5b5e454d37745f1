/*
 * Serializable holder of outlet delivery details; menu_section is a List<Any>, so its elements
 * carry no declared type.
 */
package com.zalmefen.offers241.models.outlet_detail

import java.io.Serializable

data class DeliverySection(var delivery_contact_no: String, var delivery_tutorials_info: List<String>,
                           var menu_section: List<Any>, var offers_remaining: String): Serializable
