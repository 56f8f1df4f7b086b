/*
 * Holds the app's C2D_MESSAGE permission name as a constant for code to reference.
 */
package com.tormezo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.tormezo.permission.C2D_MESSAGE";
    }
}
