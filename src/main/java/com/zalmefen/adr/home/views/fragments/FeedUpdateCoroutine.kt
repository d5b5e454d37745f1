/*
 * Copies a feed update event's unread card count into the home badge count; a null event changes
 * nothing.
 */
package com.zalmefen.adr.home.views.fragments

import com.appboy.events.FeedUpdatedEvent

internal class FeedUpdateCoroutine(
    private val fragment: NavHomeFragment,
    private val event: FeedUpdatedEvent?
) {
    suspend fun run() {
        if (event != null) {
            fragment.homeViewModel?.badgeCount!!.value = event.unreadCardCount
        }
    }
}
