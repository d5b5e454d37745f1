/*
 * Holds seven nullable text fields and streams them to and from JSON with Gson. fromJson opens an
 * object and, for each entry, passes the id returned by fieldReader to fromJsonField, which
 * assigns the matching field or skips the value. toJson wraps toJsonBody, which writes each field
 * after handing its id to fieldWriter. The ids must match on both sides, for example
 * current_balance is 99 in each, or a written value comes back into another field or is dropped.
 */
package com.zalmefen.adr.home.models

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

/**
 * Handles balance details
 */
data class BalanceDetail (

	var current_balance : String? = "",
	var current_tier : String? = "",
	var current_tier_name : String? = "",
	var total_earned : String? = "",
	var total_spent : String? = "",
	var tier_btn_textcolor : String? = null,
	var tier_btn_bgcolor : String? = null
) : Serializable {
	/**
	 * Expects the reader to sit on an object start, since beginObject throws otherwise, and
	 * endObject is reached only after every entry has been consumed.
	 */
	@Throws(IOException::class)
	fun fromJson(gson: Gson, jsonReader: JsonReader, fieldReader: b_2) {
		jsonReader.beginObject()
		while (jsonReader.hasNext()) {
			fromJsonField(gson, jsonReader, fieldReader.a(jsonReader))
		}
		jsonReader.endObject()
	}

	// Field ids are the numeric keys shared with the field reader and writer
	@Throws(IOException::class)
	protected fun fromJsonField(gson: Gson, jsonReader: JsonReader, fieldId: Int) {
		// Peeked once before the id is matched, so a JSON null is consumed with nextNull and
		// stores null, whatever the field's default was.
		val notNull = jsonReader.peek() != JsonToken.NULL
		when (fieldId) {
			99 -> {
				current_balance = if (notNull) {
					// Booleans are turned into text, so true is stored as "true". Numbers go
					// through nextString and keep their literal text, such as 12.50, while an
					// object or array makes nextString throw.
					if (jsonReader.peek() != JsonToken.BOOLEAN) {
						jsonReader.nextString()
					} else {
						jsonReader.nextBoolean().toString()
					}
				} else {
					jsonReader.nextNull()
					null
				}
			}
			419 -> {
				current_tier = if (notNull) {
					if (jsonReader.peek() != JsonToken.BOOLEAN) {
						jsonReader.nextString()
					} else {
						jsonReader.nextBoolean().toString()
					}
				} else {
					jsonReader.nextNull()
					null
				}
			}
			298 -> {
				current_tier_name = if (notNull) {
					if (jsonReader.peek() != JsonToken.BOOLEAN) {
						jsonReader.nextString()
					} else {
						jsonReader.nextBoolean().toString()
					}
				} else {
					jsonReader.nextNull()
					null
				}
			}
			364 -> {
				total_earned = if (notNull) {
					if (jsonReader.peek() != JsonToken.BOOLEAN) {
						jsonReader.nextString()
					} else {
						jsonReader.nextBoolean().toString()
					}
				} else {
					jsonReader.nextNull()
					null
				}
			}
			12 -> {
				total_spent = if (notNull) {
					if (jsonReader.peek() != JsonToken.BOOLEAN) {
						jsonReader.nextString()
					} else {
						jsonReader.nextBoolean().toString()
					}
				} else {
					jsonReader.nextNull()
					null
				}
			}
			179 -> {
				tier_btn_textcolor = if (notNull) {
					if (jsonReader.peek() != JsonToken.BOOLEAN) {
						jsonReader.nextString()
					} else {
						jsonReader.nextBoolean().toString()
					}
				} else {
					jsonReader.nextNull()
					null
				}
			}
			410 -> {
				tier_btn_bgcolor = if (notNull) {
					if (jsonReader.peek() != JsonToken.BOOLEAN) {
						jsonReader.nextString()
					} else {
						jsonReader.nextBoolean().toString()
					}
				} else {
					jsonReader.nextNull()
					null
				}
			}
			else -> jsonReader.skipValue()
		}
	}

	@Throws(IOException::class)
	fun toJson(gson: Gson, jsonWriter: JsonWriter, fieldWriter: d_2) {
		jsonWriter.beginObject()
		toJsonBody(gson, jsonWriter, fieldWriter)
		jsonWriter.endObject()
	}

	@Throws(IOException::class)
	protected fun toJsonBody(gson: Gson, jsonWriter: JsonWriter, fieldWriter: d_2) {
		// An instance of this class is never the same object as a String, so this check always
		// passes and every field, null included, is handed to jsonWriter.
		if ((this as Any) !== current_balance) {
			fieldWriter.a(jsonWriter, 99)
			jsonWriter.value(current_balance)
		}
		if ((this as Any) !== current_tier) {
			fieldWriter.a(jsonWriter, 419)
			jsonWriter.value(current_tier)
		}
		if ((this as Any) !== current_tier_name) {
			fieldWriter.a(jsonWriter, 298)
			jsonWriter.value(current_tier_name)
		}
		if ((this as Any) !== total_earned) {
			fieldWriter.a(jsonWriter, 364)
			jsonWriter.value(total_earned)
		}
		if ((this as Any) !== total_spent) {
			fieldWriter.a(jsonWriter, 12)
			jsonWriter.value(total_spent)
		}
		if ((this as Any) !== tier_btn_textcolor) {
			fieldWriter.a(jsonWriter, 179)
			jsonWriter.value(tier_btn_textcolor)
		}
		if ((this as Any) !== tier_btn_bgcolor) {
			fieldWriter.a(jsonWriter, 410)
			jsonWriter.value(tier_btn_bgcolor)
		}
	}
}
