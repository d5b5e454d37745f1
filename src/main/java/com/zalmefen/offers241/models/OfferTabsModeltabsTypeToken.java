/*
 * Captures ArrayList<OfferTab> as a Gson TypeToken so its element type survives erasure.
 */
package com.zalmefen.offers241.models;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OfferTabsModeltabsTypeToken extends TypeToken<ArrayList<OfferTab>> {
}
