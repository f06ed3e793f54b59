/*
 * Starts an in-memory HSQLDB server once per class, runs schema.sql from the classpath against it,
 * and checks RegistrationDAO by inserting beans and reading them back by the returned number.
 * Tests share one database, so earlier rows remain and each test checks only its own numbers.
 */
package dao;

import conference.RegistrationBean;
import org.hsqldb.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import static org.junit.Assert.*;

public class RegistrationDAOTest {

    /**
     * Static so the class-level start and stop methods share the one server.
     */
    private static Server server;
    private final RegistrationDAO dao = new RegistrationDAO();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server();
        server.setLogWriter(null);
        server.setDatabaseName(0, "");
        // The mem: path keeps the database in memory, so every run starts empty and the schema
        // must be loaded before any test.
        server.setDatabasePath(0, "mem:test");
        server.start();
        // The \\A delimiter matches only at the start of input, so next returns the whole script
        // as one string.
        String schema = new Scanner(RegistrationDAOTest.class.getResourceAsStream("/schema.sql")).useDelimiter("\\A").next();
        try (Connection connection = DriverManager.getConnection("jdbc:hsqldb:hsql://localhost/", "sa", "")) {
            connection.createStatement().execute(schema);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static RegistrationBean registration(String name, String email, String date) throws Exception {
        RegistrationBean registration = new RegistrationBean();
        registration.setName(name);
        registration.setEmail(email);
        registration.setDate(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        return registration;
    }

    @Test
    public void insertReturnsDistinctNumbers() throws Exception {
        int first = dao.insertRegistration(registration("Ann", "ann@example.org", "2026-12-01"));
        int second = dao.insertRegistration(registration("Bob", "bob@example.org", "2026-12-02"));
        // Only checks that the two numbers differ, not any start value or step.
        assertNotEquals(first, second);
    }

    @Test
    public void findReturnsWhatWasStored() throws Exception {
        RegistrationBean registration = registration("Cy", "cy@example.org", "2026-03-15");
        RegistrationBean found = dao.findRegistration(dao.insertRegistration(registration));
        assertEquals(registration.getName(), found.getName());
        assertEquals(registration.getEmail(), found.getEmail());
        assertEquals(registration.getDate(), found.getDate());
    }

    @Test
    public void findReturnsTheDayOfADateWithATime() throws Exception {
        RegistrationBean registration = registration("Ed", "ed@example.org", "2026-12-16");
        Date day = registration.getDate();
        // Adds 37 minutes, 37 × 60000 ms, past midnight; the assertion expects find to return the
        // plain day, with the time dropped.
        registration.setDate(new Date(day.getTime() + 37 * 60000));
        assertEquals(day, dao.findRegistration(dao.insertRegistration(registration)).getDate());
    }

    @Test(expected = RegistrationNotFoundException.class)
    public void findUnknownNumberThrows() throws Exception {
        dao.findRegistration(-5);
    }
}
