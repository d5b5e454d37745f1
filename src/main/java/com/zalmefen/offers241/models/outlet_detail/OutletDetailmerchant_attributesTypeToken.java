/*
 * Gson type token that keeps ArrayList<MerchantAttribute> at runtime, so each element of a JSON
 * array becomes a MerchantAttribute.
 */
package com.zalmefen.offers241.models.outlet_detail;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OutletDetailmerchant_attributesTypeToken extends TypeToken<ArrayList<MerchantAttribute>> {

  public OutletDetailmerchant_attributesTypeToken() { }
}
