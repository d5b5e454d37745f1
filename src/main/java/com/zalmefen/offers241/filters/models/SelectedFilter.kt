package com.zalmefen.offers241.filters.models

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One stored filter selection of a deeplink and tab; a row with subCategoryId 0 selects the whole
 * category. position orders the rows as they were selected.
 */
@Entity(
    tableName = "selected_filter_table",
    primaryKeys = ["deeplink", "tab_id", "category_id", "sub_category_id"]
)
class SelectedFilter {
    @JvmField var deeplink: String = ""
    @JvmField var id: String = ""
    @JvmField @ColumnInfo(name = "tab_id") var tabId: String = ""
    @JvmField @ColumnInfo(name = "category_id") var categoryId: Int = 0
    @JvmField @ColumnInfo(name = "category_name") var categoryName: String = ""
    @JvmField @ColumnInfo(name = "category_api_name") var categoryApiName: String = ""
    @JvmField @ColumnInfo(name = "sub_category_id") var subCategoryId: Int = 0
    @JvmField @ColumnInfo(name = "sub_category_name") var subCategoryName: String = ""
    @JvmField @ColumnInfo(name = "subcategory_api_name") var subcategoryApiName: String = ""
    @JvmField var isSelected: Boolean = false
    @JvmField var position: Int = 0
}
