/*
 * Buys a card and reports the outcome. purchase sends a buyCardUrl request over BsSocketClient and
 * returns "fail" or the raw reply. showResult shows a toast chosen from such a reply.
 */
package com.zalrovel.api;

import android.content.Context;
import android.widget.Toast;

import com.zalrovel.logic.ApiUrls;
import com.zalrovel.util.ResponseParser;

public class PurchaseApi {

    public String purchase(Context _context, String _agentAccount, int _cardType, double _cardCash, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.buyCardUrl(_agentAccount, _cardType, _cardCash, _agentPass);

        BsSocketClient _sender = new BsSocketClient();
        String _result = _sender.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    /**
     * The checks run in order: "fail" first, then "card_id" as success, then "Errormsg=" reduced
     * by ResponseParser; any other reply is shown as its raw text. Toast.makeText needs a thread
     * with a Looper, such as the main thread.
     */
    public void showResult(Context _context, String _result) {
        if (_result.equals("fail")) {
            Toast.makeText(_context, "服务器异常!", Toast.LENGTH_LONG).show();
        } else {
            if (_result.contains("card_id")) {
                Toast.makeText(_context, "购卡成功!", Toast.LENGTH_LONG).show();
            } else if (_result.contains("Errormsg=")) {
                ResponseParser _parser = new ResponseParser();
                Toast.makeText(_context, _parser.parseMessage(_result), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(_context, _result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
