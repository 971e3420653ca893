/*
 * Eagerly created singleton holding a login flag, which this class exposes only through a setter.
 */
package com.pridanix.sdk;

public class User {

    private static final User instance = new User();
    private boolean hasLogined;

    public static User getInstance() { return instance; }
    public void setHasLogined(boolean hasLogined) { this.hasLogined = hasLogined; }
}
