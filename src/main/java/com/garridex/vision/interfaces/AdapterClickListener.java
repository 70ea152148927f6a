/*
 * Callback an adapter uses to report the position of a tapped row.
 */
package com.garridex.vision.interfaces;

public interface AdapterClickListener {
    void onAdapterClick(int position);
}
