package com.zalmefen.adr.network.responses

import com.zalmefen.adr.home.models.ConfigsModel
import com.zalmefen.adr.home.models.LocationModel
import com.zalmefen.adr.profile.models.Instruction
import com.zalmefen.adr.tutorials.TutorialItem

/**
 * Every field defaults to null, so callers must null-check each section and list before reading
 * it.
 */
data class ConfigsData(
    var configs: ConfigsModel? = null,
    var instructions_list: ArrayList<Instruction>? = null,
    var onboardings_list: ArrayList<Instruction>? = null,
    var tutorials_list: ArrayList<TutorialItem>? = null,
    var location: LocationModel? = null,
    var interested_categories: ArrayList<String>? = null,
)
