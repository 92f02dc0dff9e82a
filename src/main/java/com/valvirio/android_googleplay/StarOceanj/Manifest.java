package com.valvirio.android_googleplay.StarOceanj;

/**
 * The Class Manifest.
 */
public final class Manifest {
    
    /**
     * Instantiates a new manifest.
     */
    public Manifest() {}
}
