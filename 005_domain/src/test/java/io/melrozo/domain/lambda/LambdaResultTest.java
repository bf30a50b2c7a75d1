/*
 * Checks how the policy and client registration lambda results read JSON through a plain
 * ObjectMapper, which keeps Jackson's default of failing on unknown properties. In the granted
 * object, aud and scope accept either a string or an array. The result classes accept extra
 * properties at every level, and a missing registration decision falls back to a default.
 */
package io.melrozo.domain.lambda;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.melrozo.domain.CimdClientRegistrationDecision;
import io.melrozo.domain.TokenExchangePolicyDecision;
import io.melrozo.domain.lambda.parameters.cimd.ClientRegistrationLambdaResult;
import io.melrozo.domain.lambda.parameters.tokenExchange.PolicyLambdaResult;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class LambdaResultTest {
  private final ObjectMapper objectMapper = new ObjectMapper();

  @Test
  void audienceAndScopeParsing() throws Exception {
    assertEquals(List.of("api"), granted("{\"aud\":\"api\"}").aud);
    // Array elements that are blank, null or not strings are dropped, and the remaining order is
    // kept.
    assertEquals(List.of("api", "billing"), granted("{\"aud\":[\"api\",\" \",null,42,\"billing\"]}").aud);
    assertNull(granted("{\"aud\":\" \"}").aud);
    // A value that is neither a string nor an array, here the number 42, yields null.
    assertNull(granted("{\"aud\":42}").aud);
    // A scope string is split on whitespace, so the double space gives two entries, not three.
    assertEquals(List.of("read", "write"), granted("{\"scope\":\"read  write\"}").scope);
    assertEquals(List.of("read"), granted("{\"scope\":[\"\",\"read\"]}").scope);
    assertNull(granted("{\"scope\":{}}").scope);
  }

  @Test
  void resultsReadFromJSON() throws Exception {
    // The extra x, y and z properties sit in both nested objects and at the top level; reading
    // still succeeds even though this mapper fails on unknown properties by default.
    PolicyLambdaResult result = objectMapper.readValue("{\"decision\":\"DENY\",\"denial\":{\"error_code\":\"nope\",\"x\":1},\"granted\":{\"expires_in\":60,\"y\":2},\"z\":3}", PolicyLambdaResult.class);
    assertEquals(TokenExchangePolicyDecision.DENY, result.decision);
    assertEquals("nope", result.denial.errorCode);
    assertEquals(60, result.granted.expiresIn);

    ClientRegistrationLambdaResult registration = objectMapper.readValue("{\"ttlInSeconds\":30,\"scopes\":[{\"name\":\"read\"}],\"other\":true}", ClientRegistrationLambdaResult.class);
    // The JSON has no decision, yet ALLOW is read, so ALLOW is the default; the DENY read below
    // shows that an explicit decision still wins.
    assertEquals(CimdClientRegistrationDecision.ALLOW, registration.decision);
    assertEquals("read", registration.scopes.get(0).name);
    assertEquals(CimdClientRegistrationDecision.DENY, objectMapper.readValue("{\"decision\":\"DENY\"}", ClientRegistrationLambdaResult.class).decision);
  }

  /**
   * Reads only the nested granted object, so each aud and scope case stays a one-line JSON
   * literal.
   */
  private PolicyLambdaResult.Granted granted(String json) throws Exception {
    return objectMapper.readValue(json, PolicyLambdaResult.Granted.class);
  }
}
