// Stand-in for the AAA library's exception (the real library is Windows-only and proprietary).
package com.mot.wrs.security.AAA;

public class AAAException extends Exception {

    public AAAException(String message) {
        super(message);
    }
}
