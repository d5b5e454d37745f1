/*
 * Declares one method that reads from a JsonReader and returns an int, possibly throwing
 * IOException.
 */
package proguard.optimize.gson;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface b_2 {
	int a(final JsonReader reader) throws IOException;
}
