/*
 * Checks order handling. jsSdkPay parses order JSON into a GameOrderInfo and hands it to the
 * activity's gameSdkPay hook. GameOrderInfo.parse stops filling fields at the first missing
 * required key. jsSdkGetOrderId gives a fresh 32-character alphanumeric id on each call.
 */
package com.lanrodex.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zhanguo.otmsk.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	/** A channel's activity: its gameSdkPay hook takes the order. */
	public static class PayActivity extends AppActivity {
		/**
		 * Static so the test can read the order that the static jsSdkPay delivered to the running
		 * activity.
		 */
		static GameOrderInfo paid;

		@Override
		public void gameSdkPay(GameOrderInfo info) {
			paid = info;
		}
	}

	private static final String REQUIRED = "\"productType\":1,\"productPrice\":6,\"productName\":\"钻石\","
			+ "\"productId\":\"p1\",\"productDesc\":\"d\",\"serverId\":3,\"uid\":\"u\",\"roleId\":\"r\","
			+ "\"roleName\":\"n\",\"guidName\":\"g\",\"roleLevel\":9,\"roleBalance\":0,\"vip\":2,\"channelId\":7";

	@Test
	public void jsSdkPayHandsTheParsedOrderToTheChannel() {
		Robolectric.buildActivity(PayActivity.class).setup();
		GameActivity.jsSdkPay("{" + REQUIRED + ",\"sign\":\"s\",\"cpOrderId\":42}");
		GameOrderInfo info = PayActivity.paid;
		// JSON numbers come back as strings, so productType 1 gives "1", while keys absent from
		// the JSON, such as openid, give an empty string.
		assertEquals("1", info.getProductType());
		assertEquals("6", info.getPrice());
		assertEquals("钻石", info.getProductName());
		assertEquals("9", info.getRoleLevel());
		assertEquals("2", info.getVipLevel());
		assertEquals("s", info.getSign());
		assertEquals("42", info.getCpOrderId());
		assertEquals("", info.getOpenid());
		assertEquals("", info.getProductIdNum());
		assertEquals("[\"3\",\"1\",\"A1b2\",\"7\"]", info.getExtInfo("A1b2"));
	}

	@Test
	public void aMissingRequiredKeyLeavesItAndTheLaterFieldsNull() {
		// Renaming uid to x keeps serverId, which is read before uid, but leaves uid and every
		// later field null.
		GameOrderInfo info = GameOrderInfo.parse("{" + REQUIRED.replace("\"uid\"", "\"x\"") + "}");
		assertEquals("3", info.getServerId());
		assertNull(info.getUid());
		assertNull(info.getRoleId());
		assertNull(info.getVipLevel());
		assertNull(info.getSign());
	}

	@Test
	public void orderIdsAre32OfThe62LettersAndDigits() {
		String first = GameActivity.jsSdkGetOrderId();
		assertTrue(first.matches("[a-zA-Z0-9]{32}"));
		assertNotEquals(first, GameActivity.jsSdkGetOrderId());
	}
}
