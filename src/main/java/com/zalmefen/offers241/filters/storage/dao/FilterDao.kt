package com.zalmefen.offers241.filters.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalmefen.offers241.filters.models.SelectedFilter

@Dao
interface FilterDao {
    /**
     * Rows are scoped by the deeplink and tab_id pair, so the same category and subcategory can
     * exist under several scopes.
     */
    @Query("SELECT * from selected_filter_table where deeplink = :deeplink and tab_id = :tabId order by position")
    fun getFilters(deeplink: String, tabId: String): List<SelectedFilter>

    /**
     * Removes the selection of one category and subcategory pair.
     */
    @Query("DELETE from selected_filter_table WHERE deeplink= :deeplink and tab_id = :tabId and category_id = :categoryId and sub_category_id = :subCategoryId")
    fun updateSelection(deeplink: String, tabId: String, categoryId: Int, subCategoryId: Int)

    /**
     * Returns 0 when no row of that category and subcategory is stored.
     */
    @Query("SELECT COUNT(*) from selected_filter_table WHERE deeplink = :deeplink and tab_id = :tabId and category_id = :categoryId and sub_category_id = :subCategoryId")
    fun countSelected(deeplink: String, tabId: String, categoryId: Int, subCategoryId: Int): Int

    /**
     * REPLACE overwrites a row whose primary key already exists instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFilters(filters: ArrayList<SelectedFilter>)

    /**
     * Removes only one deeplink and tab scope; clearAll empties the whole table.
     */
    @Query("DELETE from selected_filter_table WHERE deeplink = :deeplink and tab_id = :tabId")
    fun deleteFilters(deeplink: String, tabId: String)

    @Query("DELETE from selected_filter_table")
    fun clearAll()
}
