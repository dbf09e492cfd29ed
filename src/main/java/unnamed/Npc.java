/*
 * NPC actor that builds its render model from its definition and its current sequences, and
 * answers visibility, identity and screen geometry queries. getModel can pack the frame cycle into
 * the frame fields for interpolation, call buildModel, and restore the fields. buildModel calls
 * the model cache and then applies recolouring. onDefinitionChanged posts a despawn event or a
 * deferred change event to the client callbacks.
 */
package unnamed;

import com.fenrobex.Client;

import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.NPCComposition;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSNPC;
import net.runelite.rs.api.RSNPCComposition;

public final class Npc extends Actor implements RSNPC {

    /**
     * Options 0 to 4 are hidden when their bit in visibilityMask is clear. For example, mask 29
     * (binary 11101) hides only option 1, and options outside that range are always visible.
     */
    public final boolean isOptionVisible(int option) {
        if (option >= 0 && option <= 4) {
            return (visibilityMask & 1 << option) != 0;
        }

        return true;
    }

    public final boolean isVisibleToLocalPlayer() {
        // A group of -1 shows the NPC to everyone, and any other group shows it only when it
        // matches the client's group.
        if (visibilityGroup == -1) {
            return true;
        }

        if (Client.instance.npcVisibilityGroup == visibilityGroup) {
            return true;
        }

        return false;
    }

    /**
     * True only in flash mode 1 for the matching target, and then during 10 of every 20 cycles.
     * interactType minus targetIdOffset must be a valid index into targetIds.
     */
    public static boolean isFlashingTarget(int interactType) {
        if (Client.targetFlashMode == 1) {
            if (Client.flashTargetId == Client.instance.targetIds[interactType - Client.instance.targetIdOffset] && Client.cycle % 20 < 10) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public Model2 getModel() {
        // Interpolation is skipped for the listed animation, pose and id combinations. The finally
        // block puts the plain frame values back even if buildModel throws.
        if (Client.instance.isInterpolateNpcAnimations() && getAnimation() != 6566 && getAnimation() != 8270 && getAnimation() != 8271 && getPoseAnimation() != 5583 && (getId() != 8610 || getAnimation() != -1) && (getId() != 1163 || getAnimation() != -1) && (getId() != 6380 || getAnimation() != -1) && (getId() != 6319 || getAnimation() != -1)) {
            final int anim = getAnimationFrame();
            final int pose = getPoseAnimationFrame();
            try {
                // Pack the frame cycle above the frame index, flagged by the high bit, so the model is interpolated
                setAnimationFrame(0x80000000 | getAnimationFrameCycle() << 16 | anim);
                setPoseAnimationFrame(0x80000000 | getPoseFrameCycle() << 16 | pose);
                return buildModel();
            } finally {
                setAnimationFrame(anim);
                setPoseAnimationFrame(pose);
            }
        } else {
            return buildModel();
        }
    }

    private Model2 buildModel() {
        // Returns null when there is no definition, and also when the model cache gives no model.
        if (definition == null) {
            return null;
        } else {
            SequenceDefinition primarySeq = null;
            SequenceDefinition secondarySeq = null;
            // The primary sequence is used only once its delay has run out.
            if (sequence != -1 && sequenceDelay == 0) {
                primarySeq = SequenceDefinition.fetchSequence(sequence);
            }
            // The movement sequence is skipped when it equals the idle sequence while a primary
            // sequence is playing.
            if (movementSequence != -1 && (idleSequence != movementSequence || primarySeq == null)) {
                secondarySeq = SequenceDefinition.fetchSequence(movementSequence);
            }

            Model2 model;
            if (modelInfo != null && modelInfo.dynamic) {
                model = Client.dynamicNpcModels.getAnimatedModel(primarySeq, sequenceFrame, secondarySeq, movementFrame);
            } else {
                model = definition.getAnimatedModel(primarySeq, sequenceFrame, secondarySeq, movementFrame, modelInfo);
            }

            if (model == null) {
                return null;
            } else {
                // Bounds are computed first so that height and radius are current; the radius is
                // taken before decorateModel and is later stored as the recolour radius.
                model.calculateBoundsCylinder();
                defaultHeight = model.height;
                int modelRadius = model.radius;
                Model2 result = decorateModel(model);
                if (definition.size == 1) {
                    result.singleTile = true;
                }

                // Recolouring applies only with a nonzero amount inside the cycle window from
                // start (inclusive) to end (exclusive); otherwise the amount is set to 0 on the
                // returned model.
                if (recolourAmount != 0 && Client.cycle >= recolourStartCycle && Client.cycle < recolourEndCycle) {
                    result.overrideHue = recolourHue;
                    result.overrideSaturation = recolourSaturation;
                    result.overrideLuminance = recolourLuminance;
                    result.overrideAmount = recolourAmount;
                    result.overrideRadius = (short)modelRadius;
                } else {
                    result.overrideAmount = 0;
                }

                return result;
            }
        }
    }

    @Override
    public final boolean isVisible() {
        return definition != null;
    }

    public int interactIndex = -1;
    public NpcDefinition definition;
    public int visibilityGroup = -1;
    /**
     * 31 sets bits 0 to 4, so every option starts visible.
     */
    public int visibilityMask = 31;
    ModelOverride modelInfo;

    @Override
    public int getId() {
        return definition.id;
    }

	@Override
	public NPCComposition getTransformedComposition() {
		// Falls back to the untransformed definition, which may be null.
		if(definition != null && definition.transforms != null) {
			return definition.transform();
		}
		return definition;
	}

	@Override
	public void onDefinitionChanged(NPCComposition npcComposition) {
        // The new composition gets this NPC's index before any event is posted.
        if (npcComposition != null) {
            npcComposition.setIndex(getIndex());
        }
		if (npcComposition == null)
		{
			Client.instance.getCallbacks().post(new NpcDespawned(this));
		}
		else
		{
			// The id check compares against the definition currently held, so a change event is
			// posted only while that still differs from the new composition's id.
			RSNPCComposition comp = getComposition();
			RSNPCComposition transformedComp = comp;
			if (transformedComp != null && transformedComp.getConfigs() != null)
			{
				transformedComp = transformedComp.transform();
			}
			int oldNpcID = (transformedComp == null ? -1 : transformedComp.getId());
			if (oldNpcID != -1)
			{
				RSNPCComposition oldComposition = getComposition();

				if (oldComposition == null)
				{
					return;
				}

				if (npcComposition.getId() == oldComposition.getId())
				{
					return;
				}

				// Before posting the deferred change event carrying the old composition, the dead
				// flag is cleared.
				setDead(false);
				Client.instance.getCallbacks().postDeferred(new NpcChanged(this, oldComposition));
			}
		}
	}

	@Override
	public RSNPCComposition getComposition() {
        return definition;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int idx) {
        index = idx;
    }

    @Override
    public int getCombatLevel()
    {
        return definition.combatLevel;
    }

    @Override
    public String getName()
    {
        return definition.name;
    }

	@Override
	public Polygon getCanvasTilePoly()
	{
		NPCComposition npcComposition = getTransformedComposition();
		if (npcComposition == null)
		{
			return null;
		}
		// The tile area polygon is sized by the transformed composition, not the raw one.
		int size = npcComposition.getSize();
		return Perspective.getCanvasTileAreaPoly(Client.instance, getLocalLocation(), size);
	}

	@Override
	public Shape getConvexHull()
	{
		RSModel model = getModel();
		if (model == null)
			return null;

		int size = getComposition().getSize();

		// The tile height is sampled at the centre of the NPC's footprint; for example, size 3
		// shifts x and y by (3-1)*LOCAL_TILE_SIZE/2, one full tile.
		LocalPoint tileCenter = new LocalPoint(
			getX() + ((size - 1) * Perspective.LOCAL_TILE_SIZE / 2),
			getY() + ((size - 1) * Perspective.LOCAL_TILE_SIZE / 2));

		int tileHeight = Perspective.getTileHeight(Client.instance, tileCenter, Client.instance.getPlane());
		return model.getConvexHull(getX(), getY(), getOrientation(), tileHeight);
	}
}
