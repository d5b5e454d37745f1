/*
 * Hosts the authentication navigation graph. On creation it updates monitoring attributes and
 * reads an optional follow flag from the launch intent. It also starts an in-app update check when
 * an update event yields true, marks the analytics session, and sets the graph with the intent
 * extras. onPause and onResume share a timestamp so that short pauses are not reported as a return
 * to the foreground.
 */
package com.zalmefen.adr.authentication.views.activities

import android.os.Bundle
import androidx.navigation.Navigation
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseActivity
import com.zalmefen.adr.common.other.analytics.AnalyticsHandler
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.controller.NewRelicAttributeUpdater
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.view.update.InAppUpdateUtils
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import java.util.Date

class AuthenticationActivity : BaseActivity() {

    companion object

    private lateinit var updateViewModel: UpdateSharedViewModel
    private var followType: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        NewRelicAttributeUpdater(this)
        NewRelicAttributeUpdater.updateUserJwtAttribute()

        setContentView(R.layout.activity_authentication)
        if (intent?.extras?.containsKey("follow_type") == true) {
            followType = intent?.extras?.getBoolean("follow_type") ?: false
            intent?.extras?.getBoolean("follow_type").toString()
        }

        updateViewModel = obtainViewModel(UpdateSharedViewModel::class.java)
        updateViewModel.appUpdateEvent.observe(this, { appUpdate ->

            appUpdate.contentIfNotHandled?.let { update ->
                if (update) {
                    InAppUpdateUtils.checkForUpdate(this@AuthenticationActivity)
                }
            }
        })

        AnalyticsHandler(applicationContext).updateSession(false)
        // Passing intent.extras gives the graph's start destination the same arguments the
        // activity was launched with.
        Navigation.findNavController(this, R.id.nav_host_fragment).setGraph(R.navigation.authentication_nav_graph,
            intent.extras
        )
    }

    /**
     * The timestamp is set when the activity is constructed, so the first onResume comes only
     * milliseconds later and fails the 2000 ms test. For example, a pause at 10,000 ms followed by
     * a resume at 12,500 ms gives 2,500 ms, which is over the limit, so the foreground is tracked.
     */
    private var lastPausedTime = Date().time
    override fun onResume() {
        super.onResume()

        // Only report a return to the foreground after more than two seconds away
        if (Date().time - lastPausedTime > 2000) {
            AnalyticsLogger.trackAppForeground()
        }
    }

    override fun onPause() {
        super.onPause()
        lastPausedTime = Date().time
    }

}
