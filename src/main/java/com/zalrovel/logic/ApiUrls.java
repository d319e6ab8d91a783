/*
 * Builds the query strings for the back-end API, with one method per Action. Read-only actions are
 * returned plain and write NetType=WAP into the string themselves. Actions that change or reveal
 * account data pass their base query through signRequest, which appends a fresh VToken,
 * NetType=WAP and a Sign derived from the password. Parameter values are concatenated exactly as
 * passed, and date ranges are first reshaped by formatStartTime and formatEndTime. No state is
 * kept between calls, so every signed string carries its own random token.
 */
package com.zalrovel.logic;

import android.util.Log;

import com.zalrovel.util.DigestUtil;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ApiUrls {

	/**
	 * Digest of str from DigestUtil with the charset name gbk, lower-cased so every signing step
	 * compares text in one case; all three rounds in signRequest go through here.
	 */
	public static String digestLower(String str) {
		return DigestUtil.digest(str, "gbk").toString().toLowerCase();
	}

	public String listNewsQuery() {
		return "Action=ListNews&NetType=WAP&";
	}

	/**
	 * Draws size characters independently from the 62-symbol alphabet using SecureRandom; a size
	 * of 0 or less yields an empty string. For size 4 there are 62^4 = 14,776,336 possible
	 * results.
	 */
	public String randomString(int size) {

		Random random = new SecureRandom();
		StringBuffer sb = new StringBuffer();

		String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

		for (int i = 0; i < size; i++) {
			sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
		}

		return sb.toString();
	}

	public String readNewsUrl(long messageId) {
		return "Action=ReadNews&NetType=WAP&MessageId=" + messageId;
	}

	public String userInfoUrl(String agentAccount) {
		return "Action=GetUserInfo&NetType=WAP&AgentAccount=" + agentAccount;
	}

	/**
	 * fetchCash is appended by Java's double-to-string rule, so 10 becomes 10.0 and values of 10^7
	 * or more switch to exponent form such as 1.0E7; the signature covers that exact text.
	 */
	public String fetchCashUrl(String agentAccount, double fetchCash,
			int fetchType, String fetchMemo, String agentPass) {
		return signRequest("Action=FetchCash&AgentAccount=" + agentAccount
				+ "&FetchCash=" + fetchCash + "&FetchType=" + fetchType
				+ "&FetchMemo=" + fetchMemo, agentPass);
	}

	public String transBalanceUrl(String agentAccount, double transCash,
			String transAccount, String transName, String messageBody,
			String agentPass) {
		return signRequest("Action=TransBalance&AgentAccount=" + agentAccount
				+ "&TransCash=" + transCash + "&TransAccount=" + transAccount
				+ "&TransName=" + transName + "&MessageBody=" + messageBody,
				agentPass);
	}

	public String buyCardUrl(String agentAccount, int cardType,
			double cardCash, String agentPass) {
		String request = signRequest("Action=BuyCard&AgentAccount="
				+ agentAccount + "&CardType=" + cardType + "&CardCash="
				+ cardCash, agentPass);
		// The full signed string, including VToken and Sign, is logged before it is returned.
		Log.d("sohan", "buyCardStr_send:" + request);
		return request;
	}

	public String setAppImeiUrl(String agentAccount, int enableLockImei,
			String agentPass) {
		return signRequest(
				"Action=SetAppImei&AgentAccount=" + agentAccount
						+ "&EnableLockImei=" + enableLockImei, agentPass);
	}

	public String sendMsgUrl(String agentAccount, int receiver,
			String messageBody, String agentPass) {
		return signRequest("Action=SendMsg&AgentAccount=" + agentAccount
				+ "&Receiver=" + receiver + "&MessageBody=" + messageBody,
				agentPass);
	}

	/**
	 * 计费结果 Action=CheckOrderDetail&NetType=WAP&AgentAccount=(登录账号)
	 * &ChargeId=(充值单号)
	 */
	public String checkOrderDetailUrl(String account, long chargeId) {
		return "Action=CheckOrderDetail&NetType=WAP&AgentAccount=" + account
				+ "&ChargeId=" + chargeId;
	}

	public String checkCardInfoUrl(String agentAccount, long cardId,
			String agentPass) {
		return signRequest("Action=CheckCardInfo&AgentAccount=" + agentAccount
				+ "&CardId=" + cardId, agentPass);
	}

	/**
	 * Both bounds go through the formatters: an empty bound stays an empty value, while a null or
	 * unparsable one is written as the text null by string concatenation.
	 */
	public String balanceListUrl(String agentAccount, long listId,
			String timeStart, String timeEnd) {
		return "Action=GetBalanceList&NetType=WAP&AgentAccount=" + agentAccount
				+ "&ListId=" + listId + "&TimeStart="
				+ formatStartTime(timeStart) + "&TimeEnd="
				+ formatEndTime(timeEnd);
	}

	public String cardBuyListUrl(String agentAccount, long listId,
			String timeStart, String timeEnd, String agentPass) {
		return signRequest("Action=GetCardBuyList&AgentAccount=" + agentAccount
				+ "&ListId=" + listId + "&TimeStart="
				+ formatStartTime(timeStart) + "&TimeEnd="
				+ formatEndTime(timeEnd), agentPass);
	}

	public String orderListUrl(String agentAccount, long listId,
			String timeStart, String timeEnd, String phone, String gameAccount) {
		return "Action=GetOrderList&NetType=WAP&AgentAccount=" + agentAccount
				+ "&ListId=" + listId + "&TimeStart="
				+ formatStartTime(timeStart) + "&TimeEnd="
				+ formatEndTime(timeEnd) + "&Phone=" + phone + "&Game_acct="
				+ gameAccount;
	}

	public String loadOrderStatusUrl(String agentAccount, String agentPass) {
		return signRequest("Action=LoadOrderStatus&AgentAccount=" + agentAccount,
				agentPass);
	}

	/**
	 * payment is a float, so Float.toString decides its text; 9.9f is written as 9.9.
	 */
	public String checkOrderCostUrl(String agentAccount, String phone,
			float payment, String projectId, String productSn, String agentPass) {
		return signRequest("Action=CheckOrderCost&AgentAccount=" + agentAccount
				+ "&Phone=" + phone + "&Payment=" + payment + "&ProjectId="
				+ projectId + "&ProductSn=" + productSn, agentPass);
	}

	public String changePasswordUrl(String agentAccount, String agentPass, String newPass) {
		return signRequest("Action=ChangePassword&AgentAccount=" + agentAccount
				+ "&Newpass=" + newPass, agentPass);
	}

	public String logUrl(String agentAccount, String agentPass, String imei, String iccid) {
		return signRequest("Action=LOGAN&AgentAccount=" + agentAccount
				+ "&Imei=" + imei + "&Ccid=" + iccid, agentPass);
	}

	public String extractBalanceUrl(String agentAccount, String fetchcash,
			String fetchType, String fetchMemo, String agentPass) {
		return signRequest("Action=ExtractBalance&AgentAccount=" + agentAccount
				+ "&FetchCash=" + fetchcash + "&FetchType=" + fetchType
				+ "&FetchMemo=" + fetchMemo, agentPass);
	}

	/**
	 * CustomerName and CustomerBalance are always sent as two single quotes here, while
	 * chargeOrderPhoneUrl uses the same ChargeOrder action but fills them from its arguments.
	 */
	public String chargeOrderUrl(String agentAccount, String gameAcct,
			String amount, String projectId, String orderid, String agentPass) {
		return signRequest("Action=ChargeOrder&AgentAccount=" + agentAccount
				+ "&Game_acct=" + gameAcct + "&Amount=" + amount
				+ "&ProjectId=" + projectId + "&Orderid=" + orderid
				+ "&CustomerName=''" + "&CustomerBalance=''", agentPass);
	}

	public String chargeOrderPhoneUrl(String agentAccount, String phone,
			String payment, String orderid, String customerName,
			String customerBalance, String agentPass) {
		return signRequest("Action=ChargeOrder&AgentAccount=" + agentAccount
				+ "&Phone=" + phone + "&Payment=" + payment + "&Orderid="
				+ orderid + "&CustomerName=" + customerName
				+ "&CustomerBalance=" + customerBalance, agentPass);
	}

	/**
	 * Returns a 4-character token through a fresh ApiUrls instance; signRequest calls it once per
	 * request, so identical inputs still produce different signed queries.
	 */
	public String randomToken() {
		return new ApiUrls().randomString(4);
	}

	public String balanceUrl(String agentAccount) {
		return "Action=GetBalance&NetType=WAP&AgentAccount=" + agentAccount;
	}

	public String checkBalanceDetailUrl(String agentAccount, long balanceId) {
		return "Action=CheckBalanceDetail&NetType=WAP&AgentAccount="
				+ agentAccount + "&BalanceId=" + balanceId;
	}

	public String checkOrderResultUrl(String agentAccount, String orderId) {
		return "Action=CheckOrderResult&NetType=WAP&AgentAccount="
				+ agentAccount + "&OrderId=" + orderId;
	}

	public String deleteMsgRecvUrl(String agentAccount, long messageId,
			String agentPass) {
		return signRequest("Action=DeleteMsgRecv&AgentAccount=" + agentAccount
				+ "&MessageId=" + messageId, agentPass);
	}

	public String readMsgUrl(String agentAccount, String messageId,
			String agentPass) {
		return signRequest("Action=ReadMsg&AgentAccount=" + agentAccount
				+ "&MessageId=" + messageId, agentPass);
	}

	public String registerUserUrl(String agentAccount, String realName,
			String userAddress, String userMobile) {
		return "Action=RegisterUser&NetType=WAP&AgentAccount=" + agentAccount
				+ "&RealName=" + realName + "&UserAddress=" + userAddress
				+ "&UserMobile=" + userMobile;
	}

	public String paymentHintUrl(String agentAccount, String bankId,
			String bankCash, String messageBody, String isIgnoreRepeat,
			String agentPass) {
		return signRequest("Action=PaymentHint&AgentAccount=" + agentAccount
				+ "&BankId=" + bankId + "&BankCash=" + bankCash
				+ "&MessageBody=" + messageBody + "&IsIgnoreRepeat="
				+ isIgnoreRepeat, agentPass);
	}

	public String cashPaymentUrl(String agentAccount, double transCash,
			String transAccount, String transName, String messageBody,
			String agentPass) {
		return signRequest("Action=CashPayment&AgentAccount=" + agentAccount
				+ "&TransCash=" + transCash + "&TransAccount=" + transAccount
				+ "&TransName=" + transName + "&MessageBody=" + messageBody,
				agentPass);
	}

	public String loadProjectUrl(String agentAccount) {
		return "Action=LoadProject&NetType=WAP&AgentAccount=" + agentAccount;
	}

	public String listSentMsgUrl(String agentAccount, long messageId,
			String agentPass) {
		return signRequest("Action=ListSentMsg&AgentAccount=" + agentAccount
				+ "&MessageId=" + messageId, agentPass);
	}

	public String tranProfitUrl(String agentAccount, String agentPass) {
		return signRequest("Action=TranProfit&AgentAccount=" + agentAccount,
				agentPass);
	}

	public String readSentMsgUrl(String agentAccount, String messageId,
			String agentPass) {
		return signRequest("Action=ReadSentMsg&AgentAccount=" + agentAccount
				+ "&MessageId=" + messageId, agentPass);
	}

	public String setPayPassUrl(String agentAccount, String enablePayPass,
			String payPassword, String agentPass) {
		return signRequest("Action=SetPayPass&AgentAccount=" + agentAccount
				+ "&EnablePayPass=" + enablePayPass + "&PayPassword="
				+ payPassword, agentPass);
	}

	public String agentNewUserUrl(String agentAccount, String userAccount,
			String realName, String userAddress, String userMobile,
			String agentPass) {
		return signRequest("Action=AgentNewUser&NetType=WEB&AgentAccount="
				+ agentAccount + "&UserAccount=" + userAccount + "&RealName="
				+ realName + "&UserAddress=" + userAddress + "&UserMobile="
				+ userMobile, agentPass);
	}

	public String loadCardMenuUrl(String agentAccount) {
		return "Action=LoadCardMenu&NetType=WAP&AgentAccount=" + agentAccount;
	}

	public String listRecvMsgUrl(String agentAccount, long messageId,
			String agentPass) {
		return signRequest("Action=ListRecvMsg&AgentAccount=" + agentAccount
				+ "&MessageId=" + messageId, agentPass);
	}

	public String loadUserListUrl(String agentAccount, String agentPass) {
		return signRequest("Action=LoadUserList&AgentAccount=" + agentAccount,
				agentPass);
	}

	public String queryDataSetUrl(String agentAccount, String querySqlString,
			String agentPass) {
		return signRequest("Action=QueryDataSet&AgentAccount=" + agentAccount
				+ "&QuerySqlString=" + querySqlString, agentPass);
	}

	public String checkMobileAreaUrl(String phone) {
		return "Action=CheckMobileArea&NetType=WAP&Phone=" + phone;
	}

	public String loadManagerListUrl(String agentAccount, String agentPass) {
		return signRequest(
				"Action=LoadManagerList&AgentAccount=" + agentAccount, agentPass);
	}

	/**
	 * The digest covers qq followed by the fixed key parameter, but only qq and sign are returned,
	 * so the key itself is never part of the resulting string.
	 */
	public String qqSignedUrl(String qq) {
		String qqSign = "qq=" + qq + "&key=YOUR_SIGN_KEY";
		String sign = DigestUtil.digest(qqSign, "gbk").toString().toLowerCase();

		return "qq=" + qq + "&sign=" + sign;
	}

	public String clientSumTodayUrl(String agentAccount, String agentPass) {
		return signRequest(
				"Action=ClientSumToday&AgentAccount=" + agentAccount, agentPass);
	}

	public String loadBankMenuUrl(String agentAccount) {
		return "Action=LoadBankMenu&NetType=WAP&AgentAccount=" + agentAccount;
	}

	/**
	 * Signing takes three digest rounds: first the lower-cased password, then the token joined to
	 * that result, then the full query with VToken, NetType=WAP and Password=(second result)
	 * appended in that order. The returned query swaps the Password part for Sign, so the password
	 * never appears in it, and a receiver can only check Sign by rebuilding the same text in the
	 * same order. A null agentPass throws NullPointerException at toLowerCase.
	 */
	public String signRequest(String baseUrl, String agentPass) {

		// The token is generated first because both the password round and the signed text must
		// contain the same value.
		String vtoken = randomToken();
		String encodedAgentPass = digestLower(agentPass.toLowerCase())
				.toLowerCase();
		String encodedPassword = digestLower(vtoken + encodedAgentPass)
				.toLowerCase();

		String netType = "WAP";
		String sign = digestLower(
				baseUrl + "&VToken=" + vtoken + "&NetType=" + netType
						+ "&Password=" + encodedPassword).toLowerCase();

		return baseUrl + "&VToken=" + vtoken + "&NetType=" + netType + "&Sign="
				+ sign;
	}

	public String taobaoPaymentUrl(String account) {
		return "Action=GetTaobaoPaymentUrl&NetType=WAP&AgentAccount=" + account;
	}

	/**
	 * 修改起始的起记录时间
	 * 
	 * @param strTime
	 *            前台传过来的时间
	 * @return 返回时间
	 */

	public String formatStartTime(String strTime) {
		Date date = new Date();
		// A new formatter per call keeps calls independent of each other; applyPattern later
		// reuses this same instance to print the parsed date.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			// Null or empty input skips conversion and is returned unchanged.
			if (strTime != null && !strTime.equals("")) {
				// Input is expected as yyyyMMdd; appending 000000 gives a full yyyyMMddHHmmss
				// value at midnight, which is reparsed and printed as yyyy-MM-dd 00:00:00.
				strTime = strTime.concat("000000");
				date = format.parse(strTime);
				format.applyPattern("yyyy-MM-dd HH:mm:ss");
				strTime = format.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// A parse failure returns null, which the calling URL builders write as the text null.
			strTime = null;
		}
		return strTime;
	}

	/**
	 * 修改结束的起记录时间
	 * 
	 * @param strTime
	 *            前台传过来的时间
	 * @return 返回时间
	 */
	public String formatEndTime(String strTime) {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			if (strTime != null && !strTime.equals("")) {
				// Appending 235959 puts the bound at the last second of the day, so a range whose
				// start and end name the same day covers that whole day.
				strTime = strTime.concat("235959");
				date = format.parse(strTime);
				format.applyPattern("yyyy-MM-dd HH:mm:ss");
				strTime = format.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			strTime = null;
		}
		return strTime;
	}

}
