package com.zalmefen.adr.profile.views.adapters

import com.zalmefen.adr.profile.models.ProfileDataModel

/** Receives the profile list's row clicks and switch toggles (ProfileAdapter and its bindings). */
interface ProfileItemListener {

    /**
     * Called with the clicked item; the implementing class handles the UI callback.
     */
    fun onItemClicked(item: ProfileDataModel)

    fun onItemToggled(item: ProfileDataModel, checked: Boolean)

}
