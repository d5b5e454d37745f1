/*
 * Gson type token that keeps ArrayList<OutletLocation> at runtime, so each JSON array element
 * becomes an OutletLocation.
 */
package com.zalmefen.offers241.models.outlet_detail;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OutletDetailoutletsTypeToken extends TypeToken<ArrayList<OutletLocation>> {

  public OutletDetailoutletsTypeToken() { }
}
