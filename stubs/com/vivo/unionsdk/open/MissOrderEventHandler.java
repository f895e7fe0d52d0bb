/*
 * Stand-in for the vivo union SDK (sign-in and billing, not served by any registry): only what
 * VivoUnionHelper and its example call. It logs what it is given and takes no real payment.
 */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    /** Orders that were paid but not yet reported complete. */
    void process(List<String> transNoList);
}
