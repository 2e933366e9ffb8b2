/*
 * Declares an empty public class with no members or behavior.
 */
package com.fenvirel.uilibrary.glide;

public class GlideRoundTransform {
}
