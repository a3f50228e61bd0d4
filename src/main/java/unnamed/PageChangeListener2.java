/*
 * Callback contract for page scroll state, scroll offset and page selection events, plus a notice
 * once a list of PageItem entries has loaded.
 */
package unnamed;

import java.util.List;

public interface PageChangeListener2 {

       void onPageScrollStateChanged(int state);

       void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

       void onPageSelected(int position);

       void onItemsLoaded(List<PageItem> items);
}
