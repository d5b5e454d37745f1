/*
 * Navigation helpers for activities and fragments: restarting through the startup screen, moving
 * to the authentication or home screen, opening links and returning a result. Each helper that
 * starts a screen copies the current intent's data Uri into the new intent, so a deeplink survives
 * the hop. clearDeeplink removes that Uri. goToAuthenticationActivityForResult stores the request
 * code as the "arg_request_code" extra. startSkipMode reads that extra from its own intent to
 * choose between finishing and going home.
 */
package com.zalmefen.adr.common.other.extensions

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.zalmefen.adr.R
import com.zalmefen.adr.BlueApp
import com.zalmefen.adr.authentication.views.activities.AuthenticationActivity
import com.zalmefen.adr.home.views.activities.HomeActivity
import com.zalmefen.adr.startup.views.activities.StartupActivity
import kotlin.system.exitProcess

/**
 * Starts StartupActivity through an immutable PendingIntent with request code 223, in a fresh task
 * that replaces the current one.
 */
fun Context.restartApp() {
    try {
        val intent = Intent(this, StartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // CLEAR_TASK only takes effect together with NEW_TASK, which is added next.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val mPendingIntentId: Int = 223
        val mPendingIntent =
                PendingIntent.getActivity(this, mPendingIntentId, intent, PendingIntent.FLAG_IMMUTABLE)
        mPendingIntent.send()
    } catch (e: Exception) {
        "restartApp: ".plus(e.message)
        // The process is only killed when the restart intent could not be sent
        exitProcess(0)
    }
}

/**
 * The current activity finishes, so Back does not return to it; followByPass travels as
 * "follow_type".
 */
fun Activity.goToAuthenticationActivity(followByPass: Boolean) {
    val intent = Intent(this, AuthenticationActivity::class.java)
    copyDeeplinkData(this.intent, intent)
    intent.putExtra("follow_type", followByPass)
    startActivity(intent)
    finish()
}

/**
 * Unlike goToAuthenticationActivity, this does not finish, so the caller stays alive to receive
 * the result; "follow_type" is forced to true.
 */
fun Activity.goToAuthenticationActivityForResult(requestCode: Int) {
    val intent = Intent(this, AuthenticationActivity::class.java)
    copyDeeplinkData(this.intent, intent)
    intent.putExtra("arg_request_code", requestCode)
    intent.putExtra("follow_type", true)
    startActivityForResult(intent, requestCode)
}

fun Activity.startSkipMode() {
    // A positive request code means this screen was opened for a result, so it finishes back to
    // the caller; for example, 5 finishes, while a missing extra, 0 or a negative value goes home.
    if ((this.intent?.getIntExtra("arg_request_code", 0) ?: 0) > 0) {
        finish()
    } else {
        // The foreground flag is set before home is opened; it is skipped when there is no app
        // instance.
        if (BlueApp.getInstance() != null) {
            BlueApp.getInstance()?.isInForeground = true
        }
        goToHomeActivity()
    }
}

fun Activity.goToHomeActivity() {
    val intent = Intent(this, HomeActivity::class.java)
    copyDeeplinkData(this.intent, intent)
    // These flags make home the only activity in a new task, so Back leaves the app.
    intent.flags =
            (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    finish()
}

/**
 * No flags, so the existing back stack stays below home.
 */
fun Activity.goToHomeActivityWithoutFlags() {
    val intent = Intent(this, HomeActivity::class.java)
    copyDeeplinkData(this.intent, intent)
    startActivity(intent)
    finish()
}

/**
 * Links that start with the app scheme (case-insensitive) open directly, and other links go
 * through a chooser. Nothing launches unless some activity resolves the VIEW intent. Exceptions
 * are printed and swallowed, including the one thrown by !! when the fragment has no activity.
 */
fun Fragment.openLink(link: String?) {
    try {
        if (!link.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            if (link.startsWith(getString(R.string.app_scheme), true)) {
                if (intent.resolveActivity(activity?.packageManager!!) != null) {
                    startActivity(intent)
                }
            } else {
                val chooser = Intent.createChooser(intent, getString(R.string.open_with))
                if (intent.resolveActivity(activity?.packageManager!!) != null) {
                    startActivity(chooser)
                }
            }

        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Same logic as the Fragment version, using this activity's own package manager.
 */
fun Activity.openLink(link: String?) {
    try {
        if (!link.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            if (link.startsWith(getString(R.string.app_scheme), true)) {
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            } else {
                val chooser = Intent.createChooser(intent, getString(R.string.open_with))
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(chooser)
                }
            }

        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.finishWithResult() {
    setResult(Activity.RESULT_OK)
    finish()
}

/**
 * Only writes when the source has a data Uri, so the target's data is otherwise left untouched; a
 * null source is allowed.
 */
private fun copyDeeplinkData(from: Intent?, to: Intent) {
    if (from?.data != null) to.data = from.data
}

/**
 * After this, copyDeeplinkData from this intent carries nothing forward.
 */
fun Intent.clearDeeplink() {
    this.data = null
}
