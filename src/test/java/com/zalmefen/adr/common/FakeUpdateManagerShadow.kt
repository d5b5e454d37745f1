package com.zalmefen.adr.common

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** (Every test, robolectric.properties: no Play Store under Robolectric.) Hands the app Play Core's own FakeAppUpdateManager (the one a test sets, else a fresh one) in place of the store's service. */
@Implements(AppUpdateManagerFactory::class)
class FakeUpdateManagerShadow {
    companion object {
        var fake: FakeAppUpdateManager? = null

        @JvmStatic @Implementation
        fun create(context: Context): AppUpdateManager = fake ?: FakeAppUpdateManager(context)
    }
}
