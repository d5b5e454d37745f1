/*
 * Gson type token that keeps ArrayList<BrandModel> at runtime, so each element of a JSON array
 * becomes a BrandModel.
 */
package com.zalmefen.offers241.network.responses;

import com.google.gson.reflect.TypeToken;
import com.zalmefen.offers241.models.BrandModel;

import java.util.ArrayList;

public class BrandsDatabrandsTypeToken extends TypeToken<ArrayList<BrandModel>> {

  public BrandsDatabrandsTypeToken() { }
}
