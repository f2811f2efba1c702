/*
 * Grants access when the process user belongs to the requested group or, failing that, to the
 * fixed all_app group, with both checked through AAAWindows within the given domain.
 */
package com.zalvidor.css.auth;

import com.mot.wrs.security.AAA.AAAException;
import com.mot.wrs.security.AAA.AAAWindows;

import org.apache.log4j.Logger;

public final class GroupVerifierImpl implements GroupVerifier {

    private final Logger logger;
    private static final String ALL_APPS_GRP_NAME ="all_app";

    public GroupVerifierImpl(Logger logger) {
        this.logger = logger;
    }

    @Override
    public boolean isInCorrectApplicationGroup(String groupName, String domainName) throws AAAException {

        logger.debug("Entering isInCorrectAppGroup()");

        if (AAAWindows.isProcessUserInGroup(domainName, groupName)) {
            return true;
        } else {
            logger.debug("User is not a member of " + groupName + " group.");
            // Second check, against the fixed fallback group; an AAAException from either check
            // reaches the caller.
            if (AAAWindows.isProcessUserInGroup(domainName, ALL_APPS_GRP_NAME)) {
                return true;
            } else {
                logger.debug("User is not a member of " + ALL_APPS_GRP_NAME + " group.");
            }
        }
        return false;

    }
}
