/*
 * Builds every view model the offers screens use, each from the one Application held by a single
 * shared factory. Callers get the factory from getInstance and give it to a ViewModelProvider,
 * which calls create with the class it needs; create builds the matching type and casts it back to
 * that type.
 */
package com.zalmefen.offers241.customization

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.offers241.filters.viewmodels.FilterViewModel
import com.zalmefen.offers241.viewmodels.FavouritesViewModel
import com.zalmefen.offers241.viewmodels.OfferTabsViewModel
import com.zalmefen.offers241.viewmodels.OffersViewModel
import com.zalmefen.offers241.viewmodels.OutletDetailViewModel
import com.zalmefen.offers241.viewmodels.PagedListViewModel
import com.zalmefen.offers241.viewmodels.PointsViewModel
import com.zalmefen.offers241.viewmodels.RedemptionViewModel

internal class AppViewModelFactory private constructor(
        private val application: Application
) : ViewModelProvider.NewInstanceFactory() {

    companion object {
        /**
         * Volatile lets the unlocked read in getInstance see a factory that another thread has
         * just stored.
         */
        @Volatile
        private var instance: AppViewModelFactory? = null

        fun getInstance(application: Application): AppViewModelFactory {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a factory. The Application from the first call is kept, and the argument on
            // later calls is ignored.
            return instance ?: synchronized(AppViewModelFactory::class.java) {
                instance ?: AppViewModelFactory(application).also { instance = it }
            }
        }
    }

    override fun <T : ViewModel> create(
            modelClass: Class<T>
    ): T {
        // Each branch matches when the requested class is the listed class or a supertype of it,
        // so OffersViewModel::class.java takes the second branch; any class not listed throws
        // IllegalArgumentException naming it.
        return when {
            modelClass.isAssignableFrom(PagedListViewModel::class.java) -> PagedListViewModel(application)
            modelClass.isAssignableFrom(OffersViewModel::class.java) -> OffersViewModel(application)
            modelClass.isAssignableFrom(OfferTabsViewModel::class.java) -> OfferTabsViewModel(application)
            modelClass.isAssignableFrom(OutletDetailViewModel::class.java) -> OutletDetailViewModel(application)
            modelClass.isAssignableFrom(RedemptionViewModel::class.java) -> RedemptionViewModel(application)
            modelClass.isAssignableFrom(FilterViewModel::class.java) -> FilterViewModel(application)
            modelClass.isAssignableFrom(PointsViewModel::class.java) -> PointsViewModel(application)
            modelClass.isAssignableFrom(FavouritesViewModel::class.java) -> FavouritesViewModel(application)
            modelClass.isAssignableFrom(UpdateSharedViewModel::class.java) -> UpdateSharedViewModel(application)
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }
}
