/*
 * Declares an empty public class with no fields, methods or supertype other than Object.
 */
package com.zalmefen.offers241.models.outlet_detail;

public class OutletLocation_$$ExternalSynthetic0 {}
