package com.zalmefen.adr.common.models.model;

import java.util.ArrayList;

/**
 * A custom {@link com.google.gson.reflect.TypeToken type token} to create a java {@link ArrayList} generic based on the source object of {@link City}
 */
public final class CitiesNearListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<City>> {
}
