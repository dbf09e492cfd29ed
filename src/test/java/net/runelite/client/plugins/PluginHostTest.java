/*
 * Starts a PluginHost on the shared fake client before each test, then checks which plugins it
 * creates and how its Callbacks deliver events. post reaches the plugins at once, while
 * postDeferred holds an event until tickEnd. The hdoff and hdon commands are used because they
 * visibly flip the static HdToggleState session flag. That flag is reset after each test so one
 * test's state cannot leak into the next.
 */
package net.runelite.client.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.events.CommandExecuted;
import net.runelite.api.hooks.Callbacks;
import net.runelite.client.plugins.hdtoggle.HdToggleState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PluginHostTest
{
    private final PluginTestHost fakes = new PluginTestHost();
    private PluginHost host;

    @BeforeEach
    void start()
    {
        host = new PluginHost(fakes.client);
        host.startPlugins();
    }

    @AfterEach
    void resetSessionFlag()
    {
        HdToggleState.setSessionDisabled(false);
    }

    @Test
    void startsAllFivePlugins()
    {
        // The expected list is in start order, so reordering the plugins in the host fails this
        // even with the same set.
        assertEquals(List.of("GiantsFoundryPlugin", "HdTogglePlugin", "HiScorePlugin", "KeyRemappingPlugin", "LootTrackerPlugin",
            "HdPlugin"),
            host.getPlugins().stream().map(p -> p.getClass().getSimpleName()).collect(Collectors.toList()));
    }

    @Test
    void callbacksPostNowAndDeferredAtTickEnd() throws Exception
    {
        Callbacks callbacks = host.getCallbacks();
        callbacks.post(new CommandExecuted("hdoff"));
        assertTrue(HdToggleState.isSessionDisabled());

        callbacks.postDeferred(new CommandExecuted("hdon"));
        // Still disabled: the deferred hdon is not delivered before tickEnd.
        assertTrue(HdToggleState.isSessionDisabled());
        callbacks.tickEnd();
        assertFalse(HdToggleState.isSessionDisabled());
    }
}
