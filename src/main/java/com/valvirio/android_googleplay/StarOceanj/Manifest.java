package com.valvirio.android_googleplay.StarOceanj;

/**
 * The Class Manifest.
 */
public final class Manifest {
    
    /**
     * Instantiates a new manifest.
     */
    public Manifest() {}

    /**
     * The Class permission.
     */
    public static final class permission {
        
        /** The Constant PERMISSION_C2D_MESSAGE. */
        public static final String PERMISSION_C2D_MESSAGE = "com.example.android_googleplay.StarOceann.permission.C2D_MESSAGE";
        
        /**
         * Instantiates a new permission.
         */
        public permission() {}
    }
}
