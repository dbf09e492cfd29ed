/*
 * Builds the client settings panel: a background sprite, title and close button, plus a scrolling
 * container with one labelled toggle row per SettingData constant. The base widget holds four
 * children; the fourth is container 50010, which the method fills by walking the constants in
 * ordinal order and placing a label and a button 20 pixels apart per row.
 */
package unnamed;

import com.fenrobex.model.settings.SettingData;

public class ClientSettingsInterface extends Widget {

	public ClientSettingsInterface() {
		super();
	}

	public static void populateSettings(Font2[] fonts) {
		/* Background */
		Widget base = addInterface(50290);
		addSprite(50291, 164);
			addSimpleText(50292, "Client settings", fonts, 0, 0xff981f);
			addCloseButton(50293, 895, 895, true);
			base.setChildCount(4);
			base.setChild(0, 50291, 3, 42);
			base.setChild(1, 50292, 11, 48);
			base.setChild(2, 50293, 170, 48);

		/* Setting container */
		base.setChild(3, 50010, 1, 60);
		Widget settingContainer = createInterface(50010);
			settingContainer.scrollPosition = 0;
			settingContainer.contentOffset = 0;
			settingContainer.width = 165;
			settingContainer.height = 145;
			// Scroll height follows the 20-pixel row step plus the 5-pixel top margin, e.g. 8
			// settings give 8 * 20 + 5 = 165.
			settingContainer.scrollMax = (SettingData.values().length * 20) + 5;
			// Two children per setting (label and button), so writeIndex ends at exactly twice the
			// constant count.
			settingContainer.setChildCount(SettingData.values().length * 2);

			/* Add all the setting buttons */
			int yOffset = 5;
			int writeIndex = 0;
			for (int settingIndex = 0; settingIndex < SettingData.values().length; settingIndex++) {
				SettingData data = SettingData.forOrdinal(settingIndex);
				// A null lookup still yields a row, labelled "None".
				String settingName = data == null ? "None" : data.setting;
				addHoverText(50301 + settingIndex, settingName, "Toggle " + settingName, fonts, 0, 0xd46e08, false, true, 168);
				settingContainer.setChild(writeIndex++, 50301 + settingIndex, 30, yOffset + 2);
				// Each button gets its own value, 900 + settingIndex, so the third setting uses
				// 902.
				addConfigButton(50350 + settingIndex, 50300, 491, 641, "Toggle " + settingName, 900 + settingIndex, 0, 1);
				settingContainer.setChild(writeIndex++, 50350 + settingIndex, 12, yOffset - 1);
				yOffset += 20;
			}
	}
}
