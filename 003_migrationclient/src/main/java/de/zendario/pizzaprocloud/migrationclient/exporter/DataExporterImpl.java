/*
 * Runs the whole migration. It logs in, reads products and contacts from the local repository and
 * serialises both into one JSON object under the keys PRODUCTS and CONTACTS. It then gzips that
 * object and uploads it as a multipart file with the access token as bearer. After the upload it
 * polls the status endpoint and mirrors each status on the shared progress dialog. On reported
 * failure or 100 percent the process exits from here, so sendDataToService returns normally only
 * when polling ends without either.
 */
package de.zendario.pizzaprocloud.migrationclient.exporter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.zendario.pizzaprocloud.migrationclient.auth.service.IdentificationService;
import de.zendario.pizzaprocloud.migrationclient.dialog.FormHandler;
import de.zendario.pizzaprocloud.migrationclient.http.StatusImportDto;
import de.zendario.pizzaprocloud.migrationclient.importer.repos.ImportDataRepository;
import de.zendario.pizzaprocloud.migrationclient.splash.SplashWrapper;
import de.zendario.pizzaprocloud.migrationclient.util.LocalProperties;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import lombok.extern.slf4j.Slf4j;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class DataExporterImpl implements DataExporter {
    @Autowired
    private IdentificationService identificationService;
    @Autowired
    private ImportDataRepository dataRepository;
    @Autowired
    private LocalProperties localProperties;
    @Autowired
    private SplashWrapper splashWrapper;
    @Autowired
    private FormHandler formHandler;

    public void sendDataToService(String email, String password, String companyIndex) throws IOException {
        Map<String, Object> authenticationMap = identificationService.authenticateUser(email, password, companyIndex);
        // A null map is the login service's failure signal; turning it into an IOException lets
        // the caller show its connection failure message.
        if (authenticationMap == null) {
            throw new IOException("authentication request failed");
        }

        Map<String, Object> dbData = new HashMap<>(2);
        dbData.put("PRODUCTS", getProductData());
        dbData.put("CONTACTS", getContactData());
        // The upload runs before polling, and both use the accessToken value from the login
        // response as the bearer token.
        sendUploadRequestToTheService(getGzipStream(new ObjectMapper().writeValueAsString(dbData)), (String) authenticationMap.get("accessToken"));
        processUpdateStatus((String) authenticationMap.get("accessToken"));
    }

    private void processUpdateStatus(String accessToken) {
        boolean isReady = false;
        // With a 2 second sleep before each of at most 100 requests, polling lasts at least 100 ×
        // 2000 ms = 200 s before giving up.
        int maxCount = 100;
        int increment = 0;
        while (!isReady && increment < maxCount) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException exInterrupted) {
                log.error("interrupted: ", exInterrupted);
            }
            increment++;
            try {
                workWithProgress(sendStatusRequestToTheService(accessToken));
            } catch (InterruptedException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    private List<Map<String, Object>> getProductData() {
        return dataRepository.getProductMap();
    }

    private List<Map<String, Object>> getContactData() {
        return dataRepository.getContactMap();
    }

    private byte[] getGzipStream(String data) throws IOException {
        // The initial capacity is the string length, used as a size hint; the buffer grows if the
        // compressed output is larger.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length());
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        gzip.write(data.getBytes("UTF-8"));
        // Closing the gzip stream writes the remaining compressed data and the trailer, so it must
        // come before toByteArray or the result would be incomplete.
        gzip.close();
        byte[] compressed = bos.toByteArray();
        bos.close();
        return compressed;
    }

    private void sendUploadRequestToTheService(byte[] stream, String accessToken) throws IOException {
        try (CloseableHttpClient httpClient = HttpClients.custom().build()) {
            HttpPost httpPost = new HttpPost(localProperties.getMigrationServiceUrl() + "/upload");
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            builder.addBinaryBody(
                    "database", stream, ContentType.DEFAULT_BINARY, "database.zip"
            );
            httpPost.setEntity(builder.build());
            httpPost.setHeader(new BasicHeader("Authorization", "Bearer " + accessToken));
            // Both the client and the response are closed by try-with-resources after the body is
            // read for the log.
            try (CloseableHttpResponse response = httpClient.execute(httpPost)) {
                String responseJson = EntityUtils.toString(response.getEntity());
                log.info("upload file json response: {}", responseJson);
            }
        }
    }

    private StatusImportDto sendStatusRequestToTheService(String bearer) throws IOException {
        // A new client is built for each poll and is closed after the response is parsed into a
        // StatusImportDto.
        try (CloseableHttpClient httpClient = HttpClients.custom().build()) {
            HttpGet httpGet = new HttpGet(localProperties.getMigrationServiceUrl() + "/status");
            httpGet.setHeader(new BasicHeader("Authorization", "Bearer " + bearer));
            try (CloseableHttpResponse response = httpClient.execute(httpGet)) {
                return new ObjectMapper()
                        .readValue(EntityUtils.toString(response.getEntity())
                        , new TypeReference<StatusImportDto>() {
                });
            }
        }
    }

    private void workWithProgress(StatusImportDto statusDto) throws InterruptedException {
        log.info("receive status with: {} {}", statusDto.getCurrentJob(), statusDto.getPercentsJob());
        formHandler.getProgress().setStatus(statusDto.getPercentsJob(), statusDto.getCurrentJob().toString());
        // Failure exits with code 1 and completion with code 0, both after a 5 second pause, so the
        // final status stays readable.
        if (statusDto.isFailed()) {
            formHandler.getProgress().setStatus(0, "FAIL");
            Thread.sleep(5000L);
            System.exit(1);
        }
        if (statusDto.getPercentsJob() == 100) {
            // Reports successful over all records per type; for example, 40 of 42 contacts and 10
            // of 10 products gives SUCCESS (C: 40/42; P: 10/10).
            formHandler.getProgress().setStatus(0, "SUCCESS (C: " + statusDto.getContacts().getSuccessedRecords() + "/" + statusDto.getContacts().getAllRecords() + "; P: "
                    + statusDto.getProducts().getSuccessedRecords() + "/" + statusDto.getProducts().getAllRecords() + ")");
            // The splash window is shown during the pause, before the process exits with code 0.
            splashWrapper.getSplashMigration().setVisible(true);
            Thread.sleep(5000L);
            System.exit(0);
        }
    }
}
