/*
 * Maps negative integer codes to activity classes so callers can choose a screen to open by
 * number. buildActivityMap rebuilds the static map on every call and returns it. The map is raw,
 * so its keys are autoboxed Integers and a lookup must pass an int or an Integer; a Long key never
 * matches.
 */
package com.zalrovel.util;

import com.zalrovel.ui.CardsRecordList;
import com.zalrovel.ui.MessageActivity;
import com.zalrovel.ui.NewAgentUserActivity;
import com.zalrovel.ui.NoticeActivity;
import com.zalrovel.ui.PayCardsActivity;
import com.zalrovel.ui.PayGameActivity;
import com.zalrovel.ui.PayLifeActivity;
import com.zalrovel.ui.PayQQConfirmActivity;
import com.zalrovel.ui.PayRecordActivity;
import com.zalrovel.ui.PayTelConfirmActivity;
import com.zalrovel.ui.Plane_Main;
import com.zalrovel.ui.SRTokenActivity;
import com.zalrovel.ui.StaticAccountActivity;
import com.zalrovel.ui.SysActivity;
import com.zalrovel.ui.SysAddCash;
import com.zalrovel.ui.SysCheckMoneyOut;
import com.zalrovel.ui.SysFetchCash;
import com.zalrovel.ui.SysGetBalanceList;
import com.zalrovel.ui.SysMAddCash;
import com.zalrovel.ui.SysModiPswActivity;
import com.zalrovel.ui.SysMoneyBtnSetting;
import com.zalrovel.ui.SysOnlineCash;
import com.zalrovel.ui.SysPaymentHint;
import com.zalrovel.ui.UserPicUploadActivity;

import java.util.HashMap;

public class ActivityRouter {
	
	/**
	 * Five display labels. The first four read the same as the comments on codes -256 to -253, in
	 * the same order.
	 */
	public static final String[] payTypeNames={
		"手机缴费","QQ缴费","游戏点卡","生活缴费","交易记录"
	};
	
	/**
	 * Each buildActivityMap call replaces this map rather than clearing it, so a caller holding an
	 * earlier map keeps its own entries.
	 */
	private static HashMap activityMap;
	
	public static HashMap buildActivityMap(){
		activityMap = new HashMap();
		// Codes run from -256 up to -232 with no entry for -252, so get(-252) returns null, as
		// does any code outside that range.
		activityMap.put(-256,PayTelConfirmActivity.class);     //手机缴费
		activityMap.put(-255,PayQQConfirmActivity.class);      //QQ缴费
		activityMap.put(-254,PayGameActivity.class);           //游戏点卡
		activityMap.put(-253,PayLifeActivity.class);        //生活缴费
		
		activityMap.put(-251,SRTokenActivity.class); 
		activityMap.put(-250,PayRecordActivity.class);
		
		activityMap.put(-249,SysGetBalanceList.class);
		activityMap.put(-248,SysActivity.class);
		activityMap.put(-247,NoticeActivity.class);
		activityMap.put(-246,MessageActivity.class);
		activityMap.put(-245,StaticAccountActivity.class);
		activityMap.put(-244,Plane_Main.class);
		activityMap.put(-243,CardsRecordList.class);
		
		activityMap.put(-242, PayCardsActivity.class);
		activityMap.put(-241, SysPaymentHint.class);
		//系统设置: 添加一个下级用户
		activityMap.put(-240, NewAgentUserActivity.class);   
		//系统设置: 提现申请
		activityMap.put(-239, SysFetchCash.class);   
		//系统设置: 充值
		activityMap.put(-238, SysAddCash.class);         
		//系统设置: 手动充值
		activityMap.put(-237, SysMAddCash.class);    
		//系统设置: 提现审核
		activityMap.put(-236, SysCheckMoneyOut.class);  
		//系统设置: 修改密码
		activityMap.put(-235, SysModiPswActivity.class);  
		//系统设置: 金额按钮设置
		activityMap.put(-234, SysMoneyBtnSetting.class); 
		//用户图片上传
		activityMap.put(-233, UserPicUploadActivity.class);
		//在线充值
		activityMap.put(-232, SysOnlineCash.class);
		
		return activityMap;
	}

}
