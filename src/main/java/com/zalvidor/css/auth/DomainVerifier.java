/*
 * Answers whether the given domain name passes the domain check.
 */
package com.zalvidor.css.auth;

public interface DomainVerifier {

    boolean isInDomain(String domainName);
}
