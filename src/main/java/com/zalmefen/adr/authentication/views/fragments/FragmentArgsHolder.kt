/*
 * Empty class whose empty companion object gives extension functions a place to attach.
 */
package com.zalmefen.adr.authentication.views.fragments

class FragmentArgsHolder {

    companion object
}
