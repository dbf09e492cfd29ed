package unnamed;

/**
 * Represents a hierarchy of bones used to pose a model.
 * <p>
 * The skeleton defines the structure of bones (parent-child relationships) and
 * their rest transforms. Transformations propagate through the bone hierarchy.
 */
public class Skeleton  {
	/** Bones at the skeleton. */
	public Bone[] bones;
	/** Number of transformation parts per bone. */
	int partCount;

	/**
	 * Loads skeleton from raw stream.
	 * <p>
	 * Creates a skeleton from binary data stored in a {@link Buffer}.
	 * The buffer should contain the transformation parts count followed by
	 * the data for each bone.
	 *
	 * @param buffer the stream to read from
	 * @param boneCount the number of bones to read
	 */
	public Skeleton (Buffer buffer, int boneCount) {
		bones = new Bone[boneCount];
		// A single unsigned byte gives the part count shared by every bone.
		partCount  = buffer.readUnsignedByte();
		for (int i = 0; i < bones.length; i++) {
			Bone bone	=	new Bone(partCount, buffer);
			bones[i] =  bone;
		}
		// Parents are linked only after all bones exist, since a parent index may point to a later
		// bone.
		init();
	}

	/**
	 * Initializes the parent/child relationships as specified in the model data.
	 * <p>
	 * This method links each bone to its parent based on the parent indices
	 * read from the binary data. It should be called after all bones have been
	 * created.
	 */
	private void init () {
		for (int i=0; i < bones.length; i++) {
			Bone bone =	bones[i];
			// A negative parent index marks a root bone.
			if (bone.parentIndex >= 0)
				bone.parent	=	bones[bone.parentIndex];
		}
	}

	/** Returns the bone at the specified index. Returns <code>null</code> if the index is too large. */
	public final Bone getBone(int index) {
		// Negative indices are not checked here.
		return (index >= bones.length )
				? null
				: bones[index];
	}

	/**
	 * Visits all bones in the skeleton with the specified time.
	 * <p>
	 * @param visitor the visitor to call for each bone
	 * @param time the value passed to the visitor
	 */
	public final void visitBones(BoneVisitor visitor, int time) {
		visitBones(visitor, time,null, false);
	}


	/**
	 * Visits all bones in the skeleton with the specified time, using an optional
	 * filter.
	 * <p>
	 * The filter allows selective visitation of bones based on a boolean mask.
	 * <p>
	 * @param visitor the visitor to call for each bone
	 * @param time the value passed to the visitor
	 * @param filter optional mask for filtering bones
	 * @param mask value to match against the filter for inclusion
	 */
	public final void visitBones(BoneVisitor visitor, int time, boolean[] filter, boolean mask) {

		int id=	0;
		boolean varMask=false;
		Bone[] col = bones;
		int cnt =col.length;

		for (int n=0; n< cnt; n++) {
			Bone bone=col[n];
			if (filter ==null) varMask=true;
			else		  varMask=filter[id]==mask;
			if(varMask)	  visitor.visit(time, bone, id);
			id++;
		}

	}

}
