package org.achartengine.chart;

/** Stand-in for AChartEngine's point shapes; the stand-in view draws every point as a dot. */
public enum PointStyle {
	CIRCLE, SQUARE
}
