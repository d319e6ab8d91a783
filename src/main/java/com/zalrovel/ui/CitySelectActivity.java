/*
 * Loads a GBK-encoded city list from the app assets, parses it into CityInfo objects and groups
 * them by initial into filteredCities, which the list adapter and the scroll listener read. While
 * the list scrolls, a floating TextView shows the initial of the top visible row. Each scroll
 * event pushes back a one-second hide task, so the letter disappears once scrolling stops.
 * onCreate has to fill the data before the adapter is built, and it has to set inflater and
 * listView before initPositionView uses them.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovel.model.CityInfo;
import com.zalrovel.util.ProvinceGrouper;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;

public class CitySelectActivity extends Activity implements AbsListView.OnScrollListener {

	 /**
	  * Full parsed city list; filteredCities is the grouped version derived from it.
	  */
	 ArrayList cities = new ArrayList();
	 ArrayList filteredCities = new ArrayList();
     private ListView listView;
     private EditText filterEdit;
     LayoutInflater inflater;
     Context activityContext;
     WindowManager windowManager;
     TextView positionView;
     private boolean positionShown;  //标识位置pop显示状态
     /**
      * The same Runnable instance is reposted on each scroll, so removeCallbacks can cancel the
      * hide that is still pending.
      */
     private CitySelectRefreshRunnable hidePositionTask=new CitySelectRefreshRunnable(CitySelectActivity.this);
     /**
      * Starts empty, so the first scroll event never matches it and never shows the popup.
      */
     private String lastInitial="";//用于列表显示首字母索引  
     Handler handler =new Handler();
     boolean resumed;
     
     /**
      * Does nothing if the popup is already hidden, so onPause can call it at any time.
      */
     final void hidePosition() {
         if (positionShown) {
             positionShown = false;
             positionView.setVisibility(View.INVISIBLE);
         }
     }
     
     
     
     /**
      * Sizes the buffer from available() and fills it with one read, then decodes the bytes as
      * GBK. On any exception it returns the empty string instead.
      */
     public String readAssetText(String fileName) {
    		String res="";
    		try{
    			
    			 InputStream in = getResources().getAssets().open(fileName);
    			 int length = in.available();    
    			 byte [] buffer = new byte[length];   
    			 in.read(buffer);     
    			 res= EncodingUtils.getString(buffer, "gbk");   
    			
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		return res;
    	}
	
	 /**
	  * The old list object is cleared before the reference is replaced, so anything still holding
	  * that earlier list sees it empty.
	  */
	 public void refreshFilteredCities(){
    	 
    	 filteredCities.clear();
    	 filteredCities = ProvinceGrouper.groupByInitial(cities);
     }

     /**
      * Needs listView and inflater already set. Posting the show task defers it until onCreate has
      * returned to the main looper.
      */
     public void initPositionView()
 	{
 		windowManager = (WindowManager) this
 				.getSystemService(Context.WINDOW_SERVICE);
 		listView.setOnScrollListener(CitySelectActivity.this);
         positionView= (TextView) inflater.inflate(R.layout.list_position,
                 null); // 首字母放大显示
         positionView.setVisibility(View.INVISIBLE);
		handler.post(new CitySelectShowPopupRunnable(CitySelectActivity.this));
 	}







    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
       activityContext = this;
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      
        CityInfo cityParser = new CityInfo();
		
   	    // If the asset read failed, the parser receives an empty string here.
   	    JSONArray cityArray = cityParser.extractJsonArray(readAssetText("cityList.json"));
    	cities = cityParser.parseList(cityArray);
    	
    	
    	
    	
    	// Fills filteredCities before the adapter and scroll listener are attached.
    	refreshFilteredCities();


        // Inflate our UI from its XML layout description.
        setContentView(R.layout.city_select);
        
        

        // Must run before initPositionView, which inflates the popup with this inflater.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Find the ListView resource.  
        listView = (ListView) findViewById(R.id.list_view);
        

        // Create and set the list adapter.  
        CitySelectAdapter adapter=new CitySelectAdapter(this);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new CitySelectItemClickListener(CitySelectActivity.this));
		
		// Set up the text filter.
        filterEdit = (EditText) findViewById(R.id.edit_filter);
        // The watcher is given the adapter so that text changes can drive the list shown.
        filterEdit.addTextChangedListener(new CitySearchTextWatcher(CitySelectActivity.this,adapter));
        initPositionView();
        
       
    }

 

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (windowManager != null)
        {  
            // Only reached after initPositionView has set windowManager.
            windowManager.removeView(positionView);  
        }  
        resumed = false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Hiding the popup and clearing resumed together make onScroll ignore events while the
        // screen is not in front.
        hidePosition();
        resumed = false;
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        // Skips the lookup when there are no rows, since firstVisibleItem would be out of range.
        if (resumed && firstVisibleItem < filteredCities.size()){ // an empty list (no match) has no initial
        	
            // A pinyin that starts with "-" uses its second character, so "-abc" gives "a", while
            // "beijing" gives "b".
            String initial = ((CityInfo)filteredCities.get(firstVisibleItem)).getPinyin().startsWith("-")?((CityInfo)filteredCities.get(firstVisibleItem)).getPinyin().substring(1, 2):((CityInfo)filteredCities.get(firstVisibleItem)).getPinyin().substring(0, 1);
            // The popup appears only when two successive scroll events give the same initial, and
            // only if it is hidden.
            if (!positionShown && initial.equals(lastInitial))  
            {  
            	positionShown = true;  
                positionView.setVisibility(View.VISIBLE);  
            }
            positionView.setTextSize(40);
            positionView.setText(initial);  
            
            handler.removeCallbacks(hidePositionTask);  
            // Debounce: every scroll cancels the pending hide and reschedules it, so the popup
            // vanishes 1000 ms after the last scroll event.
            handler.postDelayed(hidePositionTask, 1000);  
            lastInitial = initial;
                
         }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
   
}
