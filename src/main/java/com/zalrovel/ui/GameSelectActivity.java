/*
 * Builds a sorted list of products with proType 3 from the item cache that ProductActivity shares.
 * It stores each product's name pinyin in its remark, orders the products by Chinese collation and
 * then by SortUtils, and puts the result in the static sortedGames. The adapter and the scroll
 * listener read that list. Scrolling shows the first letter of the top row's remark in a floating
 * TextView, which is hidden one second after the last scroll event.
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

import com.zalrovel.model.Product;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.util.PinyinUtils;
import com.zalrovel.util.SortUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GameSelectActivity extends Activity implements AbsListView.OnScrollListener {

	 /**
	  * Only the cached products whose proType is 3, collected in onCreate.
	  */
	 ArrayList games = new ArrayList();
	 private  ArrayList filteredGames = new ArrayList();
	 /**
	  * Products in collated name order, rebuilt by each refreshSortedGames call.
	  */
	 private  ArrayList matchedGames = new ArrayList();
	 /**
	  * Static, so every instance of this screen shares the last sorted result.
	  */
	 static  ArrayList sortedGames = new ArrayList();
     private ListView listView;
     private EditText filterEdit;
     LayoutInflater inflater;
     Context activityContext;
     WindowManager windowManager;
     TextView positionView;
     private boolean positionShown;  //标识位置pop显示状态
     private GameSelectRefreshRunnable hidePositionTask=new GameSelectRefreshRunnable(GameSelectActivity.this);
     private String lastInitial="";//用于列表显示首字母索引  
     Handler handler =new Handler();
     boolean resumed;
     LoginPrefs loginPrefs = new LoginPrefs();
     
     // 为每个游戏写入名称对应的拼音
     private void applyPinyin(HashMap pinyinMap) {
         for (int i = 0; i < filteredGames.size(); i++) {
             ((Product)filteredGames.get(i)).setRemark(pinyinMap.get(((Product)filteredGames.get(i)).getProvName()).toString());
         }
     }
     
     final void hidePosition() {
         if (positionShown) {
             positionShown = false;
             positionView.setVisibility(View.INVISIBLE);
         }
     }
	
	 public void refreshSortedGames(){
    	 
		HashMap pinyinMap = new HashMap();
		
		ArrayList nameList = new ArrayList();
		
    	// Aliases games instead of copying it, so the remarks written by applyPinyin land on the
    	// products in games.
    	filteredGames = games;
    	
    	sortedGames.clear();
    	matchedGames.clear();
    	
		for (int i = 0; i < filteredGames.size(); i++) {  
			// Spaces are removed before the conversion, so "A B" and "AB" get the same pinyin.
			pinyinMap.put(((Product)filteredGames.get(i)).getProvName(), PinyinUtils.toPinyin(((Product)filteredGames.get(i)).getProvName().replaceAll(" ","").trim()));
		}
		
		applyPinyin(pinyinMap);
		
		for (int i = 0; i < filteredGames.size(); i++) {  
	        nameList.add(((Product)filteredGames.get(i)).getProvName());
	    }
		
		Collator collator = Collator.getInstance(java.util.Locale.CHINA);
		Object[] sortedNames = nameList.toArray();
		// Collator with Locale.CHINA orders the Chinese names according to that locale's collation
		// rules.
		Arrays.sort(sortedNames, collator);
		
		 // Walks the sorted names and appends every product whose name matches. If two products
		 // share a name, that name appears twice in sortedNames and matches both products each
		 // time, so the pair is added four times.
		 for (int i = 0; i < sortedNames.length; i++) {
			 for (int j = 0; j < filteredGames.size(); j++) {
                 if(sortedNames[i].equals(((Product)filteredGames.get(j)).getProvName()))
                      matchedGames.add(filteredGames.get(j));
             }
		 }
		
    	 sortedGames = SortUtils.sortProducts(matchedGames);
    	 
     }

     public void initPositionView()
 	{
 		windowManager = (WindowManager) this
 				.getSystemService(Context.WINDOW_SERVICE);
 		listView.setOnScrollListener(GameSelectActivity.this);
         positionView= (TextView) inflater.inflate(R.layout.list_position,
                 null); // 首字母放大显示
         positionView.setVisibility(View.INVISIBLE);
		handler.post(new GameSelectShowPopupRunnable(GameSelectActivity.this));
 	}


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
       activityContext = this;
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      
    
        // With no cached items, games stays empty and the list shows no rows.
        if(ProductActivity.itemCache.getItems()!=null){
        	
        	filteredGames = ProductActivity.itemCache.getItems();
		if (filteredGames != null && filteredGames.size() > 0) {
			for (int i = 0; i < filteredGames.size(); i++) {  
 			    if(((Product)filteredGames.get(i)).getProType()==3)
 			    	games.add(filteredGames.get(i));
 			}  
	      }
        }

        // Must run before the adapter is created so that sortedGames is already filled.
        refreshSortedGames();

        // Inflate our UI from its XML layout description.
        setContentView(R.layout.city_select);
        
        

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Find the ListView resource.  
        listView = (ListView) findViewById(R.id.list_view);
        

        // Create and set the list adapter.  
        GameSelectAdapter adapter=new GameSelectAdapter(this);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new GameSelectItemClickListener(GameSelectActivity.this));
		
		// Set up the text filter.
        filterEdit = (EditText) findViewById(R.id.edit_filter);
        filterEdit.addTextChangedListener(new GameSearchTextWatcher(GameSelectActivity.this,adapter));
        initPositionView();
        
       
    }

 

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (windowManager != null)
        {  
            windowManager.removeView(positionView);  
        }  
        resumed = false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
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
        // Guards against an empty list or an index beyond the sorted list.
        if (resumed && firstVisibleItem < sortedGames.size()){ // an empty list (no match) has no initial
        	
        	String remark=((Product)sortedGames.get(firstVisibleItem)).getRemark();
        	
            // A remark that is exactly "-" is shown whole; any other remark shows only its first
            // character.
            String initial = remark.equals("-")?remark:remark.substring(0, 1);
            // The popup becomes visible only when the initial repeats on consecutive scroll
            // events.
            if (!positionShown && initial.equals(lastInitial))  
            {  
            	positionShown = true;  
                positionView.setVisibility(View.VISIBLE);  
            }
            positionView.setTextSize(40);
            positionView.setText(initial);  
            
            handler.removeCallbacks(hidePositionTask);  
            // Each scroll pushes the hide back, so the popup goes away 1000 ms after scrolling
            // stops.
            handler.postDelayed(hidePositionTask, 1000);  
            lastInitial = initial;
                
         }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
   
}
