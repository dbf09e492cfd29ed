package unnamed;

/**
 * A node in a {@link Skeleton}.
 * <p>
 * Bones represent parts of a skeletal hierarchy and define transformations
 * that affect a model's appearance. Each bone has a parent-child relationship
 * in the hierarchy, with transformations propagating from parents to children.
 * <p>
 * Each bone holds one rest transform per part.
 */
public class Bone {

	/** Inverse rest transforms, rest translations and rest axis scales per part. */
	float[][] localOrigins, translations, scales;

	/** Matrix for local transform. */
	private Matrix4 localMatrix=new Matrix4();

	/** Matrix for world transform. */
	private Matrix4 worldMatrix=new Matrix4();

	/** Transformation that should be applied to this bone with respect to its parent. */
	private Matrix4 pendingTransform=new Matrix4();

	/** True if the world transform is dirty and needs resolving, false otherwise. */
	private boolean worldDirty=true;

	/** Part index the world matrix was last resolved for, or -1 if none. */
	private int worldIndex=-1;

	/** True if the local transform is dirty and needs applying, false otherwise. */
	private boolean localDirty=true;

	/** Rest transforms combined with the parents' ones, and their inverses. */
	private Matrix4 cachedLocal[], cachedWorld[];

	/** Bind-pose relative to parent */
	private final Matrix4[] restTransforms;

	/** Three floats per part read after each rest transform. */
	private float[][] restPose;

	/** The parent {@code Bone}. */
	public Bone parent;

	/** The index of this bone's parent. */
	final int parentIndex;

	/**
	 * Loads bone from input stream.
	 * <p>
	 * The Buffer should contain the bone's parent index followed by, for
	 * each part, the transform matrix and three floats.
	 * <p>
	 * @param partCount Count of per-part arrays in model
	 * @param buffer binary data source
	 */
	public Bone (int partCount, Buffer buffer) {
		// Signed short, so -1 and other negatives mark a root.
		parentIndex		 =	buffer.readShort();
		restTransforms	 =	new Matrix4[partCount];
		cachedLocal		 =	new Matrix4[restTransforms.length];
		cachedWorld		 =	new Matrix4[restTransforms.length];
		restPose		 =	new float[restTransforms.length][3];
		for (int i=0; i < restTransforms.length; i++){
			restTransforms[i]  =  new Matrix4(buffer);
			// Each rest pose component is stored as raw int bits of a float.
			restPose[i][0]	   =  Float.intBitsToFloat(buffer.readInt());
			restPose[i][1]	   =  Float.intBitsToFloat(buffer.readInt());
			restPose[i][2]	   =  Float.intBitsToFloat(buffer.readInt());
		}
		computeCache();
	}

	/**
	 * Computes cache structs.
	 * <p>
	 * Pre-calculates origins, translation points and scale for each bone transform part.
	 */
	private void computeCache () {
		localOrigins	=  new float[restTransforms.length][3];
		translations=  new float[restTransforms.length][3];
		scales	    =  new float[restTransforms.length][3];
		// The pooled matrix is returned after the loop.
		Matrix4 tmp =  Matrix4.obtain();
		for (int i=0; i<restTransforms.length; i++) {
			Matrix4 m = restTransforms[i];
			tmp.set(m); tmp.invert();
			localOrigins[i]   =  tmp.toArray();
			// Translation sits in elements 12 to 14, a column-major layout.
			translations[i][0]=  m.elements[12];
			translations[i][1]=  m.elements[13];
			translations[i][2]=  m.elements[14];
			// The axis scales are the lengths of the first three basis columns.
			scales[i]=new float[]{
				new Vector3(
					m.elements[ 0],
					m.elements[ 1],
					m.elements[ 2]
				).length(),
				new Vector3(
					m.elements[ 4],
					m.elements[ 5],
					m.elements[ 6]
				).length(),
				new Vector3(
					m.elements[ 8],
					m.elements[ 9],
					m.elements[10]
				).length()
			};
		}
		tmp.recycle();
	}

	/**
	 * Calculates local transform for the specified index.
	 * <p>
	 * This method combines this bone's rest transform with its parent's one
	 * for the part at the given index.
	 *
	 * @param i Index of the transform part
	 * @return Bone transform relative to body space
	 */
	private Matrix4 localAt (int i) {

		// Combined once per part and cached, since rest transforms do not change.
		if ( null == cachedLocal[i] ) {
			cachedLocal[i]  	=  new Matrix4(restTransforms[i]);

			if ( parent != null )
				cachedLocal[i].multiply(parent.localAt(i));
			else
				cachedLocal[i].multiply(Matrix4.IDENTITY);
		}

		return cachedLocal[i];

	}

	/**
	 * Sets the transform that should be applied to this bone relative to the parent.
	 * <p>
	 * @param transform pending transformation to apply
	 */
	final void setPending (Matrix4 transform) {
		pendingTransform.set(transform);
		localDirty = true;
		worldDirty = true;
	}

	/**
	 * Resolve the final local transform for this bone at its current state.
	 * <p>
	 * @return The {@code Matrix4} instance resolved after local transformation
	 */
	private Matrix4 resolveLocal () {

		// A parent cycle recurses without end; the overflow is only printed, and the possibly
		// stale matrix is returned.
		try {

			if (localDirty) {

				localMatrix.set			(pendingTransform);

				if (null != parent)
						localMatrix.multiply(parent.resolveLocal());

				localDirty = false;

			}

		} catch (StackOverflowError e) {
			e.printStackTrace();
		}

		return localMatrix;

	}

	/**
	 * Returns the world transform of this bone at a given index.
	 * <p>
	 * The world transform is the inverse of the combined rest transform
	 * multiplied by the resolved local transform.
	 *
	 * @param index Index of the part transform
	 * @return The world transform of this bone as a {@code Matrix4}
	 */
	public final Matrix4 worldAt (int index) {

		// The cached matrix is reused only for the same part index until setPending marks it
		// dirty again.
		if ( worldDirty || worldIndex != index ){

			if ( null == cachedWorld[index] ){
				// The inverse combined rest transform is cached per part.
				cachedWorld[index] = new Matrix4(localAt(index));
				cachedWorld[index].invert();
			}

			worldMatrix.set(cachedWorld[index]);
			worldMatrix.multiply(resolveLocal());
			worldDirty = false;
			worldIndex = index;

		}

		return worldMatrix;

	}

}
