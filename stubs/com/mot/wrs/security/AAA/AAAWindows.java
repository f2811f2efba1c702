// Stand-in for the AAA library's group check (the real library is Windows-only and proprietary):
// it reads this machine's group database through `id -Gn` for the user running the process.
package com.mot.wrs.security.AAA;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

public final class AAAWindows {

    private AAAWindows() {
    }

    public static boolean isProcessUserInGroup(String domainName, String groupName) throws AAAException {
        String user = System.getProperty("user.name");
        try {
            Process id = new ProcessBuilder("id", "-Gn", user).redirectErrorStream(true).start();
            String groups = new BufferedReader(new InputStreamReader(id.getInputStream())).readLine();
            if (id.waitFor() != 0 || groups == null)
                throw new AAAException("Cannot read the groups of " + user + ": " + groups);
            return Arrays.asList(groups.trim().split("\\s+")).contains(groupName);
        } catch (IOException | InterruptedException e) {
            throw new AAAException("Cannot read the groups of " + user + ": " + e);
        }
    }
}
