/*
 * Gson type token that holds the full generic type ArrayList<String>, so Gson can build a string
 * list from a JSON array.
 */
package com.zalmefen.offers241.models.outlet_detail;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OutletDetailhero_urlsTypeToken extends TypeToken<ArrayList<String>> {

  public OutletDetailhero_urlsTypeToken() { }
}
