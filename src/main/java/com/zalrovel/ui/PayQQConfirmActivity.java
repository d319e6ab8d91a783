/*
 * Lets the user submit a recharge order. onCreate finds the account number, quantity and unit
 * price fields, the radio buttons and the buttons, attaches helper listener and watcher classes to
 * them, and then starts LoadProductsTask2. A tap on nextButton first checks that all three fields
 * are filled in, then compares price times quantity with the cached balance. It then either shows
 * the insufficient-balance dialog, or disables the button briefly and opens the confirm-order
 * dialog, whose OK button goes to PayQQConfirmListener. The helper classes receive this activity
 * and share its package-visible fields, such as amount, price, balance and paySwitchFlag.
 * lastQuery and lastQueryResult are static, so one query cache serves every instance.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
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

import com.zalrovel.logic.MainService;
import com.zalrovel.model.Product;
import com.zalrovel.storage.LoginPrefs;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Callback implementation below is empty, so nothing passed to this screen through that
 * interface changes it.
 */
public class PayQQConfirmActivity extends Activity implements
                View.OnClickListener, com.zalrovel.logic.Callback {
        Button nextButton = null;
        EditText qqNum = null, qprice, qamount;
        ImageView closeImage;
        List spinnerItems = new ArrayList();
        String chargeTitle = "Q币充值";
        ArrayList<Product> productList = null;
        int digitCount = 0;
        int lastDigitCount = 0;
        private ArrayList payListData = null;
        LoginPrefs loginPrefs = new LoginPrefs();
        public ProgressBar progressBar;
        AmountTextWatcher qqInputWatcher;
        ShowOnEditWatcher amountInputWatcher;
        /**
         * This starting text differs from any real query argument, so the first queryPrice call
         * with an actual number goes to the server.
         */
        static String lastQuery = "without";
        static int editMinute, editSecond;
        static String lastQueryResult, timeStamp;
        /**
         * As long as this is 0, any order with a positive total fails the balance check in onClick
         * and shows the insufficient-balance dialog.
         */
        float balance = 0;
        TextView unitText, qqname, balanceText;
        String payResult = null;
        private Button backButton, closeButton, checkButton;
        // 获取缓存的账号信息
        String[] loginInfo, balanceInfo = new String[1];
        /**
         * Only the most recently scheduled task is kept here, so disableTemporarily can cancel it
         * before it schedules a new one.
         */
        TimerTask reenableTask;
        Timer timer;
        LinearLayout submitLayout;
        Spinner itemSpinner;
        ArrayAdapter itemAdapter;
        int paySwitchFlag;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // This must run before any findViewById below, because until the layout is set
                // those lookups find no views.
                setContentView(R.layout.payqqtwo);
                // Must be set before loadLogin, the SoundPool loads and the dialogs, since all of
                // them use context.
                context = this;
                // 防止软键盘弹出
                getWindow()
                                .setSoftInputMode(
                                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Adds this instance to the static MainService.activities collection kept by the
                // logic layer.
                MainService.activities.add(this);
                loginInfo = new com.zalrovel.storage.LoginPrefs()
                                .loadLogin(context);
                nextButton = (Button) findViewById(R.id.qqnextbt);
                nextButton.setOnClickListener(this);
                checkButton = (Button) findViewById(R.id.qqcheckcost);
                // Field 5 of the saved login decides whether the check button is shown. It is made
                // visible only when that field is exactly "1". A null value is caught by the first
                // test, so equals is never called on null.
                if (loginPrefs.loadLogin(context)[5] != null
                                && loginPrefs.loadLogin(context)[5].equals("1")) {
                        checkButton.setVisibility(View.VISIBLE);
                }
                // Taps on the check button go to PayQQSubmitListener instead of onClick, so
                // onClick's view comparisons never see this button.
                checkButton.setOnClickListener(new PayQQSubmitListener(this));
                itemSpinner = (Spinner) findViewById(R.id.qqsnipp);

                submitLayout = (LinearLayout) findViewById(R.id.submitqqlt);
                coinRadio = (RadioButton) findViewById(R.id.yw1);
                // The first charge type starts out selected, so some radio button is always
                // checked before the user touches the group.
                coinRadio.setChecked(true);
                pointRadio = (RadioButton) findViewById(R.id.yw2);
                serviceRadio = (RadioButton) findViewById(R.id.yw3);

                unitText = (TextView) findViewById(R.id.ge);
                qqname = (TextView) findViewById(R.id.qqnametxt);
                balanceText = (TextView) findViewById(R.id.balancetextQ);
                qprice = (EditText) findViewById(R.id.qprice);
                qamount = (EditText) findViewById(R.id.qamount);
                progressBar = (ProgressBar) findViewById(R.id.progressbartelnc);
                qqNum = (EditText) findViewById(R.id.qqnum);
                closeImage = (ImageView) findViewById(R.id.near_user_closeq);
                closeImage.setOnClickListener(this);
                qqInputWatcher = new AmountTextWatcher(this);
                amountInputWatcher = new ShowOnEditWatcher(this);
                // Typing in qqNum is passed to an AmountTextWatcher, and typing in qamount to a
                // ShowOnEditWatcher. Each watcher holds a reference to this activity.
                qqNum.addTextChangedListener(qqInputWatcher);
                qamount.addTextChangedListener(amountInputWatcher);
                // Stays 0 unless showConfirmOrderDialog shows the payment password row; nothing
                // shown here resets it.
                paySwitchFlag = 0;
                // The true argument makes this a daemon timer, so its thread does not keep the
                // process alive. Scheduled tasks run on that timer thread, not on the UI thread.
                timer = new Timer(true);
                closeButton = (Button) findViewById(R.id.payqqpageback);
                closeButton.setOnClickListener(new PayQQCloseListener(this));
                backButton = (Button) findViewById(R.id.qq2reback);
                backButton.setOnClickListener(new PayQQBackListener(this));
                // No listener is attached to the group here. Checked changes reach
                // PayQQTypeChangeListener only after setTypeSelect has been called.
                radioGroup = (RadioGroup) findViewById(R.id.qqradioGroup);
                // At most two clips can play at once, and they play on the music stream.
                soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
                // Each load call returns at once with the id used for playback later. The clip
                // itself loads in the background, so it may not be ready to play as soon as
                // onCreate ends.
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
                // This task starts only after every view and field above has been assigned.
                new LoadProductsTask2(this).execute();
        }

        // 提交信息
        String amount;
        /**
         * amount and price hold the raw text captured by the last valid tap on nextButton.
         * showConfirmOrderDialog reads these fields, not the EditTexts, so they must be set before
         * it runs.
         */
        private String price;

        @Override
        public void onClick(View view) {
                // balanceInfo holds no balance until BalanceQueryTask has run. The balance is
                // refreshed only from a reply other than "fail" or "error"; otherwise the last
                // value (initially 0) is kept.
                if (balanceInfo[0] != null
                                && !balanceInfo[0].equals("fail")
                                && !balanceInfo[0].equals("error")) {
                        // The balance is parsed again on every click, whichever view was tapped,
                        // so a reply that arrives later is used at the next tap.
                        balance = new com.zalrovel.util.ResponseParser()
                                        .parseBalance(balanceInfo[0]);
                }
                if (view == nextButton) {
                        // The checks run in this order: account number, quantity, then price. Only
                        // the first empty field is reported, and the method returns before any
                        // parsing happens.
                        if (qqNum.getText().toString().equals("")) {
                                Toast.makeText(getApplicationContext(), "QQ号码不能为空！",
                                                Toast.LENGTH_LONG).show();
                                return;
                        }
                        amount = qamount.getText().toString();
                        price = qprice.getText().toString();
                        if (amount.equals("")) {
                                Toast.makeText(context, "数量不能为空！", Toast.LENGTH_SHORT)
                                                .show();
                                return;
                        }
                        if (price.equals("")) {
                                Toast.makeText(context, "请选择缴费项目！",
                                                Toast.LENGTH_SHORT).show();
                                return;
                        }
                        // The quantity must parse as an int and the price as a float. Text that
                        // does not parse throws NumberFormatException here. For example, price
                        // "10.5" and quantity "3" give 31.5. If the balance is 31.5, the order
                        // goes ahead, because only a total strictly greater than the balance
                        // counts as insufficient.
                        if ((Float.parseFloat(price) * Integer
                                        .parseInt(amount)) > balance) {
                                showBalanceInsufficientDialog();
                        } else {
                                // The button is disabled before the dialog opens, so a quick
                                // second tap cannot open a second confirm dialog during the next
                                // 1000 ms.
                                disableTemporarily(nextButton);
                                // 显示确认缴费框
                                showConfirmOrderDialog(chargeTitle);
                        }
                } else if (view == closeImage) {
                        // Tapping the close image clears the fields through ClearFieldsTask,
                        // without touching the balance or the cached query.
                        new ClearFieldsTask(this).execute();
                }
        }

        // 禁用按钮并在1秒后执行定时任务
        private void disableTemporarily(Button button) {
                button.setEnabled(false);
                if (reenableTask != null) {
                        // A TimerTask cannot be scheduled again once it has been cancelled or has
                        // run, so a fresh PayQQTimerTask is created each time. Cancelling the old
                        // one means repeated calls restart the 1000 ms delay.
                        reenableTask.cancel();
                }
                reenableTask = new PayQQTimerTask(this);
                timer.schedule(reenableTask, 1000);
        }

        // 根据输入QQ号码来查询，结果按号码缓存
        public String queryPrice(String qqNumber) {
                // A server call is made only when the number differs from the previous query.
                // Repeating the same number returns the cached lastQueryResult.
                if (!PayQQConfirmActivity.lastQuery.equals(qqNumber)) {
                        PayQQConfirmActivity.lastQuery = qqNumber;
                        lastQueryResult = new com.zalrovel.api.QqQueryClient()
                                        .queryResult(qqNumber);
                }
                // Until some query has run, lastQueryResult is null. Because both cache fields are
                // static, an earlier instance's result is returned if the new number equals its
                // last one.
                return lastQueryResult;

        }

        // 判断选中按钮状态
        private RadioGroup radioGroup;
        RadioButton coinRadio, pointRadio, serviceRadio;
        SoundPool soundPool;
        /**
         * These are the ids returned by soundPool.load in onCreate for the ten digit clips. They
         * are valid only until onDestroy releases the pool.
         */
        int zeroSoundId, oneSoundId, twoSoundId, threeSoundId, fourSoundId, fiveSoundId,
                        sixSoundId, sevenSoundId, eightSoundId, nineSoundId;

        /**
         * onCreate does not call this method, so the type-change listener is attached only when
         * some other caller invokes it.
         */
        public void setTypeSelect() {
                radioGroup
                                .setOnCheckedChangeListener(new PayQQTypeChangeListener(
                                                this));
        }

        @Override
        public void call(Object... params) {

        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                // Releasing the pool frees every loaded clip. After this, soundPool and the sound
                // id fields must not be used.
                soundPool.release();
        }

        /**
         * This is assigned in onCreate, so it stays null while field initializers such as handler
         * run.
         */
        Context context;

        // 提醒消息
        final void showMessage(String message) {
                // Uses context, so this is valid only after onCreate.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示消息").setIcon(android.R.drawable.ic_dialog_info)
                                .setMessage(message)
                                .setPositiveButton("确定", null).show();
        }

        // 提醒缴费成功后继续缴费弹出框
        final void showContinuePaymentDialog(String message) {
                // Continue goes to ClearConfirmListener and the negative button goes to
                // PayQQCancelListener. Both receive this activity.
                new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setPositiveButton("继续缴费",
                                                new ClearConfirmListener(this))
                                .setNegativeButton("回到首页",
                                                new PayQQCancelListener(this))
                                .create().show();
        }

        private void showConfirmOrderDialog(String title) {
                // 首先判断用户开关是否开启
                SharedPreferences settings = context.getSharedPreferences(
                                "serverparam", Context.MODE_PRIVATE);
                // The order prefix is built from the stored uid. For example, uid "1024" gives
                // "M1024_". With no uid stored, the null default is joined in as the text "null".
                String orderPrefix = "M" + settings.getString("uid", null) + "_";
                // These snapshots of amount and price are taken when the dialog is built. The
                // shown unit price and quantity, and the total, are all computed from them.
                final String quantity = amount;
                final String unitPrice = price;
                LayoutInflater inflater = LayoutInflater.from(this);
                View dialogView = inflater.inflate(R.layout.qqdialogtext, null);
                // 设置弹出框显示参数
                TextView itemText = (TextView) dialogView
                                .findViewById(R.id.qqitemdiag);
                itemText.setText(title);
                TextView numberText = (TextView) dialogView
                                .findViewById(R.id.qqnumdiag);
                numberText.setText(qqNum.getText());
                TextView priceText = (TextView) dialogView
                                .findViewById(R.id.qqpricediag);
                // The unit price is parsed back to a float before it is shown, so "10" is
                // displayed as "10.0 × 3".
                priceText.setText(String.valueOf(Float.parseFloat(unitPrice)) + " × "
                                + Integer.parseInt(quantity));
                TextView totalText = (TextView) dialogView
                                .findViewById(R.id.qqmoneydiag);
                RelativeLayout passwordRow = (RelativeLayout) dialogView
                                .findViewById(R.id.paypswvisible1);
                EditText passwordInput = (EditText) dialogView
                                .findViewById(R.id.paypswqqcfrm);
                float priceValue = Float.parseFloat(unitPrice);
                int quantityValue = Integer.parseInt(quantity);
                // The total is a float product. For example, 3 × 10.5 shows "31.5元".
                totalText.setText(String.valueOf(quantityValue * priceValue) + "元");
                // 根据用户设置显示支付密码
                String payPswSwitch = settings.getString("paypswswitch", null);
                // Only the exact, case-sensitive value "TRUE" shows the password row. Any other
                // value, or a missing key, hides the row and leaves paySwitchFlag as it was.
                if (payPswSwitch != null && payPswSwitch.equals("TRUE")) {
                        passwordRow.setVisibility(View.VISIBLE);
                        paySwitchFlag = 1;
                } else
                        passwordRow.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                                this);
                builder.setTitle("确定提交订单？");
                builder.setIcon(R.drawable.ic_help);
                builder.setView(dialogView);
                // The password EditText is handed to PayQQConfirmListener even when its row is
                // hidden, along with the order prefix built above.
                builder.setPositiveButton("确定",
                                new PayQQConfirmListener(this, passwordInput,
                                                orderPrefix));
                builder.setNegativeButton("取消",
                                new PayQQDismissListener(this));
                builder.show();
        }

        // 提醒缴费余额不足弹出框
        private void showBalanceInsufficientDialog() {

                // The positive button has a null listener, so tapping it only dismisses the
                // dialog. The order is not submitted and the button is not disabled.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示消息");
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setMessage("当前账户余额不足本次缴费，请先预存账户余额！");
                builder.setPositiveButton("确定", null);
                builder.show();

        }

        /**
         * Formats the current time in the default time zone as six digits. For example, 14:05:09
         * becomes "140509". The java.sql.Date passes to SimpleDateFormat because it extends
         * java.util.Date.
         */
        public String currentTime() {
                Date now = new Date(System.currentTimeMillis());
                SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");
                return dateFormat.format(now);
        }

        /**
         * Field initializers run when the activity object is constructed, before onCreate, so this
         * handler exists before any view or context is set.
         */
        Handler handler = new PayQQHandler(this);
        String lastMessage;
        int soundVolume = 100;
        /**
         * Each activity instance creates its own balance query and payment API clients.
         */
        com.zalrovel.api.AgentBalanceQuery balanceQuery = new com.zalrovel.api.AgentBalanceQuery();
        com.zalrovel.api.GeneralApi payService = new com.zalrovel.api.GeneralApi();

}
