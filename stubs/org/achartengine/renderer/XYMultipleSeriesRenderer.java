package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AChartEngine's chart renderer. It keeps the series renderers, each scale's axis
 * ranges, the margins and the margin and axis colours, which the stand-in view draws with; titles,
 * labels, legend, grid and panning are taken and not drawn.
 */
public class XYMultipleSeriesRenderer {

	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private final double[] xMin, xMax, yMin, yMax;
	private int[] margins = { 20, 30, 10, 20 };
	private int marginsColor;
	private int axesColor;

	/**
	 * Axis ranges start at 0 here, unlike AChartEngine, which fits any range left unset to the
	 * data.
	 */
	public XYMultipleSeriesRenderer(int scaleNumber) {
		xMin = new double[scaleNumber];
		xMax = new double[scaleNumber];
		yMin = new double[scaleNumber];
		yMax = new double[scaleNumber];
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setXAxisMin(double min, int scale) {
		xMin[scale] = min;
	}

	public void setXAxisMax(double max, int scale) {
		xMax[scale] = max;
	}

	public void setYAxisMin(double min, int scale) {
		yMin[scale] = min;
	}

	public void setYAxisMax(double max, int scale) {
		yMax[scale] = max;
	}

	public double getXAxisMin(int scale) {
		return xMin[scale];
	}

	public double getXAxisMax(int scale) {
		return xMax[scale];
	}

	public double getYAxisMin(int scale) {
		return yMin[scale];
	}

	public double getYAxisMax(int scale) {
		return yMax[scale];
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public int[] getMargins() {
		return margins;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public int getMarginsColor() {
		return marginsColor;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public int getAxesColor() {
		return axesColor;
	}

	/**
	 * These setters keep nothing, while AChartEngine draws labels, titles, legend and grid with
	 * them.
	 */
	public void setLabelsTextSize(float textSize) {
	}

	public void setLegendTextSize(float textSize) {
	}

	public void setXTitle(String title) {
	}

	public void setYTitle(String title, int scale) {
	}

	public void setXLabelsColor(int color) {
	}

	public void setYLabelsColor(int scale, int color) {
	}

	public void setPointSize(float size) {
	}

	public void setAxisTitleTextSize(float textSize) {
	}

	public void setYAxisAlign(Paint.Align align, int scale) {
	}

	public void setLabelsColor(int color) {
	}

	public void setShowGrid(boolean showGrid) {
	}

	public void setPanEnabled(boolean enabled) {
	}
}
