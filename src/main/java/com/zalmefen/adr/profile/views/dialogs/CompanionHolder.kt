/*
 * Declares an empty class whose companion object has no members.
 */
package com.zalmefen.adr.profile.views.dialogs

class CompanionHolder {

    companion object {
    }
}
