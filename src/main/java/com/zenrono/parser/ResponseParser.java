/*
 * Converts the JSON objects in server responses into the app's model objects, one static method
 * per kind of object. Most methods create an empty model and copy over each key that has() finds,
 * then catch JSONException by printing the stack trace and returning the partly filled model, so a
 * failure part-way keeps the fields set before it and drops the rest. Nested objects are handed to
 * sibling methods here, such as parseCountry, parseCurrency, parseNamedEntry, parseBrand and
 * parseAddress, and arrays go to ListParser. parseHomeBlock picks one of these parsers from the
 * block's "type", and parseCart also writes the cart number and item count to
 * AppConfig.preferencesEditor. Several methods read the current language or currency from
 * AppUtils, so their results depend on app state at call time.
 */
package com.zenrono.parser;

import com.zenrono.config.AppConfig;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Address;
import com.zenrono.model.BannerItem;
import com.zenrono.model.Box;
import com.zenrono.model.Cart;
import com.zenrono.model.CartProduct;
import com.zenrono.model.Category;
import com.zenrono.model.Choice;
import com.zenrono.model.Collection;
import com.zenrono.model.Coupon;
import com.zenrono.model.Coupon2;
import com.zenrono.model.Digest;
import com.zenrono.model.Filter2;
import com.zenrono.model.FormField;
import com.zenrono.model.Headline;
import com.zenrono.model.Inventory;
import com.zenrono.model.LineItem;
import com.zenrono.model.Link;
import com.zenrono.model.Listing;
import com.zenrono.model.Message;
import com.zenrono.model.Notification;
import com.zenrono.model.Popup;
import com.zenrono.model.PriceTier;
import com.zenrono.model.Product;
import com.zenrono.model.Product2;
import com.zenrono.model.ProductVariant;
import com.zenrono.model.Profile;
import com.zenrono.model.Reminder;
import com.zenrono.model.Section;
import com.zenrono.model.Session;
import com.zenrono.model.StringPair;
import com.zenrono.model.Transfer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so calls share nothing except AppConfig preferences and the language and
 * currency state in AppUtils.
 */
public class ResponseParser {
	/**
	 * Reads top-level text and the openBox flag, then the nested "target" and "style" objects. A
	 * key whose value has the wrong type throws and ends the parse, so later fields keep their
	 * defaults.
	 */
	public static Profile parsePromotionBox(JSONObject data) {
		Profile promotionBox = new Profile();
		try {

			if (data.has("openBox"))
				promotionBox.setOpenBox(data.getBoolean("openBox"));

			if (data.has("subHeading"))
				promotionBox.setSubHeading(data.getString("subHeading"));

			if (data.has("actionBtnText"))
				promotionBox.setActionButtonText(data.getString("actionBtnText"));

			// "target" must be a JSON object. If it isn't, getJSONObject throws and the whole
			// "style" block is skipped as well.
			if (data.has("target")) {
				JSONObject jsonTarget = data.getJSONObject("target");
				if (jsonTarget.has("type"))
					promotionBox.setTargetType(jsonTarget.getString("type"));
				if (jsonTarget.has("value"))
					promotionBox.setTargetValue(jsonTarget.getString("value"));
			}

			if (data.has("style")) {
				JSONObject jsonStyle = data.getJSONObject("style");
				if (jsonStyle.has("headingColor"))
					promotionBox.setHeadingColor(jsonStyle.getString("headingColor"));
				if (jsonStyle.has("subHeadingColor"))
					promotionBox.setSubHeadingColor(jsonStyle.getString("subHeadingColor"));
				if (jsonStyle.has("backgroundColor"))
					promotionBox.setBackgroundColor(jsonStyle.getString("backgroundColor"));
				if (jsonStyle.has("actionBtnTextColor"))
					promotionBox.setActionButtonTextColor(jsonStyle.getString("actionBtnTextColor"));
				if (jsonStyle.has("actionBtnBackgroundColor"))
					promotionBox.setActionButtonBackgroundColor(jsonStyle.getString("actionBtnBackgroundColor"));
				if (jsonStyle.has("icon"))
					promotionBox.setIcon(jsonStyle.getString("icon"));
				if (jsonStyle.has("arrowColor"))
					promotionBox.setArrowColor(jsonStyle.getString("arrowColor"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return promotionBox;
	}

	/**
	 * Only the three button keys are read. The product array is parsed by
	 * ListParser.parseProducts, so a bad array ends the parse after the button text and image are
	 * set.
	 */
	public static Digest parseSlide(JSONObject data) {
		Digest slide = new Digest();
		try {

			if (data.has("buttonText"))
				slide.setButtonText(data.getString("buttonText"));

			if (data.has("buttonImage"))
				slide.setButtonImage(data.getString("buttonImage"));

			if (data.has("buttonProducts")) {
				JSONArray jsonItems = data.getJSONArray("buttonProducts");
				slide.setItems(ListParser.parseProducts(jsonItems));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return slide;
	}

	/**
	 * position is the option's index in its list. Only the option at index 0 is marked selected,
	 * so the first option is the default choice.
	 */
	public static LineItem parseShippingOption(JSONObject jsonValue, int position) {
		LineItem shippingOption = new LineItem();
		try {

			if (jsonValue.has("id"))
				shippingOption.setId(jsonValue.getInt("id"));

			if (jsonValue.has("price"))
				shippingOption.setPrice(jsonValue.getDouble("price"));

			if (jsonValue.has("enabled"))
				shippingOption.setEnabled(jsonValue.getBoolean("enabled"));

			if (jsonValue.has("name"))
				shippingOption.setName(jsonValue.getString("name"));

			if (jsonValue.has("info"))
				shippingOption.setInfo(jsonValue.getString("info"));

			if (jsonValue.has("handle"))
				shippingOption.setHandle(jsonValue.getString("handle"));

			if (jsonValue.has("icon"))
				shippingOption.setIcon(jsonValue.getString("icon"));

			if (jsonValue.has("disableMessage"))
				shippingOption.setDisableMessage(jsonValue.getString("disableMessage"));

			// Both keys feed the same setter, and "disableMsgs" is read second. When both are
			// present, its value replaces "disableMessage".
			if (jsonValue.has("disableMsgs"))
				shippingOption.setDisableMessage(jsonValue.getString("disableMsgs"));

			// Runs last in the try block. If any earlier key throws, the selected flag keeps the
			// model's default even for position 0.
			shippingOption.setSelected((position == 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return shippingOption;

	}

	/**
	 * Copies flat keys one for one. A missing key leaves that field at the model's default.
	 */
	public static Address parseTrackingStatus(JSONObject jsonObject) {
		Address orderTrackingStatus = new Address();
		try {

			if (jsonObject.has("active"))
				orderTrackingStatus.setActive(jsonObject.getBoolean("active"));

			if (jsonObject.has("status"))
				orderTrackingStatus.setStatus(jsonObject.getString("status"));

			if (jsonObject.has("textColor"))
				orderTrackingStatus.setTextColor(jsonObject.getString("textColor"));

			if (jsonObject.has("statusMessage"))
				orderTrackingStatus.setStatusMessage(jsonObject.getString("statusMessage"));

			if (jsonObject.has("statusDate"))
				orderTrackingStatus.setStatusDate(jsonObject.getString("statusDate"));

			if (jsonObject.has("activeColor"))
				orderTrackingStatus.setActiveColor(jsonObject.getString("activeColor"));

			if (jsonObject.has("activeIcon"))
				orderTrackingStatus.setActiveIcon(jsonObject.getString("activeIcon"));

			if (jsonObject.has("link"))
				orderTrackingStatus.setLink(jsonObject.getString("link"));

			if (jsonObject.has("linkText"))
				orderTrackingStatus.setLinkText(jsonObject.getString("linkText"));

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return orderTrackingStatus;
	}

	/**
	 * size is compared with the parsed id to decide selection. parseOrder passes 0, so an order's
	 * address is selected only when its id is 0.
	 */
	public static Session parseAddress(JSONObject jsonAddress, int size) {
		Session userAddress = new Session();
		try {

			// The id is read as a string and converted with Integer.parseInt. A non-numeric value
			// such as "12a" throws NumberFormatException, which the JSONException catch does not
			// handle, so it reaches the caller.
			if (jsonAddress.has("id"))
				userAddress.setId(Integer.parseInt(jsonAddress.getString("id")));

			if (jsonAddress.has("countryId"))
				userAddress.setCountryId(Integer.parseInt(jsonAddress.getString("countryId")));

			if (jsonAddress.has("firstName"))
				userAddress.setFirstName(jsonAddress.getString("firstName"));

			if (jsonAddress.has("lastName"))
				userAddress.setLastName(jsonAddress.getString("lastName"));

			if (jsonAddress.has("phone"))
				userAddress.setPhone(jsonAddress.getString("phone"));

			if (jsonAddress.has("zipCode"))
				userAddress.setZipCode(jsonAddress.getString("zipCode"));

			if (jsonAddress.has("notes"))
				userAddress.setNotes(jsonAddress.getString("notes"));

			if (jsonAddress.has("countryText"))
				userAddress.setCountryText(jsonAddress.getString("countryText"));

			if (jsonAddress.has("city"))
				userAddress.setCity(jsonAddress.getString("city"));

			// The country is built from the same address object, so parseCountry reads countryId,
			// countryText and the other country keys from it. Passing 0 marks the country selected
			// only when its countryId is 0.
			userAddress.setCountry(parseCountry(jsonAddress, 0));
			// Example: with size 7, an address whose id is 7 becomes selected and any other id
			// does not. When the id key is absent, the model's default id is compared instead.
			userAddress.setSelected((size == userAddress.getId()));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return userAddress;
	}

	/**
	 * Accepts either a JSON object or a bare string. For a string, only the title is set. Any
	 * other value type returns an empty brand.
	 */
	static Reminder parseBrand(Object jsonBrand, ArrayList<Integer> brandIds) {
		Reminder brand = new Reminder();
		try {

			if (jsonBrand instanceof JSONObject) {
				JSONObject ss = (JSONObject) jsonBrand;
				if (ss.has("id"))
					brand.setId(ss.getInt("id"));

				if (ss.has("title"))
					brand.setTitle(ss.getString("title"));

				if (ss.has("image"))
					brand.setImage(ss.getString("image"));

				// With a non-null brandIds, the brand is marked selected when its id appears in
				// the list, and the loop stops at the first match. A null list leaves the selected
				// flag untouched.
				if (brandIds != null) {
					for (int q = 0; q < brandIds.size(); q++) {
						if (brandIds.get(q) == brand.getId()) {
							brand.setSelected(true);
							break;
						}
					}

				}

			} else if (jsonBrand instanceof String)
				brand.setTitle((String) jsonBrand);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return brand;
	}

	/**
	 * Besides building the cart, this stores the cart number and item count in preferences. The
	 * keys "lineItems" and "totalLineItems" are read without has() checks, and "number" is also
	 * read that way when there are line items. If any of them is missing, the line items and the
	 * preference writes are skipped.
	 */
	public static Product parseCart(JSONObject data) {
		Product cart = new Product();

		// The list is created before parsing starts, so the returned cart has a list even when the
		// JSON fails early.
		cart.setLineItems(new ArrayList<>());

		try {
			if (data.has("freeShippingLimit"))
				cart.setFreeShippingLimit(data.getDouble("freeShippingLimit"));

			if (data.has("totalLineItems"))
				cart.setTotalLineItems(data.getInt("totalLineItems"));

			if (data.has("gatewayId"))
				cart.setGatewayId(data.getInt("gatewayId"));

			if (data.has("itemSubtotal"))
				cart.setItemSubtotal(data.getDouble("itemSubtotal"));

			if (data.has("totalPrice"))
				cart.setTotalPrice(data.getDouble("totalPrice"));

			if (data.has("totalPriceCod"))
				cart.setTotalPriceCod(data.getDouble("totalPriceCod"));

			if (data.has("paymentCurrency"))
				cart.setPaymentCurrency(data.getString("paymentCurrency"));

			if (data.has("paymentCurrencyISO"))
				cart.setPaymentCurrencyIso(data.getString("paymentCurrencyISO"));

            if (data.has("totalShipping"))
                cart.setTotalShipping(data.getDouble("totalShipping"));

			if (data.has("totalDiscount"))
				cart.setDiscount(data.getDouble("totalDiscount"));

			if (data.has("totalCod"))
				cart.setTotalCod(data.getDouble("totalCod"));

			if (data.has("couponCode"))
				cart.setCouponCode(data.getString("couponCode"));

			// Expects an object holding a "gateways" array, not an array directly. ListParser
			// turns that array into payment methods.
			if (data.has("availableGateways"))
				cart.setGateways(ListParser.parsePaymentMethods(data.getJSONObject("availableGateways").getJSONArray("gateways")));

			// The notice sits two levels deep, in cartGeneralNotice.generalNotice. The messages
			// array is joined into one text by ListParser.joinLines.
			if (data.has("cartGeneralNotice")) {
				JSONObject jsonCartNotice = data.getJSONObject("cartGeneralNotice");
				if (jsonCartNotice.has("generalNotice")) {
					JSONObject jsonNotice = jsonCartNotice.getJSONObject("generalNotice");
					if (jsonNotice.has("messages"))
						cart.setNoticeMessages(ListParser.joinLines(jsonNotice.getJSONArray("messages")));

					if (jsonNotice.has("msgsColor"))
						cart.setNoticeMessagesColor(jsonNotice.getString("msgsColor"));

					if (jsonNotice.has("dividerColor"))
						cart.setNoticeDividerColor(jsonNotice.getString("dividerColor"));

					if (jsonNotice.has("cancelColor"))
						cart.setNoticeCancelColor(jsonNotice.getString("cancelColor"));

					if (jsonNotice.has("backgroundColor"))
						cart.setNoticeBackgroundColor(jsonNotice.getString("backgroundColor"));

				}
			}

			// All three keys inside shippingGuarantee are required. A missing one throws, skipping
			// the line items and preference writes that come after.
			if (data.has("shippingGuarantee")) {
				JSONObject jsonDeliveryGuarantee = data.getJSONObject("shippingGuarantee");
				cart.setDisplayGuarantee(jsonDeliveryGuarantee.getBoolean("displayGuarantee"));
				cart.setGuaranteeAmount(jsonDeliveryGuarantee.getDouble("amount"));
				cart.setGuaranteeMessage(jsonDeliveryGuarantee.getString("message"));
			}

			// Clearing then adding keeps the list instance created above. The currency passed in
			// is the paymentCurrencyISO read earlier, so this step must stay after that key is
			// parsed.
			cart.getLineItems().clear();
			cart.getLineItems().addAll(ListParser.parseLineItems(data.getJSONArray("lineItems"), cart.getPaymentCurrencyIso()));

			// The cart number is stored as an empty string when the cart has no line items.
			// Otherwise "number" is required.
			AppConfig.preferencesEditor
					.putString("cartNumber", (cart.getLineItems().size() == 0) ? "" : data.getString("number"));
			// The count comes from the raw "totalLineItems" key, not from the size of the parsed
			// list. commit applies both puts together.
			AppConfig.preferencesEditor.putInt("itemsInCart", data.getInt("totalLineItems"));
			AppConfig.preferencesEditor.commit();

		} catch (JSONException je) {
			je.printStackTrace();
		}
		return cart;
	}

	/**
	 * currencyIso is the cart's or order's currency, passed down to every line item.
	 */
	public static CartProduct parseLineItem(JSONObject jsonLineItem, String currencyIso) {
		CartProduct product = new CartProduct();
		try {

			if (jsonLineItem.has("id"))
				product.setId(jsonLineItem.getInt("id"));

			if (jsonLineItem.has("productId"))
				product.setProductId(jsonLineItem.getInt("productId"));

			if (jsonLineItem.has("qty"))
				product.setQuantity(jsonLineItem.getInt("qty"));

			// minQty and maxQty arrive as strings, and an empty string is skipped so the defaults
			// stay. A non-empty value that isn't numeric throws NumberFormatException, which the
			// catch does not handle.
			if (jsonLineItem.has("minQty") && jsonLineItem.getString("minQty").length() > 0)
				product.setMinQuantity(Integer.parseInt(jsonLineItem.getString("minQty")));

			if (jsonLineItem.has("maxQty") && jsonLineItem.getString("maxQty").length() > 0)
				product.setMaxQuantity(Integer.parseInt(jsonLineItem.getString("maxQty")));

			if (jsonLineItem.has("hasStock"))
				product.setHasStock(jsonLineItem.getBoolean("hasStock"));

			if (jsonLineItem.has("unlimitedStock"))
				product.setUnlimitedStock(jsonLineItem.getBoolean("unlimitedStock"));

			if (jsonLineItem.has("title"))
				product.setName(jsonLineItem.getString("title"));

			if (jsonLineItem.has("image"))
				product.setImage(jsonLineItem.getString("image"));

			// The sale price wins when present and numeric, otherwise the regular price is used.
			// Example: price 100 and salePrice 80 give 80, while price 100 alone gives 100.
			// getDouble("price") is evaluated as the fallback argument first, so "price" must be
			// numeric even when a sale price exists, and a salePrice without a price is ignored.
			if (jsonLineItem.has("price"))
				product.setPrice(jsonLineItem.optDouble("salePrice", jsonLineItem.getDouble("price")));

			if (jsonLineItem.has("total"))
				product.setTotal(jsonLineItem.getDouble("total"));

			// Here "brand" must be an object. A string brand throws, unlike parseProductDetails,
			// which passes the raw value.
			if (jsonLineItem.has("brand"))
				product.setBrand(parseBrand(jsonLineItem.getJSONObject("brand"), null));

			// For limited stock, the stock count replaces any maxQty read above. Example: maxQty
			// "10", stock 3 and unlimitedStock false give a maximum of 3. This check must follow
			// the unlimitedStock read to see the parsed flag.
			if (jsonLineItem.has("stock") && !product.getUnlimitedStock())
				product.setMaxQuantity(jsonLineItem.getInt("stock"));

			// A null or empty currency leaves the item's currency at the model's default.
			if (currencyIso != null && !currencyIso.isEmpty())
				product.setCurrencyIso(currencyIso);

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return product;
	}

	/**
	 * The id is read as a string and parsed to int. Non-numeric text throws NumberFormatException
	 * to the caller.
	 */
	public static Notification parseCategoryLink(JSONObject jsonObject) {
		Notification categoryLink = new Notification();
		try {

			if (jsonObject.has("id"))
				categoryLink.setId(Integer.parseInt(jsonObject.getString("id")));

			if (jsonObject.has("title"))
				categoryLink.setTitle(jsonObject.getString("title"));

			if (jsonObject.has("image"))
				categoryLink.setImage(jsonObject.getString("image"));

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return categoryLink;
	}

	/**
	 * title is stored as the entry's type whether or not the JSON is valid. secondaryTitle names
	 * the key holding the display name, which callers choose by language. Example: cityInfo parsed
	 * with "cities" and "cityNameEn" when the app is not in Arabic.
	 */
	static Choice parseNamedEntry(JSONObject jsonObject, String title, String secondaryTitle) {
		Choice namedEntry = new Choice();
		try {
			namedEntry.setType(title);
			if (jsonObject.has("value"))
				namedEntry.setValue(jsonObject.getString("value"));

			if (jsonObject.has(secondaryTitle))
				namedEntry.setName(jsonObject.getString(secondaryTitle));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return namedEntry;
	}

	/**
	 * selectedId marks the matching country as selected. The same method parses stand-alone
	 * country objects and address objects, which is why both "countryId" and "id" are accepted.
	 */
	static FormField parseCountry(JSONObject jsonCountry, int selectedId) {
		FormField country = new FormField();

		try {
			// "countryId" is preferred. "id" is read only when "countryId" is absent.
			if (jsonCountry.has("countryId") || jsonCountry.has("id"))
				country.setCountryId(jsonCountry.getInt((!jsonCountry.has("countryId")) ? "id" : "countryId"));

			if (jsonCountry.has("freeShippingLimit"))
				country.setFreeShippingLimit(jsonCountry.getInt("freeShippingLimit"));

			if (jsonCountry.has("displayZipCode"))
				country.setDisplayZipCode(jsonCountry.getBoolean("displayZipCode"));

			if (jsonCountry.has("requireZipCode"))
				country.setRequireZipCode(jsonCountry.getBoolean("requireZipCode"));

			if (jsonCountry.has("displayArea"))
				country.setDisplayArea(jsonCountry.getBoolean("displayArea"));

			if (jsonCountry.has("requireArea"))
				country.setRequireArea(jsonCountry.getBoolean("requireArea"));

			if (jsonCountry.has("displayCity"))
				country.setDisplayCity(jsonCountry.getBoolean("displayCity"));

			if (jsonCountry.has("requireCity"))
				country.setRequireCity(jsonCountry.getBoolean("requireCity"));

			if (jsonCountry.has("displayState"))
				country.setDisplayState(jsonCountry.getBoolean("displayState"));

			if (jsonCountry.has("requireState"))
				country.setRequireState(jsonCountry.getBoolean("requireState"));

			if (jsonCountry.has("displayNationalId"))
				country.setDisplayNationalId(jsonCountry.getBoolean("displayNationalId"));

			if (jsonCountry.has("requireNationalId"))
				country.setRequireNationalId(jsonCountry.getBoolean("requireNationalId"));

			// "countryText" wins; otherwise the country name in the current language
			if (jsonCountry.has("countryText") || jsonCountry.has((((AppUtils.isArabic())) ? "country" : "countryEn")))
				country.setTitle(jsonCountry.getString((!jsonCountry.has("countryText"))
						? ((AppUtils.isArabic()) ? "country" : "countryEn") : "countryText"));

			// countryEn is stored separately from the title, so the English name is kept even when
			// the title uses another language.
			if (jsonCountry.has("countryEn"))
				country.setCountryEn(jsonCountry.getString("countryEn"));

			if (jsonCountry.has("flag"))
				country.setFlag(jsonCountry.getString("flag"));

			if (jsonCountry.has("currency"))
				country.setCurrency(parseCurrency(jsonCountry.getJSONObject("currency")));

			// A single chosen state, city or area object. The name key switches between the Arabic
			// and English field based on AppUtils.isArabic() at parse time.
			if (jsonCountry.has("stateInfo"))
				country.setState(parseNamedEntry(jsonCountry.getJSONObject("stateInfo"), "states",
						(AppUtils.isArabic()) ? "stateName" : "stateNameEn"));

			if (jsonCountry.has("cityInfo"))
				country.setCity(parseNamedEntry(jsonCountry.getJSONObject("cityInfo"), "cities", (AppUtils.isArabic()) ? "cityName" : "cityNameEn"));

			if (jsonCountry.has("areaInfo"))
				country.setArea(parseNamedEntry(jsonCountry.getJSONObject("areaInfo"), "areas", (AppUtils.isArabic()) ? "areaName" : "areaNameEn"));

			// Full lists of areas, cities and states, parsed by ListParser with the same type and
			// language-based name key as the single entries above.
			if (jsonCountry.has("areas"))
				country.setAreas(ListParser.parseNamedEntries(jsonCountry.getJSONArray("areas"), "areas",
						(AppUtils.isArabic()) ? "areaName" : "areaNameEn"));

			if (jsonCountry.has("cities"))
				country.setCities(ListParser.parseNamedEntries(jsonCountry.getJSONArray("cities"), "cities",
						(AppUtils.isArabic()) ? "cityName" : "cityNameEn"));

			if (jsonCountry.has("states"))
				country.setStates(ListParser.parseNamedEntries(jsonCountry.getJSONArray("states"), "states",
						(AppUtils.isArabic()) ? "stateName" : "stateNameEn"));

			// "extras" must contain a "message" object. If it doesn't, the parse ends here and the
			// selection step below is skipped.
			if (jsonCountry.has("extras")) {
				JSONObject jsonMessage = jsonCountry.getJSONObject("extras").getJSONObject("message");

				if (jsonMessage.has("text"))
					country.setMessageText(jsonMessage.getString("text"));

				if (jsonMessage.has("textColor"))
					country.setMessageTextColor(jsonMessage.getString("textColor"));

				if (jsonMessage.has("backgroundColor"))
					country.setMessageBackgroundColor(jsonMessage.getString("backgroundColor"));

				if (jsonMessage.has("borderColor"))
					country.setMessageBorderColor(jsonMessage.getString("borderColor"));
			}

            // Runs last, so an exception anywhere above leaves the selected flag at its default.
            country.setSelected(country.getCountryId() == selectedId);

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return country;
	}

	/**
	 * Copies the three code fields. A missing key leaves that field unset.
	 */
	public static Coupon parseDiscountCode(JSONObject jsonObject) {
		Coupon discountCode = new Coupon();
		try {

			if (jsonObject.has("code"))
				discountCode.setCode(jsonObject.getString("code"));

			if (jsonObject.has("title"))
				discountCode.setTitle(jsonObject.getString("title"));

			if (jsonObject.has("description"))
				discountCode.setDescription(jsonObject.getString("description"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return discountCode;
	}

	/**
	 * The currency is marked selected when its ISO code exactly matches the app's current currency
	 * from AppUtils.getCurrencyIso().
	 */
	public static Link parseCurrency(JSONObject jsonCurrency) {
		Link currency = new Link();

		try {
			if (jsonCurrency.has("ISO"))
				currency.setIsoCode(jsonCurrency.getString("ISO"));

			if (jsonCurrency.has("title"))
				currency.setName(jsonCurrency.getString("title"));

			currency.setSelected(AppUtils.getCurrencyIso().contentEquals(currency.getIsoCode()));

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return currency;
	}

	/**
	 * id is the currently expanded block's id. Only the block whose parsed id equals it gets
	 * expanded, and parseBlockSection passes 0.
	 */
	public static Section parseBlock(JSONObject jsonBlock, int id) {
		Section homeBlock = new Section();

		try {
			// An empty id string is skipped, so the id keeps its default. A non-numeric id throws
			// NumberFormatException to the caller.
			if (jsonBlock.has("id") && jsonBlock.getString("id").length() > 0)
				homeBlock.setId(Integer.parseInt(jsonBlock.getString("id")));

			if (jsonBlock.has("type"))
				homeBlock.setType(jsonBlock.getString("type"));

			if (jsonBlock.has("title"))
				homeBlock.setTitle(jsonBlock.getString("title"));

			if (jsonBlock.has("blockImage"))
				homeBlock.setBlockImage(jsonBlock.getString("blockImage"));

			if (jsonBlock.has("textColor"))
				homeBlock.setTextColor(jsonBlock.getString("textColor"));

			// Children are category links parsed by ListParser.parseCategoryLinks.
			if (jsonBlock.has("children"))
				homeBlock.setChildren(ListParser.parseCategoryLinks(jsonBlock.getJSONArray("children")));

			homeBlock.setExpanded((id == homeBlock.getId()));

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return homeBlock;
	}

	/**
	 * Copies flat keys. The image comes from the short key "img".
	 */
	public static Transfer parseSupportTopic(JSONObject supportTopic) {
		Transfer topic = new Transfer();
		try {

			if (supportTopic.has("id"))
				topic.setId(supportTopic.getInt("id"));

			if (supportTopic.has("supportId"))
				topic.setSupportId(supportTopic.getInt("supportId"));

			if (supportTopic.has("title"))
				topic.setTitle(supportTopic.getString("title"));

			if (supportTopic.has("description"))
				topic.setDescription(supportTopic.getString("description"));

			if (supportTopic.has("search"))
				topic.setSearch(supportTopic.getString("search"));

			if (supportTopic.has("type"))
				topic.setType(supportTopic.getString("type"));

			if (supportTopic.has("img"))
				topic.setImage(supportTopic.getString("img"));

		} catch (JSONException je) {
			je.printStackTrace();
		}
		return topic;
	}

	/**
	 * The cover's blocks are parsed as category links, not as home blocks.
	 */
	public static Collection parseCategoryCover(JSONObject jsonCategoryCover) {
		Collection categoryCover = new Collection();
		try {

			if (jsonCategoryCover.has("backgroundImage"))
				categoryCover.setBackgroundImage(jsonCategoryCover.getString("backgroundImage"));

			if (jsonCategoryCover.has("blocks"))
				categoryCover.setItems(ListParser.parseCategoryLinks(jsonCategoryCover.getJSONArray("blocks")));

			// Falls back to "#000000" when textColor is missing or an empty string, so the cover
			// always has a color unless an exception hits first.
			categoryCover.setTextColor((jsonCategoryCover.has("textColor") && jsonCategoryCover.getString("textColor").length() > 0)
					? jsonCategoryCover.getString("textColor") : "#000000");

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return categoryCover;
	}

	/**
	 * Copies three display fields. A missing key leaves that field unset.
	 */
	public static BannerItem parseCoverBlock(JSONObject jsonCoverBlock) {
		BannerItem coverBlock = new BannerItem();
		try {

			if (jsonCoverBlock.has("subHeading"))
				coverBlock.setSubHeading(jsonCoverBlock.getString("subHeading"));

			if (jsonCoverBlock.has("backgroundColor"))
				coverBlock.setBackgroundColor(jsonCoverBlock.getString("backgroundColor"));

			if (jsonCoverBlock.has("backgroundImage"))
				coverBlock.setBackgroundImage(jsonCoverBlock.getString("backgroundImage"));

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return coverBlock;
	}

	/**
	 * Nested blocks go through ListParser.parseBlocks with 0 as the expanded id, which ends in
	 * parseBlock comparing each block's id with 0.
	 */
	public static Filter2 parseBlockSection(JSONObject jsonBlock) {
		Filter2 blockSection = new Filter2();
		try {

			if (jsonBlock.has("backgroundColor"))
				blockSection.setBackgroundColor(jsonBlock.getString("backgroundColor"));

			if (jsonBlock.has("backgroundImage"))
				blockSection.setBackgroundImage(jsonBlock.getString("backgroundImage"));

			if (jsonBlock.has("blocks"))
				blockSection.setBlocks(ListParser.parseBlocks(jsonBlock.getJSONArray("blocks"), 0));

		} catch (JSONException je) {
			je.printStackTrace();
		}
		return blockSection;
	}

	/**
	 * Dispatches on the block's "type" and fills only the part of the model that matches that
	 * type. "content" and "type" are required, and a missing one returns a model with no type set.
	 */
	public static Cart parseHomeBlock(JSONObject jsonHomeBlock) {
		Cart homeBlockData = new Cart();
		try {

			JSONObject jsonContent = jsonHomeBlock.getJSONObject("content");

			homeBlockData.setType(jsonHomeBlock.getString("type"));

			// The heading is read for every block type before the switch.
			if (jsonContent.has("heading"))
				homeBlockData.setHeading(jsonContent.getString("heading"));

			// A type not listed here leaves only the type and heading set. Each case parses the
			// same "content" object.
			switch (homeBlockData.getType()) {

			case "main":
				homeBlockData.setMainBlock(parseBlockSection(jsonContent));
				break;

			case "coverBlock":
				homeBlockData.setCoverBlock(parseCoverBlock(jsonContent));
				break;

			// All three product block types share one parser. The specific type stays in
			// homeBlockData's type for callers to tell them apart.
			case "categoryProductsSlider":
			case "productsCover":
			case "productsSlider":
				homeBlockData.setProductsBlock(parseProductsBlock(jsonContent));
				break;

			case "categoryCover":
				homeBlockData.setCategoryCover(parseCategoryCover(jsonContent));
				break;

			case "brandsSlider":
				// Passes null for the brand ids.
				homeBlockData
						.setBrands(ListParser.parseBrands(jsonContent.getJSONArray("brands"), null));
				break;

			case "categoryBillboard":
				homeBlockData.setCategoryBillboard(parseCategoryBillboard(jsonContent));
				break;

			case "slides4Products4":
				homeBlockData.setSlides(ListParser.parseSlides(jsonContent));
				break;

			case "promotionsBlocks":
				homeBlockData.setPromotionsCover(parseCover(jsonContent));
				break;
			case "promotionsBox":
				homeBlockData.setPromotionsBox(parsePromotionBox(jsonContent));
				break;
			// The array lives under the key "giftsSlider", the same name as the block type.
			case "giftsSlider":
				homeBlockData.setGifts(ListParser.parseGifts(jsonContent.getJSONArray("giftsSlider")));
				break;

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return homeBlockData;
	}

	/**
	 * id, when present and not empty, is converted with Integer.parseInt. The emptiness check uses
	 * the value's text form, so a numeric JSON id also passes it.
	 */
	public static Coupon2 parseProductsBlock(JSONObject product) {
		Coupon2 productsBlock = new Coupon2();
		try {

			if (product.has("id") && !product.get("id").toString().isEmpty())
				productsBlock.setId(Integer.parseInt(product.getString("id")));

			if (product.has("type"))
				productsBlock.setType(product.getString("type"));

			if (product.has("backgroundImage"))
				productsBlock.setBackgroundImage(product.getString("backgroundImage"));

			if (product.has("textColor"))
				productsBlock.setTextColor(product.getString("textColor"));

			if (product.has("products"))
				productsBlock.setProducts(ListParser.parseProducts(product.getJSONArray("products")));

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return productsBlock;
	}

	/**
	 * Reads totals, order metadata, the shipping address, line items and tracking statuses. Each
	 * has() check is independent, so a missing key only leaves its own field unset.
	 */
	public static Box parseOrder(JSONObject order) {
		Box userOrder = new Box();
		try {

			if (order.has("totalPrice"))
				userOrder.setTotalPrice(order.getDouble("totalPrice"));

			if (order.has("itemSubtotal"))
				userOrder.setItemSubtotal(order.getDouble("itemSubtotal"));

			if (order.has("totalDiscount"))
				userOrder.setTotalDiscount(order.getDouble("totalDiscount"));

			if (order.has("totalShipping"))
				userOrder.setTotalShipping(order.getDouble("totalShipping"));

			if (order.has("totalTax"))
				userOrder.setTotalTax(order.getDouble("totalTax"));

			if (order.has("totalCod"))
				userOrder.setTotalCod(order.getDouble("totalCod"));

			if (order.has("number"))
				userOrder.setNumber(order.getString("number"));

			if (order.has("orderDate"))
				userOrder.setOrderDate(order.getString("orderDate"));

			if (order.has("gateway"))
				userOrder.setGateway(order.getString("gateway"));

			if (order.has("paymentCurrency"))
				userOrder.setPaymentCurrency(order.getString("paymentCurrency"));

			if (order.has("orderStatus"))
				userOrder.setOrderStatus(order.getString("orderStatus"));

			if (order.has("orderStatusColor"))
				userOrder.setOrderStatusColor(order.getString("orderStatusColor"));

			// The address is parsed only when it is a JSON object. Any other value, such as a
			// string, is skipped, and size 0 means the address is selected only if its id is 0.
			if (order.has("shippingAddress") && order.get("shippingAddress") instanceof JSONObject)
				userOrder.setShippingAddress(parseAddress(order.getJSONObject("shippingAddress"), 0));

			// Line items get the order's "paymentCurrency" value, unlike parseCart, which passes
			// "paymentCurrencyISO". The line items themselves are built by parseLineItem.
			if (order.has("lineItems"))
				userOrder.setItems(ListParser.parseLineItems(order.getJSONArray("lineItems"), userOrder.getPaymentCurrency()));

			if (order.has("orderTrackingStatus"))
				userOrder.setTrackingStatuses(ListParser.parseTrackingStatuses(order.getJSONArray("orderTrackingStatus")));

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return userOrder;
	}

	/**
	 * Builds a payment method with its notices, its shipping options and, when present, its
	 * gateway settings.
	 */
	public static Listing parsePaymentMethod(JSONObject jsonObject) {
		Listing paymentMethod = new Listing();
		try {

			if (jsonObject.has("id"))
				paymentMethod.setId(jsonObject.getInt("id"));

			if (jsonObject.has("enabled"))
				paymentMethod.setEnabled(jsonObject.getBoolean("enabled"));

			if (jsonObject.has("name"))
				paymentMethod.setName(jsonObject.getString("name"));

			if (jsonObject.has("code"))
				paymentMethod.setCode(jsonObject.getString("code"));

			// Notice lines are joined into one text by ListParser.joinLines.
			if (jsonObject.has("notices"))
				paymentMethod.setNotices(ListParser.joinLines(jsonObject.getJSONArray("notices")));

			if (jsonObject.has("notices"))
				paymentMethod.setNotices(ListParser.joinLines(jsonObject.getJSONArray("notices")));

			// Each shipping option is parsed by parseShippingOption through ListParser, so the
			// first option in the array is preselected.
			if (jsonObject.has("availableShippingMethods"))
				paymentMethod.setAvailableShippingMethods(ListParser.parseShippingOptions(jsonObject.getJSONArray("availableShippingMethods")));

			// Every settings key is read with getString and no has() check. One missing key ends
			// the parse, and the selection step below is skipped.
			if (jsonObject.has("settings")) {
				JSONObject jsonSettings = jsonObject.getJSONObject("settings");

				paymentMethod.setHash(jsonSettings.getString("hash"));
				paymentMethod.setRandomValue(jsonSettings.getString("rnd"));
				paymentMethod.setOrderId(jsonSettings.getString("oid"));
				paymentMethod.setFailUrl(jsonSettings.getString("failUrl"));
				paymentMethod.setOkUrl(jsonSettings.getString("okUrl"));
				paymentMethod.setCurrency(jsonSettings.getString("currency"));
				paymentMethod.setLang(jsonSettings.getString("lang"));
				paymentMethod.setStoreType(jsonSettings.getString("storetype"));
				paymentMethod.setClientId(jsonSettings.getString("clientId"));
				paymentMethod.setAmount(jsonSettings.getString("amount"));
				paymentMethod.setTransactionType(jsonSettings.getString("islemtipi"));
				paymentMethod.setEncoding(jsonSettings.getString("encoding"));
				paymentMethod.setLiveEndpoint3D(jsonSettings.getString("liveEndpoint3D"));
			}

			// The method is preselected only when its code is exactly "creditCard".
			paymentMethod.setSelected(paymentMethod.getCode().contentEquals("creditCard"));

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return paymentMethod;
	}

	/**
	 * Reads the product's identity, images, text, brand and variants. Variants are parsed by
	 * parseVariant through ListParser.
	 */
	public static Product2 parseProductDetails(JSONObject productDetails) {
		Product2 product = new Product2();

		try {
			if (productDetails.has("id"))
				product.setProductId(Integer.parseInt(productDetails.getString("id")));

			// "productId" is read after "id", so it wins when both are present. Both are strings
			// parsed to int.
			if (productDetails.has("productId"))
				product.setProductId(Integer.parseInt(productDetails.getString("productId")));

			if (productDetails.has("acceptsCreditCardOnly"))
				product.setAcceptsCreditCardOnly(productDetails.getBoolean("acceptsCreditCardOnly"));

			if (productDetails.has("title"))
				product.setTitle(productDetails.getString("title"));

			// The raw value is passed, so parseBrand handles both an object brand and a plain
			// string brand.
			if (productDetails.has("brand"))
				product.setBrand(parseBrand(productDetails.get("brand"), null));

			if (productDetails.has("image"))
				product.setImages(new String[]{productDetails.getString("image")});

			// A full "images" array replaces the one-element array built from "image".
			if (productDetails.has("images"))
				product.setImages(ListParser.parseStrings(productDetails.getJSONArray("images")));

			if (productDetails.has("description"))
				product.setDescription(productDetails.getString("description"));

			if (productDetails.has("shippingInfo"))
				product.setShippingInfo(productDetails.getString("shippingInfo"));

			if (productDetails.has("productLink"))
				product.setProductLink(productDetails.getString("productLink"));

			if (productDetails.has("similarProductsText"))
				product.setSimilarProductsText(productDetails.getString("similarProductsText"));

			if (productDetails.has("variants"))
				product.setVariants(ListParser.parseVariants(productDetails.getJSONArray("variants")));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return product;
	}

	/**
	 * position is the tier's index, and only index 0 is preselected.
	 */
	public static PriceTier parsePricing(JSONObject jsonPricing, int position) {
		PriceTier pricing = new PriceTier();
		try {

			// The JSON "amount" is the tier's minimum quantity. It is read as a string and parsed
			// to int.
			if (jsonPricing.has("amount"))
				pricing.setMinQuantity(Integer.parseInt(jsonPricing.getString("amount")));

			if (jsonPricing.has("price"))
				pricing.setPrice(jsonPricing.getDouble("price"));

			if (jsonPricing.has("creditPrice"))
				pricing.setCreditPrice(jsonPricing.getDouble("creditPrice"));

			if (jsonPricing.has("codPrice"))
				pricing.setCodPrice(jsonPricing.getDouble("codPrice"));

			pricing.setSelected((position == 0));

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return pricing;
	}

	/**
	 * Reads quantity limits, prices, flags, an optional badge and discount tiers, then limits the
	 * maximum quantity to stock.
	 */
	public static ProductVariant parseVariant(JSONObject variant) {
		ProductVariant productVariant = new ProductVariant();
		try {

			if (variant.has("id"))
				productVariant.setId(Integer.parseInt(variant.getString("id")));

			// An empty minQty or maxQty string is skipped. A non-numeric value throws
			// NumberFormatException to the caller.
			if (variant.has("minQty") && variant.getString("minQty").length() > 0)
				productVariant.setMinQuantity(Integer.parseInt(variant.getString("minQty")));

			if (variant.has("maxQty") && variant.getString("maxQty").length() > 0)
				productVariant.setMaxQuantity(Integer.parseInt(variant.getString("maxQty")));

			if (variant.has("saleAmount"))
				productVariant.setSaleAmount(variant.getDouble("saleAmount"));

			if (variant.has("isDefault"))
				productVariant.setDefaultVariant(variant.getBoolean("isDefault"));

			if (variant.has("onSale"))
				productVariant.setOnSale(variant.getBoolean("onSale"));

			if (variant.has("specialDiscount"))
				productVariant.setSpecialDiscount(variant.getBoolean("specialDiscount"));

			if (variant.has("hasStock"))
				productVariant.setHasStock(variant.getBoolean("hasStock"));

			if (variant.has("unlimitedStock"))
				productVariant.setUnlimitedStock(variant.getBoolean("unlimitedStock"));

			if (variant.has("price"))
				productVariant.setPrice(variant.getDouble("price"));

			if (variant.has("salePrice"))
				productVariant.setSalePrice(variant.getDouble("salePrice"));

			if (variant.has("codPrice"))
				productVariant.setCodPrice(variant.getDouble("codPrice"));

			if (variant.has("title"))
				productVariant.setTitle(variant.getString("title"));

			if (variant.has("currency"))
				productVariant.setCurrency(variant.getString("currency"));

			if (variant.has("saleType"))
				productVariant.setSaleType(variant.getString("saleType"));

			// A badge is built only when all three keys are present. The constructor takes the
			// text, then the text color, then the background, which is not the order of the has()
			// checks.
			if (variant.has("badge") && variant.has("badgeBackground") && variant.has("badgeTextColor"))
				productVariant.setBadge(new Inventory(variant.getString("badge"),
						variant.getString("badgeTextColor"), variant.getString("badgeBackground")));

			// Discount tiers are parsed by parsePricing through ListParser, with the first tier
			// selected.
			if (variant.has("specialDiscountBlocks")) {
				JSONObject jsonDiscount = variant.getJSONObject("specialDiscountBlocks");
				if (jsonDiscount.has("label"))
					productVariant.setLabel(jsonDiscount.getString("label"));

				if (jsonDiscount.has("blocks"))
					productVariant.setPrices(ListParser.parsePriceTiers(jsonDiscount.getJSONArray("blocks")));
			}
			// Without unlimited stock, "stock" is required and replaces any maxQty above. Example:
			// maxQty "20" and stock 5 give 5.
			if (!productVariant.getUnlimitedStock())
				productVariant.setMaxQuantity(variant.getInt("stock"));

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return productVariant;
	}

	/**
	 * Has no try block. optString returns an empty string for a missing key, so each field gets
	 * text instead of staying unset.
	 */
	public static Popup parseBanner(JSONObject jsonBanner) {
		Popup banner = new Popup();

		banner.setHeading(jsonBanner.optString("heading"));
		banner.setSubHeading(jsonBanner.optString("subHeading"));
		banner.setImage(jsonBanner.optString("image"));
		banner.setTarget(jsonBanner.optString("target"));
		banner.setTargetId(jsonBanner.optString("targetId"));
		banner.setTargetSupport(jsonBanner.optString("targetSupport"));

		return banner;
	}

	/**
	 * The answers array is joined into one text by ListParser.joinLines.
	 */
	public static StringPair parseFaq(JSONObject jsonObject) {
		StringPair faq = new StringPair();
		try {

			if (jsonObject.has("question"))
				faq.setQuestion(jsonObject.getString("question"));

			if (jsonObject.has("answers"))
				faq.setAnswers(ListParser.joinLines(jsonObject.getJSONArray("answers")));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return faq;
	}

	/**
	 * The title becomes the keyword, and the entry is always flagged as a suggestion unless
	 * reading the title throws.
	 */
	public static Message parseSuggestion(JSONObject jsonSuggestion) {

		Message suggestion = new Message();
		try {

			if (jsonSuggestion.has("title"))
				suggestion.setKeyword(jsonSuggestion.getString("title"));

			suggestion.setSuggestion(true);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return suggestion;
	}

	/**
	 * The heading color sits inside "style". Subcategories are parsed as category links.
	 */
	public static Category parseCategoryBillboard(JSONObject jsonBillboard) {
		Category billboard = new Category();
		try {

			// Checks both the "style" object and its key before reading, so a style without
			// headingColor is skipped without an exception.
			if (jsonBillboard.has("style") && jsonBillboard.getJSONObject("style").has("headingColor"))
				billboard.setHeadingColor(jsonBillboard.getJSONObject("style").getString("headingColor"));

			if (jsonBillboard.has("backgroundImage"))
				billboard.setBackgroundImage(jsonBillboard.getString("backgroundImage"));

			if (jsonBillboard.has("subcategories"))
				billboard.setChildren(ListParser.parseCategoryLinks(jsonBillboard.getJSONArray("subcategories")));

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return billboard;

	}

	/**
	 * Only the "cover" string is read. Any other content keys are ignored.
	 */
	public static Headline parseCover(JSONObject jsonCover) {
		Headline cover = new Headline();
		try {

			if (jsonCover.has("cover"))
				cover.setCover(jsonCover.getString("cover"));

		} catch (JSONException je) {
			je.printStackTrace();
		}

		return cover;
	}
}
