package com.zalmefen.offers241.models.outlet_detail;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Elements are typed Object, so Gson produces its default maps, lists, strings, numbers or
 * booleans.
 */
public class OutletDetailcategoriesTypeToken extends TypeToken<ArrayList<Object>> {

  public OutletDetailcategoriesTypeToken() { }
}
