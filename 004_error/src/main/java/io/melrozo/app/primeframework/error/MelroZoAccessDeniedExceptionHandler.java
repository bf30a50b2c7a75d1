package io.melrozo.app.primeframework.error;

import com.google.inject.Inject;
import com.zalvono.util.SecurityTools;

import io.melrozo.api.service.MelroZoAccessDeniedException;
import io.melrozo.api.util.NetworkTools;
import io.melrozo.http.server.HTTPRequest;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.primeframework.mvc.action.result.ResultStore;
import org.primeframework.mvc.workflow.TypedExceptionHandler;

/**
 * Sets the incident ID and cause on the request and sets the result to the result in the exception.
 *
 */
public class MelroZoAccessDeniedExceptionHandler implements TypedExceptionHandler<MelroZoAccessDeniedException> {
  private final HTTPRequest request;

  private final ResultStore resultStore;

  @Inject
  public MelroZoAccessDeniedExceptionHandler(HTTPRequest request, ResultStore resultStore) {
    this.request = request;
    this.resultStore = resultStore;
  }

  /**
   * Generate an incident id that is safe to look up
   *
   * @param request the request
   * @return the id
   */
  public static String generateIncidentId(HTTPRequest request) {
    // Only the base URL is used, not the request path, so every page on the same host gives the
    // same id for the same client.
    URI uri = URI.create(request.getBaseURL());
    String ipAddress = NetworkTools.getEndUserIpAddress(request);
    try {
      // The HMAC is keyed by the end-user IP and computed over the base URL, so the id can be
      // reproduced from the same client and host.
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(ipAddress.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
      byte[] id = mac.doFinal(uri.toString().getBytes(StandardCharsets.UTF_8));
      // The 32-byte MAC encodes to 43 URL-safe characters. The first 12 are kept, lowercased, and
      // any '-' is removed, so the id has at most 12 characters.
      return Base64.getUrlEncoder().withoutPadding().encodeToString(id).substring(0, 12).toLowerCase().replace("-", "");
    } catch (Exception e) {
      // If any step throws, including a null IP, the id is random and can't be reproduced for that
      // client.
      return SecurityTools.secureRandom(12).toLowerCase().replace("-", "");
    }
  }

  /**
   * Set the incident id, cause and result code.
   *
   * @param e  the exception
   */
  @Override
  public void handle(MelroZoAccessDeniedException e) {
    resultStore.set(e.resultCode);

    request.setAttribute("incidentId", generateIncidentId(request));
    // The runtime simple class name is used, so subclasses report their own name.
    request.setAttribute("incidentCause", e.getClass().getSimpleName());
  }
}
