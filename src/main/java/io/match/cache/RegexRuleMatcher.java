package io.match.cache;

import io.match.text.rules.Metadata.MatchRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A thin wrapper over Java's {@link Pattern} class, but with optimizations to cache the
 * pattern so that recompiling is not required.
 */
public final class RegexRuleMatcher implements RuleMatcher {

  /**
   * Each matcher owns its own cache, so compiled patterns are not shared between instances.
   */
  private final PatternCache patternCache = new PatternCache();

  @Override
  public final boolean matches(CharSequence inputString, MatchRequest matchPayload) {

    final String matchPattern = matchPayload.pattern;

    // may have empty patterns, ensure we abort early for them
    if (matchPattern.length() == 0) {
      return false;
    }

    final Pattern pattern = this.patternCache.getPattern(matchPattern);
    final Matcher matcher = pattern.matcher(inputString);

    // lookingAt only needs a prefix match; matches then requires the whole input, so true means
    // the entire input matched.
    if (!matcher.lookingAt()) {
      return false;
    }

    if (!matcher.matches()) {
      return false;
    }

    return true;
  }
}
