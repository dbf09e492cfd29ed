// Stand-in for the plugin framework's net.runelite.api.events.ChatMessage: posted when a line is added to the chatbox.
package net.runelite.api.events;

import net.runelite.api.ChatMessageType;

import lombok.Value;

@Value
public class ChatMessage
{
    ChatMessageType type;
    String message;
}
