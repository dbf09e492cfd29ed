package com.fenrobex.cache.graphics.widget.impl.teleport.impl;

import unnamed.TeleportCategory;

/**
 * The teleport interface's monsters tab.
 */
public class MonstersCategory implements TeleportCategory {
}
