/*
 * Reads stored config values to decide whether an in-app update should be offered and of which
 * Play Core type, and reads or clears the stored install state. The mode key is checked against
 * UpdateType codes. The enable flag gates the version check, which compares a hardcoded current
 * version with the saved latest version.
 */
package com.zalmefen.adr.common.models.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.android.play.core.install.model.AppUpdateType
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.enums.InstallStatus
import com.zalmefen.adr.common.enums.UpdateType
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage

class InAppUpdateViewModel(context: Application) : BaseViewModel(context) {

    private val application = context
    val updateState= MutableLiveData<Event<Int>>()

    companion object{
        @JvmStatic
        val updateMode: Int
            get() {
                // Maps the stored mode to Play Core's constant. Any other value gives -1,
                // including the default 0 unless a type code equals it.
                val fType = BlueConfigPref.getInt("in_app_update_mode", 0)
                if(fType == UpdateType.FLEXIBLE.typeCode)
                    return AppUpdateType.FLEXIBLE
                if(fType == UpdateType.IMMEDIATE.typeCode)
                    return AppUpdateType.IMMEDIATE
                return -1
            }

        @JvmStatic
        val isFlexibleUpdate:Boolean
            get() = UpdateType.FLEXIBLE.typeCode == BlueConfigPref.getInt("in_app_update_mode", 0)

        @JvmStatic
        val isImmediateUpdate:Boolean
            get() = UpdateType.IMMEDIATE.typeCode == BlueConfigPref.getInt("in_app_update_mode", 0)

        @JvmStatic
        val isUpdateAvailable:Boolean
            get(){
                // With the flag off or unset, no version is read and the answer is false.
                if(BlueConfigPref.getBoolean("enable_in_app_update", false)) {
                    val currentVersion = "2.9"
                    // With no saved version, the empty string becomes "0", so no update is
                    // reported. A saved "3.0" exceeds 2.9 and reports one. A non-numeric saved
                    // value makes the version parse throw.
                    val savedVersion = BlueConfigPref.getStringOrDefault("latest_app_version", "").ifEmpty { "0" }
                    return isOlderVersion(currentVersion, savedVersion)
                }
                return false
            }

        // True when current is numerically lower at the first part that differs, with missing
        // parts counted as 0. For example, 2.9 against 2.10 compares 9 < 10 and gives true, while
        // 2.9 against 2.9.0 gives false.
        private fun isOlderVersion(current: String, saved: String): Boolean {
            val a = current.split('.').map { it.trim().toInt() }
            val b = saved.split('.').map { it.trim().toInt() }
            for (i in 0 until maxOf(a.size, b.size)) {
                val x = a.getOrElse(i) { 0 }
                val y = b.getOrElse(i) { 0 }
                if (x != y) return x < y
            }
            return false
        }

        @JvmStatic
        val isInstallStatusEmpty: Boolean
            get() = BlueSharedStorage.getInAppUpdateState().isEmpty()

        // Compares the stored state string with INSTALLED's status name; resetInstallStatus clears
        // that stored state.
        @JvmStatic
        val isInstalled : Boolean
            get() = BlueSharedStorage.getInAppUpdateState() == InstallStatus.INSTALLED.statusName

        @JvmStatic
        fun resetInstallStatus(){
            BlueSharedStorage.clearInAppUpdateState()
        }
    }

}
