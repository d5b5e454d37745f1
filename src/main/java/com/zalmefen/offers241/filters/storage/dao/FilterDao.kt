package com.zalmefen.offers241.filters.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalmefen.offers241.filters.models.SelectedFilter

@Dao
interface FilterDao {
    /**
     * Rows are scoped by the sort and cat pair, so the same position can exist under several
     * scopes.
     */
    @Query("Select * From filters Where sort = :sort and cat = :cat")
    fun getFilters(sort: String, cat: String): List<SelectedFilter>

    @Query("UPDATE filters SET selected = :selected WHERE title = :sort AND cat = :cat AND `position` = :position")
    fun updateSelection(sort: String, cat: String, position: Int, selected: Int)

    /**
     * Returns 0 when no row at that position has the given selected value.
     */
    @Query("Select count(*) From filters Where sort = :sort AND cat = :cat AND `position` = :position AND selected = :selected")
    fun countSelected(sort: String, cat: String, position: Int, selected: Int): Int

    /**
     * REPLACE overwrites a row whose primary key already exists instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFilters(filters: ArrayList<SelectedFilter?>?)

    /**
     * Removes only one sort and cat scope; clearAll empties the whole table.
     */
    @Query("Delete From filters Where sort = :sort AND cat = :cat")
    fun deleteFilters(sort : String , cat: String)

    @Query("Delete From filters")
    fun clearAll()
}
