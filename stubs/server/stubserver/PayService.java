package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Billing stand-in for the payment service behind the app's PAY_URL (path app/Pay), which can't
 * be had. It never takes a payment: every call of the app answers unpaid (retString "300",
 * message "unpaid"). Only a test's own call may mark an order paid: POST app/Pay with status
 * "testMarkPaid" and data {"orderCode": "<c_OrderCode>"} moves that unpaid order (C_type 1) to
 * the paid state (C_type 2, awaiting shipment). The app never sends that status.
 */
public class PayService {

	/** retString of every payment call: the order stays unpaid. */
	static final String UNPAID = "300";

	static void register() {
		StubServer.route("*", "app/Pay", "*", r -> {
			throw new StubServer.Fail(UNPAID, "unpaid");
		});
		// test-only: the one way an order becomes paid
		StubServer.route("POST", "app/Pay", "testMarkPaid", r -> {
			String code = r.get("orderCode");
			if (code.isEmpty()) {
				code = r.get("C_OrderCode");
			}
			JsonObject order = null;
			for (JsonElement e : StubServer.table("orders")) {
				if (code.equals(PersonApi.text(e.getAsJsonObject(), "c_OrderCode"))) {
					order = e.getAsJsonObject();
				}
			}
			if (order == null) {
				throw new StubServer.Fail("400", "no order " + code);
			}
			if (!PersonApi.UNPAID.equals(PersonApi.text(order, "c_Status"))) {
				throw new StubServer.Fail("400", "order " + code + " is not awaiting payment");
			}
			order.addProperty("c_Status", PersonApi.TO_SHIP);
			return code;
		});
	}
}
