// Stand-in for com.jay.widget.StickyHeaders of the sticky-layoutmanager library
// (com.github.qiujayen:sticky-layoutmanager), which is not served here. Only the member the
// project uses: adapters tell which positions are header rows.
package com.jay.widget;

public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
