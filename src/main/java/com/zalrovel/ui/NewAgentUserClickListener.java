/*
 * Handles the back and add buttons of NewAgentUserActivity. Add reads the logged-in user from the
 * loginparam preferences, checks the phone number, then checks that name, address and code are
 * filled. It then builds a request URL with ApiUrls and runs RegisterAgentTask. Each failed check
 * shows a toast and stops without sending anything.
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.Toast;

import com.zalrovel.logic.ApiUrls;

class NewAgentUserClickListener implements View.OnClickListener {

    final NewAgentUserActivity activity;

    NewAgentUserClickListener(NewAgentUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        } else if (v == activity.addButton) {
            // loginUser is null when no "us" entry is stored.
            String loginUser = activity.context.getSharedPreferences("loginparam",
                    android.content.Context.MODE_PRIVATE).getString("us", null);
            // A null or empty phone number skips every other check and reaches the final toast.
            if (activity.agentIdText.getText() != null
                    && activity.agentIdText.getText().length() != 0) {
                // Phone rules: a number starting with 0 needs at least 10 characters, one starting
                // with 1 needs at least 11, and any other first character is rejected. For example
                // "0123" fails the first rule, "12345678901" passes, and "987" fails the third
                // rule.
                if (activity.agentIdText.getText().toString().startsWith("0")
                        && activity.agentIdText.getText().toString().length() < 10) {
                    Toast.makeText(activity.getApplicationContext(), "请输入正确的电话号码！",
                            Toast.LENGTH_LONG).show();
                    return;
                } else if (activity.agentIdText.getText().toString().startsWith("1")
                        && activity.agentIdText.getText().toString().length() < 11) {
                    Toast.makeText(activity.getApplicationContext(), "请输入正确的电话号码！",
                            Toast.LENGTH_LONG).show();
                    return;
                } else if (!activity.agentIdText.getText().toString().startsWith("1")
                        && !activity.agentIdText.getText().toString().startsWith("0")) {
                    Toast.makeText(activity.getApplicationContext(), "请输入正确的电话号码！",
                            Toast.LENGTH_LONG).show();
                    return;
                }

                // Name, address and code are checked in that order, so only the first empty field
                // is reported.
                if (activity.agentNameText.getText() != null
                        && activity.agentNameText.getText().length() != 0) {
                    if (activity.agentAddrText.getText() != null
                            && activity.agentAddrText.getText().length() != 0) {
                        if (activity.agentPswText.getText() != null
                                && activity.agentPswText.getText().length() != 0) {
                            // The phone number is passed twice, as the second and the fifth
                            // argument.
                            String serverUrl = new ApiUrls().agentNewUserUrl(loginUser,
                                    activity.agentIdText.getText().toString(),
                                    activity.agentNameText.getText().toString(),
                                    activity.agentAddrText.getText().toString(),
                                    activity.agentIdText.getText().toString(),
                                    activity.agentPswText.getText().toString());
                            // The task shows its own progress dialog and clears the form when
                            // registration succeeds.
                            new RegisterAgentTask(activity, serverUrl).execute();
                        } else {
                            Toast.makeText(activity, "验证码不能为空！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, "地址不能为空！", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(activity, "姓名不能为空！", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, "手机号码不能为空！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
