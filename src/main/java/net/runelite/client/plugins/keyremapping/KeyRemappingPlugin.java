package net.runelite.client.plugins.keyremapping;

import com.google.inject.Provides;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

/**
 * Lets other keys stand in for the arrow keys, F-keys, escape, space and control while the player
 * is not chatting. The chatbox stays locked until Enter, '/' or ':' starts typing; the listener
 * tracks that typing state here.
 */
@PluginDescriptor(
	name = "Key Remapping",
	description = "Use WASD and other keys as arrow keys, F-keys, escape, space and control while not chatting",
	tags = {"keys", "remap", "wasd", "camera", "hotkeys"}
)
public class KeyRemappingPlugin extends Plugin
{
	@Inject
	private Client client;

	@Inject
	private ClientThread clientThread;

	@Inject
	private KeyManager keyManager;

	@Inject
	private KeyRemappingListener inputListener;

	/**
	 * Written on the input thread and read by the listener on the same thread, and by the host on
	 * others.
	 */
	private volatile boolean typing;

	@Provides
	KeyRemappingConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(KeyRemappingConfig.class);
	}

	@Override
	protected void startUp()
	{
		// Starts out of typing mode, with the chatbox locked, so the remapped keys work at once.
		typing = false;
		// Locking the chatbox is a client call, so it is handed to the game thread instead of
		// being made on the plugin's thread.
		clientThread.invoke(this::lockChat);
		// The listener is registered only after the typing flag is reset, so its first key sees
		// the state the plugin starts in.
		keyManager.registerKeyListener(inputListener);
	}

	@Override
	protected void shutDown()
	{
		// The listener is removed before the unlock is queued, so no key is remapped once the
		// chatbox is free again.
		keyManager.unregisterKeyListener(inputListener);
		clientThread.invoke(this::unlockChat);
	}

	boolean chatboxFocused()
	{
		return client.isChatboxFocused();
	}

	boolean isTyping()
	{
		return typing;
	}

	void setTyping(boolean typing)
	{
		// Volatile, so the host's threads see the value the input thread last wrote.
		this.typing = typing;
	}

	String getTypedText()
	{
		return client.getChatboxTypedText();
	}

	boolean isDialogOpen()
	{
		return client.isDialogOpen();
	}

	boolean isOptionsDialogOpen()
	{
		return client.isOptionsDialogOpen();
	}

	/**
	 * Runs on the game thread.
	 */
	void lockChat()
	{
		client.setChatboxLocked(true);
	}

	/**
	 * Runs on the game thread.
	 */
	void unlockChat()
	{
		client.setChatboxLocked(false);
	}
}
