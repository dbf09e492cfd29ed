/*
 * Decodes health-bar config entries from the config archive into definitions and lazily loads
 * their front and back sprites, using two static caches each built with 64 as its argument. load
 * checks the cache first. On a miss it parses an opcode stream into a fresh definition, posts a
 * PostHealthBar event through the client callbacks, then caches it. The sprite getters share the
 * sprite cache, keyed by sprite id.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.util.Js5ConfigType;

import net.runelite.api.events.PostHealthBar;
import net.runelite.rs.api.RSHealthBarDefinition;
import net.runelite.rs.api.RSSpritePixels;

public class HealthBarDefinition extends DualNode implements RSHealthBarDefinition {
    public static EvictingDualNodeHashTable cache = new EvictingDualNodeHashTable(64);
    public static EvictingDualNodeHashTable spriteCache = new EvictingDualNodeHashTable(64);
    public int id;
    public int frontOpacity = 255;
    public int backOpacity = 255;
    /**
     * -1 until an opcode sets it: opcode 4 sets 0 and opcode 11 sets a 16-bit value.
     */
    public int fillColor = -1;
    public int spacing = 1;
    public int width = 70;
    /**
     * Sprite ids where a negative value means no sprite, which the sprite getters turn into null.
     */
    int frontSpriteId = -1;
    int backSpriteId = -1;
    /**
     * Defaults to 30 unless opcode 14 overrides it with a byte.
     */
    public int healthScale = 30;
    public int padding = 0;

    /**
     * A missing config entry still yields a definition with the field defaults, which is posted
     * and cached like any other.
     */
    public static HealthBarDefinition load(int id) {
        HealthBarDefinition cached = (HealthBarDefinition) cache.lookup(id);
        if (cached != null) {
            return cached;
        }
        else {
            byte[] data = CacheArchives.configArchive.takeConfig(Js5ConfigType.HEALTHBAR, id);
            HealthBarDefinition def = new HealthBarDefinition();
            def.id = id;
            if (data != null) {
                Buffer buf = new Buffer(data);
                HealthBarDefinition curr = def;

                int opcode;
                // Opcode 0 ends the stream; each listed opcode reads its own payload before the
                // next opcode byte is read.
                while ((opcode = buf.readUnsignedByte()) != 0) {
                    if (opcode == 1) {
                        // Opcodes 1 and 6 are read and discarded so that the following opcodes
                        // stay aligned.
                        buf.readUnsignedShort();
                    }
                    else if (opcode == 2) {
                        curr.frontOpacity = buf.readUnsignedByte();
                    }
                    else if (opcode == 3) {
                        curr.backOpacity = buf.readUnsignedByte();
                    }
                    else if (opcode == 4) {
                        // Opcode 4 has no payload and only sets the fill colour to 0.
                        curr.fillColor = 0;
                    }
                    else if (opcode == 5) {
                        curr.width = buf.readUnsignedShort();
                    }
                    else if (opcode == 6) {
                        buf.readUnsignedByte();
                    }
                    else if (opcode == 7) {
                        curr.frontSpriteId = buf.getNullableSmart();
                    }
                    else if (opcode == 8) {
                        curr.backSpriteId = buf.getNullableSmart();
                    }
                    else if (opcode == 11) {
                        curr.fillColor = buf.readUnsignedShort();
                    }
                    else if (opcode == 14) {
                        curr.healthScale = buf.readUnsignedByte();
                    }
                    else if (opcode == 15) {
                        curr.padding = buf.readUnsignedByte();
                    }
                }
            }

            // Listeners get the definition before it is cached and returned, so a change they
            // make, such as through setPadding, is what this caller and later cache hits see.
            PostHealthBar evt = new PostHealthBar();
            evt.setHealthBar(def);
            Client.instance.getCallbacks().post(evt);
            cache.put(def, id);
            return def;
        }
    }

    @Override
    public int getHealthScale() {
        return healthScale;
    }

    @Override
    public int getHealthBarFrontSpriteId() {
        return frontSpriteId;
    }

    @Override
    public RSSpritePixels getHealthBarFrontSprite() {
        // A negative id returns null without touching the sprite cache.
        if (this.frontSpriteId < 0) {
            return null;
        }
        else {
            // A failed load is not cached, so the next call tries Sprite.load again.
            Sprite sprite = (Sprite) spriteCache.lookup(this.frontSpriteId);
            if (sprite == null) {
                sprite = Sprite.load(this.frontSpriteId);
                if (sprite != null) {
                    spriteCache.put(sprite, this.frontSpriteId);
                }
            }

            return sprite;
        }
    }

    @Override
    public RSSpritePixels getHealthBarBackSprite() {
        if (this.backSpriteId < 0) {
            return null;
        }
        else {
            Sprite sprite = (Sprite) spriteCache.lookup(this.backSpriteId);
            if (sprite == null) {
                sprite = Sprite.load(this.backSpriteId);
                if (sprite != null) {
                    spriteCache.put(sprite, this.backSpriteId);
                }
            }

            return sprite;
        }
    }

    @Override
    public void setPadding(int padding) {
        this.padding = padding;
    }
}
