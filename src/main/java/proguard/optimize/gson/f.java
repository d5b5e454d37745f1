package proguard.optimize.gson;

/** Marker of the optimized type adapters (a_2 tells them apart from Gson's reflective ones). */
public interface f {
}
