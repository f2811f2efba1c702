/*
 * Checks a domain name against DNS by querying TXT records for the name in ADDN_TXT. The check
 * passes only when a TXT record with exactly that owner name carries a string equal to the domain,
 * ignoring case. isInDomain guards against null and turns any exception into false. A failed
 * lookup, an unsuccessful result or no matching string therefore all mean not in domain.
 */
package com.zalvidor.css.auth;

import java.net.UnknownHostException;
import java.util.Optional;

import org.apache.log4j.Logger;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

public final class DomainVerifierImpl implements DomainVerifier {

    private final Logger logger;
    private static final String ADDN_TXT = "addn.";

    public DomainVerifierImpl(Logger logger) {
        this.logger = logger;
    }

    @Override
    public boolean isInDomain(String domainName) {
        logger.info("Domain verification...");

        if (null != domainName) {
            try {
                return isDomainInTxtEntry(domainName);
            } catch (Exception e) {
                logger.error("Error occurred during domain verification " + e.getMessage());
            }
        }
        return false;
    }

    private Lookup getConfiguredLookup() throws TextParseException, UnknownHostException {
        // A fresh Lookup and SimpleResolver are built on each call; the no-argument resolver uses
        // the system's default DNS server.
        Lookup lookup = new Lookup(ADDN_TXT, Type.TXT);
        lookup.setResolver(new SimpleResolver());
        lookup.setCache(null);
        return lookup;
    }

    private boolean isDomainInTxtEntry(String domainName) throws UnknownHostException, TextParseException {
        logger.debug("Searching for domain name in TXT records...");

        Lookup configuredLookup = getConfiguredLookup();
        Record[] records = configuredLookup.run();
        // Any result other than SUCCESSFUL, such as host not found or no TXT data, counts as not
        // in domain; records is used only on success.
        if (configuredLookup.getResult() == Lookup.SUCCESSFUL) {
            return searchForDomain(domainName, records);
        } else {
            logger.warn("No DNS host found. Could not connect with DNS server.");
        }

        return false;
    }

    private boolean searchForDomain(String domainName, Record[] records) {
        // Stops at the first matching TXT record; the warning below is also logged when TXT
        // records exist but none of them match.
        for (Record record : records) {
            if (record instanceof TXTRecord) {
                if (searchForDomainInTxtEntries(domainName, (TXTRecord) record)) {
                    return true;
                }
            }
        }
        logger.warn("No TXT record found");
        return false;
    }

    private boolean searchForDomainInTxtEntries(String domainName, TXTRecord txtRecord) {
        if (isTxtRecordNameEqualToDomainAddn(txtRecord)) {
            return isDomainInTxtRecordStrings(domainName, txtRecord);
        }
        logger.debug("No addn. record found");
        return false;
    }

    private boolean isTxtRecordNameEqualToDomainAddn(TXTRecord txtRecord) {
        // The owner name as text must equal ADDN_TXT, trailing dot included and case ignored; a
        // null record gives false.
        return Optional.ofNullable(txtRecord)
                .map(Record::getName)
                .map(Name::toString)
                .map(recordName -> ADDN_TXT.equalsIgnoreCase(recordName))
                .orElse(false);
    }

    private boolean isDomainInTxtRecordStrings(String domainName, TXTRecord record) {
        // A TXT record may hold several strings; for example, strings "a.local" and "CORP.LOCAL"
        // match domain "corp.local" on the second.
        for (String txtString : record.getStrings()) {
            if (txtString.equalsIgnoreCase(domainName)) {
                return true;
            }
        }
        logger.debug("Different domain name in  " + record.getName() + "TXT record");
        return false;
    }
}
