/*
 * Empty class that declares no fields, constructor parameters or members.
 */
package com.zalmefen.offers241.models

class Loading
