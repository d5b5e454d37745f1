/*
 * Exposes instruction items read from BlueConfigPref through LiveData; fetchIstruction loads them
 * in viewModelScope once and keeps that list for later calls.
 */
package com.zalmefen.adr.profile.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.profile.models.ContextHolder
import com.zalmefen.adr.profile.models.Instruction
import kotlinx.coroutines.launch

class InstructionViewModel(context: Application) : BaseViewModel(context) {

    private val profileRepository = ContextHolder(context)
    val instructions = MutableLiveData<ArrayList<Instruction>>()

    fun fetchIstruction() {
        viewModelScope.launch {
            // The config is read only while the LiveData is empty, so calls after a list has been
            // set change nothing.
            if (instructions.value == null) {
                val ins = BlueConfigPref.getInstructions()
                instructions.value = ins
            }


        }
    }


}
