/*
 * Declares one method that writes an int value to a JsonWriter, possibly throwing IOException.
 */
package proguard.optimize.gson;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public interface d_2 {
	void a(final JsonWriter writer, final int value) throws IOException;
}
