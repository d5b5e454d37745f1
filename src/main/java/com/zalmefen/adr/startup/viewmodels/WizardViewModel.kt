/*
 * Builds the three-page intro wizard from string resources and publishes it through LiveData.
 * fetchWizard fills the list once, so every page keeps its fixed order.
 */
package com.zalmefen.adr.startup.viewmodels

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.profile.models.Instruction
import com.zalmefen.adr.startup.data.repository.ContextHolder

import kotlinx.coroutines.launch

class WizardViewModel(context: Application) : BaseViewModel(context) {
    var wizards = MutableLiveData<ArrayList<Instruction>>()
    /**
     * Strings are read from this holder's context when fetchWizard runs, not when it is created.
     */
    internal var contextHolder: ContextHolder = ContextHolder(context)
    fun fetchWizard() {
        viewModelScope.launch {
            // The fetch runs only once per view model: a second call finds the list already set
            // and does nothing.
            if (wizards.value == null) {
                val wizardList = ArrayList<Instruction>()
                wizardList.add(
                    Instruction(
                        contextHolder.context.getString(R.string.intro_wizard_title_1),
                        contextHolder.context.getString(R.string.intro_wizard_desc_1),
                        contextHolder.context.getString(R.string.countine),
                        "intro_wizard_bg_1"
                    )
                )
                wizardList.add(
                    Instruction(
                        contextHolder.context.getString(R.string.intro_wizard_title_2),
                        contextHolder.context.getString(R.string.intro_wizard_desc_2),
                        contextHolder.context.getString(R.string.countine),
                        "register_header_bg_2"
                    )
                )
                wizardList.add(
                    Instruction(
                        contextHolder.context.getString(R.string.intro_wizard_title_3),
                        contextHolder.context.getString(R.string.intro_wizard_desc_3),
                        contextHolder.context.getString(R.string.register) + " / " + contextHolder.context.getString(
                            R.string.login
                        ),
                        "intro_wizard_bg_3"
                    )
                )
                // viewModelScope runs on the main dispatcher, so setting value directly is allowed
                // here.
                wizards.value = wizardList
            }
        }
    }
}
