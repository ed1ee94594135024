/*
 * Declares an empty class in the data source package with no members.
 */
package com.solrito.chinesejar.gfearth.data.source;

public class CulturalRepository {}
