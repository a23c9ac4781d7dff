/*
 * Gives each third-party sign-in provider a fixed integer code.
 */
package com.fendedex.model;

public enum ThirdPartyType {
    FACEBOOK(1), GOOGLE(2);

    private final int value;

    ThirdPartyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
