package conference;

import dao.RegistrationDAO;

import java.text.SimpleDateFormat;

// Registers each name, email and yyyy-MM-dd date given on the command line, then looks it up
// by the number it got and prints what came back.
public class RegistrationExample {

    public static void main(String[] args) throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        RegistrationDAO dao = new RegistrationDAO();
        for (int i = 0; i + 2 < args.length; i += 3) {
            RegistrationBean registration = new RegistrationBean();
            registration.setName(args[i]);
            registration.setEmail(args[i + 1]);
            registration.setDate(df.parse(args[i + 2]));
            int number = dao.insertRegistration(registration);
            RegistrationBean found = dao.findRegistration(number);
            System.out.println(number + " " + found.getName() + " " + found.getEmail() + " " + df.format(found.getDate()));
        }
    }
}
