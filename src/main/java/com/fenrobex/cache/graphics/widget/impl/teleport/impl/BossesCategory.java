package com.fenrobex.cache.graphics.widget.impl.teleport.impl;

import unnamed.TeleportCategory;

/**
 * The teleport interface's bosses tab.
 */
public class BossesCategory implements TeleportCategory {
}
