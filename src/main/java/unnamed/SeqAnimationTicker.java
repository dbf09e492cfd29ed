/*
 * Runnable that sets tickedFlag and advances the shared frame on each run.
 */
package unnamed;

class SeqAnimationTicker implements Runnable {

	@Override
	public void run() {
		SeqAnimation.tickedFlag = true;
		SeqAnimation.advanceFrame();
	}
}
