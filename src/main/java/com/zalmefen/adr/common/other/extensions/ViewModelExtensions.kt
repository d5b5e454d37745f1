/*
 * Helpers that get ViewModels scoped to the receiving activity or fragment, each created through
 * AppViewModelFactory built from the application. A lenient string-to-boolean parser is included.
 */
package com.zalmefen.adr.common.other.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.zalmefen.adr.common.other.factory.AppViewModelFactory

fun <T : ViewModel> AppCompatActivity.obtainViewModel(viewModelClass: Class<T>): T {
    return ViewModelProviders.of(this, AppViewModelFactory.getInstance(this.application)).get(viewModelClass)
}

fun <T : ViewModel> FragmentActivity.obtainViewModel(viewModelClass: Class<T>): T {
    return ViewModelProviders.of(this, AppViewModelFactory.getInstance(this.application)).get(viewModelClass)
}

/**
 * Scoped to the fragment itself, but the factory needs the host activity's application; !! throws
 * if the fragment is not attached.
 */
fun <T : ViewModel> Fragment.obtainViewModel(viewModelClass: Class<T>): T {
    return ViewModelProviders.of(this, AppViewModelFactory.getInstance(this.activity?.application!!)).get(
            viewModelClass
    )
}

fun <T : ViewModel> DialogFragment.obtainViewModel(viewModelClass: Class<T>): T {
    return ViewModelProviders.of(this, AppViewModelFactory.getInstance(this.activity?.application!!)).get(
            viewModelClass
    )
}

/**
 * True for "true" in any case, exactly "1", or a lowercase "t"; "T", "yes" and "" give false.
 */
fun String.toCustomBoolean(): Boolean {
    val trueValue = "true"
    val one = "1"
    val t = "t"
    return this.equals(trueValue, true) or (this == one) or (this == t)
}
