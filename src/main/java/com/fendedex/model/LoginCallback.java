/*
 * Reports a sign-in result with a bundle of values such as unid.
 */
package com.fendedex.model;

import android.os.Bundle;

public interface LoginCallback {
    void callback(boolean status, Bundle bundle);
}
