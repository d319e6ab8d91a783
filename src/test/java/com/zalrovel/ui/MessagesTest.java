package com.zalrovel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.zalrovel.logic.MainService;
import com.zalrovel.stub.AgentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	AgentServer server;

	@Before public void setUp() { server = AgentServer.start(); }
	@After public void tearDown() { AppFlow.stop(); server.stop(); }

	@Test public void explore() {
		ProductActivity home = AppFlow.login();
		org.robolectric.util.ReflectionHelpers.setField(org.robolectric.RuntimeEnvironment.getActivityThread(), "mSystemContext",
				org.robolectric.RuntimeEnvironment.getApplication().getBaseContext());
		MessageActivity box = AppFlow.open(home, R.id.prolayout11);
		MessageRCVActivity rcv = (MessageRCVActivity) MainService.findActivityByName("MessageRCVActivity");
		AppFlow.waitUntil(() -> rcv.messages != null);
		System.out.println("RCV count " + rcv.listView.getAdapter().getCount() + " " + rcv.messages.size());
		MessageSendActivity snd = (MessageSendActivity) MainService.findActivityByName("MessageSendActivity");
		AppFlow.waitUntil(() -> snd.messages != null);
		System.out.println("SND count " + snd.listView.getAdapter().getCount());
		MessageNewActivity nw = (MessageNewActivity) MainService.findActivityByName("MessageNewActivity");
		AppFlow.waitUntil(() -> nw.contacts != null);
		System.out.println("NEW contacts " + nw.contacts.size() + " tag " + nw.contentEdit.getTag());
	}
}
