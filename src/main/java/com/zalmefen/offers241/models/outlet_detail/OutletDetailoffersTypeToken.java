/*
 * Gson type token that keeps ArrayList<OfferSection> at runtime, so Gson parses each element of a
 * JSON array into an OfferSection from the offers package.
 */
package com.zalmefen.offers241.models.outlet_detail;

import com.google.gson.reflect.TypeToken;
import com.zalmefen.offers241.models.offers.OfferSection;

import java.util.ArrayList;

public class OutletDetailoffersTypeToken extends TypeToken<ArrayList<OfferSection>> {

  public OutletDetailoffersTypeToken() { }
}
