/*
 * Callback that passes the tapped NewDirectSellerResult record itself, not its position.
 */
package com.garridex.vision.interfaces;

import com.garridex.vision.pojo.NewDSListResult;

public interface DSClickListener {
    void onAdapterClick(NewDSListResult.NewDirectSellerResult directSellerResult);
}
