// Stand-in for recyclerviewfastscroll (com.futuremind.recyclerviewfastscroll.SectionTitleProvider): an adapter that
// names the section of a position, shown in the FastScroller's bubble.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
