/*
 * An Android screen for topping up a phone number. The user types or picks a number and then
 * chooses one of six preset amounts, a typed amount, or a data-plan product; each choice ends in a
 * confirmation dialog. onCreate binds the views, loads the preset amounts (falling back to
 * defaults), the login record, a daemon Timer and a SoundPool with ten digit clips. onClick checks
 * the number's shape, stores its clean and dashed forms in fields, and compares the amount with
 * the balance parsed from balanceInfo. It then puts the clicked button on a one-second cooldown
 * and opens the dialog, whose listeners get the password field, the amount and an order prefix.
 * Many helper listeners and handlers are built with this activity and work on its shared fields,
 * so those fields must be set before the helpers run.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovel.api.AgentBalanceQuery;
import com.zalrovel.api.EncodedRequest;
import com.zalrovel.api.GeneralApi;
import com.zalrovel.model.Product;
import com.zalrovel.util.ResponseParser;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.storage.MoneyButtonPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PayTelConfirmActivity extends Activity implements View.OnClickListener {
	Button nextButton = null;

	Button amountButton1 = null;
	Button amountButton2 = null;
	Button amountButton3 = null;
	Button amountButton4 = null;
	Button amountButton5 = null;
	Button amountButton6 = null;
	private String amountOne;
	private String amountTwo;
	private String amountThree;
	private String amountFour;
	private String amountFive;
	private String amountSix;

	private  Button closeButton = null;
	private ArrayList extraList = null;
	RadioButton phoneBillRadio;
	RadioButton dataPlanRadio;
	Button queryToggleButton;

	private Button checkCostButton;
	EditText phoneNumberEdit;
	EditText quantityEdit;
	TextView userNameText;
	TextView balanceText;

	TextView balanceValueText;
	TextView packageText;
	TextView bandText;
	private InputVisibilityWatcher quantityWatcher;
	private PhoneTextWatcher phoneWatcher;
	TextView locateText;
	LinearLayout telBlock;
	LinearLayout packageBlock;
	ImageView closeImage;
	public ProgressBar progressBar;
	LinearLayout phoneBillLayout;
	LinearLayout dataPlanLayout;
	LinearLayout submitLayout;
	private Button tel2BackButton;
	private String contactId;
	String contactPhone = "";
	private ImageView contactsIcon;
	private RadioGroup radioGroup;
	String lastMessage;
	String orderTime;
	String payResult;
	private int quantity;
	ArrayAdapter<String> spinnerAdapter;
	int digitCount = 0;
	/**
	 * Starts at -1 in onCreate and is raised to 1 by either confirmation dialog once it shows the
	 * payment-password row; nothing shown here lowers it again.
	 */
	int selectedIndexValue = 0;
	int lastDigitCount = 0;
	/**
	 * Backs the data-plan spinner's adapter; refreshPackageSpinner empties it and fills it again
	 * on every call.
	 */
	private List dropDownItems = new ArrayList();
	ArrayList<Product> productList = null;
	LoginPrefs loginPrefs = new LoginPrefs();
	MoneyButtonPrefs moneyButtonPrefs = new MoneyButtonPrefs();
	String[] loginInfo;
	private Spinner dataSpinner;
	GeneralApi generalApi = new GeneralApi();
	EncodedRequest encodedRequest = new EncodedRequest();
	int soundVolume = 100;
	AgentBalanceQuery agentBalanceQuery = new AgentBalanceQuery();
	Context context;
	String itemName;
	String cleanPhone;
	private String formattedPhone;
	/**
	 * Refilled from balanceInfo[0] on each onClick that reaches validation, and compared with
	 * whole-yuan amounts; for example, a balance of 80.5 turns down an amount of 100.
	 */
	float balance = 0f;
	SoundPool soundPool;
	String payFlag;
	/**
	 * Created as a daemon Timer in onCreate, so disableForCooldown can only run after onCreate has
	 * finished.
	 */
	Timer timer;
	String[] balanceInfo;
	/**
	 * Holds the latest cooldown task so that a newer cooldown can cancel it before it runs.
	 */
	TimerTask refreshTask;
	Handler handler = new ButtonResetHandler(this);
	/**
	 * Read by onActivityResult to tell the recent-calls result ("zjlx") apart from the contacts
	 * result ("txl"); it must be non-null by the time a result arrives.
	 */
	String pickMode;
	int oneSoundId;
	int twoSoundId;
	int threeSoundId;
	int fourSoundId;
	int fiveSoundId;
	int sixSoundId;
	int sevenSoundId;
	int eightSoundId;
	int nineSoundId;
	int zeroSoundId;

	int paySwitchFlag;
	String enteredPhone;
	/**
	 * Bound to the main looper, so the message that onActivityResult sends after a contact lookup
	 * is handled on the UI thread.
	 */
	private Handler uiHandler = new PhoneTextHandler(this, Looper.getMainLooper());

	/**
	 * 显示验证的对话框。
	 **/
	private void showConfirmDialog(int money) {
		// The "serverparam" preferences supply both the user id for the order prefix and the
		// switch for the password row.
		SharedPreferences settings = context.getSharedPreferences("serverparam",
				Context.MODE_PRIVATE);
		// The prefix is "M", the stored uid and an underscore; a uid of "42" gives "M42_". A
		// missing uid is joined in as the text "null", which is how Java string concatenation
		// treats it.
		String orderPrefix = "M" + settings.getString("uid", null) + "_";
		final String moneyStr = String.valueOf(money);
		Builder builder = new Builder(this);
		builder.setTitle("确定提交订单？");
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.teldialogtext, null);
		TextView phoneNumTextView = (TextView) view
				.findViewById(R.id.telnumdiag);
		// formattedPhone must already be set by onClick before this dialog is built; this method
		// does not compute it.
		phoneNumTextView.setText(formattedPhone);
		TextView moneyTextView = (TextView) view
				.findViewById(R.id.telmoneydiag);
		RelativeLayout paypswdLayout = (RelativeLayout) view
				.findViewById(R.id.paypswvisible);
		final EditText paypswCfm = (EditText) view
				.findViewById(R.id.paypswcfrm);
		moneyTextView.setText(money + "元");
		// The password row is shown only when "paypswswitch" is exactly "TRUE". This method only
		// raises paySwitchFlag to 1 and never sets it back.
		String payPswSwitch = settings.getString("paypswswitch", null);
		if (payPswSwitch != null && payPswSwitch.equals("TRUE")) {
			paypswdLayout.setVisibility(View.VISIBLE);
			paySwitchFlag = 1;
		} else {
			paypswdLayout.setVisibility(View.GONE);
		}
		builder.setIcon(R.drawable.ic_help);
		builder.setView(view);
		// The password field, the amount as text and the order prefix are handed to the listener,
		// which acts only when the user presses the confirm button.
		builder.setPositiveButton("确定", new PasswordConfirmListener2(
				this, paypswCfm, moneyStr, orderPrefix));
		builder.setNegativeButton("取消", new DismissDialogListener2(this));
		builder.show();
	}

	/**
	 * 在发送后要把按钮的颜色改变，不可以被继续点击了。
	 * 
	 * @param button
	 */
	private void disableForCooldown(Button button) {
		// The button stays disabled and red until something else restores it; this method only
		// disables it and schedules the follow-up.
		button.setEnabled(false);
		button.setBackgroundResource(R.drawable.choice_btn_red);
		button.setTextColor(Color.WHITE);
		// Cancelling the earlier task stops an older cooldown from firing after a newer one has
		// begun, so at most one task set here is waiting at a time.
		if (refreshTask != null) {
			refreshTask.cancel();
		}
		refreshTask = new RefreshTimerTask(this);
		// The task runs about 1000 ms later on the Timer's own background thread, not on the UI
		// thread.
		timer.schedule(refreshTask, 1000);
	}

	/**
	 * 显示错误的信息Dialog。
	 * 
	 * @param info
	 **/
	void showContinuePaymentDialog(String info) {
		// Offers two ways out: one button continues paying and the other goes back to the home
		// page; both are handled by separate listener objects.
		new AlertDialog.Builder(this).setMessage(info).setPositiveButton(
				"继续缴费", new ConfirmOkListener(this)).setNegativeButton(
				"回到首页", new ExitDialogListener2(this)).create().show();
	}

	/**
	 * 格式化号码，以短横线分隔。
	 **/
	private String formatPhoneNumber(String number) {
		String theNumberStr;
		// Spaces are stripped first, so spaced input such as "138 1234 5678" is split on digit
		// positions alone.
		number = number.replace(" ", "");
		// Numbers starting "01" or "02" get a three-digit area code: "01012345678" becomes
		// "010-12345678".
		if (number.startsWith("01") || number.startsWith("02")) {
			theNumberStr = number.subSequence(0, 3) + "-"
					+ number.substring(3);
		} else {
	        // Any other number starting with "0" gets a four-digit area code: "05711234567"
	        // becomes "0571-1234567".
	        if (number.startsWith("0")) {
	            theNumberStr = number.subSequence(0, 4) + "-"
	                    + number.substring(4);
	        } else {
	            // Mobile numbers are split 3-4-rest, so "13812345678" becomes "138-1234-5678";
	            // this branch needs at least seven digits.
	            theNumberStr = number.substring(0, 3) + "-"
	                    + number.substring(3, 7) + "-" + number.substring(7);
	        }
		}
		return theNumberStr;
	}

	/**
	 * 某一个Package下面的对话框内容，含有详细信息。
	 **/
	final void showDataPlanConfirmDialog() {
		SharedPreferences settings = context.getSharedPreferences("serverparam",
				Context.MODE_PRIVATE);
		String orderPrefix = "M" + settings.getString("uid", null) + "_";
		Builder builder = new Builder(this);
		builder.setTitle("确定提交订单？");
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.qqdialogtext, null);
		TextView itemText = (TextView) view.findViewById(R.id.qqitemdiag);
		itemText.setText(itemName);
		// Unlike showConfirmDialog, this dialog reads the number straight from the edit field and
		// fills both shared phone fields itself.
		cleanPhone = phoneNumberEdit.getText().toString()
				.replaceAll(" ", "");
		formattedPhone = formatPhoneNumber(cleanPhone);
		TextView phoneText = (TextView) view.findViewById(R.id.qqnumdiag);
		phoneText.setText(formattedPhone);
		TextView moneyText = (TextView) view.findViewById(R.id.qqmoneydiag);
		// The amount shown is whatever balanceText currently displays, followed by the yuan sign.
		moneyText.setText(balanceText.getText() + "元");
		final EditText paypswCfm = (EditText) view
				.findViewById(R.id.paypswqqcfrm);
		TextView priceText = (TextView) view.findViewById(R.id.qqpricediag);
		TextView priceNameText = (TextView) view.findViewById(R.id.qqpricename);
		// The price row and its label are always hidden in this dialog.
		priceText.setVisibility(View.GONE);
		priceNameText.setVisibility(View.GONE);
		RelativeLayout paypswVisibleLayout = (RelativeLayout) view
				.findViewById(R.id.paypswvisible1);
		// The same "TRUE" check as showConfirmDialog decides whether the password row is shown and
		// paySwitchFlag is raised.
		String payPswSwitch = settings.getString("paypswswitch", null);
		if (payPswSwitch != null && payPswSwitch.equals("TRUE")) {
			paypswVisibleLayout.setVisibility(View.VISIBLE);
			paySwitchFlag = 1;
		} else {
			paypswVisibleLayout.setVisibility(View.GONE);
		}
		builder.setIcon(R.drawable.ic_help);
		builder.setView(view);
		// Only the password field and the order prefix are passed; the product and amount are left
		// for the listener to take from the activity's fields.
		builder.setPositiveButton("确定",
				new ProductPasswordConfirmListener(this, paypswCfm, orderPrefix));
		builder.setNegativeButton("取消", new CancelDialogListener(this));
		builder.show();
	}

	/**
	 * 格式化号码，以空格分隔。
	 **/
	final String formatPhoneNumberSpaced(String number) {
		String theNumberStr;
		// Keeps the same split points as formatPhoneNumber but joins the parts with spaces:
		// "13812345678" becomes "138 1234 5678".
		number = number.replace(" ", "");
		if (number.startsWith("01") || number.startsWith("02")) {
			theNumberStr = number.subSequence(0, 3) + " "
					+ number.substring(3);
		} else {
	        if (number.startsWith("0")) {
	            theNumberStr = number.subSequence(0, 4) + " "
	                    + number.substring(4);
	        } else if (number.length() < 7) {
	            // A short service number, such as "10086", is left as it is.
	            theNumberStr = number;
	        } else {
	            // Reached only with seven or more digits, so substring(3, 7) always has enough
	            // characters here.
	            theNumberStr = number.substring(0, 3) + " "
	                    + number.substring(3, 7) + " " + number.substring(7);
	        }
		}
		return theNumberStr;
	}

	/**
	 * 显示获取手机号码的方式。--单选。
	 **/
	private void showNumberSourceDialog() {
		int itemIndex = 0;
		final String[] items = { "通讯录", "最近联系人" };
		Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择号码");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		// Item 0 ("通讯录") is checked first; what picking an item does is left to
		// ContactPickerListener.
		builder.setSingleChoiceItems(items, itemIndex,
				new ContactPickerListener(this));
		builder.show();
	}

	/**
	 * 显示用户账户余额不足的对话框。
	 **/
	private void showBalanceInsufficientDialog() {
		new AlertDialog.Builder(this).setTitle("提示消息").setIcon(
				android.R.drawable.ic_dialog_info).setMessage(
				"当前账户余额不足本次缴费，请先预存账户余额！").setNegativeButton("取消",
				null).show();
	}

	final void showMessage(String messageString) {
		new AlertDialog.Builder(context).setTitle("提示消息").setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(messageString).setPositiveButton("确定", null).show();
	}

	/**
	 * 号码超过10位时，按运营商和归属地筛选流量产品并刷新下拉列表。
	 **/
	public void refreshPackageSpinner() {
		// Emptying the list first keeps products from an earlier number out of the new list.
		if (!dropDownItems.isEmpty()) {
			dropDownItems.clear();
		}
		// The check uses the raw field length, spaces included, so "138 1234 5" (ten characters)
		// is turned down while "13812345678" passes.
		if (phoneNumberEdit.getText().length() > 10) {
			// The first three characters of the raw text pick the carrier; a prefix not in any of
			// the three lists leaves carrier null, and no product is added then.
			String numberPrefix = phoneNumberEdit.getText().toString()
					.substring(0, 3);
			String carrier = null;
			if (numberPrefix.equals("130") || numberPrefix.equals("131")
					|| numberPrefix.equals("132") || numberPrefix.equals("155")
					|| numberPrefix.equals("156") || numberPrefix.equals("185")
					|| numberPrefix.equals("186") || numberPrefix.equals("145")
					|| numberPrefix.equals("176")) {
				carrier = "联通";
			} else if (numberPrefix.equals("133") || numberPrefix.equals("153")
					|| numberPrefix.equals("180") || numberPrefix.equals("189")
					|| numberPrefix.equals("181")
					|| numberPrefix.equals("177")) {
				carrier = "电信";
			} else if (numberPrefix.equals("134") || numberPrefix.equals("135")
					|| numberPrefix.equals("136") || numberPrefix.equals("137")
					|| numberPrefix.equals("138") || numberPrefix.equals("139")
					|| numberPrefix.equals("150") || numberPrefix.equals("151")
					|| numberPrefix.equals("152") || numberPrefix.equals("157")
					|| numberPrefix.equals("158") || numberPrefix.equals("159")
					|| numberPrefix.equals("182") || numberPrefix.equals("183")
					|| numberPrefix.equals("184") || numberPrefix.equals("187")
					|| numberPrefix.equals("188") || numberPrefix.equals("147")
					|| numberPrefix.equals("178")) {
				carrier = "移动";
			}
			// "全部" is always the first entry whenever the number passes the length check.
			dropDownItems.add("全部");
			for (int i = 0; productList != null && i < productList.size(); i++) {
				// Only products of type 5 whose province name contains the carrier label are kept.
				if (productList == null
						|| productList.get(i).getProType() != 5
						|| carrier == null
						|| !productList.get(i).getProvName()
								.contains(carrier)) {
					continue;
				}
				// Among those, a product is listed if its province name holds the first two
				// characters of locateText or holds "全国"; locateText must hold at least two
				// characters here. A product named "浙江移动" with face value 10 is listed as
				// "浙江移动-10元".
				if (productList.get(i).getProvName().contains(
						locateText.getText().toString().substring(0, 2))
						|| productList.get(i).getProvName()
								.contains("全国")) {
					dropDownItems.add(productList.get(i)
							.getProvName()
							+ "-"
							+ productList.get(i).getFaceValue()
							+ "元");
				}
			}
			// Opens the spinner's drop-down as soon as the list has been built.
			dataSpinner.performClick();
		} else {
				showMessage("请输入正确的号码！");
		}
		// The adapter and listeners are rebuilt in both branches, so after a rejected number the
		// spinner is left with an empty list.
		spinnerAdapter = new ArrayAdapter(context, R.layout.spinnermy, dropDownItems);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dataSpinner.setAdapter(spinnerAdapter);
		dataSpinner.setOnItemSelectedListener(new ProductSelectListener(this));
		dataSpinner.setOnTouchListener(new TouchShowListener(this));
		dataSpinner.setOnFocusChangeListener(new FocusVisibleListener(this));
		// Switches the screen from the phone-bill section to the data-plan section whatever the
		// outcome above.
		phoneBillLayout.setVisibility(View.GONE);
		dataPlanLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Cursor cursor;
		Uri uri;
		// Only RESULT_OK is handled. Every other result is ignored.
		switch (resultCode) {
		case RESULT_OK:
			// data is dereferenced here for every RESULT_OK result, before the null check in the
			// contacts branch.
			Bundle bd = data.getExtras();
			// pickMode selects how the result is read: recent calls hand back a "number" extra,
			// while contacts hand back a content URI to query.
			if (pickMode.equals("zjlx")) {
				// 最近来电
				String num = bd.getString("number");
				phoneNumberEdit.setText(formatPhoneNumberSpaced(num));
			} else if (pickMode.equals("txl")) {
				// 通讯录
				super.onActivityResult(requestCode, resultCode, data);
				// The null check guards only the contacts query; the recent-calls branch above
				// relies on the extras alone.
				if (data != null) {
					uri = data.getData();
					cursor = getContentResolver().query(uri, null, null,
							null, null);
					// Each row of the picked contact gives an _ID, which is then used as the
					// CONTACT_ID filter for the phone-number table.
					while (cursor.moveToNext()) {
						contactId = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

						// The selection argument binds contactId into the "CONTACT_ID = ?" clause
						// rather than joining it into the SQL text.
						Cursor phones = getContentResolver()
								.query(
										ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = ?", new String[] { contactId }, null);
						// Each number found overwrites contactPhone, so a contact with several
						// numbers leaves only the last one returned.
						while (phones.moveToNext()) {
							contactPhone = phones
									.getString(phones
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
					}
					// The number is passed on through uiHandler with message 0 rather than written
					// to a view here.
					this.uiHandler.sendEmptyMessage(0);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Opening the picker also clears the location text and hides the detail blocks and
		// progress bar, so stale lookup results are not shown next to a new number.
		if (view == contactsIcon) {
			showNumberSourceDialog();
			locateText.setText("");
			queryToggleButton.setVisibility(View.VISIBLE);
			telBlock.setVisibility(View.GONE);
			packageBlock.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		} else if (view == closeImage) {

			// The close icon starts ClearPayFieldsTask and resets the same views as the contacts
			// branch.
			new ClearPayFieldsTask(this).execute();

			locateText.setText("");
			queryToggleButton.setVisibility(View.VISIBLE);
			telBlock.setVisibility(View.GONE);
			packageBlock.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);

		} else {

			// Every other view gets the balance parsed afresh, so the check below uses the latest
			// balanceInfo.
			if (balanceInfo != null && balanceInfo[0] != null) {
				ResponseParser responseParser = new ResponseParser();
				balance = responseParser.parseBalance(balanceInfo[0]);

			}
			// Validation works on the number with spaces removed; the four rejects below cover
			// empty input, landlines under 10 digits, mobiles under 11 digits, and anything not
			// starting with 0 or 1.
			String phoneString = phoneNumberEdit.getText().toString()
					.replaceAll(" ", "");
			if (phoneString.equals("")) {
				Toast.makeText(getApplicationContext(), "手机号码不能为空！",
						Toast.LENGTH_LONG).show();
			} else if (phoneString.startsWith("0") && phoneString.length() < 10) {
				// For example, "0571123" starts with 0 but has only 7 digits, so it is turned
				// down.
				Toast.makeText(getApplicationContext(), "请输入正确的号码！",
						Toast.LENGTH_LONG).show();
			} else if (phoneString.startsWith("1") && phoneString.length() < 11) {
				Toast.makeText(getApplicationContext(), "请输入正确的号码！",
						Toast.LENGTH_LONG).show();
			} else if (!phoneString.startsWith("1")
					&& !phoneString.startsWith("0")) {
				Toast.makeText(getApplicationContext(), "请输入正确的号码！",
						Toast.LENGTH_LONG).show();
			} else {
				// Both phone fields are set before any branch opens a confirmation dialog, because
				// showConfirmDialog reads formattedPhone.
				cleanPhone = phoneNumberEdit.getText().toString()
						.replaceAll(" ", "");
				formattedPhone = formatPhoneNumber(cleanPhone);
				// The next button takes the typed quantity; the six amount buttons use their
				// stored preset amounts.
				if (view == nextButton) {

						if ("nothing" .equals("nothing")) {
							// An empty or blank quantity field gets a short toast and no dialog.
							if (quantityEdit
									.getText()
									.toString()
									.trim()
									.equals("")) {
								Toast
										.makeText(
												context,
												"数量不能为空！",
												Toast.LENGTH_SHORT)
										.show();
							} else {
								// The quantity is a whole number compared with the float balance;
								// with a balance of 50.0, a typed 60 opens the
								// insufficient-balance dialog.
								quantity = Integer
										.parseInt(quantityEdit
												.getText()
												.toString().trim());
								if (quantity > balance) {
									// 弹出对话框，余额不足
									showBalanceInsufficientDialog();
								} else {
									// The button is disabled and put on cooldown before the dialog
									// opens.
									nextButton.setEnabled(false);
									disableForCooldown(nextButton);
									showConfirmDialog(quantity);
								}
							}
						}
				} else if (view == amountButton1) {

					// The login record is read again on each click, so a change to field 5 takes
					// effect without restarting the screen.
					String[] currentLogin = loginPrefs.loadLogin(context);
					// When field 5 is "1" the preset only fills the quantity field and starts the
					// cooldown; the user then confirms through the next button.
					if ("1".equals(currentLogin[5])) {
						quantityEdit.setText(amountOne);
						disableForCooldown(amountButton1);
					} else {
						// Otherwise the preset is parsed and checked against the balance right
						// away; with a balance of 80.5, a preset of "100" is turned down.
						quantity = Integer.parseInt(amountOne);
						if (quantity > balance) {
							showBalanceInsufficientDialog();
						} else {
							if ("nothing" .equals("nothing")) {
								disableForCooldown(amountButton1);
								showConfirmDialog(quantity);
							}
						}

					}

				} else if (view == amountButton2) {
					// Same flow as amountButton1, using the second preset amount.
					String[] currentLogin = loginPrefs.loadLogin(context);
					if ("1".equals(currentLogin[5])) {
						quantityEdit.setText(amountTwo);
						disableForCooldown(amountButton2);
					} else {
						quantity = Integer.parseInt(amountTwo);
						if (quantity > balance) {
							showBalanceInsufficientDialog();
						} else {
							if ("nothing" .equals("nothing")) {
								disableForCooldown(amountButton2);
								showConfirmDialog(quantity);
							}
						}
					}
				} else if (view == amountButton3) {
					// Same flow as amountButton1, using the third preset amount.
					String[] currentLogin = loginPrefs.loadLogin(context);
					if ("1".equals(currentLogin[5])) {
						quantityEdit.setText(amountThree);
						disableForCooldown(amountButton3);
					} else {
						quantity = Integer.parseInt(amountThree);
						if (quantity > balance) {
							showBalanceInsufficientDialog();
						} else {
							if ("nothing" .equals("nothing")) {
								disableForCooldown(amountButton3);
								showConfirmDialog(quantity);
							}
						}
					}
				} else if (view == amountButton4) {
					// Same flow as amountButton1, using the fourth preset amount.
					String[] currentLogin = loginPrefs.loadLogin(context);
					if ("1".equals(currentLogin[5])) {
						quantityEdit.setText(amountFour);
						disableForCooldown(amountButton4);
					} else {
						quantity = Integer.parseInt(amountFour);
						if (quantity > balance) {
							showBalanceInsufficientDialog();
						} else {
							if ("nothing" .equals("nothing")) {
								disableForCooldown(amountButton4);
								showConfirmDialog(quantity);
							}
						}
					}

				} else if (view == amountButton5) {
					// Same flow as amountButton1, using the fifth preset amount.
					String[] currentLogin = loginPrefs.loadLogin(context);
					if ("1".equals(currentLogin[5])) {
						quantityEdit.setText(amountFive);
						disableForCooldown(amountButton5);
					} else {
						quantity = Integer.parseInt(amountFive);
						if (quantity > balance) {
							showBalanceInsufficientDialog();
						} else {
							if ("nothing" .equals("nothing")) {
								disableForCooldown(amountButton5);
								showConfirmDialog(quantity);
							}
						}
					}
				} else if (view == amountButton6) {
					// Same flow as amountButton1, using the sixth preset amount.
					String[] currentLogin = loginPrefs.loadLogin(context);
					if ("1".equals(currentLogin[5])) {
						quantityEdit.setText(amountSix);
						disableForCooldown(amountButton6);
					} else {
						quantity = Integer.parseInt(amountSix);
						if (quantity > balance) {
							showBalanceInsufficientDialog();
						} else {
							if ("nothing" .equals("nothing")) {
								disableForCooldown(amountButton6);
								showConfirmDialog(quantity);
							}
						}
					}
				}
			}

		}
	}

	/**
	 * 该方法执行的时候，初始化所有的数据。
	 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payteltwo);
		// context is set before any preference read below, since LoginPrefs, MoneyButtonPrefs and
		// the dialogs all use it.
		context = PayTelConfirmActivity.this;

		// -1 marks that no dialog has shown the password row yet.
		paySwitchFlag = -1;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		progressBar = (ProgressBar) findViewById(R.id.progressbartelye);
		// loginInfo is filled once here; the click handlers read the login record again instead of
		// using this copy.
		loginInfo = loginPrefs.loadLogin(context);
		amountButton1 = (Button) findViewById(R.id.button1);
		amountButton2 = (Button) findViewById(R.id.button2);
		amountButton3 = (Button) findViewById(R.id.button3);
		amountButton4 = (Button) findViewById(R.id.button4);
		amountButton5 = (Button) findViewById(R.id.button5);
		amountButton6 = (Button) findViewById(R.id.button6);
		phoneBillRadio = (RadioButton) findViewById(R.id.tyw1);
		dataPlanRadio = (RadioButton) findViewById(R.id.tyw2);
		dataSpinner = (Spinner) findViewById(R.id.liulsnipp);
		contactsIcon = (ImageView) findViewById(R.id.contactsicon);
		// Stored amounts take priority; when the first stored amount is null, all six fall back to
		// 30, 50, 100, 200, 300 and 500 yuan.
		String buttonAmounts[] = moneyButtonPrefs.loadButtons(context);
		if (buttonAmounts != null && buttonAmounts[0] != null) {
			amountOne = buttonAmounts[0];
			amountTwo = buttonAmounts[1];
			amountThree = buttonAmounts[2];
			amountFour = buttonAmounts[3];
			amountFive = buttonAmounts[4];
			amountSix = buttonAmounts[5];
		} else if (buttonAmounts[0] == null) {
			amountOne = "30";
			amountTwo = "50";
			amountThree = "100";
			amountFour = "200";
			amountFive = "300";
			amountSix = "500";
		} else if (buttonAmounts[4] == null) {
			amountFive = "300";
			amountSix = "500";
		}
		// Each button label is its amount followed by the yuan sign, such as "30元".
		amountButton1.setText(amountOne + "元");
		amountButton2.setText(amountTwo + "元");
		amountButton3.setText(amountThree + "元");
		amountButton4.setText(amountFour + "元");
		amountButton5.setText(amountFive + "元");
		amountButton6.setText(amountSix + "元");
		nextButton = (Button) findViewById(R.id.telnextbt);
		telBlock = (LinearLayout) findViewById(R.id.tbr);
		packageBlock = (LinearLayout) findViewById(R.id.tpackblock);
		phoneBillLayout = (LinearLayout) findViewById(R.id.payhuafei);
		dataPlanLayout = (LinearLayout) findViewById(R.id.payliuliang);
		phoneBillLayout.setVisibility(View.VISIBLE);
		dataPlanLayout.setVisibility(View.GONE);
		submitLayout = (LinearLayout) findViewById(R.id.submitlayoutpt);
		queryToggleButton = (Button) findViewById(R.id.qurytogg);
		checkCostButton = (Button) findViewById(R.id.telcheckcost);
		// The cost-check button is shown only when login field 5 is "1", the same flag that makes
		// the amount buttons only fill the quantity field.
		payFlag = loginPrefs.loadLogin(context)[5];
		if (payFlag != null) {
			if (loginPrefs.loadLogin(context)[5].equals("1")) {
				checkCostButton.setVisibility(View.VISIBLE);
			}
		}
		nextButton.setOnClickListener(this);
		amountButton1.setOnClickListener(this);
		amountButton2.setOnClickListener(this);
		amountButton3.setOnClickListener(this);

		amountButton4.setOnClickListener(this);
		amountButton5.setOnClickListener(this);
		amountButton6.setOnClickListener(this);
		phoneNumberEdit = (EditText) findViewById(R.id.telnum);
		userNameText = (TextView) findViewById(R.id.telunamestr);
		balanceText = (TextView) findViewById(R.id.telbalancestr);
		packageText = (TextView) findViewById(R.id.telpackagestr);
		bandText = (TextView) findViewById(R.id.telbandstr);
		locateText = (TextView) findViewById(R.id.tellocate);
		quantityEdit = (EditText) findViewById(R.id.howmany);
		balanceValueText = (TextView) findViewById(R.id.balancetextV);

		closeImage = (ImageView) findViewById(R.id.near_user_close);
		closeImage.setOnClickListener(this);

		contactsIcon.setOnClickListener(this);

		tel2BackButton = (Button) findViewById(R.id.tel2reback);
		closeButton = (Button) findViewById(R.id.paytelpageback);
		radioGroup = (RadioGroup) findViewById(R.id.tradioGroup);
		tel2BackButton.setOnClickListener(new CloseClickListener(this));
		closeButton.setOnClickListener(new BackClickListener(this));
		// The watchers are attached after both edit fields are bound, so they never see null
		// fields.
		this.phoneWatcher = new PhoneTextWatcher(this);
		quantityWatcher = new InputVisibilityWatcher(this);
		phoneNumberEdit.addTextChangedListener(this.phoneWatcher);
		quantityEdit.addTextChangedListener(quantityWatcher);


		checkCostButton.setOnClickListener(new QueryClickListener(this));

		queryToggleButton.setOnClickListener(new PhoneValidateClickListener(this));
		// The Timer is made a daemon so that its thread does not keep the process alive.
		timer = new Timer(true);
		// The pool plays at most two clips at once on the music stream.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
		// The ten digit clips are loaded here, and their ids are kept in fields for later
		// playback.
		zeroSoundId = soundPool.load(context, R.raw.zero, 1);
		oneSoundId = soundPool.load(context, R.raw.one, 2);
		twoSoundId = soundPool.load(context, R.raw.two, 3);
		threeSoundId = soundPool.load(context, R.raw.three, 4);
		fourSoundId = soundPool.load(context, R.raw.four, 5);
		fiveSoundId = soundPool.load(context, R.raw.five, 4);
		sixSoundId = soundPool.load(context, R.raw.six, 3);
		sevenSoundId = soundPool.load(context, R.raw.seven, 2);
		eightSoundId = soundPool.load(context, R.raw.eight, 1);
		nineSoundId = soundPool.load(context, R.raw.nine, 1);
		// The listener for switching between phone bill and data plan is attached last, after
		// every layout it may toggle has been bound.
		radioGroup
				.setOnCheckedChangeListener(new PayTypeCheckListener(this));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
