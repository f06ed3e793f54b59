/*
 * Stores registrations in an HSQLDB table and reads them back by the generated id, which serves as
 * the confirmation number. Each public method opens its own connection through connect and closes
 * it in a finally block. Dates are kept as MM-dd-yyyy text, so insert and find must use the same
 * pattern. The new key is read on the still-open insert connection.
 */
package dao;

import conference.RegistrationBean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;

// semantics of a form of DAO (Data Access Object): encode the low level details
// of storage (even a relational database using a connector like JDBC in this case).

public class RegistrationDAO {

    // Stores the registration and returns its confirmation number.
    public int insertRegistration(RegistrationBean registration) throws SQLException, ClassNotFoundException {
        // Holds -1 until getIdentity succeeds; -1 also means the key lookup failed.
        int key = -1;
        SimpleDateFormat df = new SimpleDateFormat();
        // Must match the pattern in findRegistration, or stored dates will not parse back.
        df.applyPattern("MM-dd-yyyy");
        Connection connection = null;

        try {
            // [1] do update
            connection = connect();
            String update = "INSERT INTO registration (name, email, date) VALUES (?, ?, ?)";
            PreparedStatement ps = connection.prepareStatement(update);
            ps.setString(1, registration.getName());
            ps.setString(2, registration.getEmail());
            // The date goes into the table as formatted text rather than as a SQL date.
            ps.setString(3, df.format(registration.getDate()));
            int count = ps.executeUpdate();
            ps.close();
            // A single-row insert must affect exactly one row; any other count aborts before a key
            // is read.
            if (count != 1) {
                throw new SQLException("Insert failed");
            }

            // [2] get key... 
            key = getIdentity(connection);
            // getIdentity returns -1 if it cannot read a value, so this turns that case into an
            // error.
            if (key == -1) {
                throw new SQLException("Unable to retrieve key");
            }
        } finally {
            // connect may have thrown, leaving connection null.
            if (connection != null) {
                connection.close();
            }
        }

        return key;
    }

    // Reads the identity value last generated on this connection.
    private int getIdentity(Connection connection) throws SQLException {
        int result = -1;
        Statement stmt = connection.createStatement();
        // IDENTITY() gives the last identity generated on this connection, so it must run on the
        // same connection as the insert.
        stmt.execute("CALL IDENTITY();");
        ResultSet rs = null;
        try {
            rs = stmt.getResultSet();
            rs.next();
            result = rs.getInt(1);
        } finally {
            if (rs != null) {
                rs.close();
            }
            stmt.close();
        }
        return result;
    }

    // Finds the registration stored under the confirmation number.
    public RegistrationBean findRegistration(int confirmationNumber) throws SQLException, ClassNotFoundException, RegistrationNotFoundException, ParseException {
        SimpleDateFormat df = new SimpleDateFormat();
        df.applyPattern("MM-dd-yyyy");
        Connection con = null;
	RegistrationBean registrationBean = null;

        try {
            con = connect();
            PreparedStatement ps = con.prepareStatement("SELECT name, email, date FROM registration WHERE id = ?");
            ps.setInt(1, confirmationNumber);
            ResultSet rs = ps.executeQuery();
            try {
                // An empty result means no row has this id.
                if (!rs.next()) {
                    throw new RegistrationNotFoundException("No registration for " + confirmationNumber);
                }
                registrationBean = new RegistrationBean();
                registrationBean.setName(rs.getString("name"));
                registrationBean.setEmail(rs.getString("email"));
                // Parses the text stored by insertRegistration back into a date.
                registrationBean.setDate(df.parse(rs.getString("date")));
            } // handle for return/exceptions
            finally {
                if (rs != null) {
                    rs.close();
                }
                ps.close();
            }
        } // close connection on any error
        finally {
            if (con != null) {
                con.close();
            }
        }

        return registrationBean;
    }
    // connecting w/ JDBC driver

    private Connection connect() throws SQLException, ClassNotFoundException {
        // Loads the HSQLDB driver class so DriverManager can find it.
        Class.forName("org.hsqldb.jdbcDriver");
        return DriverManager.getConnection(
                "jdbc:hsqldb:hsql://localhost/",
                "sa", "");
    }
}
