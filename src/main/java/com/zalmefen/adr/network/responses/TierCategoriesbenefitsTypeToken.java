package com.zalmefen.adr.network.responses;

import com.google.gson.b.a_2;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<String> in the generic superclass, so it stays readable at runtime
 * despite erasure.
 */
public class TierCategoriesbenefitsTypeToken
extends a_2<ArrayList<String>>
{
}
