/*
 * Opens the shared favourites database for the application and exposes its observable favourites
 * list, fetched once at construction.
 */
package com.zalmefen.offers241.database.repository

import android.app.Application
import androidx.lifecycle.LiveData
import com.zalmefen.offers241.database.FavouriteDatabase
import com.zalmefen.offers241.database.dao.FavouriteDao
import com.zalmefen.offers241.models.FavouriteModel

class FavouriteRepository(application: Application) {
    private var dao: FavouriteDao
    val favourites: LiveData<List<FavouriteModel>>
    private val database : FavouriteDatabase?=FavouriteDatabase.getInstance(application)
    init{
        // The non-null assertion throws NullPointerException during construction if no database
        // instance is returned.
        dao=database?.getFavouriteDao()!!
        favourites=dao.getFavourites()
    }
}
