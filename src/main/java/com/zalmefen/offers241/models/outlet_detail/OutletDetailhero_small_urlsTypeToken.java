/*
 * Gson type token that keeps ArrayList<String> at runtime, so a JSON array of strings parses into
 * a typed list.
 */
package com.zalmefen.offers241.models.outlet_detail;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OutletDetailhero_small_urlsTypeToken extends TypeToken<ArrayList<String>> {

  public OutletDetailhero_small_urlsTypeToken() { }
}
