package com.garridex.vision.interfaces;

import com.garridex.vision.rcmbusiness.DownDistListModel;

/**
 * Receives the summary tile tapped in a home tab grid.
 */
public interface HomeGridClickListener {

    void onClick(DownDistListModel.SummaryData summaryData);
}
