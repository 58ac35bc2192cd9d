/*
 * Draws a two-scale cubic line chart of body weight and waist size, read from the "WorkoutsData"
 * preferences. onCreate sets full-screen portrait mode, wires the back button and sets pixel
 * sizes. initChart2 then builds the two series and their renderers, and addDataWeight fills the
 * series and sets each scale's axis range. The chart view is created only after both have run.
 * Weight is drawn on Y scale 0 and waist on scale 1, which is aligned to the right.
 */
package com.jalrarel.absworkouts;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class StatisticsActivity extends ActionBarActivity {

	float PointStrokeWidth;
	float LineWidth , ChartValuesSpacing;

	/**
	 * Set to true by addDataWeight when the first positive value from the "ArrayWeight" entry is
	 * plotted, and null until then.
	 */
	Boolean isFirstValueWeight;
	Boolean isFirstValueWaist;

	/**
	 * addDataWeight declares local doubles with the same names, so the axis ranges it sets come
	 * from those locals and not from the values given to these fields in onCreate.
	 */
	int MinX,MaxX,MinWeight,MaxWeight,MinWaist,MaxWaist ;

	
	private GraphicalView mChart;
	/**
	 * Holds the weight series first and the waist series second, the same order in which the
	 * renderers are added, because achartengine pairs series and renderers by index.
	 */
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer(2); // Two Y scales: weight and waist
	private XYSeries mCurrentSeriesWeight,mCurrentSeriesWaist;
	private XYSeriesRenderer mCurrentRendererWeight,mCurrentRendererWaist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // Turn on fullscreen system
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The fragment manager restores the fragment on recreation, so it is added only on a fresh
		// start to avoid a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment()).commit();
		}
        
        //------------------------ Handle on the back button
		ImageButton bmg_back = (ImageButton) findViewById(R.id.imageButton_back); // Find the button to which the action will be assigned
		bmg_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        //------------------------------------------------------------------
        
		LineWidth = convertDpToPixel(StatisticsActivity.this,4); ChartValuesSpacing = convertDpToPixel(StatisticsActivity.this,6);
		// LineWidth and ChartValuesSpacing, set just above, must hold pixel values before
		// initChart2 passes them to the renderers.
		PointStrokeWidth = 0;
		MaxX = 6; MinX = 0;
		MaxWeight=175; MinWeight=160; 
		MaxWaist=108;  MinWaist=102;
		
		
	    FrameLayout frame = (FrameLayout) findViewById(R.id.MainFrame);
		
		if (mChart == null) {
			// initChart2 must run first because it creates the series that addDataWeight appends
			// to. Both must run before the view is built so that it gets the data and axis ranges.
			initChart2();				// Method of initialization of chart setup
			addDataWeight();			// Add the data to the chart
			
	        // The last argument is the cubic smoothness passed to achartengine.
	        mChart = ChartFactory.getCubeLineChartView(StatisticsActivity.this,mDataset,mRenderer,0);
			frame.addView(mChart);		// Add the chart...
			
		} else {
			mChart.repaint();	// Repaint the chart
		}

	}


	
	/* Initializes the chart for the summary */
	private void initChart2() {
		
	      // The second argument is the Y scale index: 0 for weight, 1 for waist. Every per-scale
	      // renderer call below, and the axis limits in addDataWeight, must use the same indices.
	      mCurrentSeriesWeight = new XYSeries(getResources().getString(R.string.Weight2),0);
	      mCurrentSeriesWaist = new XYSeries(getResources().getString(R.string.Waist2),1);
	      mDataset.addSeries(mCurrentSeriesWeight);
	      mDataset.addSeries(mCurrentSeriesWaist);
	      
	      mCurrentRendererWeight = new XYSeriesRenderer();
	      mCurrentRendererWaist = new XYSeriesRenderer();
	      mCurrentRendererWeight.setLineWidth(LineWidth);
	      mCurrentRendererWeight.setColor(getResources().getColor(R.color.Main_GreenDark)); 
	      mCurrentRendererWeight.setFillPoints(true);
	      mCurrentRendererWeight.setDisplayChartValues(true);
	      mCurrentRendererWeight.setChartValuesSpacing(ChartValuesSpacing);
	      mCurrentRendererWeight.setShowLegendItem(true);
	      mCurrentRendererWeight.setDisplayBoundingPoints(true);
	      mCurrentRendererWeight.setPointStyle(PointStyle.CIRCLE);
	      // Text sizes are given in sp and converted with sptoPixel, so they follow the user's
	      // font scale.
	      mCurrentRendererWeight.setChartValuesTextSize(sptoPixel(StatisticsActivity.this,13));
	      
	      mCurrentRendererWaist.setLineWidth(LineWidth);
	      mCurrentRendererWaist.setColor(getResources().getColor(R.color.Main_OrangeDark)); 
	      mCurrentRendererWaist.setFillPoints(true);
	      mCurrentRendererWaist.setDisplayChartValues(true);
	      mCurrentRendererWaist.setChartValuesSpacing(ChartValuesSpacing);
	      mCurrentRendererWaist.setShowLegendItem(true);
	      mCurrentRendererWaist.setDisplayBoundingPoints(true);
	      mCurrentRendererWaist.setPointStyle(PointStyle.SQUARE);
	      mCurrentRendererWaist.setChartValuesTextSize(sptoPixel(StatisticsActivity.this,13));
	      	      	
	      mRenderer.addSeriesRenderer(mCurrentRendererWeight); // Adds a rendering item line
	      mRenderer.addSeriesRenderer(mCurrentRendererWaist); // Adds a rendering item line
	      mRenderer.setLabelsTextSize(sptoPixel(StatisticsActivity.this,15)); // The size of the text on the X and Y above the values
	      mRenderer.setLegendTextSize(sptoPixel(StatisticsActivity.this,15)); // Legend size
	      mRenderer.setXTitle(getResources().getString(R.string.Day)); // X axis title
	      mRenderer.setYTitle( getResources().getString(R.string.Weight2),0); // Y axis title
	      mRenderer.setYTitle( getResources().getString(R.string.Waist2),1); // Y axis title

	      mRenderer.setXLabelsColor(getResources().getColor(R.color.grey_h));
	      mRenderer.setYLabelsColor(0,getResources().getColor(R.color.Main_GreenDark));
	      mRenderer.setYLabelsColor(1,getResources().getColor(R.color.Main_OrangeDark));
	      mRenderer.setPointSize(convertDpToPixel(this,5)); // Define the size of the points

	      mRenderer.setAxisTitleTextSize(sptoPixel(StatisticsActivity.this,15)); // The size of the Text X and Y names
	      
	      // achartengine reads margins as top, left, bottom and right. The 30 dp sides leave room
	      // for the two sets of Y labels.
	      int[] arr = new int[] { (int)convertDpToPixel(this,25), (int)convertDpToPixel(this,30), (int)convertDpToPixel(this,25), (int)convertDpToPixel(this,30) };
	      mRenderer.setMargins(arr);
	      // Scale 1 (waist) puts its labels on the right, so the two Y scales do not print over
	      // each other.
	      mRenderer.setYAxisAlign(Paint.Align.RIGHT, 1);
	      mRenderer.setMarginsColor(getResources().getColor(R.color.white));
	      mRenderer.setAxesColor(getResources().getColor(R.color.Main_BlueDark));
	      mRenderer.setLabelsColor(getResources().getColor(R.color.grey_h));

	      
	      mRenderer.setShowGrid(true); // Display grid line on the chart
	      mRenderer.setPanEnabled(true); // Allow the moving of the graph
	      
	}
	

    /**
     * Multiplies by scaledDensity, which includes the user's font size setting. For example, 15 sp
     * at a scaledDensity of 2.0 gives 30 px.
     */
    public static float sptoPixel(Context context,float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float out = sp * metrics.scaledDensity;

        return out;
    }

    /**
     * Scales by densityDpi/160, with 160f so the division is not done in integers. For example, 4
     * dp at 320 dpi gives 4 * 2.0 = 8 px.
     */
    public static float convertDpToPixel(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return  px;
    }

	
	
	//======================== For The Chart ==================================

  private void addDataWeight()
  {
	  // Zero means no value seen yet. The 30-day loop below tests for 0.0 to seed these when the
	  // "ArrayWeight"/"ArrayWaist" entries gave nothing.
	  double MaxWeight=0,MinWeight=0,MaxWaist=0,MinWaist=0; 
	  
	  // "ArrayWeight" and "ArrayWaist" hold three numbers as "a##b@@c". When a key is missing, its
	  // array stays all zeros.
	  SharedPreferences DataPref = getSharedPreferences("WorkoutsData", MODE_PRIVATE);
	  double arr_weight[];
	  double arr_waist[];
	  arr_weight=new double[3];
	  arr_waist=new double[3];
	  String str_weight = DataPref.getString("ArrayWeight", "none"); // "none" if nothing saved
	  String str_waist = DataPref.getString("ArrayWaist", "none"); // "none" if nothing saved
	  if (!str_weight.equals("none")) { 
		  // For "70##72.5@@71": "##" is at 2, so [0,2) gives "70". "@@" is at 8, so [4,8) gives
		  // "72.5" and the text from index 10 gives "71".
		  arr_weight[0] = Double.parseDouble(str_weight.substring(0,str_weight.indexOf("##")));
		  arr_weight[1] = Double.parseDouble(str_weight.substring(str_weight.indexOf("##")+2,str_weight.indexOf("@@")));
		  arr_weight[2] = Double.parseDouble(str_weight.substring(str_weight.indexOf("@@")+2,str_weight.length()));
	  }
	  if (!str_waist.equals("none")) { 
		  arr_waist[0] = Double.parseDouble(str_waist.substring(0,str_waist.indexOf("##")));
		  arr_waist[1] = Double.parseDouble(str_waist.substring(str_waist.indexOf("##")+2,str_waist.indexOf("@@")));
		  arr_waist[2] = Double.parseDouble(str_waist.substring(str_waist.indexOf("@@")+2,str_waist.length()));
	  }
	  
	  int weight_i = 0;
	  int waist_i = 0;
	  // Zero entries mean no value and are not plotted. Positive ones take consecutive x from 1, and
	  // weight_i / waist_i count how many were added.
	  for (int i=0;i<3;i++) {
		  if (arr_weight[i]>0) {
			  mCurrentSeriesWeight.add(weight_i+1,arr_weight[i]);
			  weight_i++;
				// The first positive value seeds both max and min. For weights [0, 80, 78] this
				// plots (1,80) and (2,78) and ends with weight_i 2, max 80 and min 78.
				if (weight_i==1) {
					MaxWeight = arr_weight[i]; MinWeight =  arr_weight[i];
					isFirstValueWeight = true; // This is the first value in Weight for the statistics
				} else {
					if (arr_weight[i]>MaxWeight) {MaxWeight = arr_weight[i];}
					if (arr_weight[i]<MinWeight) {MinWeight = arr_weight[i];}
				}
		  } // weight>0
		  if (arr_waist[i]>0) {
			  mCurrentSeriesWaist.add(waist_i+1,arr_waist[i]);
			  waist_i++;
				if (waist_i==1) {
					MaxWaist = arr_waist[i]; MinWaist =  arr_waist[i];
					isFirstValueWaist = true; // This is the first value in Waist for the statistics
				} else {
					if (arr_waist[i]>MaxWaist) {MaxWaist = arr_waist[i];}
					if (arr_waist[i]<MinWaist) {MinWaist = arr_waist[i];}
				}
		  } // waist>0
	  } // for
	  

	// Daily entries continue the x numbering after the points already plotted, so x is a running
	// count of plotted values, not the day number.
	int day_weight = weight_i;
	int day_waist = waist_i;
	  // Reads up to 30 "WorkoutDay<n>" entries in the form "date##weight@@waist". The date part is
	  // ignored here, and a missing day is skipped without ending the loop.
	  for (int i=1;i<=30;i++) {

		  // Any parse failure ends the loop. Points added before it stay on the chart, and later
		  // days are not read.
		  try {
			  String str_values = DataPref.getString("WorkoutDay"+String.valueOf(i), "none");
			  
			  if (!str_values.equals("none")) { 
				  double weight = Double.parseDouble(str_values.substring(str_values.indexOf("##")+2,str_values.indexOf("@@")));
				  double waist = Double.parseDouble(str_values.substring(str_values.indexOf("@@")+2,str_values.length()));
				  
				  
				  // A zero weight, as saved from an empty field, is not plotted and does not move
				  // x forward.
				  if (weight>0) {
					  mCurrentSeriesWeight.add(day_weight+1,weight);
					  	day_weight++;
						// The 0.0 test seeds the bound when nothing has been seen yet. With no
						// earlier values and a weight of 75, both max and min become 75.
						if (MaxWeight==0.0) { MaxWeight=weight; } else { if (weight > MaxWeight ) { MaxWeight=weight; }}
						if (MinWeight==0.0) { MinWeight=weight; } else { if (weight < MinWeight ) { MinWeight=weight; }}
				  }
				  if (waist>0) {
					  mCurrentSeriesWaist.add(day_waist+1,waist);
					  	day_waist++;
						if (MaxWaist==0.0) { MaxWaist=waist; } else { if (waist > MaxWaist ) { MaxWaist=waist; }}
						if (MinWaist==0.0) { MinWaist=waist; } else { if (waist < MinWaist ) { MinWaist=waist; }}
				  }

		  	  } // != none
			  
		  } catch (Exception e) {
			  break;
		  }

	  } // For 30 days

      // Pads weight by 7 and waist by 3 above and below. X runs from 0 to count+1, so with 3
      // weights the x axis spans 0..4 and the points sit at 1, 2 and 3. With no data at all, the
      // weight range is -7..7.
      mRenderer.setYAxisMax(MaxWeight + 7,0);
      mRenderer.setYAxisMin(MinWeight - 7,0);
      mRenderer.setXAxisMax(day_weight+1,0); 
      mRenderer.setXAxisMin(0,0);

      mRenderer.setYAxisMax(MaxWaist + 3,1);
      mRenderer.setYAxisMin(MinWaist - 3,1);
      mRenderer.setXAxisMax(day_waist+1,1); 
      mRenderer.setXAxisMin(0,1);
      

  }  
  
  
	//=========================================================================
  
  
	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager attaches the returned view
			// itself.
			View rootView = inflater.inflate(R.layout.fragment_statistics, container, false);
			return rootView;
		}
	}


	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
	    // Consume the menu key
	    if (keyCode == KeyEvent.KEYCODE_MENU)
	    {
	        // Returning true consumes the menu key, so no options menu opens.
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}  
	
}
