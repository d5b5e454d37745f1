/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.zalmefen.adr.home.views.dialogs

class DialogsHolder {

    companion object
}
