/*
 * Declares the key remapping settings. Each one is a default method whose @ConfigItem keyName
 * names the stored value and whose position orders it in the settings panel. A returned default
 * applies until the user picks another key. Two switches head the groups: cameraRemap for the four
 * camera keys and fkeyRemap for F1 to F12 and escape. The descriptions say these keys act only
 * while the player is not chatting.
 */
package net.runelite.client.plugins.keyremapping;

import java.awt.event.KeyEvent;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.Keybind;

/**
 * Which keys stand in for the arrow keys, F-keys, escape, space and control while the player is not
 * chatting. By default W, A, S and D turn the camera, and the number row gives F1 to F12 once F-key
 * remapping is switched on.
 */
@ConfigGroup("keyremapping")
public interface KeyRemappingConfig extends Config
{
	/**
	 * Positions run from 1 to 21, one per setting with no gaps. A new setting needs its own
	 * position to take its place in the panel order.
	 */
	@ConfigItem(
		keyName = "cameraRemap",
		name = "Remap camera keys",
		description = "Use the keys below as the arrow keys while not chatting",
		position = 1
	)
	default boolean cameraRemap()
	{
		// On by default, so W, A, S and D act as the arrow keys without any setup.
		return true;
	}

	@ConfigItem(
		keyName = "up",
		name = "Camera up key",
		description = "Key that acts as the up arrow",
		position = 2
	)
	default Keybind up()
	{
		return new Keybind(KeyEvent.VK_W);
	}

	@ConfigItem(
		keyName = "down",
		name = "Camera down key",
		description = "Key that acts as the down arrow",
		position = 3
	)
	default Keybind down()
	{
		return new Keybind(KeyEvent.VK_S);
	}

	@ConfigItem(
		keyName = "left",
		name = "Camera left key",
		description = "Key that acts as the left arrow",
		position = 4
	)
	default Keybind left()
	{
		return new Keybind(KeyEvent.VK_A);
	}

	@ConfigItem(
		keyName = "right",
		name = "Camera right key",
		description = "Key that acts as the right arrow",
		position = 5
	)
	default Keybind right()
	{
		return new Keybind(KeyEvent.VK_D);
	}

	@ConfigItem(
		keyName = "fkeyRemap",
		name = "Remap F-keys",
		description = "Use the keys below as F1 to F12 and escape while not chatting and no dialogue is open",
		position = 6
	)
	default boolean fkeyRemap()
	{
		// Off by default, so the number row types digits until the player switches this on.
		return false;
	}

	@ConfigItem(
		keyName = "f1",
		name = "F1 key",
		description = "Key that acts as F1",
		position = 7
	)
	default Keybind f1()
	{
		// Keys 1 through 9 give F1 to F9 in order.
		return new Keybind(KeyEvent.VK_1);
	}

	@ConfigItem(
		keyName = "f2",
		name = "F2 key",
		description = "Key that acts as F2",
		position = 8
	)
	default Keybind f2()
	{
		return new Keybind(KeyEvent.VK_2);
	}

	@ConfigItem(
		keyName = "f3",
		name = "F3 key",
		description = "Key that acts as F3",
		position = 9
	)
	default Keybind f3()
	{
		return new Keybind(KeyEvent.VK_3);
	}

	@ConfigItem(
		keyName = "f4",
		name = "F4 key",
		description = "Key that acts as F4",
		position = 10
	)
	default Keybind f4()
	{
		return new Keybind(KeyEvent.VK_4);
	}

	@ConfigItem(
		keyName = "f5",
		name = "F5 key",
		description = "Key that acts as F5",
		position = 11
	)
	default Keybind f5()
	{
		return new Keybind(KeyEvent.VK_5);
	}

	@ConfigItem(
		keyName = "f6",
		name = "F6 key",
		description = "Key that acts as F6",
		position = 12
	)
	default Keybind f6()
	{
		return new Keybind(KeyEvent.VK_6);
	}

	@ConfigItem(
		keyName = "f7",
		name = "F7 key",
		description = "Key that acts as F7",
		position = 13
	)
	default Keybind f7()
	{
		return new Keybind(KeyEvent.VK_7);
	}

	@ConfigItem(
		keyName = "f8",
		name = "F8 key",
		description = "Key that acts as F8",
		position = 14
	)
	default Keybind f8()
	{
		return new Keybind(KeyEvent.VK_8);
	}

	@ConfigItem(
		keyName = "f9",
		name = "F9 key",
		description = "Key that acts as F9",
		position = 15
	)
	default Keybind f9()
	{
		return new Keybind(KeyEvent.VK_9);
	}

	@ConfigItem(
		keyName = "f10",
		name = "F10 key",
		description = "Key that acts as F10",
		position = 16
	)
	default Keybind f10()
	{
		// 0, minus and equals continue the number row after 9, giving F10, F11 and F12.
		return new Keybind(KeyEvent.VK_0);
	}

	@ConfigItem(
		keyName = "f11",
		name = "F11 key",
		description = "Key that acts as F11",
		position = 17
	)
	default Keybind f11()
	{
		return new Keybind(KeyEvent.VK_MINUS);
	}

	@ConfigItem(
		keyName = "f12",
		name = "F12 key",
		description = "Key that acts as F12",
		position = 18
	)
	default Keybind f12()
	{
		return new Keybind(KeyEvent.VK_EQUALS);
	}

	@ConfigItem(
		keyName = "esc",
		name = "Escape key",
		description = "Key that acts as escape",
		position = 19
	)
	default Keybind esc()
	{
		// Escape maps to itself by default, so escape keeps working until another key is chosen.
		return new Keybind(KeyEvent.VK_ESCAPE);
	}

	@ConfigItem(
		keyName = "space",
		name = "Space key",
		description = "Key that acts as space to continue a dialogue",
		position = 20
	)
	default Keybind space()
	{
		// Space also maps to itself by default.
		return new Keybind(KeyEvent.VK_SPACE);
	}

	@ConfigItem(
		keyName = "control",
		name = "Control key",
		description = "Key that acts as control",
		position = 21
	)
	default Keybind control()
	{
		return Keybind.NOT_SET;
	}
}
