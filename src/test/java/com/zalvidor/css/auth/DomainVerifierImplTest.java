/*
 * Checks that DomainVerifierImpl finds a domain only among the strings of the addn. TXT record,
 * matching without regard to case.
 */
package com.zalvidor.css.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.log4j.Logger;
import org.junit.Test;

public class DomainVerifierImplTest {

    private final DomainVerifier verifier = new DomainVerifierImpl(Logger.getLogger(DomainVerifierImplTest.class));

    @Test
    public void domainListedInAddnTxtRecordIsInDomain() throws Exception {
        // A match on the second string shows that the lookup goes past the first.
        try (TxtResponder dns = new TxtResponder("OTHER.EXAMPLE", "CORP.EXAMPLE")) {
            assertTrue(verifier.isInDomain("corp.example"));
        }
    }

    @Test
    public void domainNotListedNoDnsAnswerOrNoDomainIsNotInDomain() throws Exception {
        try (TxtResponder dns = new TxtResponder("OTHER.EXAMPLE")) {
            assertFalse(verifier.isInDomain("CORP.EXAMPLE"));
            assertFalse(verifier.isInDomain(null));
        }
        // Once the responder is closed, no DNS answer arrives, and that too reads as not in the
        // domain.
        assertFalse(verifier.isInDomain("OTHER.EXAMPLE"));
    }
}
