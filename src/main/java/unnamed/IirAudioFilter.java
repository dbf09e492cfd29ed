/*
 * Computes filter coefficients for a cascade of two-coefficient stages, with each stage's pole
 * radius and angle interpolated between two endpoint tables. computeCoefficients multiplies the
 * stage polynomials into the static coefs array and scales channel 0 by a volume-derived gain. It
 * then writes 16.16 fixed-point copies into coefsFixed. The arrays are static, so each call for a
 * channel overwrites the previous results for that channel.
 */
package unnamed;

import net.runelite.rs.api.RSAudioFilter;

public class IirAudioFilter implements RSAudioFilter {
   /**
    * Eight slots per channel fit at most four stages at two coefficients each.
    */
   private static float[][] coefs = new float[2][8];
   static int[][] coefsFixed = new int[2][8];
   private static float gainScale;
   static int gainFixed;
   int[] stageCounts = new int[2];
   int[][][] frequencies = new int[2][2][4];
   int[][][] attenuations = new int[2][2][4];
   int[] volumes = new int[2];

   IirAudioFilter() {
   }

   /**
    * The interpolated attenuation times 100/65536 is used in decibels, and the radius is 1 -
    * 10^(-dB/20); 0 gives radius 0, and about 13107 gives 20 dB and radius 0.9.
    */
   private float getPoleRadius(int channel, int stage, float interpolationFactor) {
      return 1.0F
            - (float) Math.pow(10.0D,
                  -(((float) this.attenuations[channel][0][stage] + (float) (this.attenuations[channel][1][stage]
                        - this.attenuations[channel][0][stage])
                        * interpolationFactor)
                        * 0.0015258789F) / 20.0F);
   }

   /**
    * The exponent scales the interpolated frequency by 1/8192, so each 8192 units doubles the
    * angle.
    */
   private float getPoleAngle(int channel, int stage, float interpolationFactor) {
      return 32.703197F
            * (float) Math.pow(2.0D,
                  ((float) this.frequencies[channel][0][stage] + (float) (this.frequencies[channel][1][stage]
                        - this.frequencies[channel][0][stage])
                        * interpolationFactor)
                        * 0.00012207031F)
            * 3.1415927F / 11025.0F;
   }

   final int computeCoefficients(int channel, float interpolationFactor) {
      if (channel == 0) {
         // The volume is interpolated between its two endpoints and the gain is
         // 0.1^(v·200/65536/20); volume 0 gives gain 1, and so gainFixed 65536.
         gainScale = (float) Math.pow(0.1D,
               ((float) this.volumes[0]
                     + (float) (this.volumes[1] - this.volumes[0]) * interpolationFactor) * 0.0030517578F
                     / 20.0F);
         gainFixed = (int) (gainScale * 65536.0F);
      }

      // With no stages the coefficients are left untouched, although channel 0's gain was already
      // updated above.
      if (this.stageCounts[channel] == 0) {
         return 0;
      } else {
         float poleRadius = this.getPoleRadius(channel, 0, interpolationFactor);
         // The first stage alone gives coefficients -2r·cos(angle) and r², with the leading 1
         // implicit.
         coefs[channel][0] = -2.0F * poleRadius * (float) Math.cos((double) this.getPoleAngle(channel, 0, interpolationFactor));
         coefs[channel][1] = poleRadius * poleRadius;

         // Each further stage multiplies the running polynomial by (1 + coef1·z⁻¹ + coef2·z⁻²).
         for (int stage = 1; stage < this.stageCounts[channel]; ++stage) {
            float poleRadius2 = this.getPoleRadius(channel, stage, interpolationFactor);
            float coef1 = -2.0F * poleRadius2 * (float) Math.cos((double) this.getPoleAngle(channel, stage, interpolationFactor));
            float coef2 = poleRadius2 * poleRadius2;
            // The new highest coefficient is the old highest times coef2.
            coefs[channel][stage * 2 + 1] = coefs[channel][stage * 2 - 1] * coef2;
            coefs[channel][stage * 2] = coefs[channel][stage * 2 - 1] * coef1 + coefs[channel][stage * 2 - 2] * coef2;

            // The loop runs from high to low indices so that the lower terms it reads still hold
            // their values from before this stage.
            for (int i = stage * 2 - 1; i >= 2; --i) {
               coefs[channel][i] += coefs[channel][i - 1] * coef1 + coefs[channel][i - 2] * coef2;
            }

            // The implicit leading 1 contributes coef2 here and coef1 on the next line.
            coefs[channel][1] += coefs[channel][0] * coef1 + coef2;
            coefs[channel][0] += coef1;
         }

         // Only channel 0's coefficients carry the volume gain.
         if (channel == 0) {
            for (int i = 0; i < this.stageCounts[0] * 2; ++i) {
               coefs[0][i] *= gainScale;
            }
         }

         for (int stage = 0; stage < this.stageCounts[channel] * 2; ++stage) {
            coefsFixed[channel][stage] = (int) (coefs[channel][stage] * 65536.0F);
         }

         // Returns the number of coefficients written, two per stage.
         return this.stageCounts[channel] * 2;
      }
   }
}
