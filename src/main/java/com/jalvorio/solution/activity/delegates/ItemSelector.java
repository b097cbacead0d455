package com.jalvorio.solution.activity.delegates;

/**
 * Implemented by the journal's host activity. Its fragments call it to open another journal page.
 */
public interface ItemSelector {

	/**
	 * @param tag
	 *            : tag of the page to show.
	 * @param isAddToBackstack
	 *            : true to keep the current page on the back stack.
	 */
	public void onMenuButtonClick(String tag, boolean isAddToBackstack);

	/**
	 * Same, for a page that acts on one entry: actionType says what to do with it (e.g. edit)
	 * and selectedId which entry.
	 */
	public void onMenuButtonClick(String tag, boolean isAddToBackstack, String actionType, String selectedId);
}
