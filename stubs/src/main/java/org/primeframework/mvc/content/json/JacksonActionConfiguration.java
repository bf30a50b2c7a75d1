/*
 * Stand-in for the web framework's JacksonActionConfiguration, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.content.json;

/**
 * Names the action member that the JSON response is written from.
 */
public class JacksonActionConfiguration {
  public final Member responseMember;

  public JacksonActionConfiguration(Member responseMember) {
    this.responseMember = responseMember;
  }

  public static class Member {
    public final String name;

    public Member(String name) {
      this.name = name;
    }
  }
}
