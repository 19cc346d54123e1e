package com.lanmerix.panicsensorkit;

import java.util.Locale;

/**
 * A 3-D vector, passed to the 3-D player as "x,y,z".
 */
public class PSKVector3 {

    private final float x;
    private final float y;
    private final float z;

    public PSKVector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * e.g. "1.000000,0.500000,-2.000000", formatted like the other P3DKApi parameters.
     */
    public String toApiParam() {
        return String.format(Locale.US, "%f,%f,%f", x, y, z);
    }
}
