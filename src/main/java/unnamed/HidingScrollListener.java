package unnamed;

/**
 * Told when scrolling should hide or show the views around a scrolling page.
 */
public interface HidingScrollListener {
}
