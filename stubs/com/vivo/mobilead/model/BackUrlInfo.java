/*
 * Stand-in for the vivo ad SDK (not served by any registry): only the members that
 * AndroidNDKHelper calls. Loads always succeed; callbacks are posted to the main thread.
 */
package com.vivo.mobilead.model;

/** Where the user goes back to after leaving an ad; the stand-in opens no link, so it keeps none. */
public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
