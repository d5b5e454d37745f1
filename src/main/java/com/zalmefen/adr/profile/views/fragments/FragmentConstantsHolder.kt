/*
 * Declares an empty class whose companion object holds no members.
 */
package com.zalmefen.adr.profile.views.fragments

class FragmentConstantsHolder {
  companion object
}
