/*
 * Script instruction that picks the health HUD type by ordinal from the popped int, then sets the
 * HUD widget's message from the top string argument.
 */
package unnamed;

import com.fenrobex.cache.graphics.widget.HealthHud;

public class HealthHudInstruction implements VoidInstruction {

    @Override
    public final Void handle(ScriptArguments arguments) {
        int hudType = arguments.popInt();

        // An out-of-range ordinal throws here.
        HealthHud.setHudType(HealthHud.HudType.values()[hudType]);

        Widget.widgets[HealthHud.hudWidgetId].message = arguments.stringArgs[--arguments.stringArgsCount];

        return null;
    }

}
