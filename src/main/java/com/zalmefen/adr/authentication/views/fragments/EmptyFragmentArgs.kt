/*
 * Carries no arguments; its empty companion lets extension functions attach to it.
 */
package com.zalmefen.adr.authentication.views.fragments

class EmptyFragmentArgs {
    companion object
}
