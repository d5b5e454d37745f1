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
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.ShareApi
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalmefen.adr.binding.BottomSheetBinding

/**
 * Opens SHARE LINK BOTTOM DIALOG.
 */
class ShareLinkBottomSheet(private val fragment: Fragment? = null) : BottomSheetDialogFragment(),
    BottomSheetHandler {

    private val rootMode: Int = 1
    private var requestCode: Int = 0
    private var binding: BottomSheetBinding? = null
    private var callbackManager: CallbackManager? = null
    private var shareDialog: ShareDialog? = null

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
        // Recreated by the system: the host fragment is gone, so the sheet closes.
        fragment ?: return dismiss()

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
        callbackManager = CallbackManagerImpl()
        shareDialog = ShareDialog(
            fragment)
        // Registers callback so results are routed to onShareSuccess.
        shareDialog?.registerCallback(callbackManager, callback)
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
        try {
            fragment?.requireActivity()?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No messaging app is available; the sheet is closed below.
        }
        dismissShare()
    }

    private val callback: FacebookCallback<Sharer.Result> = object :
        FacebookCallback<Sharer.Result> {
        // Success is forwarded to onShareSuccess. The cancel and error callbacks below are empty,
        // so failures give no feedback.
        override fun onSuccess(result: Sharer.Result) {
            onShareSuccess()
        }

        override fun onCancel() {
        }

        override fun onError(error: FacebookException) {
        }
    }

    /** Handles click event for share by Facebook. */
    override fun shareToFacebook() {
        val profile = Profile.getCurrentProfile()
        val builder = ShareLinkContent.Builder()
        builder.setContentUrl(Uri.parse(shareLink))
        val linkContent = builder.build()
        // A token is only looked up when a profile is signed in. Without one, the dialog branch is
        // used.
        val accessToken = if (profile != null) AccessToken.getCurrentAccessToken() else null
        // Shares through the Graph API when the token has publish permission, otherwise through the share dialog.
        if (accessToken != null && accessToken.permissions.contains("publish_actions")) {
            // ShareApi checks the token is still active, validates the content and posts the link
            // to the "feed" path; an inactive token or invalid content reaches callback as an
            // error, and nothing is sent.
            ShareApi(linkContent).share(callback)
        } else {
            // When this check fails nothing is shown, but the sheet still closes below.
            if (ShareDialog.canShow(
                    ShareLinkContent::class.java)) {
                shareDialog?.show(linkContent)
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
        dismiss()
    }

    /**
     * Call back Activity onActivityResult to pass it to Facebook SDK
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.onActivityResult(
            requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
