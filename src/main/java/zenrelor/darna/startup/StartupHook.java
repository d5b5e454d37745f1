/*
 * Declares an empty marker interface; implementing it adds no methods or behavior.
 */
package zenrelor.darna.startup;

public interface StartupHook { }
