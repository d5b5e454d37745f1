package io.match.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Efficiently creates or returns existing compiled {@link Pattern} objects using an LRU cache
 */
public final class PatternCache {

  private LruCache<String, Pattern> cache;

  /**
   * Efficiently retrieves or constructs a new Pattern object
   *
   * @param patternCharSequence The pattern to convert
   * @return The compiled Pattern
   */
  public final Pattern getPattern(final String patternCharSequence) {
    // get and put lock separately, so two threads may both compile one pattern; the later put
    // replaces an equivalent Pattern.
    Pattern pattern = cache.get(patternCharSequence);
    if (pattern == null) {
      // An invalid pattern throws PatternSyntaxException here and nothing is cached.
      pattern = Pattern.compile(patternCharSequence);
      cache.put(patternCharSequence, pattern);
    }
    return pattern;
  }

  public PatternCache() {
    cache = new LruCache<String, Pattern>();
  }

  static final class LruCache<K, V> {

    private LinkedHashMap<K, V> map;

    int maxSize = 100;

    public LruCache() {
      // Access order is on, so get also reorders entries and must hold the lock; the eldest entry
      // is then the least recently used.
      map =
          new LinkedHashMap<K, V>(134, 0.75f, true) {
            @Override
            protected final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
              // Runs after each put, so adding the 101st distinct pattern evicts one and the map
              // keeps at most maxSize entries.
              return this.size() > maxSize;
            }
          };
    }

    public final synchronized V get(K key) {
      return map.get(key);
    }

    public final synchronized void put(K key, V value) {
      map.put(key, value);
    }
  }
}
