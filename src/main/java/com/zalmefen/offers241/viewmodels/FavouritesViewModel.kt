/*
 * Builds a favourites repository from the application and, once at creation, takes the LiveData
 * list of favourite models that the repository exposes.
 */
package com.zalmefen.offers241.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.offers241.database.repository.FavouriteRepository
import com.zalmefen.offers241.models.FavouriteModel

internal class FavouritesViewModel(application: Application) : BaseViewModel(application) {

    private var favouritesStore = FavouriteRepository(application)
    private var favourites: LiveData<List<FavouriteModel>> = favouritesStore.favourites
}
