/*
 * Decodes a Vorbis-style packet stream into signed 8-bit PCM wrapped in an AudioSample. load reads
 * a shared setup header once into static tables (block sizes, codebooks, floors, residues,
 * mappings, modes and transform tables), then builds an instance holding the sample's packets.
 * decode walks the packets in order. For each packet, decodePacket rebuilds the spectrum from
 * residue and floor data, runs an inverse MDCT with windowing, and overlap-adds the result with
 * the previous block kept in overlapBuffer. The bit reader state and workBuffer are static and
 * shared by every instance, and load must have read the header before any decode.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisSample;

public class VorbisSample extends LinkedNode implements RSVorbisSample {


	int sampleCount;
	int outputCapacity;
	int sampleRate;
	int loopStart;
	boolean looping;
	/**
	 * Holds the previous block's windowed output, whose right part is overlap-added into the next
	 * packet's result; it is swapped with workBuffer after every packet.
	 */
	float[] overlapBuffer;
	int overlapLength;
	/**
	 * Count of samples from the previous block's right half still to be added, equal to its
	 * rightEnd minus half its size.
	 */
	int overlapOffset;
	boolean previousSilent;
	byte[] outputBuffer;
	int outputPos;
	/**
	 * Index of the next packet to decode; it is kept between budgeted decode calls so decoding can
	 * resume.
	 */
	int packetIndex;
	/**
	 * Bit reader state, read least-significant bit first: the current input, the byte index, and
	 * the bit index within that byte (0 to 7).
	 */
	private static byte[] bitData;
	private static int bytePos;
	private static int bitPos;
	private static int shortBlockSize;
	private static int longBlockSize;
	static VorbisCodebook[] codebooks;
	private static VorbisFloor1[] floors;
	private static VorbisResidue[] residues;
	private static VorbisMapping[] mappings;
	/**
	 * Per mode, whether it uses the long block size; modeMappings gives the mode's mapping index.
	 */
	private static boolean[] modeFlags;
	private static int[] modeMappings;
	private static boolean headerLoaded = false;
	/**
	 * Scratch block of longBlockSize floats; it holds the current spectrum and then its
	 * time-domain output.
	 */
	private static float[] workBuffer;
	private static float[] shortCosTable;
	private static float[] shortSinTable;
	private static float[] shortTwiddle;
	private static float[] longCosTable;
	private static float[] longSinTable;
	private static float[] longTwiddle;
	private static int[] shortBitReverse;
	private static int[] longBitReverse;
	byte[][] packets;

	/**
	 * Decodes one packet and returns the samples completed by overlapping it with the previous
	 * block, or null when there is no previous block yet, as for the first packet after a reset.
	 */
	private float[] decodePacket(int packetIndex) {
    setInput(this.packets[packetIndex]);
    // Skips the leading packet-type bit.
    readBit();
    int modeIndex = readBits(MathUtil.ilog(VorbisSample.modeMappings.length - 1));
    boolean isLong = VorbisSample.modeFlags[modeIndex];
    int blockSize = isLong ? VorbisSample.longBlockSize : VorbisSample.shortBlockSize;
    boolean prevFlag = false;
    boolean nextFlag = false;
    if (isLong) {
      prevFlag = readBit() != 0;
      nextFlag = readBit() != 0;
    }
    int leftStart = 0;
    int leftEnd = blockSize >> 1;
    int leftMid = blockSize >> 1;
    // A long block next to a short one narrows this slope to the short window, centred at a
    // quarter of the block: with sizes 2048 and 256, the left slope spans 448 to 576 over 128
    // samples.
    if (isLong && !prevFlag) {
      leftStart = (blockSize >> 2) - (VorbisSample.shortBlockSize >> 2);
      leftEnd = (blockSize >> 2) + (VorbisSample.shortBlockSize >> 2);
      leftMid = VorbisSample.shortBlockSize >> 1;
    }
    int rightStart = blockSize >> 1;
    int rightEnd = blockSize;
    int rightMid = blockSize >> 1;
    // The same narrowing applies to the right slope: with 2048 and 256 it spans 1472 to 1600.
    if (isLong && !nextFlag) {
      rightStart = blockSize - (blockSize >> 2) - (VorbisSample.shortBlockSize >> 2);
      rightEnd = blockSize - (blockSize >> 2) + (VorbisSample.shortBlockSize >> 2);
      rightMid = VorbisSample.shortBlockSize >> 1;
    }
    VorbisMapping mapping = VorbisSample.mappings[VorbisSample.modeMappings[modeIndex]];
    int submap = mapping.submap;
    int floorIdx = mapping.submapFloors[submap];
    // A false floor decode marks the block silent, so its residue is skipped and it adds nothing
    // to this or the next output.
    boolean silent = !VorbisSample.floors[floorIdx].decode();
    for (int ch = 0; ch < mapping.submapCount; ch++) {
      VorbisResidue residue = VorbisSample.residues[mapping.submapResidues[ch]];
      float[] residueOut = VorbisSample.workBuffer;
      boolean noResidue = silent;
      int n = blockSize >> 1;
      float[] buf = residueOut;
      VorbisResidue res = residue;
      // The residue target is cleared before the silent check, so silent blocks are zeroed too.
      for (int i = 0; i < n; i++) {
        buf[i] = 0.0F;
      }
      if (noResidue) {
        continue;
      }
      VorbisCodebook classBook = VorbisSample.codebooks[res.classBook];
      int dimensions = classBook.dimensions;
      // Only the range from begin to end is coded, cut into partitions of partitionSize values
      // each.
      int partitions = (res.end - res.begin) / res.partitionSize;
      int[] classifications = new int[partitions];
      int pass = 0;
      while (pass < 8) {
        int partition = 0;
        while (partition < partitions) {
          // Pass 0 decodes one classification codeword per group of dimensions partitions and
          // splits it into base-classCount digits, last partition first: with classCount 4,
          // dimensions 2 and code 9, partition+1 gets class 1 and partition gets class 2.
          if (pass == 0) {
            int code = VorbisSample.codebooks[res.classBook].decodeScalar();
            for (int j = dimensions - 1; j >= 0; j--) {
              if (partition + j < partitions) {
                classifications[partition + j] = code % res.classCount;
              }
              code /= res.classCount;
            }
          }
          for (int j = 0; j < dimensions && partition < partitions; j++) {
            int classIndex = classifications[partition];
            // Books are laid out as 8 passes per class; a negative entry means this class has
            // nothing coded in this pass.
            int book = res.books[pass + classIndex * 8];
            if (book >= 0) {
              int offset = partition * res.partitionSize + res.begin;
              VorbisCodebook cb = VorbisSample.codebooks[book];
              // Type 0 interleaves each vector across the partition with stride step; other types
              // add vector values to consecutive positions.
              if (res.type == 0) {
                int step = res.partitionSize / cb.dimensions;
                for (int e = 0; e < step; e++) {
                  float[] vals = cb.decodeVector();
                  for (int d = 0; d < cb.dimensions; d++) {
                    buf[offset + e + d * step] += vals[d];
                  }
                }
              } else {
                int e = 0;
                while (e < res.partitionSize) {
                  float[] vals = cb.decodeVector();
                  for (int d = 0; d < cb.dimensions; d++) {
                    buf[offset + e] += vals[d];
                    e++;
                  }
                }
              }
            }
            partition++;
          }
        }
        pass++;
      }
    }
    applyFloor:
    if (!silent) {
      int submap2 = mapping.submap;
      int floorIdx2 = mapping.submapFloors[submap2];
      VorbisFloor1 floor = VorbisSample.floors[floorIdx2];
      float[] out = VorbisSample.workBuffer;
      int n = blockSize >> 1;
      float[] buf2 = out;
      VorbisFloor1 floor1 = floor;
      int n2 = floor.posts.length;
      int yRange = VorbisFloor1.ranges[floor1.multiplier - 1];
      // The two endpoint posts are always used; each later post is predicted from its nearest
      // earlier neighbours below and above it in x.
      VorbisFloor1.postUsed[1] = VorbisFloor1.postUsed[0] = true;
      for (int i = 2; i < n2; i++) {
        int lowIdx = -1;
        int lowVal = Integer.MIN_VALUE;
        for (int j = 0; j < i; j++) {
          if (VorbisFloor1.postX[j] < VorbisFloor1.postX[i] && VorbisFloor1.postX[j] > lowVal) {
            lowIdx = j;
            lowVal = VorbisFloor1.postX[j];
          }
        }
        int highIdx = -1;
        int highVal = Integer.MAX_VALUE;
        for (int j = 0; j < i; j++) {
          if (VorbisFloor1.postX[j] > VorbisFloor1.postX[i] && VorbisFloor1.postX[j] < highVal) {
            highIdx = j;
            highVal = VorbisFloor1.postX[j];
          }
        }
        int xLow = VorbisFloor1.postX[lowIdx];
        int yLow = VorbisFloor1.postY[lowIdx];
        int xHigh = VorbisFloor1.postX[highIdx];
        int yHigh = VorbisFloor1.postY[highIdx];
        int xVal = VorbisFloor1.postX[i];
        int dy = yHigh - yLow;
        int dx = xHigh - xLow;
        int absDyDiff = xVal - xLow;
        int absDeltaY = dy < 0 ? -dy : dy;
        // Interpolation is integer, truncating toward zero in magnitude: a low post at (0,10), a
        // high post at (128,50) and x 64 predict 10 + 64*40/128 = 30.
        int deltaY = dy < 0 ? -(absDyDiff * absDeltaY / dx) : absDyDiff * absDeltaY / dx;
        int predicted = yLow + deltaY;
        int yVal = VorbisFloor1.postY[i];
        int maxDiff = yRange - predicted;
        int minDiff = maxDiff < predicted ? maxDiff : predicted;
        int doubleMinDiff = minDiff << 1;
        // A zero value leaves the post unused at its predicted height; any other value marks it
        // and both neighbours as used.
        if (yVal == 0) {
          VorbisFloor1.postUsed[i] = false;
          VorbisFloor1.postY[i] = predicted;
        } else {
          VorbisFloor1.postUsed[lowIdx] = VorbisFloor1.postUsed[highIdx] = VorbisFloor1.postUsed[i] = true;
          // Small values alternate around the prediction, odd below and even above: with a
          // prediction of 30 and room of at least 30 on each side, 5 gives 27 and 6 gives 33.
          // Values at or past twice the smaller room move only toward the side with more room.
          if (yVal >= doubleMinDiff) {
            if (maxDiff > predicted) {
              VorbisFloor1.postY[i] = yVal - predicted + predicted;
            } else {
              VorbisFloor1.postY[i] = predicted - (yVal - maxDiff) - 1;
            }
          } else if ((yVal & 1) != 0) {
            VorbisFloor1.postY[i] = predicted - ((yVal + 1) / 2);
          } else {
            VorbisFloor1.postY[i] = predicted + yVal / 2;
          }
        }
      }
      floor1.sortPosts(0, n2 - 1);
      int lastX = 0;
      // Post heights are scaled by multiplier to index inverseDbTable, whose entries scale the
      // spectrum.
      int lastY = VorbisFloor1.postY[0] * floor1.multiplier;
      for (int i = 1; i < n2; i++) {
        if (VorbisFloor1.postUsed[i]) {
          int xVal = VorbisFloor1.postX[i];
          int yVal = VorbisFloor1.postY[i] * floor1.multiplier;
          int x1 = lastX;
          int y1 = lastY;
          int x2 = xVal;
          int y2 = yVal;
          int dx = n;
          float[] arr = buf2;
          int dy = y2 - y1;
          int adx = x2 - x1;
          int ady = dy < 0 ? -dy : dy;
          // baseVal is the whole-number slope and err the leftover per step; whenever the
          // accumulated leftover reaches adx, the line steps by adj, one unit further from zero.
          // Going from y 10 to 17 over 4 steps gives 11, 13, 15 before the next post at 17.
          int baseVal = dy / adx;
          int cur = y1;
          int adjBase = 0;
          int adj = dy < 0 ? baseVal - 1 : baseVal + 1;
          int err = ady - (baseVal < 0 ? -baseVal : baseVal) * adx;
          int endX = x2;
          arr[x1] *= VorbisFloor1.inverseDbTable[y1];
          // Clamping to the half-block length keeps the line from writing past the spectrum.
          if (x2 > dx) {
            endX = dx;
          }
          // Bresenham-style line between two floor posts
          for (int j = x1 + 1; j < endX; j++) {
            adjBase += err;
            if (adjBase >= adx) {
              adjBase -= adx;
              cur += adj;
            } else {
              cur += baseVal;
            }
            arr[j] *= VorbisFloor1.inverseDbTable[cur];
          }
          // A post at or beyond the spectrum end finishes the floor and skips the trailing fill.
          if (xVal >= n) {
            break applyFloor;
          }
          lastX = xVal;
          lastY = yVal;
        }
      }
      // Past the last used post, the spectrum is scaled by that post's height.
      float endY = VorbisFloor1.inverseDbTable[lastY];
      for (int i = lastX; i < n; i++) {
        buf2[i] *= endY;
      }
    }
    if (silent) {
      // Silent blocks skip the transform; only the upper half needs zeroing here.
      for (int i = blockSize >> 1; i < blockSize; i++) {
        VorbisSample.workBuffer[i] = 0.0F;
      }
    } else {
      // Inverse MDCT followed by windowing
      int n = blockSize >> 1;
      int n2 = blockSize >> 2;
      int n3 = blockSize >> 3;
      float[] buf3 = VorbisSample.workBuffer;
      // Halves the spectrum and mirrors it, negated, into the upper half as input to the
      // transform.
      for (int i = 0; i < n; i++) {
        buf3[i] *= 0.5F;
      }
      for (int i = n; i < blockSize; i++) {
        buf3[i] = -buf3[blockSize - i - 1];
      }
      float[] cos = isLong ? VorbisSample.longCosTable : VorbisSample.shortCosTable;
      float[] sin = isLong ? VorbisSample.longSinTable : VorbisSample.shortSinTable;
      float[] twiddle = isLong ? VorbisSample.longTwiddle : VorbisSample.shortTwiddle;
      int[] bitRev = isLong ? VorbisSample.longBitReverse : VorbisSample.shortBitReverse;
      // First butterfly stage, pairing each value with its mirror and rotating by the cos/-sin
      // pairs from the cos table.
      for (int i = 0; i < n2; i++) {
        float a = buf3[i * 4] - buf3[blockSize - i * 4 - 1];
        float b = buf3[i * 4 + 2] - buf3[blockSize - i * 4 - 3];
        float c = cos[i * 2];
        float s = cos[i * 2 + 1];
        buf3[blockSize - i * 4 - 1] = a * c - b * s;
        buf3[blockSize - i * 4 - 3] = a * s + b * c;
      }
      for (int i = 0; i < n3; i++) {
        float a = buf3[n + i * 4 + 3];
        float b = buf3[n + i * 4 + 1];
        float c = buf3[i * 4 + 3];
        float d = buf3[i * 4 + 1];
        buf3[n + i * 4 + 3] = a + c;
        buf3[n + i * 4 + 1] = b + d;
        float cos_val = cos[n - 4 - i * 4];
        float sin_val = cos[n - 3 - i * 4];
        buf3[i * 4 + 3] = (a - c) * cos_val - (b - d) * sin_val;
        buf3[i * 4 + 1] = (b - d) * cos_val + (a - c) * sin_val;
      }
      int k = blockSize - 1;
      // Each remaining stage halves step and doubles the group count; stage 0 on a 256-sample
      // block has step 64, 2 groups and 16 butterflies per group. Since + binds tighter than >>,
      // the shift is by stage+2.
      int stages = MathUtil.ilog(k);
      for (int stage = 0; stage < stages - 3; stage++) {
        int step = blockSize >> stage + 2;
        int cosStep = 8 << stage;
        for (int group = 0; group < 2 << stage; group++) {
          int basePos = blockSize - step * group * 2;
          int offset = blockSize - step * (group * 2 + 1);
          for (int i = 0; i < blockSize >> stage + 4; i++) {
            int off4 = i * 4;
            float a = buf3[basePos - 1 - off4];
            float b = buf3[basePos - 3 - off4];
            float c = buf3[offset - 1 - off4];
            float d = buf3[offset - 3 - off4];
            buf3[basePos - 1 - off4] = a + c;
            buf3[basePos - 3 - off4] = b + d;
            float cos_val = cos[i * cosStep];
            float sin_val = cos[i * cosStep + 1];
            buf3[offset - 1 - off4] = (a - c) * cos_val - (b - d) * sin_val;
            buf3[offset - 3 - off4] = (b - d) * cos_val + (a - c) * sin_val;
          }
        }
      }
      // Reorders 8-float groups by bit reversal; swapping only when i < j stops each pair from
      // being swapped back.
      for (int i = 1; i < n3 - 1; i++) {
        int j = bitRev[i];
        if (i < j) {
          int idx1 = i * 8;
          int idx2 = j * 8;
          float tmp = buf3[idx1 + 1];
          buf3[idx1 + 1] = buf3[idx2 + 1];
          buf3[idx2 + 1] = tmp;
          tmp = buf3[idx1 + 3];
          buf3[idx1 + 3] = buf3[idx2 + 3];
          buf3[idx2 + 3] = tmp;
          tmp = buf3[idx1 + 5];
          buf3[idx1 + 5] = buf3[idx2 + 5];
          buf3[idx2 + 5] = tmp;
          tmp = buf3[idx1 + 7];
          buf3[idx1 + 7] = buf3[idx2 + 7];
          buf3[idx2 + 7] = tmp;
        }
      }
      // Collects the odd entries into the lower half.
      for (int i = 0; i < n; i++) {
        buf3[i] = buf3[i * 2 + 1];
      }
      for (int i = 0; i < n3; i++) {
        buf3[blockSize - 1 - i * 2] = buf3[i * 4];
        buf3[blockSize - 2 - i * 2] = buf3[i * 4 + 1];
        buf3[blockSize - n2 - 1 - i * 2] = buf3[i * 4 + 2];
        buf3[blockSize - n2 - 2 - i * 2] = buf3[i * 4 + 3];
      }
      // Final twiddle step, combining mirrored pairs from both ends of the upper half.
      for (int i = 0; i < n3; i++) {
        float cos_val = twiddle[i * 2];
        float sin_val = twiddle[i * 2 + 1];
        float a = buf3[n + i * 2];
        float b = buf3[n + i * 2 + 1];
        float c = buf3[blockSize - 2 - i * 2];
        float d = buf3[blockSize - 1 - i * 2];
        float angle = sin_val * (a - c) + cos_val * (b + d);
        buf3[n + i * 2] = (a + c + angle) * 0.5F;
        buf3[blockSize - 2 - i * 2] = (a + c - angle) * 0.5F;
        angle = sin_val * (b + d) - cos_val * (a - c);
        buf3[n + i * 2 + 1] = (b - d + angle) * 0.5F;
        buf3[blockSize - 1 - i * 2] = (-b + d + angle) * 0.5F;
      }
      // Rotates by sinTable pairs into the lower half; the following loops then unfold the quarter
      // blocks into full-length output.
      for (int i = 0; i < n2; i++) {
        float re = buf3[n + i * 2] * sin[i * 2] + buf3[n + i * 2 + 1] * sin[i * 2 + 1];
        float im = buf3[n + i * 2] * sin[i * 2 + 1] - buf3[n + i * 2 + 1] * sin[i * 2];
        buf3[i] = re;
        buf3[n - 1 - i] = im;
      }
      for (int i = 0; i < n2; i++) {
        buf3[i + (blockSize - n2)] = -buf3[i];
      }
      for (int i = 0; i < n2; i++) {
        buf3[i] = buf3[n2 + i];
      }
      for (int i = 0; i < n2; i++) {
        buf3[n2 + i] = -buf3[n2 - i - 1];
      }
      for (int i = 0; i < n2; i++) {
        buf3[n + i] = buf3[blockSize - i - 1];
      }
      // Rising slope of the window sin(π/2·sin²(x)), with x running from 0 to π/2 across leftMid
      // samples; the right slope adds π/2 to produce the falling half.
      for (int i = leftStart; i < leftEnd; i++) {
        double windowPos = (i - leftStart + 0.5) / leftMid * 0.5;
        float windowVal = (float) Math.sin(windowPos * Math.PI);
        windowVal = (float) Math.sin(Math.PI / 2.0 * windowVal * windowVal);
        VorbisSample.workBuffer[i] *= windowVal;
      }
      for (int i = rightStart; i < rightEnd; i++) {
        double windowPos = (i - rightStart + 0.5) / rightMid * 0.5;
        float windowVal = (float) Math.sin(windowPos * Math.PI + Math.PI / 2.0);
        windowVal = (float) Math.sin(Math.PI / 2.0 * windowVal * windowVal);
        VorbisSample.workBuffer[i] *= windowVal;
      }
    }
    float[] result = null;
    if (this.overlapLength > 0) {
      // Since + binds before >>, the length is a quarter of the two block sizes summed. A previous
      // 2048 block with a short next flag and a current 256 block give 576. The previous block
      // adds overlapBuffer[1024..1600) at 0..575, and the current block's left half lands at
      // 448..575, where the two slopes meet.
      result = new float[blockSize + this.overlapLength >> 2];
      if (!this.previousSilent) {
        for (int i = 0; i < this.overlapOffset; i++) {
          result[i] += this.overlapBuffer[(this.overlapLength >> 1) + i];
        }
      }
      if (!silent) {
        for (int i = leftStart; i < blockSize >> 1; i++) {
          result[result.length - (blockSize >> 1) + i] += VorbisSample.workBuffer[i];
        }
      }
    }
    // Swaps rather than copies: this block becomes the overlap source, and the old overlap array
    // becomes the scratch buffer for the next packet.
    float[] temp = this.overlapBuffer;
    this.overlapBuffer = VorbisSample.workBuffer;
    VorbisSample.workBuffer = temp;
    this.overlapLength = blockSize;
    // The block's samples end at rightEnd, so this many of its right half get added next time; in
    // the example above, 1600 - 1024 = 576.
    this.overlapOffset = rightEnd - (blockSize >> 1);
    this.previousSilent = silent;
    return result;
  }

  // Packed float: 21-bit mantissa, 10-bit biased exponent, sign in the top bit
  static float unpackFloat(int i) {
    int mantissa = i & 0x1fffff;
    int sign = i & Integer.MIN_VALUE;
    int exponent = (i & 0x7fe00000) >> 21;
    if (sign != 0) {
      mantissa = -mantissa;
    }
    // The mantissa is a plain integer with no implied leading bit: mantissa 3 with exponent 789
    // gives 3 × 2 = 6.0.
    return (float)(mantissa * Math.pow(2.0D, (exponent - 788)));
  }

  /**
   * Reads four header ints and then the packets. Each packet size is a run of bytes summed until
   * one is below 255, so 255, 255, 10 gives 520, and a size of exactly 255 needs a trailing 0.
   */
  private VorbisSample(byte[] data) {
    Buffer buffer = new Buffer(data);

    this.sampleCount = buffer.readInt();
    this.outputCapacity = buffer.readInt();
    this.sampleRate = buffer.readInt();
    this.loopStart = buffer.readInt();

    // A negative loop start marks a looping sample and stores the position as its complement: -101
    // means a loop from 100.
    if (this.loopStart < 0) {
      this.loopStart = this.loopStart ^ 0xFFFFFFFF;
      this.looping = true;
    }

    int packetCount = buffer.readInt();
    this.packets = new byte[packetCount][];

    for (int i = 0; i < packetCount; i++) {
      int packetSize = 0;
      int sizeByte;
      do {
        sizeByte = buffer.readUnsignedByte();
        packetSize += sizeByte;
      } while (sizeByte >= 255);

      byte[] packetData = new byte[packetSize];
      buffer.readBytes(packetData, packetSize);
      this.packets[i] = packetData;
    }
  }

  /**
   * Decodes packets into 8-bit output while budget[0] allows and returns null to pause; the next
   * call resumes at packetIndex. budget[0] drops by the bytes written, and a null budget decodes
   * everything in one call.
   */
  final AudioSample decode(int[] budget) {
    if (budget != null && budget[0] <= 0) {
      return null;
    } else {
      // On the first call, or the first after a finished decode, this resets state so decoding
      // starts from packet 0.
      if (this.outputBuffer == null) {
        this.overlapLength = 0;
        this.overlapBuffer = new float[longBlockSize];
        this.outputBuffer = new byte[this.outputCapacity];
        this.outputPos = 0;
        this.packetIndex = 0;
      }

      while (this.packetIndex < this.packets.length) {
        if (budget != null && budget[0] <= 0) {
          return null;
        }

        float[] samples = this.decodePacket(this.packetIndex);

        if (samples != null) {
          int pos = this.outputPos;
          int len = samples.length;
          // Output beyond outputCapacity is dropped.
          if (len > this.outputCapacity - pos) {
            len = this.outputCapacity - pos;
          }

          for (int i = 0; i < len; i++) {
            int val = (int) (128.0F + samples[i] * 128.0F);
            // Clamps out-of-range values: ~val >> 31 is 0 for negatives and -1 above 255, so after
            // subtracting 128 the byte is -128 or 127. For a sample of 1.5, 320 becomes -1 and
            // then 127.
            if ((val & -256) != 0) {
              val = ~val >> 31;
            }
            this.outputBuffer[pos++] = (byte) (val - 128);
          }

          if (budget != null) {
            budget[0] -= pos - this.outputPos;
          }

          this.outputPos = pos;
        }

        this.packetIndex++;
      }

      // Clearing outputBuffer makes any later decode start over from the first packet.
      this.overlapBuffer = null;
      byte[] buf = this.outputBuffer;
      this.outputBuffer = null;
      return new AudioSample(this.sampleCount, buf, this.sampleRate, this.loopStart, this.looping);
    }
  }

  /**
   * Called once the decoded sample is cached: drops this instance from the cache that held it
   * between budgeted decode calls, so its packets can be freed.
   */
  final void release() {
    unlinkNode();
  }

  private static void setInput(byte[] data) {
    bitData = data;
    bytePos = 0;
    bitPos = 0;
  }

  /**
   * Returns the bit at bitPos in the current byte, reading least-significant bit first.
   */
  static int readBit() {
    int i = bitData[bytePos] >> bitPos & 1;

    ++bitPos;
    // Carries into the next byte when bitPos reaches 8.
    bytePos += bitPos >> 3;
    bitPos &= 7;

    return i;
  }

  /**
   * Packs bits least-significant first, with earlier bits lower: from bitPos 5, reading 6 takes
   * bits 5-7 as the low 3 and bits 0-2 of the next byte as the high 3, leaving bitPos at 3. A
   * count of 0 returns 0 and reads nothing.
   */
  static int readBits(int count) {
    int value = 0;
    int valueOffset = 0;


    while (count >= 8 - bitPos) {
      int lastBits = 8 - bitPos;
      // The mask drops the sign bits that shifting a negative byte brings in.
      value += (bitData[bytePos] >> bitPos & (1 << lastBits) - 1) << valueOffset;
      bitPos = 0;
      ++bytePos;
      count -= lastBits;
      valueOffset += lastBits;
    }

    if (count > 0) {
      value += (bitData[bytePos] >> bitPos & (1 << count) - 1) << valueOffset;
      bitPos += count;
    }

    return value;
  }

  /**
   * Returns the sample at groupId/fileId, or null when its data is not available. When the shared
   * header is missing, it calls requestFile for the sample and returns null.
   */
  static VorbisSample load(Archive2 archive, int groupId, int fileId) {
    Archive2 archive2 = archive;
    boolean valid = true;

    // The header is parsed once; headerLoaded is set only after a full parse, so a missing header
    // is retried on the next call.
    if (!headerLoaded) {
      byte[] header = archive2.getFile(0, 0);
      if (header == null) {
        valid = false;
      } else {
        setInput(header);
        // Block sizes are stored as 4-bit powers of two.
        shortBlockSize = 1 << readBits(4);
        longBlockSize = 1 << readBits(4);
        workBuffer = new float[longBlockSize];

        for (int blockType = 0; blockType < 2; blockType++) {
          int blockSize = blockType != 0 ? longBlockSize : shortBlockSize;
          int blockSizeHalf = blockSize >> 1;
          int blockSizeQuarter = blockSize >> 2;
          int blockSizeEighth = blockSize >> 3;
          // For each block size N, cosTable holds cos/-sin pairs at 4πi/N, sinTable holds pairs at
          // (2i+1)π/2N, twiddle holds pairs at (4i+2)π/N, and bitReverse holds the eighth-size
          // index permutation used by decodePacket's transform.
          float[] cosTable = new float[blockSizeHalf];
          for (int i = 0; i < blockSizeQuarter; i++) {
            cosTable[i * 2] = (float) Math.cos(i * 4 * Math.PI / blockSize);
            cosTable[i * 2 + 1] = -(float) Math.sin(i * 4 * Math.PI / blockSize);
          }
          float[] sinTable = new float[blockSizeHalf];
          for (int i = 0; i < blockSizeQuarter; i++) {
            sinTable[i * 2] = (float) Math.cos((i * 2 + 1) * Math.PI / (2 * blockSize));
            sinTable[i * 2 + 1] = (float) Math.sin((i * 2 + 1) * Math.PI / (2 * blockSize));
          }
          float[] twiddleTable = new float[blockSizeQuarter];
          for (int i = 0; i < blockSizeEighth; i++) {
            twiddleTable[i * 2] = (float) Math.cos((i * 4 + 2) * Math.PI / blockSize);
            twiddleTable[i * 2 + 1] = -(float) Math.sin((i * 4 + 2) * Math.PI / blockSize);
          }
          int[] bitReverse = new int[blockSizeEighth];
          int bits = MathUtil.ilog(blockSizeEighth - 1);
          for (int i = 0; i < blockSizeEighth; i++) {
            bitReverse[i] = MathUtil.reverseBits(i, bits);
          }

          if (blockType != 0) {
            longCosTable = cosTable;
            longSinTable = sinTable;
            longTwiddle = twiddleTable;
            longBitReverse = bitReverse;
          } else {
            shortCosTable = cosTable;
            shortSinTable = sinTable;
            shortTwiddle = twiddleTable;
            shortBitReverse = bitReverse;
          }
        }

        // Each count in the header is stored minus one; the reads in this block follow the header
        // layout, so their order must not change.
        codebooks = new VorbisCodebook[readBits(8) + 1];
        for (int i = 0; i < codebooks.length; i++) {
          codebooks[i] = new VorbisCodebook();
        }

        // Time-domain entries are read and discarded, 16 bits each.
        int timeCount = readBits(6) + 1;
        for (int i = 0; i < timeCount; i++) {
          readBits(16);
        }

        floors = new VorbisFloor1[readBits(6) + 1];
        for (int i = 0; i < floors.length; i++) {
          floors[i] = new VorbisFloor1();
        }

        residues = new VorbisResidue[readBits(6) + 1];
        for (int i = 0; i < residues.length; i++) {
          residues[i] = new VorbisResidue();
        }

        mappings = new VorbisMapping[readBits(6) + 1];
        for (int i = 0; i < mappings.length; i++) {
          mappings[i] = new VorbisMapping();
        }

        modeFlags = new boolean[readBits(6) + 1];
        modeMappings = new int[modeFlags.length];
        for (int i = 0; i < modeFlags.length; i++) {
          // Each mode holds a block-size flag, two 16-bit fields that are ignored, and then its
          // mapping index.
          modeFlags[i] = readBit() != 0;
          readBits(16);
          readBits(16);
          modeMappings[i] = readBits(8);
        }

        headerLoaded = true;
      }
    }

    if (!valid) {
      archive2.requestFile(groupId, fileId);
      return null;
    } else {
      byte[] sampleData = archive2.getFile(groupId, fileId);
      return sampleData == null ? null : new VorbisSample(sampleData);
    }
  }
}
