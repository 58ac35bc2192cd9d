package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/**
 * Stand-in for AChartEngine's series renderer. The stand-in view uses the colour and line width;
 * the other settings are taken and not drawn.
 */
public class XYSeriesRenderer {

	private int color;
	private float lineWidth = 1;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	/**
	 * These setters keep nothing; AChartEngine uses them when drawing points and values.
	 */
	public void setFillPoints(boolean fill) {
	}

	public void setDisplayChartValues(boolean display) {
	}

	public void setChartValuesSpacing(float spacing) {
	}

	public void setShowLegendItem(boolean show) {
	}

	public void setDisplayBoundingPoints(boolean display) {
	}

	public void setPointStyle(PointStyle style) {
	}

	public void setChartValuesTextSize(float textSize) {
	}
}
