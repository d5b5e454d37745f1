/*
 * One tutorial step: the target view's tag, a title and a message.
 */
package com.zalmefen.adr.tutorials

import java.io.Serializable

class TutorialItem : Serializable {
    @JvmField var tag: String = ""
    @JvmField var title: String = ""
    @JvmField var message: String = ""
}
