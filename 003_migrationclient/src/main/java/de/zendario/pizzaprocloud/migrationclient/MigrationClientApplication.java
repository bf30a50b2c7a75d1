/*
 * Starts Spring Boot with AWT allowed, then runs one migration from the command-line arguments
 * login, password and company index. The exporter logs in, uploads and polls. An IOException from
 * it shows CONNECTION FAIL on the shared progress dialog and exits with code 1 after a 5 second
 * pause.
 */
package de.zendario.pizzaprocloud.migrationclient;

import de.zendario.pizzaprocloud.migrationclient.dialog.FormHandler;
import de.zendario.pizzaprocloud.migrationclient.exporter.DataExporter;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

@Slf4j
@SpringBootApplication
public class MigrationClientApplication implements CommandLineRunner {
    @Autowired
    private DataExporter dataExporter;
    @Autowired
    private FormHandler formHandler;
    private static ConfigurableApplicationContext context;
    @Getter
    private String login;
    @Getter
    private String password;
    @Getter
    private String companyIndex;

    public static void main(String[] args) {
        SpringApplicationBuilder builder = new SpringApplicationBuilder(MigrationClientApplication.class);
        // Turns off headless mode so the application can open AWT windows.
        builder.headless(false);
        context = builder.run(args);
    }

    @Override
    public void run(final String... args) throws Exception {
        // Expects at least three arguments, in the order login, password, company index; fewer
        // throws IndexOutOfBoundsException before any request is sent.
        List<String> params = Stream.of(args).collect(Collectors.toList());
        login = params.get(0);
        password = params.get(1);
        companyIndex = params.get(2);
        long startTime = System.currentTimeMillis();
        try {
            dataExporter.sendDataToService(login, password, companyIndex);
        } catch (IOException exIO) {
            log.error("Error in send request: ", exIO);
            formHandler.getProgress().setStatus(0, "CONNECTION FAIL");
            Thread.sleep(5000L);
            System.exit(1);
        }
        // Reaching here means the exporter returned normally, that is, status polling ran out
        // without a success or failure exit, so the run is reported as an error.
        log.info("complite job in: {} ms", (System.currentTimeMillis() - startTime));
        formHandler.getProgress().setStatus(0, "ERROR WHEN UPLOADED");
        Thread.sleep(10000L);
        System.exit(1);
    }
}
