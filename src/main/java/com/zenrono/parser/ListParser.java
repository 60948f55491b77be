/*
 * Turns JSON arrays into lists of model objects. Most methods hand each element, in order, to the
 * matching single-object parser in ResponseParser, along with any extra argument the caller
 * passes. Almost every method wraps the whole loop in one JSONException catch, so a bad element
 * stops parsing and the result keeps only the items before it. The error is printed, not thrown.
 * parseBanners has no catch, parseStrings fills a fixed-size array, parseSlides copies shared
 * style fields onto each slide, and joinLines builds one newline-separated string.
 */
package com.zenrono.parser;

import com.zenrono.model.Address;
import com.zenrono.model.Box;
import com.zenrono.model.Cart;
import com.zenrono.model.CartProduct;
import com.zenrono.model.Choice;
import com.zenrono.model.Coupon;
import com.zenrono.model.Digest;
import com.zenrono.model.FormField;
import com.zenrono.model.LineItem;
import com.zenrono.model.Listing;
import com.zenrono.model.Message;
import com.zenrono.model.Notification;
import com.zenrono.model.Popup;
import com.zenrono.model.PriceTier;
import com.zenrono.model.Product2;
import com.zenrono.model.ProductVariant;
import com.zenrono.model.Reminder;
import com.zenrono.model.Section;
import com.zenrono.model.Session;
import com.zenrono.model.StringPair;
import com.zenrono.model.Transfer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListParser {

    /**
     * Passes the caller's method value unchanged to every parseAddress call. An empty array gives
     * an empty list, while a null array throws outside the catch.
     */
    public static ArrayList<Session> parseAddresses(JSONArray array, int method) {
        ArrayList<Session> items = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                items.add(ResponseParser.parseAddress(array.getJSONObject(i), method));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * The same ids list goes to every parseBrand call, so that parser sees the whole list for each
     * element.
     */
    public static ArrayList<Reminder> parseBrands(JSONArray array, ArrayList<Integer> ids) {
        ArrayList<Reminder> items = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                items.add(ResponseParser.parseBrand(array.getJSONObject(i), ids));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Every element is parsed with the same quantity string.
     */
    public static ArrayList<CartProduct> parseLineItems(JSONArray array, String quantity) {
        ArrayList<CartProduct> items = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                items.add(ResponseParser.parseLineItem(array.getJSONObject(i), quantity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    public static ArrayList<Notification> parseCategoryLinks(JSONArray array) {
        ArrayList<Notification> items = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                items.add(ResponseParser.parseCategoryLink(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Every element receives the caller's index, not its own position. Compare parsePriceTiers,
     * which passes i.
     */
    public static ArrayList<FormField> parseCountries(JSONArray array, int index) {
        ArrayList<FormField> items = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                items.add(ResponseParser.parseCountry(array.getJSONObject(i), index));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * name and image are passed unchanged to each parseNamedEntry call.
     */
    public static ArrayList<Choice> parseNamedEntries(JSONArray array, String name, String image) {
        ArrayList<Choice> items = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                items.add(ResponseParser.parseNamedEntry(array.getJSONObject(i), name, image));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    public static ArrayList<Coupon> parseCoupons(JSONArray array) {
        ArrayList<Coupon> items = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                items.add(ResponseParser.parseDiscountCode(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * All blocks from one array share the caller's type value.
     */
    public static ArrayList<Section> parseBlocks(JSONArray array, int type) {
        ArrayList<Section> items = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                items.add(ResponseParser.parseBlock(array.getJSONObject(i), type));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    public static ArrayList<Transfer> parseGifts(JSONArray array) {
        ArrayList<Transfer> entries = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                entries.add(ResponseParser.parseSupportTopic(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }

    /**
     * The array is sized before the loop, so a failure does not shorten the result. If getString
     * throws at position i, slots from i onward stay null. For example, a failure at index 2 of 4
     * leaves two trailing nulls.
     */
    public static String[] parseStrings(JSONArray array) {
        String[] entries = new String[array.length()];
        try {
            for (int i = 0; i < array.length(); i++) {
                entries[i] = array.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }

    public static ArrayList<Box> parseOrders(JSONArray array) {
        ArrayList<Box> links = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                links.add(ResponseParser.parseOrder(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return links;
    }

    public static ArrayList<Listing> parsePaymentMethods(JSONArray array) {
        ArrayList<Listing> records = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                records.add(ResponseParser.parsePaymentMethod(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return records;
    }

    /**
     * Each element gets its own zero-based position as the second argument, so the first tier
     * receives 0 and the second receives 1.
     */
    public static ArrayList<PriceTier> parsePriceTiers(JSONArray array) {
        ArrayList<PriceTier> products = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                products.add(ResponseParser.parsePricing(array.getJSONObject(i), i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return products;
    }

    public static ArrayList<ProductVariant> parseVariants(JSONArray array) {
        ArrayList<ProductVariant> products = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                products.add(ResponseParser.parseVariant(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return products;
    }

    public static ArrayList<Product2> parseProducts(JSONArray array) {
        ArrayList<Product2> products = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                products.add(ResponseParser.parseProductDetails(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return products;
    }

    public static ArrayList<Popup> parseBanners(JSONArray array) {
        ArrayList<Popup> products = new ArrayList<>();
        // optJSONObject returns null for an element that is not an object, and that null is handed
        // straight to parseBanner. No JSONException can arise in this loop, which is why it has no
        // catch.
        for (int i = 0; i < array.length(); i++) {
            products.add(ResponseParser.parseBanner(array.optJSONObject(i)));
        }
        return products;
    }

    public static ArrayList<StringPair> parseFaqs(JSONArray array) {
        ArrayList<StringPair> products = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                products.add(ResponseParser.parseFaq(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return products;
    }

    public static List<Message> parseSuggestions(JSONArray array) {
        List<Message> products = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                products.add(ResponseParser.parseSuggestion(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return products;
    }

    public static ArrayList<Cart> parseHomeBlocks(JSONArray array, boolean useSearch) {
        ArrayList<Cart> items = new ArrayList<>();
        try {
            // With useSearch a leading search entry is added before the parsed items
            for (int i = useSearch ? -1 : 0; i < array.length(); i++) {
                // Index -1 occurs only when useSearch is true. For example, a three-element array
                // with useSearch yields four entries: the placeholder Cart("search") first, then
                // elements 0 to 2. If element 1 fails, the list holds the placeholder and element
                // 0.
                items.add((i == -1) ? new Cart("search") : ResponseParser.parseHomeBlock(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Reads the slides array together with the subHeading and styles fields of the same enclosing
     * object, and copies those shared values onto each slide.
     */
    public static ArrayList<Digest> parseSlides(JSONObject jsonObject) {
        ArrayList<Digest> slides = new ArrayList<>();

        try {
            JSONArray array = jsonObject.getJSONArray("slides");
            for (int i = 0; i < array.length(); i++) {

                JSONObject object = array.getJSONObject(i);
                // If styles or any of its keys is missing, the exception ends the loop and the
                // slides added so far are returned. With a non-empty slides array, that means an
                // empty list.
                JSONObject styles = jsonObject.getJSONObject("styles");
                Digest slide = ResponseParser.parseSlide(object);
                slide.setSubHeading(jsonObject.getString("subHeading"));
                slide.setHeadingTextColor(styles.getString("headingTextColor"));
                slide.setButtonTextColor(styles.getString("buttonTextColor"));
                slide.setButtonBackgroundColor(styles.getString("buttonBackgroundColor"));
                slide.setActiveButtonTextColor(styles.getString("activeButtonTextColor"));
                slide.setActiveButtonBackgroundColor(styles.getString("activeButtonBackgroundColor"));
                slides.add(slide);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return slides;
    }

    public static ArrayList<LineItem> parseShippingOptions(JSONArray array) {
        ArrayList<LineItem> brands = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                // Like parsePriceTiers, this passes each element's position i to
                // parseShippingOption.
                brands.add(ResponseParser.parseShippingOption(array.getJSONObject(i), i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return brands;
    }

    public static ArrayList<Address> parseTrackingStatuses(JSONArray array) {
        ArrayList<Address> orders = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                orders.add(ResponseParser.parseTrackingStatus(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orders;
    }

    /**
     * Joins elements with newlines between them and none before or after. For example, the
     * elements a, b and c give a, newline, b, newline, c.
     */
    public static String joinLines(JSONArray array) {
        String text = "";
        try {
            for (int i = 0; i < array.length(); i++) {
                // The first element is assigned directly so the result has no leading separator.
                // An empty array returns the empty string, and a failure keeps the lines joined so
                // far.
                if (i == 0) {
                    text = array.getString(i);
                } else {
                    text = String.format("%s\n%s", text, array.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }
}
