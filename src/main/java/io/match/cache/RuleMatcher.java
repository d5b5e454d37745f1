package io.match.cache;

import io.match.text.rules.Metadata.MatchRequest;

/**
 * Tests an input against the pattern of a match request.
 */
public interface RuleMatcher {

  boolean matches(CharSequence inputString, MatchRequest matchPayload);
}
