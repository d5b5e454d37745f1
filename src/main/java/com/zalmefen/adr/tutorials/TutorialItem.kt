package com.zalmefen.adr.tutorials

import java.io.Serializable

/**
 * Tag is matched against a TutorialGroup prefix and a view tag.
 */
class TutorialItem : Serializable {
    var tag: String = ""
    var title: String = ""
    var message: String = ""
}
