/*
 * Widens existing widget 6231 by two child entries and attaches two new buttons, 37850 and 37851,
 * at child slots 5 and 6.
 */
package unnamed;

public class InterfaceLoader extends Widget {

	public static void extendWidgetArrays() {		
		/**
		 *  Expand the widget arrays
		 */	
		Widget radioSelect = widgets[6231];
	
		// w and wc alias radioSelect, so the arrays grown through wc are the ones w.addChild
		// writes.
		Widget w = radioSelect;
		Widget wc = radioSelect;
		// All three parallel arrays grow by two, keeping their indices aligned. The new trailing
		// entries start at 0.
		int[] cids = new int[wc.children.length + 2];
		for (int j1 = 0; j1 < wc.children.length; j1++) {
			cids[j1] = wc.children[j1];
		}
		wc.children = cids;
		cids = new int[wc.childX.length + 2];
		for (int j1 = 0; j1 < wc.childX.length; j1++) {
			cids[j1] = wc.childX[j1];
		}
		wc.childX = cids;
		cids = new int[wc.childY.length + 2];
		for (int j1 = 0; j1 < wc.childY.length; j1++) {
			cids[j1] = wc.childY[j1];
		}
		wc.childY = cids;
	
		/**
		 *  Add the buttons to the array
		 */	
		int id = 37850;
		Widget.createButton(id, 1, 1, 55, 55, false, false, null);
		id = id + 1;
		Widget.createButton(id, 1, 1, 55, 95, false, false, null);
		w.addChild(5, 37850, 35, 15);
		w.addChild(6, 37851, 33, 37);
	}

}
