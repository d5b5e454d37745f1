/*
 * Builds the app's ViewModels, each given the Application, through one shared factory. getInstance
 * creates the factory once under a lock. ViewModelProvider then calls create with the requested
 * class, which is tested in turn against a fixed list of BaseViewModel subclasses, and the first
 * match is built. A class outside that list gets an IllegalArgumentException naming it.
 */
package com.zalmefen.adr.common.other.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.models.viewmodels.CountriesViewModel
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.home.viewmodels.CategoryViewModel
import com.zalmefen.adr.home.viewmodels.CommonViewModel
import com.zalmefen.adr.home.viewmodels.HomeViewModel
import com.zalmefen.adr.home.viewmodels.LocationsViewModel
import com.zalmefen.adr.profile.viewmodels.CashbackHistoryViewModel
import com.zalmefen.adr.profile.viewmodels.InstructionViewModel
import com.zalmefen.adr.profile.viewmodels.ProfileViewModel
import com.zalmefen.adr.profile.viewmodels.ReferFriendViewModel
import com.zalmefen.adr.startup.viewmodels.StartupViewModel
import com.zalmefen.adr.startup.viewmodels.WizardViewModel
import com.zalmefen.offers241.viewmodels.FavouritesViewModel
import com.zalmefen.offers241.viewmodels.OffersViewModel

/**
 * The private constructor forces callers through getInstance. As a result, every ViewModel gets
 * the Application passed on the first call, and later arguments are ignored.
 */
class AppViewModelFactory private constructor(private val application: Application) : ViewModelProvider.NewInstanceFactory() {


    companion object {
        @Volatile private var instance: AppViewModelFactory? = null

        fun getInstance(application: Application): AppViewModelFactory {
            // The volatile read skips the lock once the factory exists. The null check inside the
            // lock stops two racing threads from each creating a factory.
            return instance ?: synchronized(AppViewModelFactory::class.java) {
                var factory = instance
                if (factory == null) { factory = AppViewModelFactory(application); instance = factory }
                factory
            }
        }
    }

    /**
     * Builds a fresh ViewModel on each call; caching is left to the ViewModelProvider that calls
     * this.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var baseViewModel: BaseViewModel
        // isAssignableFrom is true when modelClass is the listed class or one of its supertypes,
        // so the order of branches decides ties. For example, asking for BaseViewModel or
        // ViewModel would match the first branch and return a CommonViewModel.
        baseViewModel = if (modelClass.isAssignableFrom(CommonViewModel::class.java)) CommonViewModel(application)
        else if (modelClass.isAssignableFrom(CountriesViewModel::class.java)) CountriesViewModel(application)
        else if (modelClass.isAssignableFrom(StartupViewModel::class.java)) StartupViewModel(application)
        else if (modelClass.isAssignableFrom(WizardViewModel::class.java)) WizardViewModel(application)
        else if (modelClass.isAssignableFrom(AuthenticationViewModel::class.java)) AuthenticationViewModel(application)
        else if (modelClass.isAssignableFrom(LocationsViewModel::class.java)) LocationsViewModel(application)
        else if (modelClass.isAssignableFrom(HomeViewModel::class.java)) HomeViewModel(application)
        else if (modelClass.isAssignableFrom(CategoryViewModel::class.java)) CategoryViewModel(application)
        else if (modelClass.isAssignableFrom(InstructionViewModel::class.java)) InstructionViewModel(application)
        else if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) ProfileViewModel(application)
        else if (modelClass.isAssignableFrom(CashbackHistoryViewModel::class.java)) CashbackHistoryViewModel(application)
        else if (modelClass.isAssignableFrom(FavouritesViewModel::class.java)) FavouritesViewModel(application)
        else if (modelClass.isAssignableFrom(UpdateSharedViewModel::class.java)) UpdateSharedViewModel(application)
        else if (modelClass.isAssignableFrom(OffersViewModel::class.java)) OffersViewModel(application)
        else if (modelClass.isAssignableFrom(ReferFriendViewModel::class.java)) ReferFriendViewModel(application)
        else throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")

        // The unchecked cast holds because the chosen branch built a class that modelClass is
        // assignable from.
        return baseViewModel as T

    }
}
