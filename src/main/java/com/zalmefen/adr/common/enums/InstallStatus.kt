/*
 * Install stages coded 1 to 4; only statusName is readable outside the enum.
 */
package com.zalmefen.adr.common.enums

enum class InstallStatus(private val statusCode: Int, val statusName :String){
    DOWNLOADING(1, "downloading"),
    DOWNLOADED(2,"downloaded"),
    INSTALLING(3,"installing"),
    INSTALLED(4,"installed")
}
