/*
 * Loads one card's details and fills the text views of CardInfoDetail. doInBackground fetches the
 * product list only while detail.cardTypes is null, so that type ids can be shown as names, and
 * then queries the card by cardId. onPostExecute parses the reply into a CardRecord, writes its
 * fields and closes the progress dialog that the constructor opened.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zalrovel.api.ProductListApi;
import com.zalrovel.model.CardRecord;
import com.zalrovel.model.SaleItem;

class CardDetailLoadTask  extends AsyncTask{
    final CardInfoDetail detail;
    @SuppressWarnings("unused")
    public CardDetailLoadTask(CardInfoDetail detail, long cardId) {
        this.detail = detail;
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(detail);
        }
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
        this.cardId = cardId;
    }
    ProgressDialog progressDialog = null;
    long cardId;
    String result;

    @Override
    protected Object doInBackground(Object... args) {
        if(detail.cardTypes == null){
            ProductListApi api = new ProductListApi();
            String	menu = api.queryProducts(detail.getApplicationContext(), detail.loginName);
            // A "fail" or "error" reply leaves cardTypes null, so the next load tries the product
            // list again.
            if(menu.equals("fail") || menu.equals("error")){
            }else{
                SaleItem saleItem = new SaleItem();
                JSONArray jsonArray = api.parseArray(menu);
                detail.cardTypes = saleItem.parseList(jsonArray);
            }
        }
        // The card query runs even when the product list could not be loaded; only the type name
        // depends on that list.
        result = detail.cardDetailApi.queryCard(detail.getApplicationContext(), detail.loginName,this.cardId,detail.loginPassword);
        return result;
    }

    @Override
    protected void onPostExecute(Object unusedObj) {
        // The reply is read from the result field, not from the argument. A null, "error" or
        // "fail" reply leaves every view as it was.
        if (result== null || result.equals("error")|| result.equals("fail")) {
        } else {
            JSONObject resultJson = detail.cardDetailApi.parseObject(result);
            CardRecord cardRecord = new CardRecord();
            cardRecord = cardRecord.parseObject(resultJson);
            detail.cardIdText.setText(new StringBuilder().append(cardRecord.getCardId()).toString());
            detail.cardSnText.setText(cardRecord.getCardSn());
            detail.cardPswText.setText(cardRecord.getCardPassword());
            detail.cardCashText.setText(cardRecord.getCash());
            if(detail.cardTypes!=null){
                // The loop has no break, so when two items share the card's type id, the name of
                // the last one is shown.
                for(int i = 0;i<detail.cardTypes.size();i++){
                    if(((SaleItem)detail.cardTypes.get(i)).getItemId()==cardRecord.getCardType()){
                        detail.cardTypeText.setText(((SaleItem)detail.cardTypes.get(i)).getName().toString());
                    }
                }
            }
            detail.cardTimeText.setText(cardRecord.getTimeUse());
        }
        progressDialog.cancel();
        super.onPostExecute(unusedObj);
    }
}
