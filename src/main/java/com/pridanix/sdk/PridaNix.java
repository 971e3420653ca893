/*
 * Eagerly created singleton holding one InitNotifier; the tests register themselves here before
 * calling init.
 */
package com.pridanix.sdk;

public class PridaNix {

    private static final PridaNix instance = new PridaNix();
    private InitNotifier mInitNotifier;

    public static PridaNix getInstance() { return instance; }
    public InitNotifier getmInitNotifier() { return mInitNotifier; }
    public void setmInitNotifier(InitNotifier mInitNotifier) { this.mInitNotifier = mInitNotifier; }
}
