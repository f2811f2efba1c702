/*
 * Pins down isJavaVersionAllowed(minimum, actual): the actual version must be at least the
 * minimum. Versions are compared number by number across the dotted fields and the update after an
 * underscore.
 */
package com.zalvidor.css.verifier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JavaVersionVerifierTest {

    @Test
    public void runningJavaIsAllowedAboveMinimum() {
        assertTrue(JavaVersionVerifier.isJavaVersionAllowed("1.8.0_151", System.getProperty("java.version")));
    }

    @Test
    public void comparesMajorMinorAndUpdate() {
        // 9.0.1 passes over 1.8.0 because 9 > 1 in the first field; the old 1.x scheme gets no
        // special mapping.
        assertTrue(JavaVersionVerifier.isJavaVersionAllowed("1.8.0", "9.0.1"));
        assertFalse(JavaVersionVerifier.isJavaVersionAllowed("9.0.0", "1.8.0_151"));
        assertTrue(JavaVersionVerifier.isJavaVersionAllowed("1.7.5", "1.8.0"));
        assertFalse(JavaVersionVerifier.isJavaVersionAllowed("1.8.0", "1.7.9"));
        assertTrue(JavaVersionVerifier.isJavaVersionAllowed("1.8.0_151", "1.8.0_151"));
        assertFalse(JavaVersionVerifier.isJavaVersionAllowed("1.8.0_151", "1.8.0_144"));
        // A missing field counts as zero: 21 equals 21.0.0 but falls below 21.0.1.
        assertTrue(JavaVersionVerifier.isJavaVersionAllowed("21.0.0", "21"));
        assertFalse(JavaVersionVerifier.isJavaVersionAllowed("21.0.1", "21"));
        assertTrue(JavaVersionVerifier.isJavaVersionAllowed("17", "17.0.15"));
    }

    @Test
    public void ignoresSuffixAndRefusesMalformedVersion() {
        // Text after a dash is ignored, so only 161 against 151 decides.
        assertTrue(JavaVersionVerifier.isJavaVersionAllowed("1.8.0_151-b12", "1.8.0_161-ea"));
        // A non-numeric field makes the result false instead of throwing.
        assertFalse(JavaVersionVerifier.isJavaVersionAllowed("1.8.0_151", "1.8.x"));
    }
}
