/*
 * Maps each numeric instruction id to the handler that runs it. fromId scans the constants in
 * declaration order, so its cost grows with the enum. NOTHING's handler is null, so a caller must
 * check for it before running an instruction.
 */
package com.fenrobex.instruction;

import unnamed.ClientArrayInstruction;
import unnamed.ClientFlagsInstruction;
import unnamed.Handler;
import unnamed.HealthHudInstruction;

/**
 * The client-side script instructions by id. An id with no instruction is {@link #NOTHING}.
 */
public enum InstructionId {

    NOTHING(-1, null),
    CLIENT_ARRAY(0, new ClientArrayInstruction()),
    CLIENT_FLAGS(1, new ClientFlagsInstruction()),
    HEALTH_HUD(2, new HealthHudInstruction());

    private final int id;
    private final Handler<?> instruction;

    InstructionId(int id, Handler<?> instruction) {
        this.id = id;
        this.instruction = instruction;
    }

    public int getId() {
        return id;
    }

    public Handler getInstruction() {
        return instruction;
    }

    public static InstructionId fromId(int id) {
        for (InstructionId value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        // Any id that no constant claims ends up here.
        return NOTHING;
    }
}
