package com.garridex.vision.interfaces;

/**
 * Declares no methods, so implementers receive no callbacks.
 */
public interface HomeGridClickListener {

}
