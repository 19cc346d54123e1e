/*
 * Gives each context a fixed int code, with gaps such as 7 and 9 to 14. fromCode scans every value
 * in declaration order and returns the match, or null for a code like 7.
 */
package com.lanmerix.panic3dkit;

public enum P3DKContext {

    NONE(0),
    TOUCH(1),
    ON_TABLE(2),
    ON_SITE(3),
    EGO(4),
    ISOMETRIC(5),
    InRoom(6),
    Cutscene(8),
    LifeSize(15);

    private int code;

    private P3DKContext(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static P3DKContext fromCode(int code) {
        for (P3DKContext e : values()) {
            if (code == e.getCode()) {
                return e;
            }
        }
        return null;
    }

}
