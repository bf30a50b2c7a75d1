/*
 * Logs in against the registration service by POSTing a JSON body with email, password and company
 * index to its /app/login endpoint over a fresh HTTP/2 client. The JSON response is parsed into a
 * map. On a send, interruption or parse failure the error is logged and null is returned, which
 * callers must treat as a failed login. The method is synchronized, so concurrent logins on the
 * one service bean run one at a time.
 */
package de.zendario.pizzaprocloud.migrationclient.auth.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.zendario.pizzaprocloud.migrationclient.util.LocalProperties;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class RegistrationAuthIdentificationService implements IdentificationService {

    private final LocalProperties localProperties;
    private final ObjectMapper objectMapper;
    @Value("${app.version}")
    private String serverVersion;

    public synchronized Map<String, Object> authenticateUser(final String email, final String password, final String companyIndex) {

        HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_2).build();
        // Header names and values alternate in this list, because HttpRequest.Builder.headers
        // takes name-value pairs.
        List<String> headers = new ArrayList<>(5);
        headers.add("Content-Type");
        headers.add("application/json; charset=UTF-8");
        headers.add("User-Agent");
        headers.add(serverVersion);
        String requestJson = objectMapper.createObjectNode()
                .put("email", email)
                .put("password", password)
                .put("companyIndex", companyIndex)
                .toString();
        String url = localProperties.getRegistrationServiceUrl() + "/app/login";
        log.debug("get identification for {} user: {}", url, email);
        HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .headers(headers.toArray(String[]::new))
                .POST(HttpRequest.BodyPublishers.ofString(requestJson))
                .build();
        // Stays null if the send fails, so the error log then shows a null response body.
        String response = null;
        try {
            response = client.send(request, HttpResponse.BodyHandlers.ofString()).body();
            // A non-JSON body raises a Jackson exception, which is an IOException and so also
            // yields null.
            return objectMapper.readValue(response, new TypeReference<Map<String, Object>>(){});
        } catch (IOException | InterruptedException exAuthRequest) {
            log.error("identification exception for response: {}", response, exAuthRequest);
            return null;
        }
    }
}
