package com.zalmefen.offers241.utils

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.zalmefen.offers241.customization.AppViewModelFactory

/**
 * The ViewModel is scoped to this activity and built by the app-wide factory, so repeated calls
 * return the same instance.
 */
internal fun <VM : ViewModel> FragmentActivity.obtainViewModel(viewModelClass: Class<VM>) =
    // Use a Factory to inject dependencies into the ViewModel
    ViewModelProviders.of(
        this, AppViewModelFactory.getInstance(application)
    ).get(viewModelClass)

/**
 * Throws NullPointerException if the fragment has no activity, so call it only while attached.
 */
internal fun <VM : ViewModel> Fragment.obtainViewModel(viewModelClass: Class<VM>) =
    // Use a Factory to inject dependencies into the ViewModel
    ViewModelProviders.of(
        this, AppViewModelFactory.getInstance(activity?.application!!)
    ).get(viewModelClass)

/**
 * Same as above: a null activity throws NullPointerException.
 */
internal fun <VM : ViewModel> DialogFragment.obtainViewModel(viewModelClass: Class<VM>) =
    // Use a Factory to inject dependencies into the ViewModel
    ViewModelProviders.of(
        this, AppViewModelFactory.getInstance(activity?.application!!)
    ).get(viewModelClass)

/**
 * The owner-first form of the above, for callers that name the scope explicitly.
 */
@JvmName("obtainFragmentViewModel")
internal fun <VM : ViewModel> obtainViewModel(owner: Fragment, viewModelClass: Class<VM>) = owner.obtainViewModel(viewModelClass)
@JvmName("obtainActivityViewModel")
internal fun <VM : ViewModel> obtainViewModel(owner: FragmentActivity, viewModelClass: Class<VM>) = owner.obtainViewModel(viewModelClass)

/**
 * Truncates toward zero, e.g. 3dp at density 1.5 gives 4, not 5.
 */
fun dpToPx(dp: Int): Int {
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}
