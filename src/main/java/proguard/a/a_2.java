/*
 * Stores one string from its constructor in a private field with no accessor.
 */
package proguard.a;

public final class a_2 {
	private String a;

	public a_2(final String value) {
		this.a = value;
	}
}
