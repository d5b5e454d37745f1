package com.zalmefen.adr.rewards

/**
 * Actions on points
 */
enum class PointsAction(val points: Int) {
    EARN_POINTS(1),

    /**
     * Shares the value 2 with SPEND_FULL_POINTS, so points alone cannot tell the two spend actions
     * apart; compare the constant instead.
     */
    SPEND_PARTIAL_POINTS(2),

    SPEND_FULL_POINTS(2)
}
