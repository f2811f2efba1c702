/*
 * Compares two Java version strings and reports whether the running one is at least the minimum.
 * Each string is cut at its first dash, turned into three integers and compared part by part. A
 * string that does not parse makes the result false.
 */
package com.zalvidor.css.verifier;

import java.util.Arrays;
import java.util.stream.Stream;

import org.apache.log4j.Logger;

public class JavaVersionVerifier {

    private static final Logger logger = Logger.getLogger(JavaVersionVerifier.class);

    public static boolean isJavaVersionAllowed(String minVersion, String runningVersion) {
        String runningVersionWithoutDash = getVersionWithoutDash(runningVersion);
        String minVersionWithoutDash = getVersionWithoutDash(minVersion);
        int[] runningVersionArray;
        int[] minVersionArray;

        try {
            runningVersionArray = convertJavaVersionToArray(runningVersionWithoutDash);
            minVersionArray = convertJavaVersionToArray(minVersionWithoutDash);
        } catch (NumberFormatException e) {
            logger.error("Invalid format of Java version. Expected: X.X.X[-*], X.X.X_X[-*] " + e.getMessage());
            return false;
        }

        return isRunningJavaVersionIsHigherThanMinAllowedVersion(minVersionArray, runningVersionArray);
    }

    private static String getVersionWithoutDash (String version) {
        // A dash at index 0 is kept, so such a string then fails to parse.
        if (version.indexOf("-") > 0)
            version = version.substring(0, version.indexOf("-"));
        return version;
    }

    private static int[] convertJavaVersionToArray(String version) {
        try {
            // Underscores become 0, and the array is padded with zeros or cut to three parts:
            // "1.8.0_151" becomes "1.8.00151", giving [1, 8, 151], and "11" gives [11, 0, 0].
            return Arrays.copyOf(Stream.of(version.replace("_", "0").split("\\."))
                    .mapToInt(Integer::parseInt).toArray(), 3);
        } catch (NumberFormatException e) {
            logger.error("Invalid format of Java version. Expected: X.X.X[-*], X.X.X_X[-*] " + e.getMessage());
            throw e;
        }
    }

    private static boolean isRunningJavaVersionIsHigherThanMinAllowedVersion(int[] minVersion, int[] runningVersion) {
        if(runningVersion[0] < minVersion[0])
            return false;
        else if (runningVersion[0] == minVersion[0]) {
            // Equal versions count as allowed; for example, running [1, 8, 202] against minimum
            // [1, 8, 151] ties on the first two parts and is higher on the third, so the result is
            // true.
            return ((runningVersion[1] < minVersion[1])
                    ? false
                    : ((runningVersion[1] == minVersion[1]) && (runningVersion[2] < minVersion[2]))
                    ? false
                    : true);
        }
        return true;
    }

}
