/*
 * Stores app-wide tutorial settings: the tutorial list as JSON, a maximum session count, a
 * per-user enabled flag and per-group session counters. Unlike the per-group store, every flag and
 * counter key embeds the fixed TutorialConfig.version rather than a stored version, together with
 * the current user id. Writes are synchronized on this object, so a read-then-write such as
 * incrementGroupSessions is not interleaved with the other setters.
 */
package com.zalmefen.adr.tutorials

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmefen.adr.common.AppEnvironment
import com.zalmefen.adr.common.base.PreferenceStore

object TutorialPrefs : PreferenceStore(TutorialConfig.prefName) {

    /**
     * Keeps the generic ArrayList<TutorialItem> type at runtime so that Gson can rebuild the list
     * elements as TutorialItem.
     */
    class TutorialListType : TypeToken<ArrayList<TutorialItem>>()

    @Synchronized
    fun setTutorialList(list: ArrayList<TutorialItem>) {
        with(Gson().toJson(list)) {
            putString("tutorial_list", this)
        }
    }

    fun getTutorialList(): ArrayList<TutorialItem> {
        // A failed read or parse is caught, and the caller gets an empty list instead of an
        // exception.
        return try {
            val tutorialList =
                getStringOrDefault("tutorial_list", "")
            Gson().fromJson(tutorialList, TutorialListType().type)
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    @Synchronized
    fun setMaxAllowedSessions(allowedSessions: Int?) {
        // A null limit is stored as TutorialConfig.defaultMaxSessions.
        with(allowedSessions ?: TutorialConfig.defaultMaxSessions) {
            putInt("tutorial_max_allowed_sessions", this)
        }
    }

    @Synchronized
    fun setEnabled(enabled: Boolean) {
        // The key embeds the tutorial version and user id, so a new user id starts
        // with no stored flag.
        val key = String.format(
            "tutorial_v%s_enabled_for_user_%s",
            TutorialConfig.version,
            AppEnvironment.getUserId()
        )

        putBoolean(key, enabled)
    }

    fun isEnabled(): Boolean {
        // The stored flag is read only when isDefaultDisabled is true or a user is logged in;
        // otherwise this returns false whatever setEnabled stored.
        val isEnabled = TutorialConfig.defaultDisabled || AppEnvironment.isLoggedIn()
        if(!isEnabled) return false

        val key = String.format(
            "tutorial_v%s_enabled_for_user_%s",
            TutorialConfig.version,
            AppEnvironment.getUserId()
        )
        // When nothing is stored under this key, TutorialConfig.defaultEnabled decides, so a new
        // user or a new tutorial version starts from that default.
        return getBoolean(key, TutorialConfig.defaultEnabled)
    }

    @Synchronized
    fun resetGroupSessions(group: TutorialGroup) {
        val key = String.format(
            "tutorial_v%s_sessions_for_user_%s_group_%s",
            TutorialConfig.version,
            AppEnvironment.getUserId(),
            group.prefix
        )

        // Writing 0 leaves the counter at the same value an absent key reads as.
        putInt(key, 0)
    }

    @Synchronized
    fun incrementGroupSessions(group: TutorialGroup) {
        val key = String.format(
            "tutorial_v%s_sessions_for_user_%s_group_%s",
            TutorialConfig.version,
            AppEnvironment.getUserId(),
            group.prefix
        )

        // This uses the same key as getGroupSessions; under the object lock a stored 4 becomes 5,
        // and an absent key becomes 1.
        val sessions = this.getGroupSessions(group) + 1
        putInt(key, sessions)
    }

    fun getGroupSessions(group: TutorialGroup): Int {
        val key = String.format(
            "tutorial_v%s_sessions_for_user_%s_group_%s",
            TutorialConfig.version,
            AppEnvironment.getUserId(),
            group.prefix
        )
        return getInt(key, 0)
    }
}
