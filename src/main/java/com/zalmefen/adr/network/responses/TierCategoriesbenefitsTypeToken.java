/*
 * Captures ArrayList<String> as a runtime type so Gson can pick a list adapter.
 */
package com.zalmefen.adr.network.responses;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TierCategoriesbenefitsTypeToken
extends TypeToken<ArrayList<String>>
{
}
