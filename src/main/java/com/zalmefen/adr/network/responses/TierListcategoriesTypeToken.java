package com.zalmefen.adr.network.responses;

import com.google.gson.b.a_2;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<TierCategories> in the generic superclass, so it stays readable at
 * runtime despite erasure.
 */
public class TierListcategoriesTypeToken
extends a_2<ArrayList<TierCategories>>
{
}
