/*
 * Shows a bottom sheet that invites the user to link a card. Its texts come from remote config,
 * and when those are empty, from string resources filled with the card title from the arguments.
 * initViews sets the four texts and registers this as the click listener for the "link now" row
 * and the "link later" text. onClick then either navigates to the card-linking dialog or dismisses
 * the sheet. Views come from a cache that onDestroyView empties.
 */
package com.zalmefen.adr.common.view.dialogs

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.network.ApiEndpoints

class PromptLinkCardInfoDialog : BaseBottomSheetFragment(), View.OnClickListener {

    private var cardTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetAndroid10)
        // A missing "card_title" leaves cardTitle null, and the texts then use the default card
        // name resource.
        arguments?.let {
            cardTitle = it.getString("card_title")
        }
    }

    /**
     * Each text prefers its config key, and an empty value falls back to a resource. For example,
     * with no config and no title, the title is link_card_info_title formatted with
     * link_card_info_default_card.
     */
    override fun initViews() {

        (findView(R.id.tvLinkCardTitle) as TextView?)?.text =
            BlueConfigPref.getStringOrDefault("snackbar_link_card_title", "")
                .ifEmpty { getString(R.string.link_card_info_title, cardTitle ?: getString(R.string.link_card_info_default_card)) }

        (findView(R.id.tvLinkCardDesc) as TextView?)?.text =
            BlueConfigPref.getStringOrDefault("snackbar_link_card_desc", "")
                .ifEmpty { getString(R.string.link_card_info_desc, cardTitle ?: getString(R.string.link_card_info_default_card)) }

        (findView(R.id.tvLinkNow) as TextView?)?.text =
            BlueConfigPref.getStringOrDefault("snackbar_link_card_action_text", "")
                .ifEmpty { getString(R.string.link_card_info_link_now) }

        (findView(R.id.tvLinkLater) as TextView?)?.text =
            BlueConfigPref.getStringOrDefault("snackbar_link_card_footer_text", "")
                .ifEmpty { getString(R.string.link_card_info_link_later) }

        (findView(R.id.llLinkNow) as LinearLayout).setOnClickListener(this)
        (findView(R.id.tvLinkLater) as TextView).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Views are matched by identity against the cached views, so the click must come from the
        // same instances that findView returns.
        when (v) {
            findView(R.id.llLinkNow) -> {
                // Navigation errors are caught and ignored, such as when the current destination
                // has no such action, and the sheet stays open.
                try {
                    NavHostFragment.findNavController(this).navigate(
                        PromptLinkCardInfoDialogDirections.actionPromptLinkCardInfoDialogToLinCardDialog(
                            getString(R.string.profile_link_card),
                            ApiEndpoints.signingKey
                        )
                    )
                } catch (exception: Exception) {
                }
            }
            findView(R.id.tvLinkLater) -> {
                dismiss()
            }
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var cachedView = viewCache!![id]

        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            viewCache!![id] = cachedView
        }

        return cachedView
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_prompt_link_card_info
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
