package com.valvirio.android_googleplay.StarOceanj;

/**
 * The Class permission.
 */
public final class Manifest$permission {
    
    /** The Constant PERMISSION_C2D_MESSAGE. */
    public static final String PERMISSION_C2D_MESSAGE = "com.example.android_googleplay.StarOceann.permission.C2D_MESSAGE";
    
    /**
     * Instantiates a new permission.
     */
    public Manifest$permission() {}
}
