package com.zalmefen.adr.home.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the [ViewModelStore] of the activity hosting [fragment].
 */
class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Call only while the fragment is attached; requireActivity throws otherwise.
        return fragment.requireActivity().viewModelStore
    }
}
