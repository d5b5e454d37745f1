/*
 * Captures the generic type List<Integer> at runtime, which erasure would otherwise lose, for Gson
 * to use.
 */
package com.zalmefen.offers241.network.responses;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TransferScreenDatapoint_denominationsTypeToken extends TypeToken<List<Integer>> {
}
