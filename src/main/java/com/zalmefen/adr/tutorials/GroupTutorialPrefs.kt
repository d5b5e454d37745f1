/*
 * Stores tutorial settings per tutorial group: a version number, a maximum session count, an
 * enabled flag, a session counter, and a tutorial list kept as JSON. The keys for the flag and the
 * counter are built from the group's stored version and the current user id. Whatever version is
 * stored at call time decides which key is used, so raising a group's version sends later reads to
 * new keys that start at their defaults. Writes are synchronized on this object.
 */
package com.zalmefen.adr.tutorials

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmefen.adr.common.AppEnvironment
import com.zalmefen.adr.common.base.PreferenceStore

object GroupTutorialPrefs : PreferenceStore(TutorialConfig.prefByGroupName) {

    /**
     * Subclassing TypeToken keeps the ArrayList<TutorialItem> element type at runtime, which Gson
     * needs and which type erasure would otherwise drop.
     */
    class GroupTutorialListType : TypeToken<ArrayList<TutorialItem>>()

    @Synchronized
    fun setGroupVersion(group: TutorialGroup, version: Int?) {
        val key = String.format("tutorial_version_group_%s", group.prefix)
        /**
         * A null version is stored as 0, which is also what getGroupVersion returns when nothing
         * was stored, so the two cases read the same.
         */
        putInt(key, version ?: 0)
    }

    fun getGroupVersion(group: TutorialGroup): Int {
        val key = String.format("tutorial_version_group_%s", group.prefix)
        return getInt(key, 0)
    }

    @Synchronized
    fun setTutorialList(list: ArrayList<TutorialItem>) {
        with(Gson().toJson(list)) {
            putString("tutorial_list", this)
        }
    }

    fun getTutorialList(): ArrayList<TutorialItem> {
        // Any exception while reading or parsing the stored JSON is caught, and the method returns
        // an empty list instead.
        return try {
            val tutorialList =
                getStringOrDefault("tutorial_list", "")
            Gson().fromJson(tutorialList, GroupTutorialListType().type)
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    @Synchronized
    fun setGroupMaxSessions(group: TutorialGroup, allowedSessions: Int?) {
        with(String.format("tutorial_max_allowed_sessions_group_%s", group.prefix)) key@{
            // A null limit stores TutorialConfig.defaultMaxSessions, the same value
            // getGroupMaxSessions returns for a key that was never set.
            putInt(
                this@key,
                allowedSessions ?: TutorialConfig.defaultMaxSessions
            )
        }
    }

    fun getGroupMaxSessions(group: TutorialGroup): Int {
        return getInt(
            String.format("tutorial_max_allowed_sessions_group_%s", group.prefix),
            TutorialConfig.defaultMaxSessions
        )
    }

    @Synchronized
    fun setGroupEnabled(group: TutorialGroup, enabled: Boolean) {
        // With version 2, user 42 and prefix "a", the key is
        // tutorial_v2_enabled_for_user_42_group_a; another version or user writes a different key.
        val key = String.format(
            "tutorial_v%s_enabled_for_user_%s_group_%s",
            getGroupVersion(group),
            AppEnvironment.getUserId(),
            group.prefix
        )

        putBoolean(key, enabled)
    }

    @Synchronized
    fun resetGroupSessions(group: TutorialGroup) {
        val key = String.format(
            "tutorial_v%s_sessions_for_user_%s_group_%s",
            getGroupVersion(group),
            AppEnvironment.getUserId(),
            group.prefix
        )

        putInt(key, 0)
    }

    @Synchronized
    fun incrementGroupSessions(group: TutorialGroup) {
        val key = String.format(
            "tutorial_v%s_sessions_for_user_%s_group_%s",
            getGroupVersion(group),
            AppEnvironment.getUserId(),
            group.prefix
        )

        // The read and the write both happen under this object's lock, so two increments cannot
        // read the same count; a stored 2 becomes 3, and an absent key becomes 1.
        val sessions = this.getGroupSessions(group) + 1
        putInt(key, sessions)
    }

    fun getGroupSessions(group: TutorialGroup): Int {
        val key = String.format(
            "tutorial_v%s_sessions_for_user_%s_group_%s",
            getGroupVersion(group),
            AppEnvironment.getUserId(),
            group.prefix
        )
        return getInt(key, 0)
    }
}
