/*
 * Decides at start-up whether the application may run, by combining a DNS domain check with a
 * group-membership check through the AAA library. validateAppStart checks group membership only
 * when the DomainVerifier accepts the domain read from USERDNSDOMAIN. Along the way it sets a
 * popup message and an error flag, which callers read through the getters afterwards; no call
 * resets them.
 */
package com.zalvidor.css.auth;

import com.mot.wrs.security.AAA.AAAException;

import org.apache.log4j.Logger;

public class AuthService {

    private static final Logger logger = Logger.getLogger(AuthService.class);
    /**
     * Null when the variable is unset; DomainVerifierImpl then reports not in domain, so the start
     * is allowed.
     */
    private static final String domainName = System.getenv("USERDNSDOMAIN");

    private String popupMessage = "";
    private boolean shouldDisplayError = false;

    private DomainVerifier domainVerifier;
    private GroupVerifier groupVerifier;

    public AuthService() {
        this(new DomainVerifierImpl(logger), new GroupVerifierImpl(logger));
    }

    AuthService(DomainVerifier domainVerifier, GroupVerifier groupVerifier) {
        this.domainVerifier = domainVerifier;
        this.groupVerifier = groupVerifier;
    }

    public boolean validateAppStart(String groupName) {
        logger.debug("Validate application on start..." + groupName);

        if (domainVerifier.isInDomain(domainName)) {
            try {
                if (groupVerifier.isInCorrectApplicationGroup(groupName, domainName))
                    return true;
                else {
                    shouldDisplayError = true;
                    popupMessage = "The user does not have permissions to run the application.";
                    return false;
                }
            } catch (SecurityException | UnsatisfiedLinkError | AAAException e) {
                shouldDisplayError = true;
                logger.error("Error occurred during group validation by AAA library", e);
                popupMessage = "Application is missing AAA library \n In order to apply Role Based Access Control (RBAC) functionality install the AAA library.";
                return true;
            }
        } else
            return true;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    public boolean shouldDisplayError() {
        return shouldDisplayError;
    }
}
