package com.zalmefen.adr.binding

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.zalmefen.adr.R
import com.zalmefen.adr.profile.models.ProfileDataModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The manifest's BlueApp is not in the build yet (see pom.xml build.excludes).
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class ProfileRowBindingTest {
    @Test
    fun rowShowsTheItemTitleAndTheValue() {
        val context = RuntimeEnvironment.getApplication()
        val binding = DataBindingUtil.inflate<ProfileRowBinding>(
            LayoutInflater.from(context), R.layout.item_profile_row, null, false)
        binding.setProfileItem(ProfileDataModel(title = "Language"))
        binding.setValue("English")
        binding.executePendingBindings()
        assertEquals("Language", binding.tvTitle.text.toString())
        assertEquals("English", binding.tvValue.text.toString())
    }
}
