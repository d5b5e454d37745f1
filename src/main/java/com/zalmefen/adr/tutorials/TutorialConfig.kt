/*
 * Preference names, a version number and tutorial defaults; the managers read the session limit
 * and the enabled and disabled defaults.
 */
package com.zalmefen.adr.tutorials

object TutorialConfig {
    @JvmStatic
    var prefName = "blue_tutorial_app_pref"
    @JvmStatic
    var prefByGroupName = "blue_tutorial_app_pref_by_group"
    @JvmStatic
    var version = 1

    @JvmStatic
    val defaultMaxSessions = 0
    @JvmStatic
    var defaultEnabled = true

    @JvmStatic
    val defaultDisabled = false
}
