/*
 * Checks each AQI colour band at both of its edges: 50 is the last green and 51 the first yellow,
 * on up to 301, the first maroon.
 */
package com.solrito.chinesejar.gfearth.utils;

import static org.junit.Assert.assertEquals;

import gov.nasa.worldwind.render.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AqiUtilTest {

    @Test
    public void bandsChangeColourPastTheirUpperEdge() {
        // All six colours share alpha 0.5, so shapes filled with them are half transparent.
        Color green = new Color(0f, 0.6f, 0.4f, 0.5f);
        Color yellow = new Color(1f, 0.87f, 0.2f, 0.5f);
        Color orange = new Color(1f, 0.6f, 0.2f, 0.5f);
        Color red = new Color(0.8f, 0f, 0.2f, 0.5f);
        Color purple = new Color(0.4f, 0f, 0.6f, 0.5f);
        Color maroon = new Color(0.49f, 0f, 0.14f, 0.5f);
        Color[] expected = {green, yellow, yellow, orange, orange, red, red, purple, purple, maroon};
        int[] values = {50, 51, 100, 101, 150, 151, 200, 201, 300, 301};
        for (int i = 0; i < values.length; i++) {
            assertEquals("AQI " + values[i], expected[i], AqiUtil.getAqiColor(values[i]));
        }
    }
}
