/*
 * Loads the airport city list off the UI thread and hands it to AirportCityActivity. The
 * constructor shows a progress dialog at once. doInBackground reads the server address from the
 * activity's serverStore, sends a signed PTLoadAirportCity request with the login name and
 * password, and parses the reply into activity.cityItems unless the reply is "fail". onPostExecute
 * runs on the UI thread, regroups the items into activity.cityRows by initial, closes the dialog,
 * and builds the views only when items exist.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zalrovel.api.HttpClient2;
import com.zalrovel.model.AirportInfo;
import com.zalrovel.util.CityGrouper;

import java.util.Map;

class LoadAirportCityTask extends AsyncTask {

    ProgressDialog progressDialog = null;

    String loginPassword;

    String loginName;

    Context context;

    final AirportCityActivity activity;

    public LoadAirportCityTask(AirportCityActivity activity, Context context,
            String loginName, String loginPassword) {
        this.activity = activity;

        this.context = context;
        this.loginName = loginName;
        this.loginPassword = loginPassword;

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }

        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        Map<String, String> serverParams = activity.serverStore.loadServerParams(this.context);
        String serviceUrl = "http://" + serverParams.get("ip") + ":53304/Ticket";

        String result = HttpClient2.sendSigned(loginName, loginPassword,
                serviceUrl, "PTLoadAirportCity");
        
        // On "fail" cityItems keeps its earlier value, and that earlier value is what gets
        // returned and shown.
        if(!result.equals("fail")){
            activity.cityItems = AirportInfo.parseList(AirportInfo.extractJsonArray(result));
        }

        return activity.cityItems;
    }

    @Override
    protected void onPostExecute(Object items) {
    	// Rows are cleared first, so a missing list leaves no rows instead of the previous ones;
    	// when a list exists the cleared list is replaced by a freshly grouped one.
    	activity.cityRows.clear();
    	if (activity.cityItems != null) { // a reply that holds no list parses to null
    		activity.cityRows = CityGrouper.groupByInitial(activity.cityItems);
    	}
    	
        progressDialog.cancel();
        for(int i=0;i<activity.cityRows.size();i++){
        	System.out.println("onpost_list:"+activity.cityRows.get(i).getCityName()+"___"+ activity.cityRows.get(i).getCityPinyin());
        }
        if (activity.cityItems != null) {
            activity.initViews();
        }
        super.onPostExecute(activity.cityItems);
    }

}
