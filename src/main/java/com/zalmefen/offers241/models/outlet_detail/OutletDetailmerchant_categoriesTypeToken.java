/*
 * Gson type token that keeps ArrayList<String> at runtime, so Gson can turn a JSON array into a
 * list of strings.
 */
package com.zalmefen.offers241.models.outlet_detail;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OutletDetailmerchant_categoriesTypeToken extends TypeToken<ArrayList<String>> {

  public OutletDetailmerchant_categoriesTypeToken() { }
}
