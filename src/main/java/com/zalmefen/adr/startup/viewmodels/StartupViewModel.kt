/*
 * Startup screen view model that adds no members to BaseViewModel.
 */
package com.zalmefen.adr.startup.viewmodels

import android.app.Application

import com.zalmefen.adr.common.base.BaseViewModel

class StartupViewModel(context: Application) : BaseViewModel(context)
