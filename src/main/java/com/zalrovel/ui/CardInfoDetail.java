/*
 * Shows one sold card's details. onCreate registers in MainService.activities, takes the "cardsid"
 * long from the intent extras and loads login entries 0 and 1 for server checks. It borrows the
 * card type list that CardsRecordList last loaded, starts CardDetailLoadTask with the id, and
 * sends the back button to CardDetailClickListener.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovel.api.CardQueryApi;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.storage.LoginPrefs;

import java.util.List;

/** 卡类详细 */
public class CardInfoDetail extends Activity implements Callback {

	TextView cardIdText, cardSnText, cardPswText, cardCashText, cardTypeText, cardTimeText;
	// 设置返回按钮
	Button backButton;
	/**
	 * Assigned the same list object as CardsRecordList's static field, so both see the same
	 * entries.
	 */
	List cardTypes;
	Context context;
	/** 用于服务器验证参数 */
	String loginName, loginPassword;
	CardQueryApi cardDetailApi = new CardQueryApi();

	@Override
	public void onCreate(Bundle savedInitializationArgs) {
		super.onCreate(savedInitializationArgs);
		setContentView(R.layout.cddetail);

		context = this;
		MainService.activities.add(this);
		cardIdText = (TextView) findViewById(R.id.dtlcdid1);
		cardSnText = (TextView) findViewById(R.id.dtlcdsn);
		cardPswText = (TextView) findViewById(R.id.dtlcdpsw);
		cardCashText = (TextView) findViewById(R.id.dtlcdcash);
		cardTypeText = (TextView) findViewById(R.id.dtlcdtype);
		cardTimeText = (TextView) findViewById(R.id.dtlcdtime);
		backButton = (Button) findViewById(R.id.dtlcdback);

		// getExtras must return non-null, since the next line reads from it directly.
		Bundle extras = getIntent().getExtras();
		// "cardsid" must be present in the extras.
		long cardId = extras.getLong("cardsid");
		LoginPrefs loginPrefs = new LoginPrefs();
		// Each login entry comes from its own loadLogin call.
		this.loginName = loginPrefs.loadLogin(context)[0];
		this.loginPassword = loginPrefs.loadLogin(context)[1];

		// Reuses the static list CardsRecordList filled, if any; otherwise cardTypes stays null.
		if (CardsRecordList.cardTypes != null) {
			cardTypes = CardsRecordList.cardTypes;
		}

		new CardDetailLoadTask(this, cardId).execute();

		backButton.setOnClickListener(new CardDetailClickListener(this));

	}

	@Override
	public void call(Object... args) {

	}

}
