package io.melrozo.app.action.api.scim.resource.v2;

import io.melrozo.scim.domain.SCIMErrorResponse;

import org.primeframework.mvc.action.result.annotation.JSON;

/**
 * A SCIM v2 resource action of the example host: its JSON response is written from {@link #response}, and its
 * "conflict" result answers with 409.
 */
@JSON(status = 409)
public class UserAction {
  public SCIMErrorResponse response;
}
