package unnamed;

public class InterfaceLoader extends Widget {

	public static void extendWidgetArrays() {		
		/**
		 *  Expand the widget arrays
		 */	
		Widget radioSelect = widgets[6231];
	
		Widget w = radioSelect;
		Widget wc = radioSelect;
		// Each child array grows by two to make room for the two buttons added below; the old
		// entries are copied first.
		int[] cids = new int[wc.childIds.length + 2];
		for (int j1 = 0; j1 < wc.childIds.length; j1++) {
			cids[j1] = wc.childIds[j1];
		}
		wc.childIds = cids;
		cids = new int[wc.childXs.length + 2];
		for (int j1 = 0; j1 < wc.childXs.length; j1++) {
			cids[j1] = wc.childXs[j1];
		}
		wc.childXs = cids;
		cids = new int[wc.childYs.length + 2];
		for (int j1 = 0; j1 < wc.childYs.length; j1++) {
			cids[j1] = wc.childYs[j1];
		}
		wc.childYs = cids;
	
		/**
		 *  Add the buttons to the array
		 */	
		int id = 37850;
		Widget.createButton(id, 1, 1, 55, 55, false, false, null);
		id = id + 1;
		Widget.createButton(id, 1, 1, 55, 95, false, false, null);
		// Slots 5 and 6 are the two slots opened up above.
		w.addChild(5, 37850, 35, 15);
		w.addChild(6, 37851, 33, 37);
	}

}
