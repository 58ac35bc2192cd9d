package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Stand-in for AChartEngine, which no package registry serves: a plain renderer with the members
 * that StatisticsActivity calls. Its line chart joins the points with straight lines.
 */
public class ChartFactory {

	public static GraphicalView getCubeLineChartView(Context context,
			XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
			float smoothness) {
		// Ignores smoothness; AChartEngine's cubic line chart curves between points.
		return new GraphicalView(context, dataset, renderer);
	}
}
