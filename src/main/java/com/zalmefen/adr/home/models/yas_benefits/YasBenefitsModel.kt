package com.zalmefen.adr.home.models.yas_benefits

import com.google.gson.annotations.Expose
import java.io.Serializable

class YasBenefitsModel : Serializable {
    var identifier: String? = null
    var heading: String? = null
    var title: String? = null
    var description: String? = null
    @Expose
    var benefitsTitle: String? = null
    var benefits: ArrayList<String>? = null
    @Expose
    var btnTxt: String? = null
    var questions: ArrayList<QuestionModel>? = null
}
