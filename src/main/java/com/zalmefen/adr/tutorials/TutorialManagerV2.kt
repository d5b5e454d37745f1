/*
 * Runs the same dialog walk, but each group has its own stored session maximum and its own enabled
 * flag. Eligibility also depends on the login state. showStep hides the don't-show-again box once
 * the group has used its last allowed session, and it hides the bottom bar for a one-item list.
 * Done with the box checked switches off only that group.
 */
package com.zalmefen.adr.tutorials

import android.content.Context
import android.view.View
import com.zalmefen.adr.common.AppEnvironment

/**
 * Same functionality as [TutorialManager], but backed by [GroupTutorialPrefs],
 * to manage different groups independently.
 */
object TutorialManagerV2 {
    /**
     * Shared by all groups and cleared all at once by clearShownGroups, so a group shows at most
     * once until that happens.
     */
    private var shownGroups = HashMap<TutorialGroup, Boolean>()

    @JvmStatic
    fun clearShownGroups() {
        shownGroups = HashMap()
    }

    @JvmStatic
    private fun isGroupLimitReached(group: TutorialGroup): Boolean {
        val groupSessionCount = GroupTutorialPrefs.getGroupSessions(group)
        val groupSessionLimit = GroupTutorialPrefs.getGroupMaxSessions(group)
        // Reaching the maximum counts as reached: with a limit of 3, counts 0 to 2 pass and 3
        // blocks; a limit of 0 blocks every show.
        return groupSessionCount >= groupSessionLimit
    }

    /**
     * The enabled flag is looked up per group version, per [AppEnvironment.getUserId] and per group prefix.
     */
    @Synchronized
    fun showIfEligible(context: Context, group: TutorialGroup, view: View) {

        val present = shownGroups[group] ?: false
        // defaultDisabled is false, so only a logged-in user reads the stored flag; a logged-out
        // user is never eligible.
        val eligible = !present && !isGroupLimitReached(group) && if (TutorialConfig.defaultDisabled
                || AppEnvironment.isLoggedIn()
            ) {
            // With group version 1 and user id 50, HOME reads
            // tutorial_v1_enabled_for_user_50_group_home_.
            GroupTutorialPrefs.getBoolean(
                "tutorial_v%s_enabled_for_user_%s_group_%s".format(
                    GroupTutorialPrefs.getGroupVersion(group),
                    AppEnvironment.getUserId(),
                    group.prefix
                ),
                TutorialConfig.defaultEnabled
            )
        } else {
            false
        }
        if (!eligible) return

        val filteredItems = GroupTutorialPrefs.getTutorialList()
            .filter { item -> item.tag.startsWith(group.prefix) }
            .filter { item -> view.findViewWithTag<View>(item.tag) != null }

        if (filteredItems.isEmpty()) return

        // Counted only once a matching item exists, and before showStep, so the steps see the
        // updated count.
        GroupTutorialPrefs.incrementGroupSessions(group)
        shownGroups[group] = true

        showStep(context, group, view, false, 0, filteredItems)
    }

    @JvmStatic
    fun showStep(context: Context, group: TutorialGroup, view: View, dontShowAgain: Boolean,
        index: Int, list: List<TutorialItem>
    ) {

        if (index < 0 || index > list.size - 1) return

        // Checked after the session was counted: with a limit of 2 and a stored count of 1, the
        // count becomes 2, so the box is hidden during that last allowed session.
        val hideDontShowAgain = isGroupLimitReached(group)
        // For a single item the dialog already hides Next and Back, and here the whole bottom bar
        // is hidden too.
        val hideBottomBar = list.size <= 1

        val item = list[index]
        val dialog = TutorialDialog.create(
            context, item.title, item.message, dontShowAgain, index, list.size,
            hideDontShowAgain, hideBottomBar
        )
        dialog.listener = object : TutorialDialog.Listener {
            override fun onNext(dontShowAgain: Boolean) {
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
                    // Inside this branch enabled is false, so the group's flag is stored as false
                    // and the block below always runs.
                    val enabled = !dontShowAgain
                    GroupTutorialPrefs.setGroupEnabled(group, enabled)

                    if (!enabled) {
                        // clearShownGroups forgets every group, not only this one, while only this
                        // group's session count is reset.
                        clearShownGroups()
                        GroupTutorialPrefs.resetGroupSessions(group)
                    }
                }
            }
        }
        // A tag that can no longer be found gives a null anchor, and the dialog then shows without
        // an arrow.
        dialog.showAt(view.findViewWithTag(item.tag))
    }
}
