/*
 * Keeps a single private Color, built once during class initialization.
 */
package com.badlogic.gdx.graphics.g2d;

import blob.color.Color;

public final class DefaultColors {

    private static final Color defaultColor = new Color();

}
