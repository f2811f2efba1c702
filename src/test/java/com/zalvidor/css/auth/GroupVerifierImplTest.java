/*
 * Checks GroupVerifierImpl against the groups of the user running the tests, taking that user's
 * own group from a temporary file.
 */
package com.zalvidor.css.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributes;

import org.apache.log4j.Logger;
import org.junit.Test;

public class GroupVerifierImplTest {

    /** The primary group of the user running the tests: the group of a file that it creates. */
    static String userGroup() throws IOException {
        Path file = Files.createTempFile("group", null);
        try {
            // On a file system without POSIX attributes this throws instead of returning a group.
            return Files.readAttributes(file, PosixFileAttributes.class).group().getName();
        } finally {
            Files.delete(file);
        }
    }

    private final GroupVerifier verifier = new GroupVerifierImpl(Logger.getLogger(GroupVerifierImplTest.class));

    @Test
    public void userIsInOwnGroupAndNotInAnother() throws Exception {
        // The domain argument stays fixed, so only the group name decides each result.
        assertTrue(verifier.isInCorrectApplicationGroup(userGroup(), "CORP.EXAMPLE"));
        assertFalse(verifier.isInCorrectApplicationGroup("no_such_group", "CORP.EXAMPLE"));
    }
}
