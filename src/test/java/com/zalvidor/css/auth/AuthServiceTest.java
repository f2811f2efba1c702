/*
 * Checks AuthService's start decision in three settings: inside the domain with real verifiers
 * behind a fake DNS, outside the domain where the group check must never run, and with a group
 * check that fails. The two-argument constructor takes the domain check and the group check as
 * lambdas, so those tests fix each outcome without DNS or group lookups.
 */
package com.zalvidor.css.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mot.wrs.security.AAA.AAAException;

import org.junit.Test;

public class AuthServiceTest {

    @Test
    public void inDomainOnlyUserInApplicationGroupMayStart() throws Exception {
        // Both services below use the default verifiers and resolve through this fake DNS only
        // while it is open.
        try (TxtResponder dns = new TxtResponder("CORP.EXAMPLE")) {
            AuthService member = new AuthService();
            assertTrue(member.validateAppStart(GroupVerifierImplTest.userGroup()));
            assertFalse(member.shouldDisplayError());

            AuthService stranger = new AuthService();
            // A group the user is not in refuses the start and sets the permissions popup.
            assertFalse(stranger.validateAppStart("no_such_group"));
            assertTrue(stranger.shouldDisplayError());
            assertEquals("The user does not have permissions to run the application.", stranger.getPopupMessage());
        }
    }

    @Test
    public void outsideDomainStartsWithoutGroupCheck() {
        // The domain check always says no, and the group lambda fails the test if it is ever
        // reached.
        AuthService authService = new AuthService(domain -> false, (group, domain) -> {
            throw new AssertionError("group checked outside the domain");
        });
        assertTrue(authService.validateAppStart("app"));
        assertFalse(authService.shouldDisplayError());
        // With no error the popup message is the empty string rather than null.
        assertEquals("", authService.getPopupMessage());
    }

    @Test
    public void failingAaaLibraryAllowsStartWithError() {
        // A checked AAAException, a RuntimeException and an Error from the group check must each
        // lead to the same result: the start is allowed and the AAA-library popup is shown.
        for (Throwable failure : new Throwable[] {
                new AAAException("no AAA"), new SecurityException(), new UnsatisfiedLinkError() }) {
            AuthService authService = new AuthService(domain -> true, (group, domain) -> {
                // Each failure is rethrown as its own type, so the service sees the real throwable
                // class.
                if (failure instanceof Error)
                    throw (Error) failure;
                if (failure instanceof RuntimeException)
                    throw (RuntimeException) failure;
                throw (AAAException) failure;
            });
            assertTrue(authService.validateAppStart("app"));
            assertTrue(authService.shouldDisplayError());
            assertTrue(authService.getPopupMessage().startsWith("Application is missing AAA library"));
        }
    }
}
