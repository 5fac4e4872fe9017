/*
 * Scales the views of a layout through the layout builder, using a fixed scale rate.
 */
package it.evleza.PlayMe.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_playmenow {
	public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
			int width, int height, float scale) {
		 // Set first so that the following scaleAll call uses this rate.
		 LayoutBuilder.setScaleRate(0.3);
		 LayoutBuilder.scaleAll(views);

	}
}
