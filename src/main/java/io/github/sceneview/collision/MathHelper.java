/*
 * Treats two floats as equal when their difference is within a tiny absolute bound, or within
 * about one float epsilon of the larger magnitude.
 */
package io.github.sceneview.collision;

public abstract class MathHelper {
   public static boolean almostEqualRelativeAndAbs(float A, float B) {
      float maxDiff = 1.0E-10F;
      float relDiff = 1.1920929E-7F;
      float diff = Math.abs(A - B);
      if (diff <= maxDiff) {
         return true;
      } else {
         A = Math.abs(A);
         B = Math.abs(B);
         float largest = Math.max(A, B);
         return diff <= largest * relDiff;
      }
   }
}
