package io.melrozo.domain.oauth2;

/**
 * When the user is asked to consent to the requested scopes.
 */
public enum OAuthScopeConsentMode {
  AlwaysPrompt
}
