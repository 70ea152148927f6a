// Stand-in for IntruderShanky's Sectioned-RecyclerView Section (JitPack only, not reachable here):
// written for this project under the library's package and interface name.
package com.intrusoft.sectionedrecyclerview;

import java.util.List;

/**
 * One section of a SectionRecyclerViewAdapter: its header item and the child items under it.
 */
public interface Section<C> {

    List<C> getChildItems();
}
