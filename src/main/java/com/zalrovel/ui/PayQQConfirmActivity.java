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
 * Screen for confirming a QQ coin top-up. It checks the total against the cached balance before it
 * shows the order dialog. The Callback hook does nothing here.
 */
public class PayQQConfirmActivity extends Activity implements
                View.OnClickListener, com.zalrovel.logic.Callback {
        Button nextButton = null;
        EditText qqNum = null, qprice, qamount;
        ImageView closeImage;
        List pendingList = new ArrayList();
        String chargetitle = "Q币充值";
        ArrayList<Product> listData = null;
        int startFlag = 0;
        int startCheck = 0;
        private ArrayList payListData = null;
        LoginPrefs loginHelper = new LoginPrefs();
        public ProgressBar progressBar;
        AmountTextWatcher qqInputWatcher;
        ShowOnEditWatcher priceInputWatcher;
        /**
         * Static, so the price cache is shared by every instance and lasts as long as the process.
         * The initial value only ensures that the first real query goes to the server.
         */
        static String lastQuery = "without";
        static int selectYwflag, paysoftwitch;
        static String last_item, unpayId;
        float mAllYueShu = 0;
        TextView jianGe1, qqname, yue_show;
        String pay_unpayId = null;
        private Button backButton, closeButton, checkButton;
        // 获取缓存的账号信息
        String[] userinfo, parm_toservice = new String[1];
        TimerTask task_query;
        Timer timer_query;
        LinearLayout submitLayout;
        Spinner itemSpinner;
        ArrayAdapter itemAdapter;
        int isAgain;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.payqqtwo);
                // Must be set before loadLogin, the SoundPool loads and the dialogs, since all of
                // them use con.
                con = this;
                // 防止软键盘弹出
                getWindow()
                                .setSoftInputMode(
                                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                MainService.activities.add(this);
                userinfo = new com.zalrovel.storage.LoginPrefs()
                                .loadLogin(con);
                nextButton = (Button) findViewById(R.id.qqnextbt);
                nextButton.setOnClickListener(this);
                checkButton = (Button) findViewById(R.id.qqcheckcost);
                // The check button is made visible only when login field 5 is exactly "1";
                // otherwise it keeps the layout default.
                if (loginHelper.loadLogin(con)[5] != null
                                && loginHelper.loadLogin(con)[5].equals("1")) {
                        checkButton.setVisibility(View.VISIBLE);
                }
                checkButton.setOnClickListener(new PayQQSubmitListener(this));
                itemSpinner = (Spinner) findViewById(R.id.qqsnipp);

                submitLayout = (LinearLayout) findViewById(R.id.submitqqlt);
                yv1 = (RadioButton) findViewById(R.id.yw1);
                yv1.setChecked(true);
                yv2 = (RadioButton) findViewById(R.id.yw2);
                yv3 = (RadioButton) findViewById(R.id.yw3);

                jianGe1 = (TextView) findViewById(R.id.ge);
                qqname = (TextView) findViewById(R.id.qqnametxt);
                yue_show = (TextView) findViewById(R.id.balancetextQ);
                qprice = (EditText) findViewById(R.id.qprice);
                qamount = (EditText) findViewById(R.id.qamount);
                progressBar = (ProgressBar) findViewById(R.id.progressbartelnc);
                qqNum = (EditText) findViewById(R.id.qqnum);
                closeImage = (ImageView) findViewById(R.id.near_user_closeq);
                closeImage.setOnClickListener(this);
                qqInputWatcher = new AmountTextWatcher(this);
                priceInputWatcher = new ShowOnEditWatcher(this);
                qqNum.addTextChangedListener(qqInputWatcher);
                qamount.addTextChangedListener(priceInputWatcher);
                // Stays 0 unless showQQconfirm shows the payment password row; nothing shown here
                // resets it.
                isAgain = 0;
                // Daemon timer, so pending tasks never keep the process alive. Its tasks run on
                // the timer thread, not the UI thread.
                timer_query = new Timer(true);
                closeButton = (Button) findViewById(R.id.payqqpageback);
                closeButton.setOnClickListener(new PayQQCloseListener(this));
                backButton = (Button) findViewById(R.id.qq2reback);
                backButton.setOnClickListener(new PayQQBackListener(this));
                radioGroup = (RadioGroup) findViewById(R.id.qqradioGroup);
                // At most two of these sounds play at once.
                soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
                // load() is asynchronous and returns the IDs to pass to play(). A sound may not be
                // ready right after onCreate.
                zero = soundPool.load(con, R.raw.zero, 1);
                one = soundPool.load(con, R.raw.one, 2);
                two = soundPool.load(con, R.raw.two, 3);
                three = soundPool.load(con, R.raw.three, 4);
                four = soundPool.load(con, R.raw.four, 5);
                five = soundPool.load(con, R.raw.five, 4);
                six = soundPool.load(con, R.raw.six, 3);
                seven = soundPool.load(con, R.raw.seven, 2);
                eight = soundPool.load(con, R.raw.eight, 1);
                nine = soundPool.load(con, R.raw.nine, 1);
                // Started last, once every view field has been assigned.
                new LoadProductsTask2(this).execute();
        }

        // 提交信息
        String amount;
        private String price;

        @Override
        public void onClick(View arg0) {
                // parm_toservice holds no balance until BalanceQueryTask has run. The balance is
                // refreshed only from a reply other than "fail" or "error"; otherwise the last
                // value (initially 0) is kept.
                if (parm_toservice[0] != null
                                && !parm_toservice[0].equals("fail")
                                && !parm_toservice[0].equals("error")) {
                        mAllYueShu = new com.zalrovel.util.ResponseParser()
                                        .parseBalance(parm_toservice[0]);
                }
                if (arg0 == nextButton) {
                        if (qqNum.getText().toString().equals("")) {
                                Toast.makeText(getApplicationContext(), "QQ号码不能为空！",
                                                Toast.LENGTH_LONG).show();
                                return;
                        }
                        amount = qamount.getText().toString();
                        price = qprice.getText().toString();
                        if (amount.equals("")) {
                                Toast.makeText(con, "数量不能为空！", Toast.LENGTH_SHORT)
                                                .show();
                                return;
                        }
                        if (price.equals("")) {
                                Toast.makeText(con, "请选择缴费项目！",
                                                Toast.LENGTH_SHORT).show();
                                return;
                        }
                        // The total is unit price times quantity, e.g. 0.5 × 10 = 5.0. With a
                        // balance of 4.0 the shortfall dialog opens; a total equal to the balance
                        // passes. Non-numeric text or a quantity beyond int range throws
                        // NumberFormatException.
                        if ((Float.parseFloat(price) * Integer
                                        .parseInt(amount)) > mAllYueShu) {
                                showYueDialog();
                        } else {
                                // The button is disabled before the dialog opens, so a second tap
                                // cannot open another confirmation.
                                disableTemporarily(nextButton);
                                // 显示确认缴费框
                                showQQconfirm(chargetitle);
                        }
                } else if (arg0 == closeImage) {
                        new ClearFieldsTask(this).execute();
                }
        }

        // 禁用按钮并在1秒后执行定时任务
        private void disableTemporarily(Button button) {
                button.setEnabled(false);
                // A TimerTask can be scheduled only once, so a new one is built each time.
                // Cancelling the old one leaves at most one pending.
                if (task_query != null) {
                        task_query.cancel();
                }
                task_query = new PayQQTimerTask(this);
                timer_query.schedule(task_query, 1000);
        }

        // 根据输入QQ号码来查询，结果按号码缓存
        public String queryPrice(String numstr) {
                // A server call is made only when the number differs from the previous query.
                // Repeating the same number returns the cached last_item.
                if (!PayQQConfirmActivity.lastQuery.equals(numstr)) {
                        PayQQConfirmActivity.lastQuery = numstr;
                        last_item = new com.zalrovel.api.QqQueryClient()
                                        .queryResult(numstr);
                }
                return last_item;

        }

        // 判断选中按钮状态
        private RadioGroup radioGroup;
        RadioButton yv1, yv2, yv3;
        SoundPool soundPool;
        int zero, one, two, three, four, five, six, seven, eight, nine;

        public void setTypeSelect() {
                // radioGroup is assigned in onCreate, so this must run after it.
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
                soundPool.release();
        }

        Context con;

        // 提醒消息
        final void message_onshow(String message) {
                // Uses con, so this is valid only after onCreate.
                AlertDialog.Builder builder = new AlertDialog.Builder(con);
                builder.setTitle("提示消息").setIcon(android.R.drawable.ic_dialog_info)
                                .setMessage(message)
                                .setPositiveButton("确定", null).show();
        }

        // 提醒缴费成功后继续缴费弹出框
        final void seccess_show(String message) {
                new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setPositiveButton("继续缴费",
                                                new ClearConfirmListener(this))
                                .setNegativeButton("回到首页",
                                                new PayQQCancelListener(this))
                                .create().show();
        }

        private void showQQconfirm(String title) {
                // 首先判断用户开关是否开启
                SharedPreferences pre = con.getSharedPreferences(
                                "serverparam", Context.MODE_PRIVATE);
                // Order prefix built from the stored uid. With no uid stored, string concatenation
                // gives "Mnull_".
                String iniqq_num = "M" + pre.getString("uid", null) + "_";
                // item_toservice holds the quantity and num_toservice the unit price, despite the
                // names.
                final String item_toservice = amount;
                final String num_toservice = price;
                LayoutInflater inflater = LayoutInflater.from(this);
                View qq_dig_show = inflater.inflate(R.layout.qqdialogtext, null);
                // 设置弹出框显示参数
                TextView name_qq = (TextView) qq_dig_show
                                .findViewById(R.id.qqitemdiag);
                name_qq.setText(title);
                TextView num_show = (TextView) qq_dig_show
                                .findViewById(R.id.qqnumdiag);
                num_show.setText(qqNum.getText());
                TextView price_show = (TextView) qq_dig_show
                                .findViewById(R.id.qqpricediag);
                // Shows price × quantity, e.g. "2.0 × 3". String.valueOf(float) always prints a
                // decimal part.
                price_show.setText(String.valueOf(Float.parseFloat(num_toservice)) + " × "
                                + Integer.parseInt(item_toservice));
                TextView all_show = (TextView) qq_dig_show
                                .findViewById(R.id.qqmoneydiag);
                RelativeLayout payls = (RelativeLayout) qq_dig_show
                                .findViewById(R.id.paypswvisible1);
                EditText paypsw = (EditText) qq_dig_show
                                .findViewById(R.id.paypswqqcfrm);
                float price_dig = Float.parseFloat(num_toservice);
                int item_dig = Integer.parseInt(item_toservice);
                // Total as float, e.g. 3 × 2.0 → "6.0元".
                all_show.setText(String.valueOf(item_dig * price_dig) + "元");
                // 根据用户设置显示支付密码
                String isPayshow = pre.getString("paypswswitch", null);
                // The password row appears only for the exact value "TRUE"; null or any other text
                // hides it.
                if (isPayshow != null && isPayshow.equals("TRUE")) {
                        payls.setVisibility(View.VISIBLE);
                        isAgain = 1;
                } else
                        payls.setVisibility(View.GONE);
                AlertDialog.Builder mdialog_query = new AlertDialog.Builder(
                                this);
                mdialog_query.setTitle("确定提交订单？");
                mdialog_query.setIcon(R.drawable.ic_help);
                mdialog_query.setView(qq_dig_show);
                // The confirm listener gets the password field and the order prefix.
                mdialog_query.setPositiveButton("确定",
                                new PayQQConfirmListener(this, paypsw,
                                                iniqq_num));
                mdialog_query.setNegativeButton("取消",
                                new PayQQDismissListener(this));
                mdialog_query.show();
        }

        // 提醒缴费余额不足弹出框
        private void showYueDialog() {

                AlertDialog.Builder mdialog1 = new AlertDialog.Builder(this);
                mdialog1.setTitle("提示消息");
                mdialog1.setIcon(android.R.drawable.ic_dialog_info);
                mdialog1.setMessage("当前账户余额不足本次缴费，请先预存账户余额！");
                mdialog1.setPositiveButton("确定", null);
                mdialog1.show();

        }

        public String currentTime() {
                Date now = new Date(System.currentTimeMillis());
                // Time of day only, e.g. 14:05:09 → "140509", in the default time zone. The same
                // value recurs every day.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");
                return dateFormat.format(now);
        }

        Handler ha = new PayQQHandler(this);
        String serviceResult;
        int visitor_switch = 100;
        com.zalrovel.api.AgentBalanceQuery mAgentYueTask = new com.zalrovel.api.AgentBalanceQuery();
        com.zalrovel.api.GeneralApi mPayColdTask = new com.zalrovel.api.GeneralApi();

}
