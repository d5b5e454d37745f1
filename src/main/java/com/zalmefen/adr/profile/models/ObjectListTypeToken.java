package com.zalmefen.adr.profile.models;

import com.google.gson.b.a_2;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<Object> in the generic superclass, so it stays readable at runtime
 * despite erasure.
 */
public final class ObjectListTypeToken
extends a_2<ArrayList<Object>>
{
}
