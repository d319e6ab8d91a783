/*
 * Fetches an agent's balance record over the shared socket client and turns it into display
 * strings. queryBalance calls fetchBalanceInfo, which calls sendBalanceQuery, and each stage
 * passes on the sentinel "fail" for a transport failure. fetchBalanceInfo turns any reply lacking
 * "Errorcode=0000" into "error". queryBalance then splits the ampersand-separated key=value reply
 * into a map and fills a fixed eight-slot array whose first slot also carries the status.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;
import com.zalrovel.util.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class AgentBalanceQuery
{
    /**
     * Builds the balance request for agentAccount with ApiUrls and sends it through a new
     * BsSocketClient, returning its reply or "fail".
     */
    private String sendBalanceQuery(Context context, String agentAccount) {
        ApiUrls urlBuilder = new ApiUrls();
        String request = urlBuilder.balanceUrl(agentAccount);
        BsSocketClient socketClient = new BsSocketClient();
        String result = socketClient.sendRequest(context, request);
        if (result.equals("fail")) {
            result = "fail";
        }
        return result;
    }
    /**
     * Slot 0 is "fail" or "error" on failure, with the other seven slots left null; on success
     * slots 0 to 5 hold formatted amounts and slots 6 and 7 the raw agent name and score.
     */
    public String[] queryBalance(Context context, String agentAccount){
        String balanceInfo = fetchBalanceInfo(context,agentAccount);
        String[] items = new String[8];
        ResponseParser parser = new ResponseParser();
        Map<String, String> balanceMap = new HashMap<String, String>();
        if (!balanceInfo.equals("fail")) {
            if (balanceInfo.contains("Errorcode=0000")) {
                for (int i = 0; i < balanceInfo.split("&").length; i++){
                    String pair = balanceInfo.split("&")[i];
                    // A pair such as "Agentbalance=" splits to one element because String.split
                    // drops trailing empty strings, so the "*" placeholder is stored; for "a=b=c"
                    // only "b" is kept.
                    if (pair.split("=").length == 1) {
                        balanceMap.put(pair.split("=")[0], "*");
                    }else{
                        balanceMap.put(pair.split("=")[0], pair.split("=")[1]);
                    }
                }
                //返回余额、当月盈利、正常结算金额、结算在途、可提现金额、提现在途
                // An empty amount holds the "*" placeholder and counts as 0.
                items[0] = "￥"+parser.formatAmount(Double.parseDouble(balanceMap.get("Agentbalance").replace("*", "0")));
                items[1] = "￥"+parser.formatAmount(Double.parseDouble(balanceMap.get("Agentprofit").replace("*", "0")));
                items[2] = "￥"+parser.formatAmount(Double.parseDouble(balanceMap.get("Settle_act").replace("*", "0")));
                items[3] = "￥"+parser.formatAmount(Double.parseDouble(balanceMap.get("Settle_frozen").replace("*", "0")));
                // CashSuspend and ExtractCash may be absent, giving a bare "0" without the
                // currency sign, whereas the four amounts above must be present or get returns
                // null and replace throws.
                if (balanceMap.containsKey("CashSuspend")) {
                    items[4] = "￥"+parser.formatAmount(Double.parseDouble(balanceMap.get("CashSuspend").replace("*", "0")));
                }else{
                    items[4] = "0";
                }
                if (balanceMap.containsKey("ExtractCash")) {
                    items[5] = "￥" + parser.formatAmount(Double.parseDouble(balanceMap.get("ExtractCash").replace("*", "0")));
                } else {
                    items[5] = "0";
                }
                //代理账号
                items[6] = balanceMap.get("Agentname");
                //积分
                items[7] = balanceMap.get("DevelopScore");
            }else{
                items[0] = "error";
            }
        }else{
            items[0] = "fail";
        }
        return items;
    }
    /**
     * Returns the raw reply only when it contains "Errorcode=0000"; otherwise it returns "fail"
     * for a transport failure or "error" for any other reply.
     */
    public String fetchBalanceInfo(Context context, String agentAccount) {
        String balanceInfo = sendBalanceQuery(context, agentAccount);
        if (balanceInfo.equals("fail"))
            balanceInfo = "fail";
        else{
            if (!balanceInfo.contains("Errorcode=0000")) {
                balanceInfo = "error";
            }
        }
        return balanceInfo;
    }
}
