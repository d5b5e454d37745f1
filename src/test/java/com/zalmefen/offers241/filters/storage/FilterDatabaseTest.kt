package com.zalmefen.offers241.filters.storage

import android.app.Application
import androidx.room.Room
import com.zalmefen.offers241.filters.models.SelectedFilter
import com.zalmefen.offers241.filters.storage.dao.SelectedFilterDaoImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The filter database (FilterDatabase_Impl with SelectedFilterDaoImpl) stores, removes and clears
// the selections of a deeplink and tab.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class FilterDatabaseTest {
    private lateinit var db: FilterDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FilterDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    private fun selection(tab: String, category: Int, subCategory: Int, position: Int) = SelectedFilter().apply {
        deeplink = "offers://list"
        tabId = tab
        categoryId = category
        categoryName = "Dining"
        categoryApiName = "dining"
        subCategoryId = subCategory
        subCategoryName = if (subCategory == 0) "" else "Cafes"
        subcategoryApiName = if (subCategory == 0) "" else "cafes"
        isSelected = true
        this.position = position
        id = "${category}_$subCategory"
    }

    @Test
    fun storesRemovesAndClearsSelections() {
        val dao = db.filterDao()
        assertTrue(dao is SelectedFilterDaoImpl)

        dao.insertFilters(arrayListOf(selection("all", 3, 7, 1), selection("all", 3, 0, 0), selection("food", 4, 0, 0)))

        val stored = dao.getFilters("offers://list", "all")
        assertEquals(listOf("3_0", "3_7"), stored.map { it.id })
        assertEquals("cafes", stored[1].subcategoryApiName)
        assertTrue(stored[1].isSelected)
        assertEquals(1, dao.countSelected("offers://list", "all", 3, 7))

        // The same key again replaces the row.
        dao.insertFilters(arrayListOf(selection("all", 3, 7, 5)))
        assertEquals(2, dao.getFilters("offers://list", "all").size)

        dao.updateSelection("offers://list", "all", 3, 7)
        assertEquals(0, dao.countSelected("offers://list", "all", 3, 7))
        assertEquals(1, dao.getFilters("offers://list", "all").size)

        dao.deleteFilters("offers://list", "all")
        assertTrue(dao.getFilters("offers://list", "all").isEmpty())
        assertEquals(1, dao.getFilters("offers://list", "food").size)

        dao.clearAll()
        assertTrue(dao.getFilters("offers://list", "food").isEmpty())
    }
}
