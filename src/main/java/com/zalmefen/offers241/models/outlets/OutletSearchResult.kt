/*
 * Wraps outlet search output: the Outlet list, two fuzzy-search flags, a limit string and optional
 * Pagination.
 */
package com.zalmefen.offers241.models.outlets

import com.zalmefen.offers241.models.Pagination
import java.io.Serializable
import java.util.ArrayList

/**
 * featured_merchants and search_results hold Any, so serializing succeeds only if their runtime
 * elements are Serializable.
 */
data class OutletSearchResult(var featured_merchants: ArrayList<Any>,
                              var is_fuzzy_search_results: Boolean,
                              var is_fuzzy_server_down: Boolean,
                              var limit: String,
                              var outlets : ArrayList<Outlet>,
                              var search_results: List<Any>,
                              var pagination: Pagination?) : Serializable
