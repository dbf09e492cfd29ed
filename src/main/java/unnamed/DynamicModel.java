package unnamed;

/**
 * The model NPCs with a dynamic override share: one base model, posed per NPC for its sequences
 * on every build.
 */
public class DynamicModel {

    public Model2 model;

    /**
     * The shared model posed for up to two sequences (blended when both are given), or a copy of
     * it when none is; null while no model is set.
     */
    public Model2 getAnimatedModel(SequenceDefinition primary, int primaryFrame, SequenceDefinition secondary, int secondaryFrame) {
        if (model == null) {
            return null;
        }
        // With both sequences the blend is used; a single one is applied alone, whichever it is.
        if (primary != null && secondary != null) {
            return primary.animateBlend(model, primaryFrame, secondary, secondaryFrame);
        } else if (primary != null) {
            return primary.animateFrame(model, primaryFrame);
        } else if (secondary != null) {
            return secondary.animateFrame(model, secondaryFrame);
        }
        // Without sequences, the result comes from copy rather than being the shared model itself.
        return model.copy(true);
    }
}
