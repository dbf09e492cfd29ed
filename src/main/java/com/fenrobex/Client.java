package com.fenrobex;

import net.runelite.rs.api.RSIterableNodeHashTable;
import unnamed.ParamMap;
import unnamed.Scene;

/**
 * The game client: the program's state, its start and its loop.
 */
public class Client
{
    public static Client instance;

    public static Scene landscape = new Scene();

    public RSIterableNodeHashTable createIterableNodeHashTable(int size)
    {
        return new ParamMap(size);
    }
}
