package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import static stubserver.StubServer.route;
import static stubserver.StubServer.table;

/**
 * Stand-in for the person half of the shop's backend, which can't be had: accounts (app/User),
 * delivery addresses (app/UserAddress), favourites (app/UserFavorite), coupons (app/Discount),
 * orders and their logistics (app/Order), reviews (app/Comments), writer applications
 * (app/Bguser) and complaints (app/Complaints). Every reply is computed from the store tables
 * users, addresses, coupons, orders, logistics, idcards, applications and complaints (seeded from
 * stubs/server/people.json) and the shop's goods, cart, favorites and comments tables.
 */
public class PersonApi {

	/** Order states, as the app's C_type asks for them. */
	static final String CANCELLED = "0", UNPAID = "1", TO_SHIP = "2", TO_RECEIVE = "3", DONE = "4";
	/** The shop's cart table (rows c_ID, c_UserId, c_GoodId, c_Number, c_Price, c_Postage, cartagslist). */
	static final String CART = "cart";

	static void register() {
		// accounts
		route("POST", "app/User", "Userlogin", PersonApi::login);
		route("POST", "app/User", "usersave", PersonApi::registerUser);
		route("PUT", "app/User", "userupdate", PersonApi::resetPassword);
		route("PUT", "app/User", "UserUpdateHeadImg", PersonApi::updateProfile);
		route("PUT", "app/User", "UserCancellation", PersonApi::logout);
		route("PUT", "app/User", "UserIDCarIdImg", PersonApi::saveIdCard);
		// addresses
		route("GET", "app/UserAddress", "useraddressByuserid", PersonApi::addresses);
		route("POST", "app/UserAddress", "useraddresssave", PersonApi::saveAddress);
		route("DELETE", "app/UserAddress", "useraddressdelete", PersonApi::deleteAddress);
		route("GET", "app/UserAddress", "useraddressByDefault", PersonApi::defaultAddress);
		// favourites (UserFavoritesave is the shop's)
		route("GET", "app/UserFavorite", "UserFavoritebyUserId", PersonApi::favorites);
		route("DELETE", "app/UserFavorite", "UserFavoritedelete", PersonApi::deleteFavorite);
		// coupons
		route("GET", "app/Discount", "DiscountByUserId", PersonApi::coupons);
		// orders
		route("GET", "app/Order", "OrderByFindeType", PersonApi::orders);
		route("POST", "app/Order", "Ordersave", PersonApi::saveOrder);
		route("PUT", "app/Order", "Orderdelete", PersonApi::cancelOrder);
		route("PUT", "app/Order", "Orderreceiving", PersonApi::confirmReceipt);
		// the shop's back office (the app never sends it): a paid order goes out with a courier
		route("PUT", "app/Order", "Orderdelivery", PersonApi::shipOrder);
		route("GET", "app/Order", "Orderlogistics", PersonApi::logistics);
		route("GET", "app/Order", "selectOrderfindByCount", PersonApi::orderCount);
		// reviews, applications, complaints
		route("POST", "app/Comments", "Commentssave", PersonApi::saveComment);
		route("PUT", "app/Bguser", "Handwrittenapplication", PersonApi::saveApplication);
		route("POST", "app/Complaints", "Complaintssave", PersonApi::saveComplaint);
	}

	// ------------------------------------------------------------------ accounts

	static Object login(StubServer.Req r) {
		JsonObject user = userByPhone(r.get("C_Phone"));
		if (user == null || !text(user, "c_UserPassword").equalsIgnoreCase(r.get("C_UserPassword"))) {
			throw new StubServer.Fail("400", "wrong phone or password");
		}
		return loginReply(user);
	}

	static JsonObject loginReply(JsonObject user) {
		JsonObject out = new JsonObject();
		for (String key : new String[] {"c_ID", "c_HeadUrl", "c_NeekName", "c_BackgroundImg"}) {
			out.addProperty(key, text(user, key));
		}
		return out;
	}

	static Object registerUser(StubServer.Req r) {
		String phone = r.get("C_Phone");
		String password = r.get("C_UserPassword");
		if (phone.isEmpty() || password.isEmpty()) {
			throw new StubServer.Fail("300", "phone and password are required");
		}
		if (userByPhone(phone) != null) {
			throw new StubServer.Fail("400", "phone already registered");
		}
		JsonObject user = new JsonObject();
		user.addProperty("c_ID", StubServer.newId());
		user.addProperty("c_Phone", phone);
		user.addProperty("c_UserPassword", password);
		user.addProperty("c_NeekName", phone);
		// plain pictures until the user uploads an avatar
		user.addProperty("c_HeadUrl", Images.base + "BDBDBD.png");
		user.addProperty("c_BackgroundImg", Images.base + "B0BEC5.png");
		table("users").add(user);
		// a new customer's coupon (the app shows every coupon as 新客户专享优惠券), good for a year
		long now = System.currentTimeMillis();
		JsonObject coupon = new JsonObject();
		coupon.addProperty("c_ID", StubServer.newId());
		coupon.addProperty("c_UserId", text(user, "c_ID"));
		coupon.addProperty("c_Money", "10");
		coupon.addProperty("c_Startdate", date(now));
		coupon.addProperty("c_Enddate", date(now + 365L * 24 * 3600 * 1000));
		coupon.addProperty("c_Used", "0");
		table("coupons").add(coupon);
		return "";
	}

	static Object resetPassword(StubServer.Req r) {
		JsonObject user = userByPhone(r.get("C_Phone"));
		if (user == null) {
			throw new StubServer.Fail("400", "phone not registered");
		}
		if (r.get("C_UserPassword").isEmpty()) {
			throw new StubServer.Fail("300", "password is required");
		}
		user.addProperty("c_UserPassword", r.get("C_UserPassword"));
		return "";
	}

	/** Saves the nickname and, when C_HeadUrl carries a Base64 image, a new avatar; answers the avatar URL. */
	static Object updateProfile(StubServer.Req r) {
		JsonObject user = knownUser(r.get("C_ID"));
		String image = r.get("C_HeadUrl");
		if (!image.isEmpty()) {
			user.addProperty("c_HeadUrl", Images.keep(decodeImage(image)));
		}
		if (!r.get("C_NeekName").isEmpty()) {
			user.addProperty("c_NeekName", r.get("C_NeekName"));
		}
		return text(user, "c_HeadUrl");
	}

	/** Logging out: the app keeps no session on the server, the account just has to exist. */
	static Object logout(StubServer.Req r) {
		knownUser(r.get("C_ID"));
		return "";
	}

	static Object saveIdCard(StubServer.Req r) {
		JsonObject user = knownUser(r.get("userId"));
		JsonArray images = images(r, "idCarIdImage");
		if (images.size() < 2) {
			throw new StubServer.Fail("400", "front and back of the ID card are required");
		}
		JsonArray cards = table("idcards");
		for (Iterator<JsonElement> it = cards.iterator(); it.hasNext();) {
			if (text(it.next().getAsJsonObject(), "c_UserId").equals(text(user, "c_ID"))) {
				it.remove();
			}
		}
		JsonObject card = new JsonObject();
		card.addProperty("c_UserId", text(user, "c_ID"));
		card.add("c_Images", images);
		card.addProperty("c_CrOn", date(System.currentTimeMillis()));
		cards.add(card);
		return "";
	}

	// ------------------------------------------------------------------ addresses

	static Object addresses(StubServer.Req r) {
		List<JsonObject> rows = rowsOf("addresses", "c_UserId", r.get("C_UserId"));
		JsonArray list = new JsonArray();
		for (JsonObject a : page(rows, r)) {
			list.add(address(a));
		}
		JsonObject out = new JsonObject();
		out.add("useraddressmodel", list);
		return out;
	}

	static JsonObject address(JsonObject a) {
		JsonObject out = new JsonObject();
		for (String key : new String[] {"c_ID", "c_RecName", "c_RecPhone", "c_Addr5_Oth", "c_Email"}) {
			out.addProperty(key, text(a, key));
		}
		out.addProperty("c_Type", "1".equals(text(a, "c_Type")) ? "1" : "0");
		return out;
	}

	static Object saveAddress(StubServer.Req r) {
		JsonObject user = knownUser(r.get("C_UserId"));
		if (r.get("C_RecName").isEmpty() || r.get("C_RecPhone").isEmpty() || r.get("C_Addr5_Oth").isEmpty()) {
			throw new StubServer.Fail("300", "name, phone and address are required");
		}
		JsonObject a = new JsonObject();
		a.addProperty("c_ID", StubServer.newId());
		a.addProperty("c_UserId", text(user, "c_ID"));
		a.addProperty("c_RecName", r.get("C_RecName"));
		a.addProperty("c_RecPhone", r.get("C_RecPhone"));
		a.addProperty("c_Addr5_Oth", r.get("C_Addr5_Oth"));
		a.addProperty("c_Email", r.get("C_Email"));
		// a user's first address is the default one
		a.addProperty("c_Type", rowsOf("addresses", "c_UserId", text(user, "c_ID")).isEmpty() ? "1" : "0");
		table("addresses").add(a);
		return "";
	}

	/** The user's default address ({c_ID, c_RecName, c_RecPhone, c_Addr5_Oth}), or {} when there is none. */
	static Object defaultAddress(StubServer.Req r) {
		JsonObject out = new JsonObject();
		for (JsonObject a : rowsOf("addresses", "c_UserId", r.get("C_UserId"))) {
			if ("1".equals(text(a, "c_Type"))) {
				for (String key : new String[] {"c_ID", "c_RecName", "c_RecPhone", "c_Addr5_Oth"}) {
					out.addProperty(key, text(a, key));
				}
			}
		}
		return out;
	}

	static Object deleteAddress(StubServer.Req r) {
		JsonObject a = rowBy("addresses", "c_ID", r.get("C_ID"));
		if (a == null) {
			throw new StubServer.Fail("400", "no address " + r.get("C_ID"));
		}
		table("addresses").remove(a);
		if ("1".equals(text(a, "c_Type"))) {
			// the default went: the user's next address takes its place
			List<JsonObject> rest = rowsOf("addresses", "c_UserId", text(a, "c_UserId"));
			if (!rest.isEmpty()) {
				rest.get(0).addProperty("c_Type", "1");
			}
		}
		return "";
	}

	// ------------------------------------------------------------------ favourites

	static Object favorites(StubServer.Req r) {
		List<JsonObject> rows = rowsOf("favorites", "c_UserId", r.get("C_UserId"));
		JsonArray list = new JsonArray();
		for (JsonObject f : page(rows, r)) {
			JsonObject good = good(text(f, "c_GoodId").isEmpty() ? text(f, "c_GoodCode") : text(f, "c_GoodId"));
			JsonObject out = new JsonObject();
			out.addProperty("c_ID", text(f, "c_ID"));
			out.addProperty("c_GoodId", good == null ? text(f, "c_GoodId") : text(good, "c_ID"));
			// the key the app sends back to delete this favourite
			out.addProperty("c_GoodCode", text(f, "c_GoodCode").isEmpty() ? text(f, "c_GoodId") : text(f, "c_GoodCode"));
			// the goods as they are now; the row's copy for goods no longer in the shop
			JsonObject from = good == null ? f : good;
			for (String key : new String[] {"c_GoodName", "c_ImgUrl", "c_BrandName"}) {
				out.addProperty(key, text(from, key));
			}
			out.addProperty("c_Price", number(from, "c_Price"));
			out.addProperty("c_DiscountPrice", number(from, "c_DiscountPrice"));
			out.add("strlist", from.has("strlist") && from.get("strlist").isJsonArray() ? from.get("strlist") : new JsonArray());
			list.add(out);
		}
		JsonObject out = new JsonObject();
		out.add("userfavoritermodellist", list);
		return out;
	}

	static Object deleteFavorite(StubServer.Req r) {
		String user = r.get("C_UserId");
		String code = r.get("C_GoodCode");
		boolean removed = false;
		for (Iterator<JsonElement> it = table("favorites").iterator(); it.hasNext();) {
			JsonObject f = it.next().getAsJsonObject();
			if (!user.isEmpty() && user.equals(text(f, "c_UserId"))
					&& (code.equals(text(f, "c_GoodCode")) || code.equals(text(f, "c_GoodId")))) {
				it.remove();
				removed = true;
			}
		}
		if (!removed) {
			throw new StubServer.Fail("400", "not a favourite");
		}
		return "";
	}

	// ------------------------------------------------------------------ coupons

	static Object coupons(StubServer.Req r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject c : rowsOf("coupons", "c_UserId", r.get("C_UserId"))) {
			if (!"1".equals(text(c, "c_Used"))) {
				rows.add(c);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject c : page(rows, r)) {
			JsonObject out = new JsonObject();
			for (String key : new String[] {"c_ID", "c_Money", "c_Startdate", "c_Enddate"}) {
				out.addProperty(key, text(c, key));
			}
			list.add(out);
		}
		JsonObject out = new JsonObject();
		out.add("discountmodellist", list);
		return out;
	}

	// ------------------------------------------------------------------ orders

	/** E1: C_type 1 and 2 answer one array of lines per order, 3 and 4 one flat array of lines. */
	static Object orders(StubServer.Req r) {
		String type = r.get("C_type");
		List<JsonObject> orders = ordersOf(r.get("C_UserId"), type);
		JsonObject out = new JsonObject();
		JsonArray list = new JsonArray();
		if (UNPAID.equals(type) || TO_SHIP.equals(type)) {
			for (JsonObject order : page(orders, r)) {
				JsonArray group = new JsonArray();
				for (JsonElement line : lines(order)) {
					group.add(line(order, line.getAsJsonObject()));
				}
				list.add(group);
			}
			out.addProperty("ordercount", String.valueOf(orders.size()));
		} else if (TO_RECEIVE.equals(type) || DONE.equals(type)) {
			List<JsonObject> flat = new ArrayList<JsonObject>();
			for (JsonObject order : orders) {
				for (JsonElement line : lines(order)) {
					flat.add(line(order, line.getAsJsonObject()));
				}
			}
			for (JsonObject line : page(flat, r)) {
				list.add(line);
			}
		} else {
			throw new StubServer.Fail("400", "unknown C_type " + type);
		}
		out.add("orderlist", list);
		return out;
	}

	/**
	 * Creates an unpaid order from cart lines (CarId = the cart row) or a bought-now good
	 * (CarId "CarBuy"), delivered to one of the user's addresses, optionally with one of the
	 * user's unused coupons; the cart rows are taken out of the cart. The lines' prices, postage and
	 * numbers and the total come from the store (goods and cart), not from the app's figures.
	 * Answers {c_OrderCode, c_Total}.
	 */
	static Object saveOrder(StubServer.Req r) {
		JsonObject user = knownUser(r.get("C_UserId"));
		String userId = text(user, "c_ID");
		JsonObject address = rowBy("addresses", "c_ID", r.get("C_AddressId"));
		if (address == null || !userId.equals(text(address, "c_UserId"))) {
			throw new StubServer.Fail("400", "choose one of your addresses");
		}
		JsonElement items = r.data.get("list");
		if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
			throw new StubServer.Fail("400", "the order has no goods");
		}
		JsonObject coupon = null;
		if (!r.get("C_DiscountId").isEmpty()) {
			coupon = rowBy("coupons", "c_ID", r.get("C_DiscountId"));
			long now = System.currentTimeMillis();
			if (coupon == null || !userId.equals(text(coupon, "c_UserId")) || "1".equals(text(coupon, "c_Used"))
					|| now < millis(text(coupon, "c_Startdate")) || now > millis(text(coupon, "c_Enddate"))) {
				throw new StubServer.Fail("400", "the coupon can't be used");
			}
		}
		JsonArray lines = new JsonArray();
		BigDecimal total = BigDecimal.ZERO;
		List<JsonObject> cartRows = new ArrayList<JsonObject>();
		for (JsonElement e : items.getAsJsonArray()) {
			JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
			JsonObject good = good(text(item, "C_GoodId"));
			if (good == null) {
				throw new StubServer.Fail("400", "no goods " + text(item, "C_GoodId"));
			}
			int count;
			try {
				count = (int) Float.parseFloat(text(item, "C_Number"));
			} catch (NumberFormatException ex) {
				count = 0;
			}
			if (count < 1) {
				throw new StubServer.Fail("400", "bad number of goods " + text(item, "C_GoodId"));
			}
			JsonObject cart = null;
			String carId = text(item, "CarId");
			if (!carId.isEmpty() && !"CarBuy".equals(carId)) {
				cart = rowBy(CART, "c_ID", carId);
				if (cart == null || !userId.equals(text(cart, "c_UserId"))
						|| !text(good, "c_ID").equals(text(cart, "c_GoodId"))) {
					throw new StubServer.Fail("400", "no cart line " + carId);
				}
				cartRows.add(cart);
			}
			if (cart != null) {
				// the number the cart holds, not the app's copy of it
				count = (int) Float.parseFloat(number(cart, "c_Number"));
			}
			JsonObject line = new JsonObject();
			line.addProperty("c_GoodId", text(good, "c_ID"));
			line.addProperty("c_GoodName", text(good, "c_GoodName"));
			line.addProperty("c_ImgUrl", text(good, "c_ImgUrl"));
			line.addProperty("c_StyleTags", text(good, "c_StyleTags"));
			line.addProperty("c_BrandId", text(good, "c_BrandId"));
			// the price and postage the buyer was shown: the cart line's, else the good's
			line.addProperty("c_Price", cart != null && !text(cart, "c_Price").isEmpty() ? text(cart, "c_Price") : number(good, "c_Price"));
			line.addProperty("c_Number", String.valueOf(count));
			line.addProperty("c_Postage", cart != null && !text(cart, "c_Postage").isEmpty() ? text(cart, "c_Postage") : number(good, "c_Postage"));
			line.addProperty("isCanByGoodComments", "0");
			if (cart != null && cart.has("cartagslist") && cart.get("cartagslist").isJsonArray()) {
				line.add("cartagslist", cart.get("cartagslist").deepCopy());
			}
			lines.add(line);
			total = total.add(new BigDecimal(number(line, "c_Price")).multiply(BigDecimal.valueOf(count))
					.add(new BigDecimal(number(line, "c_Postage"))));
		}
		// what the buyer pays: the lines' goods and postage less the coupon, never below nothing
		if (coupon != null) {
			total = total.subtract(new BigDecimal(number(coupon, "c_Money"))).max(BigDecimal.ZERO);
		}
		long now = System.currentTimeMillis();
		JsonObject order = new JsonObject();
		order.addProperty("c_ID", StubServer.newId());
		order.addProperty("c_OrderCode", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now))
				+ text(order, "c_ID"));
		order.addProperty("c_UserId", userId);
		order.addProperty("c_Status", UNPAID);
		order.addProperty("c_AddressId", text(address, "c_ID"));
		order.addProperty("c_RecName", text(address, "c_RecName"));
		order.addProperty("c_RecPhone", text(address, "c_RecPhone"));
		order.addProperty("c_Addr5_Oth", text(address, "c_Addr5_Oth"));
		order.addProperty("c_CouponId", coupon == null ? "" : text(coupon, "c_ID"));
		order.addProperty("c_CouponMoney", coupon == null ? "0" : number(coupon, "c_Money"));
		order.addProperty("c_Total", total.stripTrailingZeros().toPlainString());
		order.addProperty("c_Logis_Code", "");
		order.addProperty("c_CrOn", date(now));
		order.add("lines", lines);
		table("orders").add(order);
		if (coupon != null) {
			coupon.addProperty("c_Used", "1");
		}
		for (JsonObject cart : cartRows) {
			table(CART).remove(cart);
		}
		JsonObject out = new JsonObject();
		out.addProperty("c_OrderCode", text(order, "c_OrderCode"));
		out.addProperty("c_Total", text(order, "c_Total"));
		return out;
	}

	/** One goods line as the app reads it: the order's id, code, state and shipment plus the line. */
	static JsonObject line(JsonObject order, JsonObject line) {
		JsonObject good = good(text(line, "c_GoodId"));
		JsonObject out = new JsonObject();
		out.addProperty("c_ID", text(order, "c_ID"));
		out.addProperty("c_OrderCode", text(order, "c_OrderCode"));
		out.addProperty("c_Status", text(order, "c_Status"));
		out.addProperty("c_Logis_Code", text(order, "c_Logis_Code"));
		out.addProperty("c_GoodId", text(line, "c_GoodId"));
		for (String key : new String[] {"c_GoodName", "c_ImgUrl", "c_StyleTags", "c_BrandId"}) {
			String value = text(line, key);
			out.addProperty(key, value.isEmpty() && good != null ? text(good, key) : value);
		}
		for (String key : new String[] {"c_Price", "c_Number", "c_Postage"}) {
			out.addProperty(key, number(line, key));
		}
		out.addProperty("isCanByGoodComments", "1".equals(text(line, "isCanByGoodComments")) ? "1" : "0");
		// every order screen reads a line's first tag: goods without colour or size get one plain spec
		JsonArray tags = line.has("cartagslist") && line.get("cartagslist").isJsonArray()
				? line.getAsJsonArray("cartagslist") : new JsonArray();
		if (tags.size() == 0) {
			tags = new JsonArray();
			tags.add(ShopApi.spec("规格", "默认"));
		}
		out.add("cartagslist", tags);
		return out;
	}

	static Object cancelOrder(StubServer.Req r) {
		JsonObject order = order(r.get("C_OrderCode"));
		String state = r.get("C_Type").isEmpty() ? UNPAID : r.get("C_Type");
		if (!UNPAID.equals(state) || !UNPAID.equals(text(order, "c_Status"))) {
			throw new StubServer.Fail("400", "only an unpaid order can be cancelled");
		}
		order.addProperty("c_Status", CANCELLED);
		// a coupon the order used may be used again
		JsonObject coupon = rowBy("coupons", "c_ID", text(order, "c_CouponId"));
		if (coupon != null) {
			coupon.addProperty("c_Used", "0");
		}
		return "";
	}

	static Object confirmReceipt(StubServer.Req r) {
		JsonObject order = order(r.get("C_OrderCode"));
		if (!r.get("C_OrderId").isEmpty() && !r.get("C_OrderId").equals(text(order, "c_ID"))) {
			throw new StubServer.Fail("400", "C_OrderId does not belong to order " + r.get("C_OrderCode"));
		}
		if (!TO_RECEIVE.equals(text(order, "c_Status"))) {
			throw new StubServer.Fail("400", "the order is not on its way");
		}
		order.addProperty("c_Status", DONE);
		return "";
	}

	/**
	 * The shop ships a paid order (C_type 2 to 3): the courier's company (C_Logis_Name), tracking
	 * number (C_Logis_Code) and page (C_Logis_URL), the courier (C_RecName, C_RecPhone) and the
	 * tracking text (C_Addr5_Oth) are kept as the order's shipment.
	 */
	static Object shipOrder(StubServer.Req r) {
		JsonObject order = order(r.get("C_OrderCode"));
		if (!TO_SHIP.equals(text(order, "c_Status"))) {
			throw new StubServer.Fail("400", "only a paid order awaiting shipment can be shipped");
		}
		String code = r.get("C_Logis_Code");
		if (code.isEmpty() || r.get("C_Logis_Name").isEmpty()) {
			throw new StubServer.Fail("300", "the courier and the tracking number are required");
		}
		if (rowBy("logistics", "c_Logis_Code", code) != null) {
			throw new StubServer.Fail("400", "tracking number " + code + " is taken");
		}
		JsonObject shipment = new JsonObject();
		shipment.addProperty("c_Logis_Code", code);
		shipment.addProperty("c_PostageID", StubServer.newId());
		for (String key : new String[] {"c_Logis_Name", "c_Logis_URL", "c_RecName", "c_RecPhone", "c_Addr5_Oth"}) {
			shipment.addProperty(key, r.get("C" + key.substring(1)));
		}
		table("logistics").add(shipment);
		order.addProperty("c_Logis_Code", code);
		order.addProperty("c_Status", TO_RECEIVE);
		return "";
	}

	/** E4: the shipment of one of the user's orders (C_ID is the user id). */
	static Object logistics(StubServer.Req r) {
		String code = r.get("C_Logis_Code");
		JsonObject order = null;
		for (JsonObject o : rowsOf("orders", "c_UserId", r.get("C_ID"))) {
			if (!code.isEmpty() && code.equals(text(o, "c_Logis_Code"))) {
				order = o;
			}
		}
		JsonObject shipment = rowBy("logistics", "c_Logis_Code", code);
		if (order == null || shipment == null) {
			throw new StubServer.Fail("400", "no shipment " + code);
		}
		JsonObject out = new JsonObject();
		out.addProperty("c_OrderCode", text(order, "c_OrderCode"));
		for (String key : new String[] {"c_Logis_Code", "c_PostageID", "c_Logis_Name", "c_Logis_URL",
				"c_RecName", "c_RecPhone", "c_Addr5_Oth"}) {
			out.addProperty(key, text(shipment, key));
		}
		JsonArray list = new JsonArray();
		list.add(out);
		JsonObject data = new JsonObject();
		data.add("ordermodellist", list);
		return data;
	}

	/** E5: numbers of orders awaiting payment, shipment and receipt. */
	static Object orderCount(StubServer.Req r) {
		String user = r.get("C_UserId");
		JsonObject out = new JsonObject();
		out.addProperty("obligationCount", String.valueOf(ordersOf(user, UNPAID).size()));
		out.addProperty("shippedCount", String.valueOf(ordersOf(user, TO_SHIP).size()));
		out.addProperty("receiptCount", String.valueOf(ordersOf(user, TO_RECEIVE).size()));
		return out;
	}

	/** The user's orders in one state, newest first. */
	static List<JsonObject> ordersOf(String user, String state) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : rowsOf("orders", "c_UserId", user)) {
			if (state.equals(text(o, "c_Status"))) {
				out.add(o);
			}
		}
		out.sort((a, b) -> Long.compare(millis(text(b, "c_CrOn")), millis(text(a, "c_CrOn"))));
		return out;
	}

	static JsonObject order(String code) {
		JsonObject order = code.isEmpty() ? null : rowBy("orders", "c_OrderCode", code);
		if (order == null) {
			throw new StubServer.Fail("400", "no order " + code);
		}
		return order;
	}

	static JsonArray lines(JsonObject order) {
		if (!order.has("lines")) {
			order.add("lines", new JsonArray());
		}
		return order.getAsJsonArray("lines");
	}

	// ------------------------------------------------------------------ reviews, applications, complaints

	/** E6: a review of one goods line of the user's completed order (C_OrderId is the order code). */
	static Object saveComment(StubServer.Req r) {
		JsonObject user = knownUser(r.get("C_UserId"));
		if (r.get("C_Content").isEmpty()) {
			throw new StubServer.Fail("300", "the review is empty");
		}
		JsonObject order = order(r.get("C_OrderId"));
		if (!text(order, "c_UserId").equals(text(user, "c_ID")) || !DONE.equals(text(order, "c_Status"))) {
			throw new StubServer.Fail("400", "only the buyer's completed order can be reviewed");
		}
		JsonObject line = null;
		for (JsonElement e : lines(order)) {
			JsonObject l = e.getAsJsonObject();
			if (line == null && r.get("C_GoodId").equals(text(l, "c_GoodId"))
					&& !"1".equals(text(l, "isCanByGoodComments"))) {
				line = l;
			}
		}
		if (line == null) {
			throw new StubServer.Fail("400", "no goods " + r.get("C_GoodId") + " left to review in this order");
		}
		JsonObject shown = line(order, line);
		JsonObject good = good(text(line, "c_GoodId"));
		JsonObject comment = new JsonObject();
		comment.addProperty("c_ID", StubServer.newId());
		comment.addProperty("c_UserId", text(user, "c_ID"));
		comment.addProperty("c_GoodId", text(line, "c_GoodId"));
		comment.addProperty("c_GoodCode", good == null ? "" : text(good, "c_GoodCode"));
		comment.addProperty("c_OrderCode", text(order, "c_OrderCode"));
		comment.addProperty("c_NeekName", text(user, "c_NeekName"));
		comment.addProperty("c_HeadUrl", text(user, "c_HeadUrl"));
		comment.addProperty("c_Content", r.get("C_Content"));
		comment.addProperty("c_OrderTime", date(System.currentTimeMillis()));
		comment.addProperty("c_GoodName", text(shown, "c_GoodName"));
		// the colour and size bought (the shop's review list shows a stand-in tag when there are none)
		comment.add("carTagmodellist", shown.has("cartagslist") ? shown.get("cartagslist").deepCopy() : new JsonArray());
		table("comments").add(comment);
		line.addProperty("isCanByGoodComments", "1");
		return "";
	}

	static Object saveApplication(StubServer.Req r) {
		for (String key : new String[] {"C_UserName", "C_ApplePhone", "C_Mail", "C_signature"}) {
			if (r.get(key).isEmpty()) {
				throw new StubServer.Fail("300", key + " is required");
			}
		}
		JsonObject a = new JsonObject();
		a.addProperty("c_ID", StubServer.newId());
		a.addProperty("c_UserId", r.get("C_ID"));
		a.addProperty("c_UserName", r.get("C_UserName"));
		a.addProperty("c_ApplePhone", r.get("C_ApplePhone"));
		a.addProperty("c_Mail", r.get("C_Mail"));
		a.addProperty("c_Textlink", r.get("C_Textlink"));
		a.addProperty("c_signature", r.get("C_signature"));
		a.addProperty("c_CrOn", date(System.currentTimeMillis()));
		table("applications").add(a);
		return "";
	}

	/** E16: a return/complaint about one of the user's orders (C_OrderId is the typed order code). */
	static Object saveComplaint(StubServer.Req r) {
		JsonObject user = knownUser(r.get("C_UserId"));
		for (String key : new String[] {"C_OrderId", "C_ComplUser", "C_Content", "C_Phone"}) {
			if (r.get(key).isEmpty()) {
				throw new StubServer.Fail("300", key + " is required");
			}
		}
		JsonObject order = rowBy("orders", "c_OrderCode", r.get("C_OrderId"));
		if (order == null || !text(order, "c_UserId").equals(text(user, "c_ID"))) {
			throw new StubServer.Fail("400", "no order " + r.get("C_OrderId") + " of this user");
		}
		JsonArray images = images(r, "C_Complaintsimg");
		if (images.size() < 1 || images.size() > 9) {
			throw new StubServer.Fail("400", "1 to 9 pictures are required");
		}
		JsonObject c = new JsonObject();
		c.addProperty("c_ID", StubServer.newId());
		c.addProperty("c_UserId", text(user, "c_ID"));
		c.addProperty("c_OrderId", r.get("C_OrderId"));
		c.addProperty("c_ComplUser", r.get("C_ComplUser"));
		c.addProperty("c_Content", r.get("C_Content"));
		c.addProperty("c_Phone", r.get("C_Phone"));
		c.add("c_Complaintsimg", images);
		c.addProperty("c_CrOn", date(System.currentTimeMillis()));
		table("complaints").add(c);
		return "";
	}

	// ------------------------------------------------------------------ store helpers

	/** A value as text: "" when absent or null, the JSON text for arrays and objects. */
	static String text(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A money or quantity value the app parses as a number: "0" when absent or blank. */
	static String number(JsonObject o, String key) {
		String value = text(o, key).trim();
		return value.isEmpty() ? "0" : value;
	}

	static JsonObject rowBy(String table, String key, String value) {
		for (JsonElement e : table(table)) {
			if (e.isJsonObject() && value.equals(text(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Rows whose key equals the value; none for an empty value (a logged-out user). */
	static List<JsonObject> rowsOf(String table, String key, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (value.isEmpty()) {
			return out;
		}
		for (JsonElement e : table(table)) {
			if (e.isJsonObject() && value.equals(text(e.getAsJsonObject(), key))) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** One page of rows: page is 1-based, pageNumber the page size (all rows when absent). */
	static <T> List<T> page(List<T> rows, StubServer.Req r) {
		int size = r.getInt("pageNumber", rows.size());
		int page = Math.max(1, r.getInt("page", 1));
		if (size <= 0) {
			return new ArrayList<T>();
		}
		long from = (long) (page - 1) * size;
		if (from >= rows.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
	}

	static JsonObject userByPhone(String phone) {
		return phone.isEmpty() ? null : rowBy("users", "c_Phone", phone);
	}

	/** The user with this id; a "400" reply for an empty or unknown id. */
	static JsonObject knownUser(String id) {
		JsonObject user = id.isEmpty() ? null : rowBy("users", "c_ID", id);
		if (user == null) {
			throw new StubServer.Fail("400", "not logged in");
		}
		return user;
	}

	/** A goods row of the shop's store by its c_ID. */
	static JsonObject good(String id) {
		return id.isEmpty() ? null : rowBy("goods", "c_ID", id);
	}

	/** The array of Base64 images under the key; a "400" reply when one does not decode. */
	static JsonArray images(StubServer.Req r, String key) {
		JsonElement e = r.data.get(key);
		JsonArray out = new JsonArray();
		if (e == null || !e.isJsonArray()) {
			return out;
		}
		for (JsonElement image : e.getAsJsonArray()) {
			String text = image.isJsonPrimitive() ? image.getAsString() : "";
			decodeImage(text);
			out.add(text);
		}
		return out;
	}

	/** Decodes a Base64 picture (line breaks and a data: prefix allowed); a "400" reply when it isn't one. */
	static byte[] decodeImage(String text) {
		String b64 = text.replaceAll("\\s", "");
		if (b64.startsWith("data:") && b64.contains(",")) {
			b64 = b64.substring(b64.indexOf(',') + 1);
		}
		try {
			byte[] bytes = Base64.getDecoder().decode(b64);
			if (bytes.length == 0) {
				throw new IllegalArgumentException("empty");
			}
			return bytes;
		} catch (IllegalArgumentException e) {
			throw new StubServer.Fail("400", "not a Base64 picture");
		}
	}

	/** The app's date text: "/Date(<epoch ms>+0800)/". */
	static String date(long millis) {
		return "/Date(" + millis + "+0800)/";
	}

	static long millis(String date) {
		int open = date.indexOf('(');
		int plus = date.indexOf('+');
		try {
			return Long.parseLong(date.substring(open + 1, plus < 0 ? date.length() : plus));
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
