/*
 * Holds a name, email and date as plain properties, each with a getter and setter that store and
 * return the value unchecked, nulls included.
 */
package conference;

import java.util.Date;

// A conference registration, as RegistrationDAO stores and finds it.
public class RegistrationBean {

    private String name;
    private String email;
    private Date date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
