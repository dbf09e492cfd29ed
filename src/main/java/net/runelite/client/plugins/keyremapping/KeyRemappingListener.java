package net.runelite.client.plugins.keyremapping;

import com.google.common.base.Strings;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.client.callback.ClientThread;
import net.runelite.client.input.KeyListener;

/**
 * Remaps the configured keys to arrows, F-keys, escape, space and control while chat is not being
 * typed into, and tracks whether the player is typing.
 */
class KeyRemappingListener implements KeyListener
{
	@Inject
	private KeyRemappingPlugin plugin;

	@Inject
	private KeyRemappingConfig config;

	@Inject
	private ClientThread clientThread;

	/**
	 * Maps the key code that was pressed to the code it was rewritten to, so its release is
	 * rewritten the same way even if config or typing state changed in between.
	 */
	private final Map<Integer, Integer> modified = new HashMap<>();

	/**
	 * specific characters to be blocked (suppressed) from the chatbox
	 */
	private final Set<Character> blockedChars = new HashSet<>();

	@Override
	public void keyTyped(KeyEvent e)
	{
		char c = e.getKeyChar();

		// Block out any chars that have been silenced while the chatbox is focused
		if (c != KeyEvent.CHAR_UNDEFINED && blockedChars.contains(c) && plugin.chatboxFocused())
		{
			e.consume();
		}
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		// If chat input is empty and a remappable key is pressed, typing mode ends so the key is
		// remapped below instead of being typed.
		if (plugin.isTyping() && isRemapCandidate(e) && Strings.isNullOrEmpty(plugin.getTypedText()))
		{
			plugin.setTyping(false);
			clientThread.invoke(plugin::lockChat);
		}

		// If we're not typing, there's four remaps we want to perform:
		if (!plugin.isTyping())
		{
			// Zero means no remap. Later checks overwrite earlier ones, so control beats space,
			// space beats F-keys, and F-keys beat camera keys.
			int mappedKeyCode = 0;

			if (config.cameraRemap())
			{
				if (config.up().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_UP;
				}
				else if (config.down().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_DOWN;
				}
				else if (config.left().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_LEFT;
				}
				else if (config.right().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_RIGHT;
				}
			}

			// F-key and escape remaps are skipped while a dialog is open.
			if (config.fkeyRemap() && !plugin.isDialogOpen())
			{
				if (config.f1().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_F1;
				}
				else if (config.f2().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_F2;
				}
				else if (config.f3().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_F3;
				}
				else if (config.f4().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_F4;
				}
				else if (config.f5().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_F5;
				}
				else if (config.f6().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_F6;
				}
				else if (config.f7().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_F7;
				}
				else if (config.f8().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_F8;
				}
				else if (config.f9().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_F9;
				}
				else if (config.f10().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_F10;
				}
				else if (config.f11().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_F11;
				}
				else if (config.f12().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_F12;
				}
				else if (config.esc().matches(e))
				{
					mappedKeyCode = KeyEvent.VK_ESCAPE;
				}
			}

			// Dialog spacebar mapping, happens only when a dialog is present and not typing into chatbox
			if (plugin.isDialogOpen() && !plugin.isOptionsDialogOpen() && config.space().matches(e))
			{
				mappedKeyCode = KeyEvent.VK_SPACE;
			}

			// Control key mapping
			if (config.control().matches(e))
			{
				mappedKeyCode = KeyEvent.VK_CONTROL;
			}

			// If the key was indeed mapped to something else, we need to do some work!
			if (mappedKeyCode != 0 && mappedKeyCode != e.getKeyCode())
			{
				// Remember the original char so it can be blocked.
				char c = e.getKeyChar();

				// Record what triggered this for release to return properly.
				modified.put(e.getKeyCode(), mappedKeyCode);

				// Overwrite the base event.
				e.setKeyCode(mappedKeyCode);

				// Suppress the character. Pressed fires before the KeyTyped callback, so the blocked chars
				// will work properly there.
				e.setKeyChar(KeyEvent.CHAR_UNDEFINED);

				// We're not dealing with any undefined characters, so we're safe to insert and block it.
				if (c != KeyEvent.CHAR_UNDEFINED)
				{
					blockedChars.add(c);
				}
			}

			// Additionally, we need to take control of the typing state. Other keys aren't affected with this logic
			switch (e.getKeyCode())
			{
				case KeyEvent.VK_ENTER:
				case KeyEvent.VK_SLASH:
				case KeyEvent.VK_COLON:
					plugin.setTyping(true);
					clientThread.invoke(plugin::unlockChat);
					break;
			}
		}

		// If we are typing, we need to monitor for specific key events:
		else
		{
			switch (e.getKeyCode())
			{
				case KeyEvent.VK_ENTER: // Indicate we're stopping chatting, also let the Enter key through to submit.
					plugin.setTyping(false);
					clientThread.invoke(plugin::lockChat);
					break;
				case KeyEvent.VK_BACK_SPACE: // If nothing is typed, stop chatting (similar to hitting escape)
					if (Strings.isNullOrEmpty(plugin.getTypedText()))
					{
						plugin.setTyping(false);
						clientThread.invoke(plugin::lockChat);
					}
					break;
				case KeyEvent.VK_ESCAPE: // Consume escape, and revert it back to a blank slate
					// Consumed so escape does not reach the client while leaving chat.
					e.consume();
					plugin.setTyping(false);
					clientThread.invoke(plugin::lockChat);
					break;
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		// Unblock any suppressed chars.
		int originalKeyCode = e.getKeyCode();
		// This is the original char, because keyReleased does not rewrite it until after this
		// point. It matches the char blocked on press.
		char originalKeyChar = e.getKeyChar();

		// We're not dealing with VK_UNDEFINED chars.
		if (originalKeyChar != KeyEvent.CHAR_UNDEFINED)
		{
			blockedChars.remove(originalKeyChar);
		}

		// If we remapped this on press, release the remapped key as well.
		Integer mappedKeyCode = modified.remove(originalKeyCode);
		if (mappedKeyCode != null)
		{
			e.setKeyCode(mappedKeyCode);
			e.setKeyChar(KeyEvent.CHAR_UNDEFINED);
		}
	}

	/**
	 * Uses the same key checks as keyPressed but ignores dialog state. Space and control always
	 * count, regardless of the camera and F-key toggles.
	 */
	private boolean isRemapCandidate(KeyEvent e)
	{
		if (config.cameraRemap())
		{
			if (config.up().matches(e) || config.down().matches(e) || config.left().matches(e)
				|| config.right().matches(e))
			{
				return true;
			}
		}
		if (config.fkeyRemap())
		{
			if (config.f1().matches(e)
				|| config.f2().matches(e) || config.f3().matches(e) || config.f4().matches(e)
				|| config.f5().matches(e) || config.f6().matches(e) || config.f7().matches(e)
				|| config.f8().matches(e) || config.f9().matches(e) || config.f10().matches(e)
				|| config.f11().matches(e) || config.f12().matches(e) || config.esc().matches(e))
			{
				return true;
			}
		}
		return config.space().matches(e) || config.control().matches(e);
	}
}
