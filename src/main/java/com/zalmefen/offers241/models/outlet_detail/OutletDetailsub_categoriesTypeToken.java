/*
 * Gson type token that holds ArrayList<String> at runtime, so a JSON array parses into a typed
 * list of strings.
 */
package com.zalmefen.offers241.models.outlet_detail;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OutletDetailsub_categoriesTypeToken extends TypeToken<ArrayList<String>> {

  public OutletDetailsub_categoriesTypeToken() { }
}
