package com.zalmefen.adr.profile.views.bottomsheet

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.zalmefen.adr.R
import com.facebook.f
import com.facebook.g
import com.facebook.internal.ae
import com.facebook.p
import com.facebook.share.a.j
import com.facebook.share.a.m
import com.facebook.share.a.o
import com.facebook.share.`a_2$1`
import com.facebook.share.`a_2$11`
import com.facebook.share.`a_2$5`
import com.facebook.share.`a_2$7`
import com.facebook.share.b.q
import com.facebook.share.b.u
import com.facebook.share.b.x
import com.facebook.t
import com.facebook.w
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalmefen.adr.binding.BottomSheetBinding

import java.io.FileNotFoundException

/**
 * Opens SHARE LINK BOTTOM DIALOG.
 */
class ShareLinkBottomSheet(private val fragment: Fragment?) : BottomSheetDialogFragment(),
    BottomSheetHandler {

    private val rootMode: Int = 1
    private var requestCode: Int = 0
    private var binding: BottomSheetBinding? = null
    private var callbackManager: f? = null
    private var shareDialog: com.facebook.share.c.a_2? = null

    // By default this should set to blank so that if you want to change this text set this variable with what ever text
    // that you want.
    var message: String? = ""

    // By default this should set to blank so that if you want to share any text with your link set this variable with what ever text
    // that you want else just use the shareLink to your url.
    var shareText: String? = ""

    // By default this should set to blank so that if you want to share any link, set this variable with that link.
    var shareLink: String? = ""

    // By default this should set to blank so that if you want to share any description with your link set this variable with what ever text
    // that you want.
    var description: String? = ""

    /**
     * setStyle has to run here, before the dialog is created, or the custom bottom sheet theme is
     * not applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * Inflates without a parent and keeps the binding so onViewCreated can attach this sheet as
     * its click handler.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?) =
        androidx.databinding.DataBindingUtil.inflate<BottomSheetBinding>(inflater,
            R.layout.fragment_share_link,
            null, false).apply {
            binding = this
        }?.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments override values set through the properties only when a Bundle was supplied. A
        // missing key then sets the field to null, and the "$shareText $shareLink" templates below
        // render it as "null".
        arguments?.let {
            message = arguments?.getString("msg")
            shareText = arguments?.getString("shareText")
            shareLink =
                arguments?.getString("shareLink")
            description =
                arguments?.getString("description")
        }
        binding?.setBottomSheetHandler(this)
        // The share dialog is built on the host fragment passed to the constructor, not on this
        // sheet.
        callbackManager = com.facebook.internal.e()
        shareDialog = com.facebook.share.c.a_2(
            fragment)
        // Registers callback so results are routed to onShareSuccess.
        shareDialog?.a(callbackManager, callback)
    }

    /** Handles click event for share by mail. */
    override fun shareByEmail() {
        try {
            // Assigning data after type clears the type, so the intent resolves on the mailto:
            // scheme alone. The text goes in EXTRA_TEXT.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "$shareText $shareLink")
                data = Uri.parse("mailto:")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Launched through the host fragment. When fragment is null nothing starts, but the
            // sheet still closes.
            fragment?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No mail app is available; the sheet is closed below.
        }
        dismissShare()
    }

    /** Handles click event for share by sms. */
    override fun shareBySms() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("sms:")
            // sms_body is the extra messaging apps read for the prefilled text. The "sms:" URI has
            // no recipient.
            putExtra("sms_body", "$shareText $shareLink")
        }
        fragment?.requireActivity()?.startActivity(intent)
        dismissShare()
    }

    private val callback: g<com.facebook.share.b_2.a_2> = object :
        g<com.facebook.share.b_2.a_2> {
        // Success is forwarded to onShareSuccess. The error overload below is empty, so failures
        // give no feedback.
        override fun a(result: com.facebook.share.b_2.a_2) {
            onShareSuccess()
        }

        override fun a(error: com.facebook.i) {
        }
    }

    /** Handles click event for share by Facebook. */
    override fun shareToFacebook() {
        val profile = w.a()
        val builder = com.facebook.share.b.f.a_2()
        builder.a = Uri.parse(shareLink)
        val linkContent = com.facebook.share.b.f(builder, 0.toByte())
        // A token is only looked up when w.a() returns non-null. Without one, the dialog branch is
        // used.
        val accessToken = if (profile != null) com.facebook.a_2.a() else null
        // Shares through the Graph API when the token has publish permission, otherwise through the share dialog.
        if (accessToken != null && accessToken.b.contains("publish_actions")) {
            run shareViaApi@{
                val shareApi = com.facebook.share.a_2(linkContent)
                var canShare = true
                // Missing content and an inactive token both clear canShare. The permission
                // message is then passed with callback instead of sending any request.
                if (shareApi.c != null) {
                    val currentToken = com.facebook.a_2.a()
                    if (com.facebook.a_2.b()) {
                        // An active token is enough; the result of this lookup is not used.
                        currentToken.b?.contains("publish_actions")
                    } else {
                        canShare = false
                    }
                } else {
                    canShare = false
                }
                if (!canShare) {
                    m.b(callback, "Insufficient permissions for sharing content via Api.")
                    return@shareViaApi
                }
                val shareContent = shareApi.c
                try {
                    // Created once on first use and reused afterwards.
                    if (j.a == null) {
                        j.a = j.a_2(0.toByte())
                    }
                    j.a(shareContent, j.a)
                } catch (e: com.facebook.i) {
                    m.a(callback, e)
                    return@shareViaApi
                }
                // Each content type sends at most one request and returns, so later type checks
                // are skipped once one matches.
                if (shareContent is com.facebook.share.b.f) {
                    val requestCallback = `a_2$7`(shareApi, callback)
                    val bundle = Bundle()
                    com.facebook.share.a_2.a(bundle, shareContent)
                    bundle.putString("message", shareApi.a)
                    bundle.putString("link", ae.a(shareContent.h))
                    bundle.putString("picture", ae.a(shareContent.c))
                    bundle.putString("name", shareContent.b)
                    bundle.putString("description", shareContent.a)
                    bundle.putString("ref", shareContent.l)
                    // Posts the bundle above to the "feed" path. requestCallback receives the
                    // response.
                    p(com.facebook.a_2.a(), shareApi.a("feed"), bundle, t.POST, requestCallback).a()
                    return@shareViaApi
                }
                if (shareContent is u) {
                    shareApi.a(shareContent, callback)
                    return@shareViaApi
                }
                if (shareContent is x) {
                    try {
                        o.a(shareContent, shareApi.b, callback)
                    } catch (e: FileNotFoundException) {
                        m.a(callback, e)
                    }
                    return@shareViaApi
                }
                if (shareContent is q) {
                    val requestCallback = `a_2$1`(shareApi, callback)
                    val action = shareContent.a
                    val parameters = action.a()
                    com.facebook.share.a_2.a(parameters, shareContent)
                    if (!ae.a(shareApi.a)) {
                        parameters.putString("message", shareApi.a)
                    }
                    // The staged parameters are built first; stagingCallback then carries them,
                    // action and requestCallback on to the final request.
                    val stagingCallback = `a_2$5`(shareApi, parameters, action, requestCallback, callback)
                    shareApi.a(`a_2$11`(shareApi, parameters), stagingCallback)
                }
            }
        } else {
            // When this check fails nothing is shown, but the sheet still closes below.
            if (com.facebook.share.c.a_2.a(
                    com.facebook.share.b.f::class.java)) {
                shareDialog?.a(linkContent)
            }
        }
        // Runs on every path, including after a failed permission check.
        dismissShare()
    }

    /** companion object contains all the static methods that can be called without instantiation of class. */
    companion object {
        /** Called after content was shared successfully. */
        fun onShareSuccess() {
        }
    }

    /** Handles click event for share by Whatsapp. */
    override fun shareToWhatsApp() {
        val pm = context?.packageManager
        try {
            val waIntent = Intent(Intent.ACTION_SEND)
            waIntent.type = "text/plain"
            val text = "$shareText $shareLink"
            // Throws NameNotFoundException when WhatsApp is not installed.
            pm?.getPackageInfo("com.whatsapp",
                PackageManager.GET_META_DATA)
            waIntent.setPackage("com.whatsapp")
            waIntent.putExtra(Intent.EXTRA_TEXT, text)
            // The result is delivered to the host fragment, not to this sheet, with request code
            // 0.
            fragment?.startActivityForResult(waIntent, requestCode)

        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context,
                context?.getString(R.string.whatsAppNotInstalled),
                Toast.LENGTH_SHORT)
                .show()

        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(context,
                context?.getString(R.string.whatsAppNotInstalled),
                Toast.LENGTH_SHORT)
                .show()

        }
        dismissShare()
    }

    /** Handles click event for share by Messenger. */
    override fun shareToMessenger() {
        val text = "$shareText $shareLink"
        val myIntent = Intent()
        myIntent.action = Intent.ACTION_SEND
        myIntent.putExtra(Intent.EXTRA_TEXT, text)
        myIntent.type = "text/plain"
        // Pinning the package limits the share to Messenger. When it is absent,
        // ActivityNotFoundException shows the toast.
        myIntent.setPackage("com.facebook.orca")
        try {
            fragment?.requireActivity()?.startActivity(myIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context,
                context?.getString(R.string.facebook_messenger_app_not_installed_msg),
                Toast.LENGTH_SHORT)
                .show()
        }
        dismissShare()
    }

    /** Handles click event for share by Instagram. */
    override fun shareToInstagram() {
        try {
            val myIntent = Intent(Intent.ACTION_SEND)
            myIntent.type = "text/plain"
            val shareBody =
                "$shareText $shareLink"
            myIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            myIntent.setPackage("com.instagram.android")
            // Started from this sheet rather than the host fragment. A missing Instagram app
            // raises ActivityNotFoundException and shows the toast.
            startActivity(myIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context,
                context?.getString(R.string.instagram_app_not_installed_msg),
                Toast.LENGTH_SHORT)
                .show()
        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(context,
                context?.getString(R.string.instagram_app_not_installed_msg),
                Toast.LENGTH_SHORT)
                .show()
        }
        dismissShare()
    }

    /** Handles click event for dismiss the dialog. */
    override fun dismissShare() {
        a()
    }

    /**
     * Call back Activity onActivityResult to pass it to Facebook SDK
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only requestCode and data are passed on. resultCode is not forwarded.
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.a(
            requestCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
