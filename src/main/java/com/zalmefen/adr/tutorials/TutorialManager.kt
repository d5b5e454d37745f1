/*
 * Decides whether a group's tutorial may appear on a screen, then walks the user through its steps
 * one dialog at a time. showIfEligible checks an in-memory shown flag, compares the stored session
 * count with the stored maximum and reads the enabled flag. It then keeps the stored items whose
 * tag has the group prefix and matches a view inside the given root. It counts a session, marks
 * the group as shown and starts showStep at index 0. Each step's listener dismisses its dialog and
 * recursively opens the neighbouring index.
 */
package com.zalmefen.adr.tutorials

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.zalmefen.adr.R.id
import com.zalmefen.adr.R.layout
import com.zalmefen.adr.R.string

object TutorialManager {
    /**
     * A group is marked here after its first display and does not show again until
     * clearShownGroups or setEnabled(false) replaces the map.
     */
    private var shownGroups = HashMap<TutorialGroup, Boolean>()

    @JvmStatic
    fun clearShownGroups() {
        shownGroups = HashMap()
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        TutorialPrefs.setEnabled(enabled)
        // Turning tutorials off also forgets shown groups and resets the session counts of HOME,
        // OFFERS and CATEGORY; the TRANSACTION count is left as it is.
        if (!enabled) {
            clearShownGroups()
            TutorialPrefs.resetGroupSessions(TutorialGroup.HOME)
            TutorialPrefs.resetGroupSessions(TutorialGroup.OFFERS)
            TutorialPrefs.resetGroupSessions(TutorialGroup.CATEGORY)
        }
    }

    @Synchronized
    fun showIfEligible(context: Context, group: TutorialGroup, view: View) {
        val shown = shownGroups[group] ?: false
        var eligible = false
        if (!shown) {
            val groupSessionCount = TutorialPrefs.getGroupSessions(group)
            // If the maximum falls back to defaultMaxSessions (0), no count is below it and
            // nothing shows; with a stored maximum of 2, session counts 0 and 1 qualify.
            if (groupSessionCount < TutorialPrefs.getInt("tutorial_max_allowed_sessions",
                    TutorialConfig.defaultMaxSessions)) {
                eligible = TutorialPrefs.isEnabled()
            }
        }
        if (!eligible) {
            return
        }
        val filteredItems = TutorialPrefs.getTutorialList()
            .filter { item -> item.tag.startsWith(group.prefix) }
            .filter { item -> view.findViewWithTag<View>(item.tag) != null }

        if (filteredItems.isEmpty()) {
            return
        }
        // The session is counted only when there is something to show, and before the first dialog
        // opens.
        TutorialPrefs.incrementGroupSessions(group)

        shownGroups[group] = true

        showStep(context, group, view, false, 0, filteredItems)
    }

    @JvmStatic
    fun showStep(
        context: Context, group: TutorialGroup, view: View, dontShowAgain: Boolean, index: Int,
        list: List<TutorialItem>
    ) {
        // An out-of-range index ends the walk silently, which also covers an empty list.
        if (index < 0 || index > list.size - 1) {
            return
        }
        val item = list[index]
        val dialog = TutorialDialog.create(
            context, item.title, item.message,
            dontShowAgain, index, list.size
        )
        dialog.listener = object : TutorialDialog.Listener {
            override fun onNext(dontShowAgain: Boolean) {
                // The current dialog closes before the next one opens, and the checkbox state is
                // passed along so the box stays the same across steps.
                dialog.dismiss()
                showStep(context, group, view, dontShowAgain, index + 1, list)
            }

            override fun onBack(dontShowAgain: Boolean) {
                dialog.dismiss()
                showStep(context, group, view, dontShowAgain, index - 1, list)
            }

            override fun onDone(dontShowAgain: Boolean) {
                dialog.dismiss()
                if (dontShowAgain) {
                    // !dontShowAgain is false here, so this turns tutorials off and clears as
                    // setEnabled does. A custom toast then confirms it, and a plain toast with the
                    // same text is used if the custom one throws.
                    setEnabled(!dontShowAgain)
                    try {
                        val toast = Toast(context)
                        val inflater =
                            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val navigationSuccessView: View =
                            inflater.inflate(layout.layout_custom_toast, null)
                        val tvText = navigationSuccessView.findViewById<TextView>(id.message)
                        tvText.text = context.getText(string.tutorial_disabled_message)
                        toast.setView(navigationSuccessView)
                        toast.setDuration(Toast.LENGTH_LONG)
                        toast.show()
                    } catch (ex: Exception) {
                        Toast.makeText(context, context.getText(string.tutorial_disabled_message), Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }
        // If the tag can no longer be found, the anchor is null and the dialog shows without an
        // arrow.
        dialog.showAt(view.findViewWithTag(item.tag))
    }
}
