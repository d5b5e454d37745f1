package io.match.text.rules;

public final class Metadata {

  /**
   * What RegexRuleMatcher matches an input against: a regular expression, empty when there is none.
   */
  public static final class MatchRequest {

    public String pattern = "";
  }
}
