/*
 * Holds a recommended app's name, package and description, readable only through getters.
 */
package com.fendedex.model;

/** The recommended app that the account server gives. */
public class ServerAppInfo {
    private String name;
    private String packageName;
    private String description;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Leaves the description out of the text.
        return "ServerAppInfo{name=" + name + ", packageName=" + packageName + "}";
    }
}
