/*
 * Reads and writes one outlet's detail record as a JSON object through Gson's streaming JsonReader
 * and JsonWriter, changing the fields of an existing instance rather than building a new one.
 * fromJson opens the object and, for each property, passes the int obtained from its helper
 * argument to fromJsonField, which assigns the matching field. toJson wraps toJsonBody, which
 * emits every field after its index. Both directions use the same index for each field, so a value
 * written by toJsonBody is read back into the same field. Nested objects and lists are handed to
 * adapters obtained from the Gson instance.
 */
package com.zalmefen.offers241.models.outlet_detail

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.offers241.models.offers.OfferSection

import java.io.IOException
import java.io.Serializable
import java.util.ArrayList

import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

/**
 * Holds every property of one outlet's detail record, all as var so fromJsonField can assign them
 * in place after construction. All lists except merchant_categories are non-null, as are the two
 * Int fields and is_earn_enabled and is_burn_enabled, and the parser never assigns null to any of
 * them; every other field may be null. As a data class, its equals and hashCode cover all primary
 * constructor fields, including list contents. Because of Java's Serializable rules, Java
 * serialization of an instance succeeds only if the nested types it holds are serializable too.
 */
data class OutletDetail(var hero_urls: ArrayList<String>,
						var category: String?,
						var logo_url: String?,
						var logo_small_url: String?,
						var photo_small_url: String?,
						var logo_offer_small_url: String?,
						var name: String?,
						var photo_url: String?,
						var website: String?,
						var sub_categories: ArrayList<String>,
						var merchant_pin: String?,
						var cuisine: String?,
						var cuisines: ArrayList<String>,
						var p3_hero_image_non_retina: String?,
						var is_earn_enabled: String,
						var is_burn_enabled: String,
						var is_charity_enabled: String?,
						var customer: Customer?,
						var delivery_contact_no: String?,
						var hero_small_url: String?,
						var booking_request: String?,
						var p3_360_degree_image: String?,
						var opening_hours: String?,
						var booking_link: String?,
						var email: String?,
						var description: String?,
						var hero_small_urls: ArrayList<String>,
						var logo_offer_url: String?,
						var merchant_attributes: ArrayList<MerchantAttribute>,
						var hero_images_360: HeroImages360?,
						var pdf_url: String?,
						var outlets: ArrayList<OutletLocation>,
						var p3_hero_image_retina: String?,
						var is_opted_in_for_360_image: Int,
						var offers: ArrayList<OfferSection>,
						var has_delivery_offers: Boolean?,
						var is_tutorial: Boolean?,
						var delivery_section: DeliverySection?,
						var digital_section: String?,
						var merchant_categories: ArrayList<String>?,
						var id: Int,
						var categories: ArrayList<Any?>,
						var offer_categories: ArrayList<Any?>,
						var earn_rate: String? = null,
						var burn_rate: String? = null,
						var is_important_active: String? = null,
						var important_title: String? = null,
						var important_des: String? = null,
						var promo_code_instruction_title: String?,
						var offer_instruction_message: String?,
						var asset_info_section: AssetInfo?,
						var important_section: ImportantSection?,
						var desc_title: String? = null): Serializable

{
	// No-argument constructor for the optimized adapter; every field starts empty.
	constructor() : this(
		ArrayList(), null, null, null, null, null, null, null, null, ArrayList(), null, null,
		ArrayList(), null, "", "", null, null, null, null, null, null, null, null, null, null,
		ArrayList(), null, ArrayList(), null, null, ArrayList(), null, 0, ArrayList(), null,
		null, null, null, null, 0, ArrayList(), ArrayList(), null, null, null, null, null, null,
		null, null, null, null
	)

	// Fills this instance from the JSON object at the reader's current position. Properties
	// missing from the input leave their fields unchanged, so an instance made with the
	// no-argument constructor keeps those starting values. The reader must sit at the start of an
	// object or beginObject throws; on return it sits just past the object's closing brace.
	@Throws(IOException::class)
	fun fromJson(gson: Gson, reader: JsonReader, gsonIntReader: b_2) {
		reader.beginObject()
		while (reader.hasNext()) {
			// The int obtained for the current property is the index fromJsonField dispatches on.
			// Each call must consume exactly one value so the loop stays aligned with the next
			// property. Properties may arrive in any order; if one appears twice, the later value
			// overwrites the earlier one, because each case simply assigns.
			fromJsonField(gson, reader, gsonIntReader.a(reader))
		}
		// This is reached only after hasNext turns false, meaning every property value has been
		// consumed by a case or skipped.
		reader.endObject()
	}

	// Each numeric field index stands for one JSON property name.
	@Throws(IOException::class)
	protected fun fromJsonField(gson: Gson, reader: JsonReader, jsonField: Int) {
		// Peeking once, before any case runs, lets each case choose between reading a value and
		// consuming the null literal. Every branch must still consume a token, since nextNull is
		// what advances past a JSON null. Indexes with no case fall through to skipValue, so
		// unknown properties are ignored rather than failing the parse.
		val isNotNull = reader.peek() != JsonToken.NULL
		when (jsonField) {
			// For a non-null list field, a JSON null only consumes the token and keeps the current
			// list, so the field never becomes null. A present array replaces the list with the
			// adapter's result, and the cast requires that result to be an ArrayList.
			381 -> {
				if (isNotNull) {
					hero_urls = gson.getAdapter(OutletDetailhero_urlsTypeToken())
							.read(reader) as ArrayList<String>
				} else reader.nextNull()
			}
			// Text fields accept any non-null scalar. nextString also returns numbers as their
			// text, so 42 becomes "42". A boolean token, which nextString rejects, is converted
			// explicitly, so true becomes "true". An object or array here makes nextString throw.
			// A JSON null sets the field to null.
			473 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						category = reader.nextString()
					} else {
						category = reader.nextBoolean().toString()
					}
				} else {
					category = null
					reader.nextNull()
				}
			}
			3 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						logo_url = reader.nextString()
					} else {
						logo_url = reader.nextBoolean().toString()
					}
				} else {
					logo_url = null
					reader.nextNull()
				}
			}
			273 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						logo_small_url = reader.nextString()
					} else {
						logo_small_url = reader.nextBoolean().toString()
					}
				} else {
					logo_small_url = null
					reader.nextNull()
				}
			}
			426 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						photo_small_url = reader.nextString()
					} else {
						photo_small_url = reader.nextBoolean().toString()
					}
				} else {
					photo_small_url = null
					reader.nextNull()
				}
			}
			157 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						logo_offer_small_url = reader.nextString()
					} else {
						logo_offer_small_url = reader.nextBoolean().toString()
					}
				} else {
					logo_offer_small_url = null
					reader.nextNull()
				}
			}
			345 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						name = reader.nextString()
					} else {
						name = reader.nextBoolean().toString()
					}
				} else {
					name = null
					reader.nextNull()
				}
			}
			70 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						photo_url = reader.nextString()
					} else {
						photo_url = reader.nextBoolean().toString()
					}
				} else {
					photo_url = null
					reader.nextNull()
				}
			}
			48 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						website = reader.nextString()
					} else {
						website = reader.nextBoolean().toString()
					}
				} else {
					website = null
					reader.nextNull()
				}
			}
			225 -> {
				if (isNotNull) {
					sub_categories = gson.getAdapter(OutletDetailsub_categoriesTypeToken())
							.read(reader) as ArrayList<String>
				} else reader.nextNull()
			}
			437 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						merchant_pin = reader.nextString()
					} else {
						merchant_pin = reader.nextBoolean().toString()
					}
				} else {
					merchant_pin = null
					reader.nextNull()
				}
			}
			462 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						cuisine = reader.nextString()
					} else {
						cuisine = reader.nextBoolean().toString()
					}
				} else {
					cuisine = null
					reader.nextNull()
				}
			}
			79 -> {
				if (isNotNull) {
					cuisines = gson.getAdapter(OutletDetailcuisinesTypeToken())
							.read(reader) as ArrayList<String>
				} else reader.nextNull()
			}
			362 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						p3_hero_image_non_retina = reader.nextString()
					} else {
						p3_hero_image_non_retina = reader.nextBoolean().toString()
					}
				} else {
					p3_hero_image_non_retina = null
					reader.nextNull()
				}
			}
			// is_earn_enabled is a non-null String, so a JSON null is consumed without assigning,
			// and the field keeps whatever value it held before this property was read.
			53 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						is_earn_enabled = reader.nextString()
					} else {
						is_earn_enabled = reader.nextBoolean().toString()
					}
				} else {
					reader.nextNull()
				}
			}
			// Same as is_earn_enabled: a JSON null leaves is_burn_enabled unchanged instead of
			// clearing it.
			33 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						is_burn_enabled = reader.nextString()
					} else {
						is_burn_enabled = reader.nextBoolean().toString()
					}
				} else {
					reader.nextNull()
				}
			}
			307 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						is_charity_enabled = reader.nextString()
					} else {
						is_charity_enabled = reader.nextBoolean().toString()
					}
				} else {
					is_charity_enabled = null
					reader.nextNull()
				}
			}
			// A nested object is read in full by the Gson adapter for the field's class; a JSON
			// null clears the field.
			477 -> {
				if (isNotNull) {
					customer = gson.getAdapter(Customer::class.java)
							.read(reader)
				} else {
					customer = null
					reader.nextNull()
				}
			}
			206 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						delivery_contact_no = reader.nextString()
					} else {
						delivery_contact_no = reader.nextBoolean().toString()
					}
				} else {
					delivery_contact_no = null
					reader.nextNull()
				}
			}
			330 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						hero_small_url = reader.nextString()
					} else {
						hero_small_url = reader.nextBoolean().toString()
					}
				} else {
					hero_small_url = null
					reader.nextNull()
				}
			}
			160 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						booking_request = reader.nextString()
					} else {
						booking_request = reader.nextBoolean().toString()
					}
				} else {
					booking_request = null
					reader.nextNull()
				}
			}
			51 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						p3_360_degree_image = reader.nextString()
					} else {
						p3_360_degree_image = reader.nextBoolean().toString()
					}
				} else {
					p3_360_degree_image = null
					reader.nextNull()
				}
			}
			86 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						opening_hours = reader.nextString()
					} else {
						opening_hours = reader.nextBoolean().toString()
					}
				} else {
					opening_hours = null
					reader.nextNull()
				}
			}
			144 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						booking_link = reader.nextString()
					} else {
						booking_link = reader.nextBoolean().toString()
					}
				} else {
					booking_link = null
					reader.nextNull()
				}
			}
			294 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						email = reader.nextString()
					} else {
						email = reader.nextBoolean().toString()
					}
				} else {
					email = null
					reader.nextNull()
				}
			}
			356 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						description = reader.nextString()
					} else {
						description = reader.nextBoolean().toString()
					}
				} else {
					description = null
					reader.nextNull()
				}
			}
			338 -> {
				if (isNotNull) {
					hero_small_urls = gson.getAdapter(OutletDetailhero_small_urlsTypeToken())
							.read(reader) as ArrayList<String>
				} else reader.nextNull()
			}
			35 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						logo_offer_url = reader.nextString()
					} else {
						logo_offer_url = reader.nextBoolean().toString()
					}
				} else {
					logo_offer_url = null
					reader.nextNull()
				}
			}
			245 -> {
				// Element parsing is left to Gson's adapter for MerchantAttribute. No exception is
				// caught here, so an element that adapter rejects fails the whole fromJson call.
				if (isNotNull) {
					merchant_attributes = gson.getAdapter(OutletDetailmerchant_attributesTypeToken())
							.read(reader) as ArrayList<MerchantAttribute>
				} else reader.nextNull()
			}
			87 -> {
				if (isNotNull) {
					hero_images_360 = gson.getAdapter(HeroImages360::class.java)
							.read(reader)
				} else {
					hero_images_360 = null
					reader.nextNull()
				}
			}
			192 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						pdf_url = reader.nextString()
					} else {
						pdf_url = reader.nextBoolean().toString()
					}
				} else {
					pdf_url = null
					reader.nextNull()
				}
			}
			5 -> {
				if (isNotNull) {
					outlets = gson.getAdapter(OutletDetailoutletsTypeToken())
							.read(reader) as ArrayList<OutletLocation>
				} else reader.nextNull()
			}
			343 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						p3_hero_image_retina = reader.nextString()
					} else {
						p3_hero_image_retina = reader.nextBoolean().toString()
					}
				} else {
					p3_hero_image_retina = null
					reader.nextNull()
				}
			}
			// nextInt accepts a JSON number, or a quoted number, that fits in an Int. Values such
			// as 1.5, "abc" or 3000000000 raise NumberFormatException, which is rethrown as Gson's
			// JsonSyntaxException so callers see a single parse error type. A JSON null leaves the
			// current value, which is 0 after the no-argument constructor.
			306 -> {
				if (isNotNull) {
					try {
						is_opted_in_for_360_image = reader.nextInt()
					} catch (e: NumberFormatException) {
						throw JsonSyntaxException(e)
					}
				} else reader.nextNull()
			}
			324 -> {
				if (isNotNull) {
					offers = gson.getAdapter(OutletDetailoffersTypeToken())
							.read(reader) as ArrayList<OfferSection>
				} else reader.nextNull()
			}
			333 -> {
				if (isNotNull) {
					// Reading through the adapter for the boxed Boolean keeps the field nullable,
					// so a JSON null stores null here rather than false.
					has_delivery_offers = gson.getAdapter(Boolean::class.javaObjectType)
							.read(reader)
				} else {
					has_delivery_offers = null
					reader.nextNull()
				}
			}
			168 -> {
				if (isNotNull) {
					is_tutorial = gson.getAdapter(Boolean::class.javaObjectType)
							.read(reader)
				} else {
					is_tutorial = null
					reader.nextNull()
				}
			}
			320 -> {
				if (isNotNull) {
					delivery_section = gson.getAdapter(DeliverySection::class.java)
							.read(reader)
				} else {
					delivery_section = null
					reader.nextNull()
				}
			}
			134 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						digital_section = reader.nextString()
					} else {
						digital_section = reader.nextBoolean().toString()
					}
				} else {
					digital_section = null
					reader.nextNull()
				}
			}
			// Unlike the other lists, merchant_categories is nullable, so a JSON null stores null
			// here instead of keeping the previous list.
			445 -> {
				if (isNotNull) {
					merchant_categories = gson.getAdapter(OutletDetailmerchant_categoriesTypeToken())
							.read(reader) as ArrayList<String>
				} else {
					merchant_categories = null
					reader.nextNull()
				}
			}
			// id uses the same Int parsing as is_opted_in_for_360_image, so a JSON null keeps the
			// previous id rather than resetting it.
			125 -> {
				if (isNotNull) {
					try {
						id = reader.nextInt()
					} catch (e: NumberFormatException) {
						throw JsonSyntaxException(e)
					}
				} else reader.nextNull()
			}
			// Elements are declared Any?, so the list holds whatever Gson's adapter produces for
			// each element, whatever its JSON shape.
			415 -> {
				if (isNotNull) {
					categories = gson.getAdapter(OutletDetailcategoriesTypeToken())
							.read(reader) as ArrayList<Any?>
				} else reader.nextNull()
			}
			129 -> {
				if (isNotNull) {
					offer_categories = gson.getAdapter(OutletDetailoffer_categoriesTypeToken())
							.read(reader) as ArrayList<Any?>
				} else reader.nextNull()
			}
			260 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						earn_rate = reader.nextString()
					} else {
						earn_rate = reader.nextBoolean().toString()
					}
				} else {
					earn_rate = null
					reader.nextNull()
				}
			}
			319 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						burn_rate = reader.nextString()
					} else {
						burn_rate = reader.nextBoolean().toString()
					}
				} else {
					burn_rate = null
					reader.nextNull()
				}
			}
			382 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						is_important_active = reader.nextString()
					} else {
						is_important_active = reader.nextBoolean().toString()
					}
				} else {
					is_important_active = null
					reader.nextNull()
				}
			}
			164 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						important_title = reader.nextString()
					} else {
						important_title = reader.nextBoolean().toString()
					}
				} else {
					important_title = null
					reader.nextNull()
				}
			}
			281 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						important_des = reader.nextString()
					} else {
						important_des = reader.nextBoolean().toString()
					}
				} else {
					important_des = null
					reader.nextNull()
				}
			}
			450 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						promo_code_instruction_title = reader.nextString()
					} else {
						promo_code_instruction_title = reader.nextBoolean().toString()
					}
				} else {
					promo_code_instruction_title = null
					reader.nextNull()
				}
			}
			251 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						offer_instruction_message = reader.nextString()
					} else {
						offer_instruction_message = reader.nextBoolean().toString()
					}
				} else {
					offer_instruction_message = null
					reader.nextNull()
				}
			}
			67 -> {
				if (isNotNull) {
					asset_info_section = gson.getAdapter(AssetInfo::class.java)
							.read(reader)
				} else {
					asset_info_section = null
					reader.nextNull()
				}
			}
			220 -> {
				if (isNotNull) {
					important_section = gson.getAdapter(ImportantSection::class.java)
							.read(reader)
				} else {
					important_section = null
					reader.nextNull()
				}
			}
			88 -> {
				if (isNotNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						desc_title = reader.nextString()
					} else {
						desc_title = reader.nextBoolean().toString()
					}
				} else {
					desc_title = null
					reader.nextNull()
				}
			}
			else -> reader.skipValue()
		}
	}

	// Writes this instance as one JSON object. toJsonBody emits only the properties, so it must be
	// called between beginObject and endObject, as it is here, to keep the writer's nesting
	// balanced.
	@Throws(IOException::class)
	fun toJson(gson: Gson, writer: JsonWriter, ops: d_2) {
		writer.beginObject()
		toJsonBody(gson, writer, ops)
		// If any field write throws, this line is never reached and the object stays open on the
		// writer.
		writer.endObject()
	}

	// Writes each property under its numeric field index.
	@Throws(IOException::class)
	protected fun toJsonBody(gson: Gson, writer: JsonWriter, ops: d_2) {
		if ((this as Any) !== hero_urls) {
			// The index passed before each value matches the one fromJsonField looks for on that
			// field, here 381 for hero_urls. Changing an index on only one side would send the
			// value into a different field, or into skipValue, on the next read.
			ops.a(writer, 381)
			// List and nested-object fields are written by the adapter returned for their declared
			// type, so how elements are encoded depends on the adapters Gson holds for those
			// types.
			a_2.a(gson, OutletDetailhero_urlsTypeToken(), hero_urls)
					.write(writer, hero_urls)
		}
		if ((this as Any) !== category) {
			ops.a(writer, 473)
			// A string stored from a boolean token is now plain text, so true read into category
			// is written back as the quoted string "true". Numbers read as text are likewise
			// written back quoted.
			writer.value(category)
		}
		if ((this as Any) !== logo_url) {
			ops.a(writer, 3)
			writer.value(logo_url)
		}
		if ((this as Any) !== logo_small_url) {
			ops.a(writer, 273)
			writer.value(logo_small_url)
		}
		if ((this as Any) !== photo_small_url) {
			ops.a(writer, 426)
			writer.value(photo_small_url)
		}
		if ((this as Any) !== logo_offer_small_url) {
			ops.a(writer, 157)
			writer.value(logo_offer_small_url)
		}
		if ((this as Any) !== name) {
			ops.a(writer, 345)
			writer.value(name)
		}
		if ((this as Any) !== photo_url) {
			ops.a(writer, 70)
			writer.value(photo_url)
		}
		if ((this as Any) !== website) {
			ops.a(writer, 48)
			writer.value(website)
		}
		if ((this as Any) !== sub_categories) {
			ops.a(writer, 225)
			a_2.a(gson, OutletDetailsub_categoriesTypeToken(), sub_categories)
					.write(writer, sub_categories)
		}
		if ((this as Any) !== merchant_pin) {
			ops.a(writer, 437)
			writer.value(merchant_pin)
		}
		if ((this as Any) !== cuisine) {
			ops.a(writer, 462)
			writer.value(cuisine)
		}
		if ((this as Any) !== cuisines) {
			ops.a(writer, 79)
			a_2.a(gson, OutletDetailcuisinesTypeToken(), cuisines)
					.write(writer, cuisines)
		}
		if ((this as Any) !== p3_hero_image_non_retina) {
			ops.a(writer, 362)
			writer.value(p3_hero_image_non_retina)
		}
		if ((this as Any) !== is_earn_enabled) {
			ops.a(writer, 53)
			// is_earn_enabled is non-null, so there is always a string to write here, even after a
			// JSON null was read for it.
			writer.value(is_earn_enabled)
		}
		if ((this as Any) !== is_burn_enabled) {
			ops.a(writer, 33)
			writer.value(is_burn_enabled)
		}
		if ((this as Any) !== is_charity_enabled) {
			ops.a(writer, 307)
			writer.value(is_charity_enabled)
		}
		if ((this as Any) !== customer) {
			ops.a(writer, 477)
			a_2.a(gson, Customer::class.java, customer)
					.write(writer, customer)
		}
		if ((this as Any) !== delivery_contact_no) {
			ops.a(writer, 206)
			writer.value(delivery_contact_no)
		}
		if ((this as Any) !== hero_small_url) {
			ops.a(writer, 330)
			writer.value(hero_small_url)
		}
		if ((this as Any) !== booking_request) {
			ops.a(writer, 160)
			writer.value(booking_request)
		}
		if ((this as Any) !== p3_360_degree_image) {
			ops.a(writer, 51)
			writer.value(p3_360_degree_image)
		}
		if ((this as Any) !== opening_hours) {
			ops.a(writer, 86)
			writer.value(opening_hours)
		}
		if ((this as Any) !== booking_link) {
			ops.a(writer, 144)
			writer.value(booking_link)
		}
		if ((this as Any) !== email) {
			ops.a(writer, 294)
			writer.value(email)
		}
		if ((this as Any) !== description) {
			ops.a(writer, 356)
			writer.value(description)
		}
		if ((this as Any) !== hero_small_urls) {
			ops.a(writer, 338)
			a_2.a(gson, OutletDetailhero_small_urlsTypeToken(), hero_small_urls)
					.write(writer, hero_small_urls)
		}
		if ((this as Any) !== logo_offer_url) {
			ops.a(writer, 35)
			writer.value(logo_offer_url)
		}
		if ((this as Any) !== merchant_attributes) {
			ops.a(writer, 245)
			a_2.a(gson, OutletDetailmerchant_attributesTypeToken(), merchant_attributes)
					.write(writer, merchant_attributes)
		}
		if ((this as Any) !== hero_images_360) {
			ops.a(writer, 87)
			a_2.a(gson, HeroImages360::class.java, hero_images_360)
					.write(writer, hero_images_360)
		}
		if ((this as Any) !== pdf_url) {
			ops.a(writer, 192)
			writer.value(pdf_url)
		}
		if ((this as Any) !== outlets) {
			ops.a(writer, 5)
			a_2.a(gson, OutletDetailoutletsTypeToken(), outlets)
					.write(writer, outlets)
		}
		if ((this as Any) !== p3_hero_image_retina) {
			ops.a(writer, 343)
			writer.value(p3_hero_image_retina)
		}
		// Int fields are written with no condition, so the output always includes
		// is_opted_in_for_360_image, as 0 if no input set it. The cast selects JsonWriter's Number
		// overload for the boxed Int.
		ops.a(writer, 306)
		writer.value(is_opted_in_for_360_image as Number)
		if ((this as Any) !== offers) {
			ops.a(writer, 324)
			a_2.a(gson, OutletDetailoffersTypeToken(), offers)
					.write(writer, offers)
		}
		if ((this as Any) !== has_delivery_offers) {
			ops.a(writer, 333)
			// has_delivery_offers goes to the Boolean overload, so a value read as true is written
			// back as a JSON boolean, not as text. A null value is passed on to the writer's
			// nullValue.
			writer.value(has_delivery_offers)
		}
		if ((this as Any) !== is_tutorial) {
			ops.a(writer, 168)
			writer.value(is_tutorial)
		}
		if ((this as Any) !== delivery_section) {
			ops.a(writer, 320)
			a_2.a(gson, DeliverySection::class.java, delivery_section)
					.write(writer, delivery_section)
		}
		if ((this as Any) !== digital_section) {
			ops.a(writer, 134)
			writer.value(digital_section)
		}
		if ((this as Any) !== merchant_categories) {
			ops.a(writer, 445)
			a_2.a(gson, OutletDetailmerchant_categoriesTypeToken(), merchant_categories)
					.write(writer, merchant_categories)
		}
		ops.a(writer, 125)
		// The output order follows the statements in this method, not the input order. fromJson
		// accepts any order because it dispatches by index.
		writer.value(id as Number)
		if ((this as Any) !== categories) {
			ops.a(writer, 415)
			a_2.a(gson, OutletDetailcategoriesTypeToken(), categories)
					.write(writer, categories)
		}
		if ((this as Any) !== offer_categories) {
			ops.a(writer, 129)
			a_2.a(gson, OutletDetailoffer_categoriesTypeToken(), offer_categories)
					.write(writer, offer_categories)
		}
		if ((this as Any) !== earn_rate) {
			ops.a(writer, 260)
			writer.value(earn_rate)
		}
		if ((this as Any) !== burn_rate) {
			ops.a(writer, 319)
			writer.value(burn_rate)
		}
		if ((this as Any) !== is_important_active) {
			ops.a(writer, 382)
			writer.value(is_important_active)
		}
		if ((this as Any) !== important_title) {
			ops.a(writer, 164)
			writer.value(important_title)
		}
		if ((this as Any) !== important_des) {
			ops.a(writer, 281)
			writer.value(important_des)
		}
		if ((this as Any) !== promo_code_instruction_title) {
			ops.a(writer, 450)
			writer.value(promo_code_instruction_title)
		}
		if ((this as Any) !== offer_instruction_message) {
			ops.a(writer, 251)
			writer.value(offer_instruction_message)
		}
		if ((this as Any) !== asset_info_section) {
			ops.a(writer, 67)
			// Nested sections such as asset_info_section are written by Gson's adapter for their
			// class, mirroring the adapter read in fromJsonField, so the two sides agree on the
			// sub-object's shape.
			a_2.a(gson, AssetInfo::class.java, asset_info_section)
					.write(writer, asset_info_section)
		}
		if ((this as Any) !== important_section) {
			ops.a(writer, 220)
			a_2.a(gson, ImportantSection::class.java, important_section)
					.write(writer, important_section)
		}
		if ((this as Any) !== desc_title) {
			ops.a(writer, 88)
			// desc_title is the last property written; toJson closes the object as soon as this
			// body returns.
			writer.value(desc_title)
		}
	}
}
