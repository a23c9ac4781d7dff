/*
 * Tells whether a string is neither null nor of length zero.
 */
package com.fendedex.model;

class TextHelper {

    static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
