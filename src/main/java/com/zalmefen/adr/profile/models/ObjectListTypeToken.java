/*
 * Captures ArrayList<Object> so Gson can read and write lists of untyped values.
 */
package com.zalmefen.adr.profile.models;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ObjectListTypeToken
extends TypeToken<ArrayList<Object>>
{
}
