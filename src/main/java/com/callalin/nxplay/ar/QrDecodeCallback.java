package com.callalin.nxplay.ar;

/**
 * The shared callback of NXArMapActivity$16 under the name most of its callers use; the cases are
 * listed there.
 */
public final class QrDecodeCallback extends NXArMapActivity$16 {
    public QrDecodeCallback(Object owner, int classId) {
        super(owner, classId);
    }
}
