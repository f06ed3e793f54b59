/*
 * Checked exception thrown when no registration row matches a confirmation number.
 */
package dao;

public class RegistrationNotFoundException extends Exception {

    public RegistrationNotFoundException(String msg) {
        super(msg);
    }
}
