// Stand-in for the plugin framework's net.runelite.api.IterableHashTable: a parameter type of the definitions' params.
package net.runelite.api;

public interface IterableHashTable
{
}
