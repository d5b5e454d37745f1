/*
 * Gson type token that keeps the generic type ArrayList<String> at runtime, so a JSON array parses
 * into a list of strings.
 */
package com.zalmefen.offers241.models.outlet_detail;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OutletDetailcuisinesTypeToken extends TypeToken<ArrayList<String>> {

  public OutletDetailcuisinesTypeToken() { }
}
