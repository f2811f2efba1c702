/*
 * Checks the current user's membership of an application group in a domain.
 */
package com.zalvidor.css.auth;

import com.mot.wrs.security.AAA.AAAException;

public interface GroupVerifier {

    boolean isInCorrectApplicationGroup(String appGroupName, String domainName) throws AAAException;
}
