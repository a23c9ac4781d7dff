package com.fendedex.model;

import java.util.AbstractMap;

/** One form parameter of an account server request. */
class ParamPair extends AbstractMap.SimpleImmutableEntry<String, String> {

    /**
     * Fits HttpHelper.request's list of entries; key and value are fixed once built.
     */
    ParamPair(String key, String value) {
        super(key, value);
    }
}
