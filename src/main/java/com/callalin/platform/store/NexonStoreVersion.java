/*
 * Holds the SDK build string that getSdkVersion returns and initialize logs.
 */
package com.callalin.platform.store;

/*package*/
final class NexonStoreVersion {
    public static final String BUILD = "1.4.16";
}
