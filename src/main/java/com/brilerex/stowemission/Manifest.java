/*
 * Exposes the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.brilerex.stowemission;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.brilerex.stowemission.permission.C2D_MESSAGE";
    }
}
