// Stand-in for the plugin framework's net.runelite.client.game.SkillIconManager: skill icons, read from
// the class path as skill_icons/<name>.png (small ones from skill_icons_small/), lower-case skill
// names. A missing icon gives null.
package net.runelite.client.game;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

import net.runelite.api.Skill;
import net.runelite.client.util.ImageUtil;

@Singleton
public class SkillIconManager
{
    private final Map<String, Optional<BufferedImage>> icons = new ConcurrentHashMap<>();

    public BufferedImage getSkillImage(Skill skill, boolean small)
    {
        String path = "/skill_icons" + (small ? "_small/" : "/") + skill.getName().toLowerCase() + ".png";
        return icons.computeIfAbsent(path, p ->
        {
            try
            {
                return Optional.of(ImageUtil.loadImageResource(SkillIconManager.class, p));
            }
            catch (RuntimeException missing)
            {
                return Optional.empty();
            }
        }).orElse(null);
    }
}
