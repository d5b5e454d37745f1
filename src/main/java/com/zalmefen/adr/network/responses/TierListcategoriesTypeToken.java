/*
 * Captures ArrayList<TierCategories> so Gson keeps the element type when reading lists.
 */
package com.zalmefen.adr.network.responses;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TierListcategoriesTypeToken
extends TypeToken<ArrayList<TierCategories>>
{
}
