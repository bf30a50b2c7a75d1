package io.melrozo.api.domain;

/**
 * The URNs of this product's SCIM schema extensions.
 */
public class SCIMSchemaExtensions {
  public static final String ErrorExtension = "urn:ietf:params:scim:schemas:extension:melrozo:2.0:Error";
}
