package com.zalmefen.adr.startup.data.repository

import android.content.Context

// Holds the context used to read string resources.
class ContextHolder(val context: Context)
