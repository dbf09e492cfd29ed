package unnamed;

public class DuoInterface extends InterfaceGroup {

	public DuoInterface() {
		super(110000);
	}

	/**
	 * Boxes with a zero or negative width or height are skipped, so nothing gets registered for
	 * them.
	 */
	public final void addBox(int index, int linkedIndex, int width, int height) {
		// only boxes with a visible size are built
		if (width <= 0 || height <= 0)
			return;
		Widget box = Widget.addRectangle(index, width, height, 1051398, 120, true);
		box.contentType = 0;
		registerBox(index, linkedIndex, 42);
	}

}
