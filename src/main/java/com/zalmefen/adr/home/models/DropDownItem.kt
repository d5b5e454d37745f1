/*
 * Holds one selectable entry, a name, an outlet id and two optional flags, and streams it to and
 * from JSON in the same id-driven way as the other models: fromJson sends each entry to
 * fromJsonField, and toJson wraps toJsonBody.
 */
package com.zalmefen.adr.home.models

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

data class DropDownItem (
	var name: String? = null,
	var outlet_id: Int = 0,
	var selected: Boolean? = null,
	var isHint: Boolean? = null
): Serializable {

	/**
	 * Falls back to Any.toString, the class name and hash, rather than the data-class listing of
	 * fields when name is null.
	 */
	override fun toString(): String {
		return name ?: super.toString()
	}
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
		val notNull = jsonReader.peek() != JsonToken.NULL
		when (fieldId) {
			345 -> {
				name = if (notNull) {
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
			423 -> {
				if (notNull) {
					try {
						// nextInt rejects values that are not whole numbers, such as 1.5. Its
						// NumberFormatException is rethrown wrapped in JsonSyntaxException.
						outlet_id = jsonReader.nextInt()
					} catch (e: NumberFormatException) {
						throw JsonSyntaxException(e)
					}
				} else {
					// outlet_id cannot hold null, so a JSON null is consumed and the field keeps
					// its current value, 0 on a fresh instance.
					jsonReader.nextNull()
				}
			}
			200 -> {
				selected = if (notNull) {
					// The boxed Boolean type is asked for, so the adapter registered with gson
					// decides how the value is parsed.
					gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader)
				} else {
					jsonReader.nextNull()
					null
				}
			}
			421 -> {
				isHint = if (notNull) {
					gson.getAdapter(Boolean::class.javaObjectType).read(jsonReader)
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
		if ((this as Any) !== name) {
			fieldWriter.a(jsonWriter, 345)
			jsonWriter.value(name)
		}
		// outlet_id is written without any check, so it is always passed to jsonWriter, as 0 when
		// never set.
		fieldWriter.a(jsonWriter, 423)
		jsonWriter.value(outlet_id)
		// selected and isHint may be null and are then passed to jsonWriter as null.
		if ((this as Any) !== selected) {
			fieldWriter.a(jsonWriter, 200)
			jsonWriter.value(selected)
		}
		if ((this as Any) !== isHint) {
			fieldWriter.a(jsonWriter, 421)
			jsonWriter.value(isHint)
		}
	}
}
