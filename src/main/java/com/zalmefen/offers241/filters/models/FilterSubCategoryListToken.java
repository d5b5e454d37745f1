package com.zalmefen.offers241.filters.models;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Type token for {@code ArrayList<FilterChoice>}.
 */
public final class FilterSubCategoryListToken extends TypeToken<ArrayList<FilterChoice>>
{
}
