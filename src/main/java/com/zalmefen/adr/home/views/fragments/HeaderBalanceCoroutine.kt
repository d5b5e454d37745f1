/*
 * Scans the home sections on the IO dispatcher for the reward balance entry, then switches to the
 * main dispatcher to store its tier name and point balance in shared storage.
 */
package com.zalmefen.adr.home.views.fragments

import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.home.models.HomeSectionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HeaderBalanceCoroutine(
    private val fragment: NavHomeFragment,
    private val sections: ArrayList<HomeSectionModel>
) {
    /**
     * Finds the first reward balance section and hands its tier name and current balance
     * on, on the main thread.
     */
    suspend fun run(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            for (model in sections) {
                // The identifier match ignores case.
                if (model.section_identifier.equals("reward_balance", ignoreCase = true)) {
                    withContext(Dispatchers.Main) {
                        var currentTier: String? = ""
                        val detail = model.balance_detail
                        if (detail != null) {
                            // A missing balance detail or tier name stores an empty tier rather
                            // than null.
                            currentTier = detail.current_tier_name ?: ""
                        }
                        BlueSharedStorage.setCurrentTier(currentTier ?: "")
                        // Points are written only when a balance is present, so a missing balance
                        // leaves the stored points as they were.
                        detail?.current_balance?.let {
                            BlueSharedStorage.setAvailablePoints(it)
                        }
                    }
                    // Stops at the first match, so any later reward balance sections are ignored.
                    break
                }
            }
        }
    }
}
