/*
 * Picks a Gson TypeAdapter for a value, preferring its runtime class over the declared class or
 * type token. Both public methods first look up the runtime type's adapter. They fall back to the
 * declared type's adapter only when the runtime one is reflective or an f and the declared one is
 * neither.
 */
package proguard.optimize.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class a_2 {
	public static TypeAdapter a(final Gson gson, final Class clazz, final Object obj) {
		final Type type = a(clazz, obj);
		final TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
		// Example: declared Object holding a String yields String's adapter, which is not
		// reflective, so it is returned without the fallback lookup.
		if (clazz != type && !a(adapter)) {
			final TypeAdapter classAdapter = gson.getAdapter(clazz);
			if (a(classAdapter)) {
				return classAdapter;
			}
		}
		return adapter;
	}

	public static TypeAdapter a(final Gson gson, final TypeToken typeToken, final Object o) {
		final Type type = typeToken.getType();
		final Type runtimeType = a(type, o);
		final TypeAdapter adapter = gson.getAdapter(TypeToken.get(runtimeType));
		if (type != runtimeType && !a(adapter)) {
			final TypeAdapter tokenAdapter = gson.getAdapter(typeToken);
			if (a(tokenAdapter)) {
				return tokenAdapter;
			}
		}
		return adapter;
	}

	// Uses the value's runtime class when the declared type is Object, a type variable or a class.
	private static Type a(final Type type, final Object obj) {
		// A null value keeps the declared type, so no fallback happens.
		if (obj != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
			return obj.getClass();
		}
		return type;
	}

	// True when the adapter is neither an f nor a reflective adapter.
	private static boolean a(final TypeAdapter typeAdapter) {
		return !(typeAdapter instanceof f) && !(typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter);
	}
}
