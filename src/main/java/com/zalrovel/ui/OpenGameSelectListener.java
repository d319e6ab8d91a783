/*
 * Click listener that opens the game selection screen from the products task's activity and waits
 * for its result.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

/**
 * 选择客户端游戏事件处理器
 *
 */
class OpenGameSelectListener implements View.OnClickListener {

    final LoadProductsTask task;

    OpenGameSelectListener(LoadProductsTask loadProductsTask) {
        task = loadProductsTask;
    }

    // 启动客户端游戏列表界面
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(task.activity.context, GameSelectActivity.class);
        // Request code 0 is the code handed back to this activity's onActivityResult when the game
        // screen returns.
        task.activity.startActivityForResult(intent, 0);
    }

}
