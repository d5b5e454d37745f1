package com.zalmefen.adr.common.other.controller

import android.content.Context

/**
 * Holds the context that the Branch events are logged with.
 */
class BranchRepository(val context: Context)
typealias BranchInitializer = BranchRepository
