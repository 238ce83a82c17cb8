package com.teltanex

/**
 * SVG path data for a glyph together with its viewBox x-offset, width and height.
 */
data class NumberSvg(val viewBoxX: Float, val viewBoxW: Float, val viewBoxH: Float, val path: String)
