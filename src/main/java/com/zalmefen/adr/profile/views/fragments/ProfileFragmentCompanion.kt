/*
 * Declares a class containing only an empty companion object, with no fields or behavior.
 */
package com.zalmefen.adr.profile.views.fragments

class ProfileFragmentCompanion {
    companion object
}
