package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * The shop half of the stand-in backend (see StubServer): launch, home page, categories, brands, goods
 * lists, filters, goods detail, cart, saving a favourite, reviews, community and trips. Every reply is
 * computed from the store: lists follow the request's codes, sort by C_Type ("1" store order, "2"/"-2"
 * price down/up, "3"/"-3" discount down/up) and page by page/pageNumber; saves change the store.
 *
 * Store tables read here: tags (c_Kind marks the type/style/brand/discount roots; c_IsSideBar "1" = side
 * tags), colors, norms (sizes, by category c_TagCode), brands, goods (internal lists tags, colors, sizes,
 * actives), actives, priceZones, startAds, ads (c_Position T/B1/B2/B3, c_SideTag), homeTypes, homeTags
 * (c_Source picks what a home section lists), homeItems, homeLayouts, settings, brandAds, channels, bgusers,
 * articles (c_Channel, goods), articleComments, articleZans, articleBooks, comments, sports, sportAds,
 * sportsRegisters, cart, favorites and users (read only). Saves add to cart, favorites, articleComments,
 * articleZans, articleBooks and sportsRegisters.
 */
public class ShopApi {

	static final String[] SIDE_TAG = {"c_ID", "c_TagCode", "c_Title", "c_Theme", "c_IconUrl", "c_IconUrl2",
			"c_IsSideBar", "c_IsTitle", "c_Status", "c_Parent"};
	static final String[] FIRST_TAG = {"c_ID", "c_TagCode", "c_Title", "c_IconUrl", "c_Theme", "c_Parent",
			"c_IsSideBar", "c_IsTitle", "c_Status"};
	static final String[] GOODS = {"c_ID", "c_GoodName", "c_GoodCode", "c_BrandId", "c_ImgUrl", "c_Price",
			"c_DiscountPrice", "c_Postage", "c_Weight", "c_Duty", "c_Tags", "c_MoOn", "c_StyleTags", "c_LastCount",
			"c_StartDate", "strlist", "tagImgUrls"};
	static final String[] GOODS_DETAIL = {"c_ID", "c_GoodCode", "c_GoodName", "c_ImgUrl", "c_GoodUrl", "c_Price",
			"c_DiscountPrice", "c_Postage", "c_Weight", "c_Duty", "c_Count", "c_LastCount", "c_Tags", "c_Status",
			"c_StartDate", "c_Enddate", "c_CrOn", "c_CrBy", "c_MoOn", "c_MoBy", "c_BrandId", "c_StyleTags", "strlist"};
	static final String[] CAR = {"c_ID", "c_GoodId", "c_GoodName", "c_ImgUrl", "c_Price", "c_Number", "c_Postage",
			"c_StyleTags", "c_BrandId", "c_BrandName", "c_GoodCode", "c_UserId", "c_Status", "c_Duty", "c_CrOn",
			"c_CrBy", "c_MoOn", "c_MoBy", "tagImgUrls", "cartagslist"};
	static final String[] ARTICLE = {"c_ID", "user_ID", "c_ArticleName", "c_ShortContent", "c_ImageUrl", "c_CrOn",
			"c_Hot", "c_Book", "c_HTML_URL", "tagImgUrls"};
	static final String[] ARTICLE_DETAIL = {"c_ID", "user_ID", "c_ArticleName", "c_ShortContent", "c_Content",
			"c_ImageUrl", "c_HTML_URL", "c_CrOn", "c_Hot", "c_Book"};

	static void register() {
		// launch
		StubServer.route("GET", "app/Label", "HomeIsSideBarTag", ShopApi::sideTags);
		StubServer.route("GET", "app/Ad", "StartUpImg", ShopApi::startUpImg);
		StubServer.route("GET", "api/Tag", "", ShopApi::channels);
		// home
		StubServer.route("GET", "app/adHomeT", "", r -> ads("T", r.get("C_tagCode"), true));
		StubServer.route("GET", "app/homeType", "", ShopApi::homeTypes);
		StubServer.route("GET", "app/adHomeB1", "", r -> ads("B1", r.get("tagCode"), false));
		StubServer.route("GET", "app/adHomeB2", "", r -> ads("B2", r.get("tagCode"), false));
		StubServer.route("GET", "app/adHomeB3", "", r -> ads("B3", r.get("tagCode"), false));
		StubServer.route("GET", "api/tagHomeIsTitle", "", ShopApi::homeTags);
		StubServer.route("GET", "app/homeTagCode", "", ShopApi::homeSection);
		StubServer.route("GET", "app/homeLayout", "", ShopApi::homeLayout);
		StubServer.route("GET", "api/homeGoodHot", "", ShopApi::homeGoodHot);
		// categories and brands
		StubServer.route("GET", "app/Label", "TagBycurrentAll", ShopApi::tagRoots);
		StubServer.route("GET", "app/Label", "TagGoodBytow", ShopApi::tagChildrenWithGoods);
		StubServer.route("GET", "app/Label", "TagByson1", ShopApi::tagChildren);
		StubServer.route("GET", "app/Brand", "brandByAll", ShopApi::brands);
		// goods lists, detail and filter
		StubServer.route("GET", "app/Good", "GoodByTagsAll", ShopApi::goodsByTags);
		StubServer.route("GET", "app/Good", "GoodfindBrand", ShopApi::goodsOfBrand);
		StubServer.route("GET", "app/Good", "GoodByActive", ShopApi::goodsOfActive);
		StubServer.route("GET", "app/Good", "HomeSearchByGood", ShopApi::searchGoods);
		StubServer.route("GET", "app/Good", "goodid", ShopApi::goodsDetail);
		StubServer.route("POST", "app/Filter", "", ShopApi::filterGoods);
		StubServer.route("GET", "api/tagByColorAll", "", ShopApi::colors);
		StubServer.route("POST", "api/norm", "", ShopApi::sizes);
		StubServer.route("GET", "app/PriceZone", "", r -> list("priceZones", "min", "max"));
		StubServer.route("POST", "api/hdlGetlimitAll", "", ShopApi::actives);
		// cart, favourite, reviews
		StubServer.route("GET", "app/Car", "CarbyUserid", ShopApi::cart);
		StubServer.route("POST", "app/Car", "Carsave", ShopApi::addToCart);
		StubServer.route("DELETE", "app/Car", "CarByIddelete", ShopApi::removeFromCart);
		StubServer.route("POST", "app/UserFavorite", "UserFavoritesave", ShopApi::saveFavorite);
		StubServer.route("GET", "app/Comments", "CommentsByAll", ShopApi::goodsComments);
		// community
		StubServer.route("GET", "api/article", "", ShopApi::articles);
		StubServer.route("POST", "api/articleZan", "", r -> mark("articleZans", "c_ArticleId", article(r.get("ArticleId")), r, true));
		StubServer.route("DELETE", "api/articleZan", "", r -> mark("articleZans", "c_ArticleId", article(r.get("ArticleId")), r, false));
		StubServer.route("GET", "api/articleArticlecomment", "", ShopApi::articleComments);
		StubServer.route("POST", "api/articleArticlecomment", "", ShopApi::addArticleComment);
		StubServer.route("GET", "api/articleGood", "", ShopApi::articleGoods);
		StubServer.route("GET", "api/bguser", "", ShopApi::pusher);
		StubServer.route("GET", "api/articleByUserId", "", ShopApi::pusherArticles);
		StubServer.route("POST", "api/articlebook", "", r -> mark("articleBooks", "c_BguserId", pusherRow(r.get("BguserId")), r, true));
		StubServer.route("DELETE", "api/articlebook", "", r -> mark("articleBooks", "c_BguserId", pusherRow(r.get("BguserId")), r, false));
		// trips
		StubServer.route("GET", "app/Sports", "SportsByTags", ShopApi::trips);
		StubServer.route("GET", "app/Sports", "Sportsbyid", ShopApi::trip);
		StubServer.route("POST", "app/SportsRegister", "SportsRegistersave", ShopApi::registerForTrip);
	}

	// ---------------------------------------------------------------- launch

	static Object sideTags(Req r) {
		JsonArray list = new JsonArray();
		for (JsonObject t : rows("tags")) {
			if ("1".equals(text(t, "c_IsSideBar"))) {
				list.add(pick(t, SIDE_TAG));
			}
		}
		JsonObject data = new JsonObject();
		data.add("tagmodellist", list);
		return data;
	}

	/** "<seconds>;<splash picture>;<picture behind the side tags>" of the first active start-up ad. */
	static Object startUpImg(Req r) {
		for (JsonObject ad : rows("startAds")) {
			if ("1".equals(text(ad, "c_Status"))) {
				return text(ad, "c_Seconds") + ";" + text(ad, "c_ImageUrl") + ";" + text(ad, "c_SelectImageUrl");
			}
		}
		throw new Fail("404", "no start-up ad");
	}

	static Object channels(Req r) {
		return list("channels", "c_ID", "c_Title", "c_IconUrl");
	}

	// ---------------------------------------------------------------- home

	/** Ads of one place for a side tag (rows with an empty c_SideTag show for every side tag). */
	static Object ads(String position, String sideTag, boolean withTagCode) {
		JsonArray list = new JsonArray();
		for (JsonObject ad : rows("ads")) {
			if (position.equals(text(ad, "c_Position")) && forSide(ad, sideTag)) {
				list.add(withTagCode ? pick(ad, "c_ImageUrl", "c_Content", "c_high", "c_TagCode")
						: pick(ad, "c_ImageUrl", "c_Content", "c_high"));
			}
		}
		return list;
	}

	static Object homeTypes(Req r) {
		JsonArray list = new JsonArray();
		for (JsonObject t : rows("homeTypes")) {
			if (forSide(t, r.get("C_tagCode"))) {
				list.add(pick(t, "type", "content", "c_ID", "c_Title", "c_IconUrl", "c_TagCode", "c_Type"));
			}
		}
		return list;
	}

	static Object homeTags(Req r) {
		JsonArray list = new JsonArray();
		for (JsonObject t : rows("homeTags")) {
			if (forSide(t, r.get("tagCode"))) {
				list.add(pick(t, "c_ID", "c_Title", "c_Theme", "type", "content", "formatcode", "formatid", "formatname"));
			}
		}
		return list;
	}

	/** The items of one home section: tagCodes = the section's formatid, or hotbrand=1 for the hot brands. */
	static Object homeSection(Req r) {
		String side = r.get("tagCode");
		String source;
		String format = r.get("tagCodes");
		if ("1".equals(r.get("hotbrand"))) {
			source = "brands";
		} else {
			JsonObject section = row("homeTags", "formatid", format);
			source = section == null ? "" : text(section, "c_Source");
		}
		JsonArray list = new JsonArray();
		if (source.equals("items")) {
			for (JsonObject item : rows("homeItems")) {
				if (format.equals(text(item, "c_Format")) && forSide(item, side)) {
					list.add(pick(item, "c_ID", "imgUrl", "c_BrandName", "content", "type", "c_Title"));
				}
			}
		} else if (source.equals("goods")) {
			List<JsonObject> goods = goodsWith(codes(side));
			goods.sort(Comparator.comparingInt(ShopApi::hot).reversed());
			for (JsonObject g : goods) {
				list.add(sectionItem(text(g, "c_ID"), text(g, "c_ImgUrl"), brandName(g), "good", text(g, "c_GoodName")));
			}
		} else if (source.equals("brands")) {
			for (JsonObject b : brandsFor(side)) {
				if ("1".equals(text(b, "c_IsHot"))) {
					list.add(sectionItem(text(b, "c_ID"), text(b, "c_ImageUrl"), text(b, "c_BrandName"), "brand",
							text(b, "c_BrandName")));
				}
			}
		} else if (source.equals("sports")) {
			for (JsonObject s : rows("sports")) {
				if (side.isEmpty() || strings(s, "tags").contains(side)) {
					list.add(sectionItem(text(s, "c_ID"), text(s, "c_SportImg"), "", "sports", text(s, "c_SportName")));
				}
			}
		} else if (source.equals("articles")) {
			for (JsonObject a : newestFirst(rows("articles"), "c_CrOn")) {
				JsonObject item = pick(a, "c_ID", "c_ArticleName", "c_CrOn");
				item.addProperty("imgUrl", text(a, "c_ImageUrl"));
				list.add(item);
			}
		}
		// an unknown section lists nothing (the app parses this reply without looking at the code)
		return list;
	}

	static JsonObject sectionItem(String id, String picture, String brandName, String type, String title) {
		JsonObject item = new JsonObject();
		item.addProperty("c_ID", id);
		item.addProperty("imgUrl", picture);
		item.addProperty("c_BrandName", brandName);
		item.addProperty("content", id);
		item.addProperty("type", type);
		item.addProperty("c_Title", title);
		return item;
	}

	static Object homeLayout(Req r) {
		JsonObject data = new JsonObject();
		data.add("layout", list("homeLayouts", "name", "laycode"));
		JsonObject settings = rows("settings").isEmpty() ? new JsonObject() : rows("settings").get(0);
		data.addProperty("shareUrl", text(settings, "shareUrl"));
		data.addProperty("xuzhiUrl", text(settings, "xuzhiUrl"));
		data.addProperty("xuzhiHeight", text(settings, "xuzhiHeight"));
		return data;
	}

	/** Goods of the side tag, most popular first. */
	static Object homeGoodHot(Req r) {
		List<JsonObject> goods = goodsWith(codes(r.get("tagCode")));
		goods.sort(Comparator.comparingInt(ShopApi::hot).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject g : page(goods, r, 10)) {
			list.add(hotGood(g));
		}
		return list;
	}

	// ---------------------------------------------------------------- categories and brands

	/** The type root (with its children, the first level), the style root and the brand root under C_Parent. */
	static Object tagRoots(Req r) {
		String parent = r.get("C_Parent");
		JsonObject data = new JsonObject();
		for (JsonObject t : rows("tags")) {
			if (!parent.equals(text(t, "c_Parent"))) {
				continue;
			}
			String kind = text(t, "c_Kind");
			JsonObject root = new JsonObject();
			root.addProperty("c_TagCode", text(t, "c_TagCode"));
			if (kind.equals("type")) {
				JsonArray list = new JsonArray();
				for (JsonObject child : children(text(t, "c_TagCode"))) {
					list.add(pick(child, FIRST_TAG));
				}
				root.add("list", list);
				data.add("typetag", root);
			} else if (kind.equals("style")) {
				data.add("styletag", root);
			} else if (kind.equals("brand")) {
				data.add("brandtag", root);
			}
		}
		return data;
	}

	/** Children of C_TagCode2 that some goods carry together with every code in tags. */
	static Object tagChildrenWithGoods(Req r) {
		List<String> tags = codes(r.data.get("tags"));
		JsonArray list = new JsonArray();
		for (JsonObject child : children(r.get("C_TagCode2"))) {
			List<String> wanted = new ArrayList<String>(tags);
			wanted.add(text(child, "c_TagCode"));
			if (!goodsWith(wanted).isEmpty()) {
				list.add(pick(child, "c_TagCode", "c_Title", "c_IconUrl"));
			}
		}
		JsonObject data = new JsonObject();
		data.add("ttaglist", list);
		return data;
	}

	/** Children of C_Parent (the discount tags under the discount root). */
	static Object tagChildren(Req r) {
		JsonArray list = new JsonArray();
		for (JsonObject child : children(r.get("C_Parent"))) {
			list.add(pick(child, FIRST_TAG));
		}
		JsonObject data = new JsonObject();
		data.add("taglist", list);
		return data;
	}

	/** Brand page: banners, hot brands and every brand that has goods of the side tag whichType. */
	static Object brands(Req r) {
		String side = r.get("whichType");
		String brandTag = r.get("tagCode");
		JsonArray banners = new JsonArray();
		for (JsonObject ad : rows("brandAds")) {
			if (forSide(ad, side)) {
				banners.add(pick(ad, "c_ImageUrl", "c_Content"));
			}
		}
		JsonArray hot = new JsonArray();
		JsonArray all = new JsonArray();
		for (JsonObject b : brandsFor(side)) {
			if (!brandTag.isEmpty() && !brandTag.equals(text(b, "c_TagCode"))) {
				continue;
			}
			if ("1".equals(text(b, "c_IsHot"))) {
				hot.add(pick(b, "c_ID", "c_BrandName", "c_ImageUrl"));
			}
			all.add(pick(b, "c_ID", "c_BrandName"));
		}
		JsonObject data = new JsonObject();
		data.add("brandimg", banners);
		data.add("hotbrandimg", hot);
		data.add("brandmodellist", all);
		return data;
	}

	// ---------------------------------------------------------------- goods

	/** Goods carrying every code of tags (and the side tag sildTag, from the discount zone). */
	static Object goodsByTags(Req r) {
		List<String> tags = codes(r.data.get("tags"));
		if (!r.get("sildTag").isEmpty()) {
			tags.add(r.get("sildTag"));
		}
		List<JsonObject> goods = goodsWith(tags);
		String brand = r.get("C_BrandId");
		if (!brand.isEmpty()) {
			goods.removeIf(g -> !brand.equals(text(g, "c_BrandId")));
		}
		JsonObject data = new JsonObject();
		data.add("listgood", goodsPage(goods, r));
		return data;
	}

	static Object goodsOfBrand(Req r) {
		JsonObject brand = row("brands", "c_ID", r.get("C_BrandId"));
		if (brand == null) {
			throw new Fail("404", "no brand " + r.get("C_BrandId"));
		}
		List<String> tags = codes(r.data.get("tags"));
		tags.addAll(codes(r.get("whichType")));
		List<JsonObject> goods = goodsWith(tags);
		goods.removeIf(g -> !text(brand, "c_ID").equals(text(g, "c_BrandId")));
		JsonObject data = new JsonObject();
		data.add("brand", pick(brand, "c_ID", "c_BrandName", "c_ImgUrl"));
		data.add("listgood", goodsPage(goods, r));
		return data;
	}

	static Object goodsOfActive(Req r) {
		JsonObject active = row("actives", "c_ID", r.get("ActiveId"));
		if (active == null) {
			throw new Fail("404", "no activity " + r.get("ActiveId"));
		}
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (JsonObject g : rows("goods")) {
			if (strings(g, "actives").contains(text(active, "c_ID"))) {
				goods.add(g);
			}
		}
		JsonObject data = new JsonObject();
		data.add("active", pick(active, "c_ID", "c_Title", "c_bannerUrl", "c_ExtraData"));
		data.add("listgood", goodsPage(goods, r));
		return data;
	}

	/** Goods whose name or brand name holds the keyword C_GoodName (any case). */
	static Object searchGoods(Req r) {
		String word = r.get("C_GoodName").trim().toLowerCase();
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (JsonObject g : rows("goods")) {
			if (text(g, "c_GoodName").toLowerCase().contains(word) || brandName(g).toLowerCase().contains(word)) {
				goods.add(g);
			}
		}
		JsonObject data = new JsonObject();
		data.add("listgood", goodsPage(goods, r));
		return data;
	}

	/**
	 * One goods with its colour and size groups (ischeck "1" selectable, "0" greyed); c_CollectionGood "1"
	 * when C_UserId has it as a favourite.
	 */
	static Object goodsDetail(Req r) {
		JsonObject g = row("goods", "c_ID", r.get("C_GoodId"));
		if (g == null) {
			throw new Fail("404", "no goods " + r.get("C_GoodId"));
		}
		JsonObject detail = pick(g, GOODS_DETAIL);
		detail.addProperty("c_DiscountValue", String.format("%.1f", discount(g)));
		detail.addProperty("c_Hot", String.valueOf(hot(g)));
		String user = r.get("C_UserId");
		detail.addProperty("c_CollectionGood", !user.isEmpty() && favorite(user, text(g, "c_ID")) != null ? "1" : "2");
		JsonArray goods = new JsonArray();
		goods.add(detail);
		JsonArray groups = new JsonArray();
		JsonArray colours = new JsonArray();
		for (String id : strings(g, "colors")) {
			JsonObject c = row("colors", "c_ID", id);
			if (c != null) {
				colours.add(option(text(c, "c_ID"), text(c, "c_TagCode"), text(c, "c_Title")));
			}
		}
		if (colours.size() > 0) {
			groups.add(group("颜色", "yanse", colours));
		}
		// the sizes of the goods' size category: those it is not made in show greyed ("0")
		JsonArray sizes = new JsonArray();
		List<String> made = strings(g, "sizes");
		List<String> categories = new ArrayList<String>();
		for (String id : made) {
			JsonObject n = row("norms", "c_ID", id);
			if (n != null) {
				categories.add(text(n, "c_TagCode"));
			}
		}
		for (JsonObject n : rows("norms")) {
			if (categories.contains(text(n, "c_TagCode"))) {
				JsonObject o = option(text(n, "c_ID"), text(n, "c_TagCode"), text(n, "c_NormName"));
				if (!made.contains(text(n, "c_ID"))) {
					o.addProperty("ischeck", "0");
				}
				sizes.add(o);
			}
		}
		if (sizes.size() > 0) {
			groups.add(group("尺码", "chima", sizes));
		}
		JsonObject data = new JsonObject();
		data.add("goodmodellist", goods);
		data.add("taglist", groups);
		return data;
	}

	static JsonObject option(String id, String tagCode, String title) {
		JsonObject o = new JsonObject();
		o.addProperty("c_ID", id);
		o.addProperty("c_TagCode", tagCode);
		o.addProperty("c_Title", title);
		o.addProperty("ischeck", "1");
		return o;
	}

	static JsonObject group(String title, String theme, JsonArray options) {
		JsonObject o = new JsonObject();
		o.addProperty("c_Title", title);
		o.addProperty("c_Theme", theme);
		o.add("objlist", options);
		return o;
	}

	/**
	 * The filter form: category codes, size (norm c_ID), C_StyleTags (colour c_ID), discount (discount tag
	 * c_ID), price range on c_Price (maxprice "" = no top), actionId (activity c_ID), C_BrandId. The reply's
	 * data is the list itself.
	 */
	static Object filterGoods(Req r) {
		List<String> tags = codes(r.get("onecategory"));
		tags.addAll(codes(r.get("twocategory")));
		tags.addAll(codes(r.get("threecategory")));
		if (!r.get("discount").isEmpty()) {
			JsonObject discountTag = row("tags", "c_ID", r.get("discount"));
			tags.add(discountTag == null ? r.get("discount") : text(discountTag, "c_TagCode"));
		}
		double min = number(r.get("minprice"), Double.NEGATIVE_INFINITY);
		double max = number(r.get("maxprice"), Double.POSITIVE_INFINITY);
		List<JsonObject> goods = goodsWith(tags);
		goods.removeIf(g -> !matches(g, "sizes", r.get("size")) || !matches(g, "colors", r.get("C_StyleTags"))
				|| !matches(g, "actives", r.get("actionId"))
				|| !r.get("C_BrandId").isEmpty() && !r.get("C_BrandId").equals(text(g, "c_BrandId"))
				|| price(g) < min || price(g) > max);
		return goodsPage(goods, r);
	}

	static boolean matches(JsonObject g, String listName, String wanted) {
		return wanted.isEmpty() || strings(g, listName).contains(wanted);
	}

	static Object colors(Req r) {
		return list("colors", "c_ID", "c_Title", "c_TagCode", "c_NormName", "c_IconUrl");
	}

	/** Sizes of the category tagCode or of its nearest parent category that has sizes; every size when empty. */
	static Object sizes(Req r) {
		String code = r.get("tagCode");
		JsonArray list = new JsonArray();
		for (int depth = 0; depth < 10 && list.size() == 0; depth++) {
			for (JsonObject n : rows("norms")) {
				if (code.isEmpty() || code.equals(text(n, "c_TagCode"))) {
					list.add(pick(n, "c_ID", "c_NormName"));
				}
			}
			if (code.isEmpty()) {
				break;
			}
			JsonObject tag = row("tags", "c_TagCode", code);
			code = tag == null ? "" : text(tag, "c_Parent");
			if (code.isEmpty()) {
				break;
			}
		}
		return list;
	}

	static Object actives(Req r) {
		JsonArray list = new JsonArray();
		for (JsonObject a : page(rows("actives"), r, 100)) {
			list.add(pick(a, "c_ID", "c_Title", "c_TagCode"));
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		return data;
	}

	// ---------------------------------------------------------------- cart, favourite, reviews

	static Object cart(Req r) {
		String user = r.get("userid");
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject c : rows("cart")) {
			if (!user.isEmpty() && user.equals(text(c, "c_UserId"))) {
				mine.add(c);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject c : page(mine, r, 1000)) {
			list.add(pick(c, CAR));
		}
		JsonObject data = new JsonObject();
		data.add("carlist", list);
		return data;
	}

	/**
	 * Puts C_Number of C_GoodId in C_UserId's cart, with the colour yanse (colour c_TagCode) and size chima
	 * (norm c_ID) when picked; the same goods in the same colour and size adds to the row already there.
	 */
	static Object addToCart(Req r) {
		String user = r.get("C_UserId");
		if (user.isEmpty()) {
			throw new Fail("400", "not logged in");
		}
		JsonObject g = row("goods", "c_ID", r.get("C_GoodId"));
		if (g == null) {
			throw new Fail("404", "no goods " + r.get("C_GoodId"));
		}
		int count = r.getInt("C_Number", 1);
		if (count < 1) {
			throw new Fail("400", "bad number " + r.get("C_Number"));
		}
		JsonArray specs = new JsonArray();
		JsonObject colour = null;
		if (!r.get("yanse").isEmpty()) {
			colour = row("colors", "c_TagCode", r.get("yanse"));
			if (colour == null || !strings(g, "colors").contains(text(colour, "c_ID"))) {
				throw new Fail("400", "no colour " + r.get("yanse") + " for goods " + text(g, "c_ID"));
			}
			specs.add(spec("颜色", text(colour, "c_Title")));
		}
		JsonObject size = null;
		if (!r.get("chima").isEmpty()) {
			size = row("norms", "c_ID", r.get("chima"));
			if (size == null || !strings(g, "sizes").contains(text(size, "c_ID"))) {
				throw new Fail("400", "no size " + r.get("chima") + " for goods " + text(g, "c_ID"));
			}
			specs.add(spec("尺码", text(size, "c_NormName")));
		}
		String colourCode = colour == null ? "" : text(colour, "c_TagCode");
		String sizeId = size == null ? "" : text(size, "c_ID");
		for (JsonObject c : rows("cart")) {
			if (user.equals(text(c, "c_UserId")) && text(g, "c_ID").equals(text(c, "c_GoodId"))
					&& colourCode.equals(text(c, "c_Color")) && sizeId.equals(text(c, "c_Size"))) {
				c.addProperty("c_Number", String.valueOf(count + (int) number(text(c, "c_Number"), 0)));
				c.addProperty("c_MoOn", now());
				c.addProperty("c_MoBy", user);
				return pick(c, CAR);
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("c_ID", StubServer.newId());
		c.addProperty("c_UserId", user);
		c.addProperty("c_GoodId", text(g, "c_ID"));
		c.addProperty("c_GoodCode", text(g, "c_GoodCode"));
		c.addProperty("c_GoodName", text(g, "c_GoodName"));
		c.addProperty("c_ImgUrl", text(g, "c_ImgUrl"));
		c.addProperty("c_Price", text(g, "c_Price"));
		c.addProperty("c_Number", String.valueOf(count));
		c.addProperty("c_Postage", text(g, "c_Postage").isEmpty() ? "0" : text(g, "c_Postage"));
		c.addProperty("c_Duty", text(g, "c_Duty").isEmpty() ? "0" : text(g, "c_Duty"));
		c.addProperty("c_StyleTags", text(g, "c_StyleTags"));
		c.addProperty("c_BrandId", text(g, "c_BrandId"));
		c.addProperty("c_BrandName", brandName(g));
		c.addProperty("c_Status", "1");
		c.addProperty("c_Color", colourCode);
		c.addProperty("c_Size", sizeId);
		c.addProperty("c_CrOn", now());
		c.addProperty("c_CrBy", user);
		c.addProperty("c_MoOn", now());
		c.addProperty("c_MoBy", user);
		c.add("tagImgUrls", array(g, "tagImgUrls"));
		c.add("cartagslist", specs);
		StubServer.table("cart").add(c);
		return pick(c, CAR);
	}

	static JsonObject spec(String title, String value) {
		JsonObject o = new JsonObject();
		o.addProperty("title", title);
		o.addProperty("value", value);
		return o;
	}

	static Object removeFromCart(Req r) {
		JsonArray cart = StubServer.table("cart");
		for (int i = 0; i < cart.size(); i++) {
			if (r.get("C_ID").equals(text(cart.get(i).getAsJsonObject(), "c_ID"))) {
				cart.remove(i);
				return new JsonObject();
			}
		}
		throw new Fail("404", "no cart row " + r.get("C_ID"));
	}

	/**
	 * Makes C_GoodCode (the app sends the goods c_ID under this name) a favourite of C_UserId. The row keeps
	 * a copy of what the favourites list shows; c_GoodId and c_GoodCode both hold the goods c_ID.
	 */
	static Object saveFavorite(Req r) {
		String user = r.get("C_UserId");
		if (user.isEmpty()) {
			throw new Fail("400", "not logged in");
		}
		JsonObject g = row("goods", "c_ID", r.get("C_GoodCode"));
		if (g == null) {
			throw new Fail("404", "no goods " + r.get("C_GoodCode"));
		}
		JsonObject f = favorite(user, text(g, "c_ID"));
		if (f != null) {
			return f;
		}
		f = new JsonObject();
		f.addProperty("c_ID", StubServer.newId());
		f.addProperty("c_UserId", user);
		f.addProperty("c_GoodId", text(g, "c_ID"));
		f.addProperty("c_GoodCode", text(g, "c_ID"));
		f.addProperty("c_GoodName", text(g, "c_GoodName"));
		f.addProperty("c_ImgUrl", text(g, "c_ImgUrl"));
		f.addProperty("c_Price", text(g, "c_Price"));
		f.addProperty("c_DiscountPrice", text(g, "c_DiscountPrice"));
		f.addProperty("c_BrandName", brandName(g));
		f.add("strlist", array(g, "strlist"));
		f.addProperty("c_CrOn", now());
		StubServer.table("favorites").add(f);
		return f;
	}

	static JsonObject favorite(String user, String goodsId) {
		for (JsonObject f : rows("favorites")) {
			if (user.equals(text(f, "c_UserId"))
					&& (goodsId.equals(text(f, "c_GoodCode")) || goodsId.equals(text(f, "c_GoodId")))) {
				return f;
			}
		}
		return null;
	}

	/** Reviews of the goods C_GoodID (or of the goods whose c_GoodCode is C_GoodCode), newest first. */
	static Object goodsComments(Req r) {
		String id = r.get("C_GoodID");
		if (id.isEmpty() && !r.get("C_GoodCode").isEmpty()) {
			JsonObject g = row("goods", "c_GoodCode", r.get("C_GoodCode"));
			id = g == null ? "" : text(g, "c_ID");
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : rows("comments")) {
			if (!id.isEmpty() && id.equals(text(c, "c_GoodId"))) {
				found.add(c);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject c : page(newestFirst(found, "c_OrderTime"), r, 1000)) {
			JsonObject item = pick(c, "c_NeekName", "c_HeadUrl", "c_Content", "c_GoodName", "c_OrderTime", "carTagmodellist");
			// the review list shows the first chosen option after the name: there is always one
			if (!item.has("carTagmodellist") || !item.get("carTagmodellist").isJsonArray()
					|| item.getAsJsonArray("carTagmodellist").size() == 0) {
				JsonArray specs = new JsonArray();
				specs.add(spec("规格", "默认"));
				item.add("carTagmodellist", specs);
			}
			list.add(item);
		}
		JsonObject data = new JsonObject();
		data.add("commentmodellist", list);
		return data;
	}

	// ---------------------------------------------------------------- community

	/** With articleId: one article; else the articles of the channel tagId, newest first. */
	static Object articles(Req r) {
		String user = r.get("userId");
		if (!r.get("articleId").isEmpty()) {
			JsonObject a = article(r.get("articleId"));
			JsonObject detail = pick(a, ARTICLE_DETAIL);
			addArticleCounts(detail, a, user);
			return detail;
		}
		String channel = r.get("tagId");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject a : rows("articles")) {
			if (channel.isEmpty() || channel.equals(text(a, "c_Channel"))) {
				found.add(a);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject a : page(newestFirst(found, "c_CrOn"), r, 10)) {
			JsonObject item = pick(a, ARTICLE);
			if (!item.has("tagImgUrls")) {
				item.add("tagImgUrls", new JsonArray());
			}
			addArticleCounts(item, a, user);
			list.add(item);
		}
		return list;
	}

	/** The author's name and picture, the like count (seed count + likes in the store) and the user's like. */
	static void addArticleCounts(JsonObject out, JsonObject a, String user) {
		JsonObject author = row("bgusers", "c_ID", text(a, "user_ID"));
		out.addProperty("c_NeekName", author == null ? "" : text(author, "c_NeekName"));
		out.addProperty("c_HeadUrl", author == null ? "" : text(author, "c_HeadUrl"));
		int likes = (int) number(text(a, "c_DZCount"), 0);
		boolean liked = false;
		for (JsonObject z : rows("articleZans")) {
			if (text(a, "c_ID").equals(text(z, "c_ArticleId"))) {
				likes++;
				liked |= !user.isEmpty() && user.equals(text(z, "c_UserId"));
			}
		}
		out.addProperty("c_DZCount", String.valueOf(likes));
		out.addProperty("c_IsDZ", liked ? "1" : "0");
	}

	static JsonObject article(String id) {
		JsonObject a = row("articles", "c_ID", id);
		if (a == null) {
			throw new Fail("404", "no article " + id);
		}
		return a;
	}

	static JsonObject pusherRow(String id) {
		JsonObject p = row("bgusers", "c_ID", id);
		if (p == null) {
			throw new Fail("404", "no author " + id);
		}
		return p;
	}

	/**
	 * Adds (on) or removes (off) the mark {key: target c_ID, c_UserId: userId} in a table: a like of an
	 * article or a subscription to an author. "201" when the mark is already there (on) or not there (off).
	 */
	static Object mark(String table, String key, JsonObject target, Req r, boolean on) {
		String user = r.get("userId");
		if (user.isEmpty()) {
			throw new Fail("400", "not logged in");
		}
		JsonArray marks = StubServer.table(table);
		for (int i = 0; i < marks.size(); i++) {
			JsonObject m = marks.get(i).getAsJsonObject();
			if (text(target, "c_ID").equals(text(m, key)) && user.equals(text(m, "c_UserId"))) {
				if (on) {
					throw new Fail("201", "already marked");
				}
				marks.remove(i);
				return new JsonObject();
			}
		}
		if (!on) {
			throw new Fail("201", "not marked");
		}
		JsonObject m = new JsonObject();
		m.addProperty(key, text(target, "c_ID"));
		m.addProperty("c_UserId", user);
		m.addProperty("c_CrOn", now());
		marks.add(m);
		return new JsonObject();
	}

	static Object articleComments(Req r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : rows("articleComments")) {
			if (r.get("ArticleId").equals(text(c, "c_ArticleId"))) {
				found.add(c);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject c : page(newestFirst(found, "c_CrOn"), r, 10)) {
			list.add(pick(c, "c_NeekName", "c_HeadUrl", "c_Content", "c_CrOn"));
		}
		return list;
	}

	/** A comment by the user userId (a row of the users table) on ArticleId; the text is center. */
	static Object addArticleComment(Req r) {
		JsonObject a = article(r.get("ArticleId"));
		if (r.get("userId").isEmpty()) {
			throw new Fail("400", "not logged in");
		}
		JsonObject user = row("users", "c_ID", r.get("userId"));
		if (user == null) {
			throw new Fail("404", "no user " + r.get("userId"));
		}
		if (r.get("center").trim().isEmpty()) {
			throw new Fail("400", "empty comment");
		}
		JsonObject c = new JsonObject();
		c.addProperty("c_ID", StubServer.newId());
		c.addProperty("c_ArticleId", text(a, "c_ID"));
		c.addProperty("c_UserId", text(user, "c_ID"));
		c.addProperty("c_NeekName", text(user, "c_NeekName"));
		c.addProperty("c_HeadUrl", text(user, "c_HeadUrl"));
		c.addProperty("c_Content", r.get("center"));
		c.addProperty("c_CrOn", now());
		StubServer.table("articleComments").add(c);
		return new JsonObject();
	}

	/** The goods an article shows, in its order. */
	static Object articleGoods(Req r) {
		JsonObject a = article(r.get("articleId"));
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (String id : strings(a, "goods")) {
			JsonObject g = row("goods", "c_ID", id);
			if (g != null) {
				goods.add(g);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject g : page(goods, r, 10)) {
			list.add(hotGood(g));
		}
		return list;
	}

	static Object pusher(Req r) {
		JsonObject p = pusherRow(r.get("BguserId"));
		JsonObject out = pick(p, "c_HeadUrl", "c_NeekName", "c_signature");
		String user = r.get("userId");
		String subscribed = "0";
		for (JsonObject b : rows("articleBooks")) {
			if (!user.isEmpty() && user.equals(text(b, "c_UserId")) && text(p, "c_ID").equals(text(b, "c_BguserId"))) {
				subscribed = "1";
			}
		}
		out.addProperty("isDY", subscribed);
		return out;
	}

	static Object pusherArticles(Req r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject a : rows("articles")) {
			if (r.get("bgUserId").equals(text(a, "user_ID"))) {
				found.add(a);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject a : page(newestFirst(found, "c_CrOn"), r, 10)) {
			JsonObject item = pick(a, "c_ArticleName", "c_Hot", "c_MoOn");
			item.addProperty("articleId", text(a, "c_ID"));
			list.add(item);
		}
		return list;
	}

	// ---------------------------------------------------------------- trips

	static Object trips(Req r) {
		List<String> tags = codes(r.data.get("tags"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject s : rows("sports")) {
			if (strings(s, "tags").containsAll(tags)) {
				found.add(s);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject s : page(found, r, 10)) {
			list.add(pick(s, "c_ID", "c_SportName", "c_SportImg", "c_Price", "c_StartDate"));
		}
		JsonObject data = new JsonObject();
		data.add("sprotsmodellist", list);
		data.add("SportImg", list("sportAds", "c_ImageUrl", "c_Content"));
		return data;
	}

	/** One trip; its c_Hot counts the sign-ups in the store too. */
	static Object trip(Req r) {
		JsonObject s = row("sports", "c_ID", r.get("C_ID"));
		if (s == null) {
			throw new Fail("404", "no trip " + r.get("C_ID"));
		}
		JsonObject out = pick(s, "c_ID", "c_SportName", "c_Price", "c_Contents", "c_Plans", "c_Img", "c_Goods");
		int hot = (int) number(text(s, "c_Hot"), 0);
		for (JsonObject e : rows("sportsRegisters")) {
			if (text(s, "c_ID").equals(text(e, "c_SportId"))) {
				hot++;
			}
		}
		out.addProperty("c_Hot", String.valueOf(hot));
		return out;
	}

	/** A sign-up for the trip C_SportId; anyone may sign up (C_UserId may be empty), with a name and a phone. */
	static Object registerForTrip(Req r) {
		JsonObject s = row("sports", "c_ID", r.get("C_SportId"));
		if (s == null) {
			throw new Fail("404", "no trip " + r.get("C_SportId"));
		}
		if (r.get("C_UserName").trim().isEmpty() || r.get("C_Phone").trim().isEmpty()) {
			throw new Fail("400", "name and phone needed");
		}
		JsonObject e = new JsonObject();
		e.addProperty("c_ID", StubServer.newId());
		e.addProperty("c_SportId", text(s, "c_ID"));
		for (String key : new String[] {"C_UserId", "C_UserName", "C_PlanTime", "C_Phone", "C_Mail", "C_PeopleNum"}) {
			e.addProperty("c" + key.substring(1), r.get(key));
		}
		e.addProperty("c_CrOn", now());
		StubServer.table("sportsRegisters").add(e);
		return new JsonObject();
	}

	// ---------------------------------------------------------------- goods helpers

	/** Goods carrying every code (a goods carries a tag when one of its tags is that tag or under it). */
	static List<JsonObject> goodsWith(List<String> codes) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject g : rows("goods")) {
			boolean all = true;
			for (String code : codes) {
				all &= carries(g, code);
			}
			if (all) {
				found.add(g);
			}
		}
		return found;
	}

	static boolean carries(JsonObject g, String code) {
		for (String t : strings(g, "tags")) {
			for (int depth = 0; depth < 10 && !t.isEmpty(); depth++) {
				if (t.equals(code)) {
					return true;
				}
				JsonObject tag = row("tags", "c_TagCode", t);
				t = tag == null ? "" : text(tag, "c_Parent");
			}
		}
		return false;
	}

	/** Brands that have goods of the side tag (every brand when it is empty), in store order. */
	static List<JsonObject> brandsFor(String side) {
		List<JsonObject> goods = goodsWith(codes(side));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject b : rows("brands")) {
			for (JsonObject g : goods) {
				if (text(b, "c_ID").equals(text(g, "c_BrandId"))) {
					found.add(b);
					break;
				}
			}
		}
		return found;
	}

	static List<JsonObject> children(String parent) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject t : rows("tags")) {
			if (!parent.isEmpty() && parent.equals(text(t, "c_Parent"))) {
				found.add(t);
			}
		}
		return found;
	}

	/** Sorted by C_Type, paged, as GoodsBean objects. */
	static JsonArray goodsPage(List<JsonObject> goods, Req r) {
		String type = r.get("C_Type");
		if (type.equals("2")) {
			goods.sort(Comparator.comparingDouble(ShopApi::price).reversed());
		} else if (type.equals("-2")) {
			goods.sort(Comparator.comparingDouble(ShopApi::price));
		} else if (type.equals("3")) {
			goods.sort(Comparator.comparingDouble(ShopApi::discount).reversed());
		} else if (type.equals("-3")) {
			goods.sort(Comparator.comparingDouble(ShopApi::discount));
		}
		JsonArray list = new JsonArray();
		for (JsonObject g : page(goods, r, 10)) {
			JsonObject bean = pick(g, GOODS);
			bean.addProperty("c_Hot", String.valueOf(hot(g)));
			if (!bean.has("tagImgUrls")) {
				bean.add("tagImgUrls", new JsonArray());
			}
			list.add(bean);
		}
		return list;
	}

	static JsonObject hotGood(JsonObject g) {
		JsonObject bean = pick(g, "c_ID", "c_GoodName", "c_ImgUrl", "c_Price", "c_DiscountPrice");
		bean.add("tagImgUrls", array(g, "tagImgUrls"));
		return bean;
	}

	/** The selling price c_Price (c_DiscountPrice is the struck-through old price). */
	static double price(JsonObject g) {
		return number(text(g, "c_Price"), 0);
	}

	/** The discount as tenths of the old price ("7.5" = 7.5折); 10 without an old price. */
	static double discount(JsonObject g) {
		double old = number(text(g, "c_DiscountPrice"), 0);
		return old > 0 ? price(g) / old * 10 : 10;
	}

	/** Popularity: the stored c_Hot plus the favourites in the store. */
	static int hot(JsonObject g) {
		int hot = (int) number(text(g, "c_Hot"), 0);
		for (JsonObject f : rows("favorites")) {
			if (text(g, "c_ID").equals(text(f, "c_GoodCode")) || text(g, "c_ID").equals(text(f, "c_GoodId"))) {
				hot++;
			}
		}
		return hot;
	}

	static String brandName(JsonObject g) {
		JsonObject b = row("brands", "c_ID", text(g, "c_BrandId"));
		return b == null ? "" : text(b, "c_BrandName");
	}

	// ---------------------------------------------------------------- store helpers

	static List<JsonObject> rows(String table) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : StubServer.table(table)) {
			if (e.isJsonObject()) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** The first row whose key has the value, or null. */
	static JsonObject row(String table, String key, String value) {
		for (JsonObject o : rows(table)) {
			if (value.equals(text(o, key))) {
				return o;
			}
		}
		return null;
	}

	/** Every row of a table with just the keys given. */
	static JsonArray list(String table, String... keys) {
		JsonArray list = new JsonArray();
		for (JsonObject o : rows(table)) {
			list.add(pick(o, keys));
		}
		return list;
	}

	/** A copy of the keys of o that are present. */
	static JsonObject pick(JsonObject o, String... keys) {
		JsonObject out = new JsonObject();
		for (String k : keys) {
			if (o.has(k) && !o.get(k).isJsonNull()) {
				out.add(k, o.get(k).deepCopy());
			}
		}
		return out;
	}

	static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** The strings of an array member ([] when absent). */
	static List<String> strings(JsonObject o, String key) {
		List<String> list = new ArrayList<String>();
		for (JsonElement e : array(o, key)) {
			if (e.isJsonPrimitive()) {
				list.add(e.getAsString());
			}
		}
		return list;
	}

	static JsonArray array(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
	}

	/** Tag codes of a request value: an array (null entries and the "@" placeholder skipped) or one code. */
	static List<String> codes(JsonElement e) {
		List<String> list = new ArrayList<String>();
		if (e != null && e.isJsonArray()) {
			for (JsonElement c : e.getAsJsonArray()) {
				if (c.isJsonPrimitive()) {
					list.addAll(codes(c.getAsString()));
				}
			}
		} else if (e != null && e.isJsonPrimitive()) {
			list.addAll(codes(e.getAsString()));
		}
		return list;
	}

	static List<String> codes(String code) {
		List<String> list = new ArrayList<String>();
		if (!code.trim().isEmpty() && !code.equals("@")) {
			list.add(code.trim());
		}
		return list;
	}

	/** Rows with an empty c_SideTag go with every side tag. */
	static boolean forSide(JsonObject o, String side) {
		return side.isEmpty() || text(o, "c_SideTag").isEmpty() || side.equals(text(o, "c_SideTag"));
	}

	/** Page page (from 1) of pageNumber rows. */
	static List<JsonObject> page(List<JsonObject> all, Req r, int defaultSize) {
		int size = r.getInt("pageNumber", defaultSize);
		if (size < 1) {
			size = defaultSize;
		}
		int page = Math.max(1, r.getInt("page", 1));
		long from = (long) (page - 1) * size;
		if (from >= all.size()) {
			return new ArrayList<JsonObject>();
		}
		return new ArrayList<JsonObject>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
	}

	static List<JsonObject> newestFirst(List<JsonObject> list, String dateKey) {
		List<JsonObject> sorted = new ArrayList<JsonObject>(list);
		sorted.sort(Comparator.comparingLong((JsonObject o) -> millis(text(o, dateKey))).reversed());
		return sorted;
	}

	/** The milliseconds of "/Date(<ms>+0800)/" (0 when not in that form). */
	static long millis(String date) {
		int start = date.indexOf('(');
		int end = date.indexOf('+');
		return start < 0 || end < start ? 0 : (long) number(date.substring(start + 1, end), 0);
	}

	static String now() {
		return "/Date(" + System.currentTimeMillis() + "+0800)/";
	}

	static double number(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
