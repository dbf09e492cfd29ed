package unnamed;

/**
 * Called by {@link Skeleton#visitBones} once per visited bone.
 */
public interface BoneVisitor {
    /**
     * Called once per visited bone, with the time and id that visitBones passes.
     */
    void visit(int time, Bone bone, int id);
}
