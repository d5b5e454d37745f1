/*
 * Each points action is tied to its own fixed integer.
 */
package com.zalmefen.adr.rewards

/**
 * Actions on points
 */
enum class PointsAction(val points: Int) {
    EARN_POINTS(1),

    SPEND_PARTIAL_POINTS(3),

    SPEND_FULL_POINTS(2)
}
