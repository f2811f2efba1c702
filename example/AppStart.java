/*
 * Decides whether an application may launch. It exits with 1 when the running Java is older than
 * the minimum given as the second argument. Otherwise it asks AuthService about the group given as
 * the first argument, prints any popup text, and exits 0 when allowed and 1 when not.
 */
import com.zalvidor.css.auth.AuthService;
import com.zalvidor.css.verifier.JavaVersionVerifier;

import org.apache.log4j.BasicConfigurator;

/** What the calling application does when it starts: java ... example/AppStart.java GROUP MIN_JAVA_VERSION */
public class AppStart {

    public static void main(String[] args) {
        BasicConfigurator.configure();
        if (!JavaVersionVerifier.isJavaVersionAllowed(args[1], System.getProperty("java.version"))) {
            System.out.println("Java " + System.getProperty("java.version") + " is older than " + args[1] + ": the application may not start.");
            System.exit(1);
        }
        AuthService authService = new AuthService();
        boolean allowed = authService.validateAppStart(args[0]);
        // A start can be allowed and still carry an error popup, so the popup is checked apart
        // from the result.
        if (authService.shouldDisplayError())
            System.out.println("Popup: " + authService.getPopupMessage());
        System.out.println(allowed ? "The application may start." : "The application may not start.");
        System.exit(allowed ? 0 : 1);
    }
}
