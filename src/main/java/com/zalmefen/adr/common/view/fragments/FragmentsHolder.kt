/*
 * Declares an empty class whose only member is an unnamed companion object.
 */
package com.zalmefen.adr.common.view.fragments

class FragmentsHolder {
    companion object
}
