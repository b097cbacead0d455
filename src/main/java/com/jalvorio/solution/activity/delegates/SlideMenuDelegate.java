package com.jalvorio.solution.activity.delegates;

/**
 * Implemented by the nutrition tracker's host activity. Its fragments call it to switch the
 * screen to another module.
 */
public interface SlideMenuDelegate {

	/**
	 * @param moduleName
	 *            : name of the module to show, e.g. "Food_Diary_Module".
	 * @param isItAtOnClick
	 *            : true when the switch comes from a menu click.
	 */
	public void moveToFragment(String moduleName, boolean isItAtOnClick);
}
