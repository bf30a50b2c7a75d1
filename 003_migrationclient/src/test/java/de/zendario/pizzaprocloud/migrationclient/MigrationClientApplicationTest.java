package de.zendario.pizzaprocloud.migrationclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zendario.pizzaprocloud.stubs.MigrationServiceStandIn;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the program's own main in a child JVM, as its jar would, against the migration service stand-in and a legacy
 * database made from stubs/legacy-shop.sql. Needs a display (Xvfb).
 */
class MigrationClientApplicationTest {
    /**
     * Any existing database with this name is dropped before the tests run.
     */
    private static final String DATABASE = "legacyshop_test";

    /**
     * The email, password and "42" given here match what run passes on the command line, so
     * run("secret") logs in and run("wrong") does not.
     */
    private final MigrationServiceStandIn service = new MigrationServiceStandIn(0, "erika@example.com", "secret", "42");

    /**
     * Log of the last run, also used as the assertion message so a failure shows the child's
     * output.
     */
    private String output;

    MigrationClientApplicationTest() throws Exception {
    }

    @BeforeAll
    static void createLegacyDatabase() throws Exception {
        // Connects to the postgres maintenance database, since a database cannot be dropped while
        // connected to it.
        try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "")) {
            connection.createStatement().execute("DROP DATABASE IF EXISTS " + DATABASE);
            connection.createStatement().execute("CREATE DATABASE " + DATABASE);
        }
        try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + DATABASE, "postgres", "")) {
            // The whole script runs as one statement, from a path one level above the working
            // directory.
            connection.createStatement().execute(Files.readString(Path.of("../stubs/legacy-shop.sql")));
        }
    }

    @AfterEach
    void stop() {
        service.stop();
    }

    @Test
    void uploadsTheLegacyDatabase() throws Exception {
        assertEquals(0, run("secret"), output);
        // The counts match the two contact ids and four product ids asserted below.
        assertTrue(output.contains("SUCCESS (C: 2/2; P: 4/4)"), output);
        // ids sorts the values, so the order in which the client uploaded them does not matter.
        assertEquals(List.of(1, 2, 3, 4), ids(service.products));
        assertEquals(List.of(1, 2), ids(service.contacts));
        assertEquals("Pizza Margherita", service.products.get(0).get("NAME"));
        assertEquals("Hamburg", service.contacts.get(1).get("ORT"));
        assertEquals("0409876543", service.contacts.get(1).get("WERT"));
    }

    @Test
    void failedImportExitsWithAnError() throws Exception {
        service.failImport = true;
        assertEquals(1, run("secret"), output);
        // This is the line ProgressDialog.setStatus logs for percent 0 and status FAIL.
        assertTrue(output.contains("progress 0%: FAIL"), output);
    }

    @Test
    void wrongPasswordIsAConnectionFailure() throws Exception {
        assertEquals(1, run("wrong"), output);
        assertTrue(output.contains("CONNECTION FAIL"), output);
        assertNull(service.products);
    }

    private static List<Object> ids(List<Map<String, Object>> records) {
        // sorted() uses natural order, so the ID values must be mutually Comparable; a record
        // missing ID yields null and makes the sort throw.
        return records.stream().map(record -> record.get("ID")).sorted().collect(Collectors.toList());
    }

    private int run(String password) throws Exception {
        File log = File.createTempFile("migrationclient", ".log");
        // Starts the same Java installation that runs the test, with the classpath that the build
        // must supply in the runtime.classpath system property.
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("runtime.classpath"),
                MigrationClientApplication.class.getName(), "erika@example.com", password, "42");
        builder.environment().put("LIEFERSOFT_SERVICE_URL", "http://127.0.0.1:" + service.getPort());
        builder.environment().put("SPRING_DATASOURCE_URL", "jdbc:postgresql://127.0.0.1:5432/" + DATABASE);
        Process process = builder.redirectErrorStream(true).redirectOutput(log).start();
        // waitFor returns false if the child is still running after 120 seconds, which fails the
        // test.
        assertTrue(process.waitFor(120, TimeUnit.SECONDS), "the program did not end");
        output = Files.readString(log.toPath());
        // exitValue is read only after waitFor has seen the process end, so it does not throw.
        return process.exitValue();
    }
}
