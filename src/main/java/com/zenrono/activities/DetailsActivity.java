/*
 * Shows one product's detail screen. onCreate inflates the layout, initViews looks up the views
 * and builds the adapters and request helper, and setupViews wires the listeners and sends the
 * product request while the content stays hidden. When the JSON arrives, onJson parses the
 * product, its questions and the recommended and similar lists, then builds the image pager and
 * calls bindProduct. The selected variant and the quantity are shared state. Variant picks,
 * price-tier taps and the plus and minus buttons change them, and the chain updateDiscount,
 * updateBlocks, updatePrice redraws the prices, the quantity and the stock-dependent buttons.
 */
package com.zenrono.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.zenrono.R;
import com.zenrono.adapters.BlockAdapter;
import com.zenrono.adapters.ProductAdapter;
import com.zenrono.adapters.QuestionAdapter;
import com.zenrono.adapters.SliderAdapter;
import com.zenrono.callback.JsonCallback;
import com.zenrono.callback.PositionCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.fragments.AddQuestionSheet;
import com.zenrono.fragments.BottomSheetListFragment;
import com.zenrono.fragments.NotifySheetFragment;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.CartAddHandler;
import com.zenrono.helpers.SnackbarHelper;
import com.zenrono.model.Product2;
import com.zenrono.model.ProductVariant;
import com.zenrono.model.StringPair;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;
import com.zenrono.parser.ResponseParser;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the request result (onJson), clicks, tab strip events, price-tier taps
 * (onPriceTierSelected) and a picked value (onValue). onValue casts the value to ProductVariant
 * and dismisses variantDialog, so it relies on showVariantDialog having created that sheet.
 */
public class DetailsActivity extends BaseActivity implements JsonCallback, View.OnClickListener, PositionCallback, ValueCallback, NavigationTabStrip.OnTabStripSelectedIndexListener {

    /**
     * Starts at 1, but updateBlocks resets it to the variant's minimum once the product is bound,
     * and onPriceTierSelected overwrites it with the tier's quantity.
     */
    private int quantity = 1;
    private View contentLayout, variantLayout, variantDivider, productImagesLayout, discountLayout, creditLayout, recommendedTitleLayout, recommendedDivider, qtyLayout;
    private TextView brandText, nameText, discountAmountText, discountValueText, creditText, creditTitleText, variantTitleText, variantText, qandaSubmit, qandaWhatsappSubmit, tabText, qtyValueText, cartText, notifyText;
    private ImageView closeImage, shareImage, qtyPlusImage, qtyMinusImage;
    private RecyclerView blocksRecycler, tabRecycler, recommendedRecycler;
    private ViewPager2 productImagesPager;
    private NavigationTabStrip tabs;
    private PageIndicatorView productImagesIndicator;
    private SliderAdapter imagesAdapter;
    private BlockAdapter blocksAdapter;
    private QuestionAdapter qandaAdapter;
    private ProductAdapter recommendedAdapter;
    private BottomSheetListFragment variantDialog;
    private ApiRequest productFetcher;
    private CartAddHandler cartManager;
    /**
     * Begins as an empty Product2 that only carries the requested id into loadProduct; onJson
     * replaces it with the parsed product.
     */
    private Product2 product;
    /**
     * Null until bindProduct picks the default variant after the response; onValue replaces it
     * when another variant is chosen.
     */
    private ProductVariant variant;
    /**
     * Created once in initViews and handed to the adapters; onJson appends to these same instances
     * with addAll.
     */
    private ArrayList<StringPair> questions;
    private ArrayList<Product2> recommendedProducts, similarProducts;

    /**
     * Must run after setContentView, because findViewById needs the inflated layout. The lists are
     * created before the adapters that receive them.
     */
    private void initViews() {
        product = new Product2();
        questions = new ArrayList<>();
        recommendedProducts = new ArrayList<>();
        similarProducts = new ArrayList<>();
        contentLayout = findViewById(R.id.activity_details_layout);
        variantLayout = findViewById(R.id.activity_details_variant_layout);
        variantDivider = findViewById(R.id.activity_details_variant_divider);
        productImagesLayout = findViewById(R.id.activity_details_product_images_layout);
        discountLayout = findViewById(R.id.activity_details_discount_layout);
        creditLayout = findViewById(R.id.activity_details_credit_layout);
        recommendedTitleLayout = findViewById(R.id.activity_details_recommended_title_layout);
        recommendedDivider = findViewById(R.id.activity_details_recommended_divider);
        qtyLayout = findViewById(R.id.activity_details_qty_layout);
        brandText = findViewById(R.id.activity_details_brand_text);
        nameText = findViewById(R.id.activity_details_name_text);
        discountAmountText = findViewById(R.id.activity_details_discount_amount_text);
        discountValueText = findViewById(R.id.activity_details_discount_value_text);
        creditText = findViewById(R.id.activity_details_credit_text);
        creditTitleText = findViewById(R.id.activity_details_credit_title_text);
        variantTitleText = findViewById(R.id.activity_details_variant_title_text);
        variantText = findViewById(R.id.activity_details_variant_text);
        qandaSubmit = findViewById(R.id.activity_details_tab_qanda_submit);
        qandaWhatsappSubmit = findViewById(R.id.activity_details_tab_qanda_whatsapp_submit);
        tabText = findViewById(R.id.activity_details_tab_text);
        qtyValueText = findViewById(R.id.activity_details_qty_value_text);
        cartText = findViewById(R.id.activity_details_cart_text);
        notifyText = findViewById(R.id.activity_details_notify_text);
        closeImage = findViewById(R.id.activity_details_close_image);
        shareImage = findViewById(R.id.activity_details_share_image);
        qtyPlusImage = findViewById(R.id.activity_details_qty_plus_image);
        qtyMinusImage = findViewById(R.id.activity_details_qty_minus_image);
        blocksRecycler = findViewById(R.id.activity_details_blocks_recycler);
        tabRecycler = findViewById(R.id.activity_details_tab_recycler);
        recommendedRecycler = findViewById(R.id.activity_details_recommended_recycler);
        productImagesPager = findViewById(R.id.activity_details_product_images_pager);
        tabs = findViewById(R.id.activity_details_tabs);
        productImagesIndicator = findViewById(R.id.activity_details_product_images_indicator);
        imagesAdapter = new SliderAdapter(this);
        blocksAdapter = new BlockAdapter(this);
        qandaAdapter = new QuestionAdapter(questions);
        recommendedAdapter = new ProductAdapter(this, recommendedProducts, true);
        productFetcher = new ApiRequest(this);
        cartManager = new CartAddHandler(this);
    }

    private void setupViews() {
        // Reads the id from the "id" intent extra and falls back to a fixed id when the extra is
        // absent.
        product.setProductId(getIntent().getIntExtra("id", 2834243));
        // Stays hidden until onJson finishes without a JSONException; after a parse failure the
        // screen keeps showing nothing.
        contentLayout.setVisibility(View.GONE);
        brandText.setOnClickListener(this);
        variantLayout.setOnClickListener(this);
        qandaSubmit.setOnClickListener(this);
        qandaWhatsappSubmit.setOnClickListener(this);
        cartText.setOnClickListener(this);
        notifyText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        qtyPlusImage.setOnClickListener(this);
        qtyMinusImage.setOnClickListener(this);
        tabs.setTypeface(ResourcesCompat.getFont(this, R.font.bold));
        // The initial tab index depends on the language, 2 for Arabic and 0 otherwise; bindProduct
        // later replays the same index.
        tabs.setTabIndex(AppUtils.isArabic() ? 2 : 0, true);
        tabs.setOnTabStripSelectedIndexListener(this);
        tabRecycler.setLayoutManager(new LinearLayoutManager(this));
        tabRecycler.setAdapter(qandaAdapter);
        recommendedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendedRecycler.setAdapter(recommendedAdapter);
        // Runs last, so the listeners and adapters are in place before any response can arrive.
        loadProduct();
    }

    private void loadProduct() {
        // Locale.ENGLISH keeps the %d digits Latin whatever the device locale. For example, id 15
        // formats as "product?productId=15&currency=…&lang=…", with currency and language taken
        // from AppUtils.
        productFetcher.setUrl(String.format(Locale.ENGLISH, "product?productId=%d&currency=%s&lang=%s", product.getProductId(), AppUtils.getCurrencyIso(), AppUtils.getLang()));
        productFetcher.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the cart dialog, if the cart handler has one open, when the screen pauses.
        if (cartManager.getDialog() != null) cartManager.getDialog().dismiss();
    }

    @Override
    public void onJson(int requestId, JSONObject json) {
        try {
            // The product is parsed first and the lists are filled before setupImages and
            // bindProduct, because bindProduct reads recommendedProducts' size. If any step
            // throws, the steps after it are skipped.
            product = ResponseParser.parseProductDetails(json);
            // Each array is optional and is checked with has, so a missing key leaves its list
            // empty instead of throwing.
            if (json.has("question")) questions.addAll(ListParser.parseFaqs(json.getJSONArray("question")));
            if (json.has("recommendedProducts")) recommendedProducts.addAll(ListParser.parseProducts(json.getJSONArray("recommendedProducts")));
            if (json.has("similarProducts")) similarProducts.addAll(ListParser.parseProducts(json.getJSONArray("similarProducts")));
            setupImages();
            bindProduct();
            contentLayout.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupImages() {
        // Image width is the screen width minus the default spacing on both sides, and the height
        // is that width divided by 1.3. Example: width 1080 and spacing 32 give size 1016 and
        // height (int) 781.5 = 781.
        int size = AppUtils.getScreenWidth() - (getResources().getDimensionPixelSize(R.dimen.default_spacing) * 2);
        productImagesLayout.getLayoutParams().height = (int) (size / 1.3);
        imagesAdapter.setImages(product.getImages(), size);
        // The indicator gets one dot per image, and the page callback below keeps the selected dot
        // in step with the swiped page.
        productImagesIndicator.setCount(product.getImages().length);
        productImagesPager.setAdapter(imagesAdapter);
        productImagesPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                productImagesIndicator.setSelected(position);
            }
        });
    }

    private void bindProduct() {
        // Every view update below reads this variant, so it must be set before updateDiscount
        // runs.
        variant = AppUtils.findDefaultVariant(product.getVariants());
        brandText.setText(product.getBrand().getTitle());
        nameText.setText(product.getTitle());
        creditTitleText.setVisibility(View.GONE);
        // The variant picker, its divider and its title appear only when there is more than one
        // variant.
        variantLayout.setVisibility(product.getVariants().size() > 1 ? View.VISIBLE : View.GONE);
        variantDivider.setVisibility(product.getVariants().size() > 1 ? View.VISIBLE : View.GONE);
        variantTitleText.setVisibility(product.getVariants().size() > 1 ? View.VISIBLE : View.GONE);
        // The recommended section hides entirely when the response had no recommended products.
        recommendedTitleLayout.setVisibility(recommendedProducts.size() > 0 ? View.VISIBLE : View.GONE);
        recommendedDivider.setVisibility(recommendedProducts.size() > 0 ? View.VISIBLE : View.GONE);
        recommendedRecycler.setVisibility(recommendedProducts.size() > 0 ? View.VISIBLE : View.GONE);
        // Needed because onJson filled the list after the adapter was attached.
        recommendedAdapter.notifyDataSetChanged();
        // Starts the chain that also runs updateBlocks and then updatePrice.
        updateDiscount();
        // Calls the tab handler by hand with the initial index so the tab text is filled on first
        // display. Both 0 and 2 land on the description branch of updateTabContent.
        onStartTabSelected("", AppUtils.isArabic() ? 2 : 0);
    }

    @Override
    public void onClick(View view) {
        // Tapping the brand returns its id to the calling activity as RESULT_OK under "brandId"
        // and closes this screen.
        if (view == brandText) {
            // Hand the brand back to the caller
            Intent resultIntent = new Intent();
            resultIntent.putExtra("brandId", product.getBrand().getId());
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else if (view == variantLayout) {
            showVariantDialog();
        } else if (view == qandaSubmit) {
            // A signed-out user or an expired token opens AccountActivity instead of the question
            // sheet; the user has to tap again after signing in.
            if (AppUtils.isNotLoggedIn() || AppUtils.isTokenExpired()) {
                Intent intent = new Intent(this, AccountActivity.class);
                startActivity(intent);
            } else {
                DialogFragment dialog = AddQuestionSheet.newInstance(product.getProductId());
                dialog.show(getSupportFragmentManager(), "");
            }
        } else if (view == qandaWhatsappSubmit) {
            // Strips spaces and plus signs from the configured number before building the WhatsApp
            // link, so "+12 345" becomes "12345".
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + AppUtils.getWhatsApp().replace(" ", "").replace("+", "")));
            startActivity(intent);
        } else if (view == notifyText) {
            // Opens the notify sheet for the current variant's id. updatePrice shows this button
            // only when the variant is out of stock.
            DialogFragment dialog = NotifySheetFragment.newInstance(variant.getId());
            dialog.show(getSupportFragmentManager(), "");
        } else if (view == cartText) {
            // Taps on an out-of-stock variant do nothing. Otherwise the cart handler receives the
            // variant, the current quantity and the similar products with their heading text
            // before adding.
            if (variant.getHasStock()) {
                cartManager.setProduct(variant, quantity);
                cartManager.setSimilarProducts(similarProducts, product.getSimilarProductsText());
                cartManager.addToCart();
            }
        } else if (view == closeImage) {
            finish();
        } else if (view == shareImage) {
            // Shares the product link as plain text through the system chooser.
            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setText(product.getProductLink())
                    .startChooser();
        } else if (view == qtyPlusImage) {
            // At the maximum, the quantity stays unchanged and an error is shown; otherwise it
            // goes up by one. Example: with max 5 and quantity 5, the error shows and the value
            // stays 5.
            if (quantity == variant.getMaxQuantity()) {
                SnackbarHelper.showError(this, getResources().getString(R.string.details_qty_max));
            } else {
                quantity = quantity + 1;
            }
            // The label is refreshed in both branches, so it always shows the current count.
            qtyValueText.setText(String.valueOf(quantity));
        } else if (view == qtyMinusImage) {
            // At or below the variant's minimum, the quantity is not lowered and an error is
            // shown. Example: with min 2 and quantity 2, it stays 2.
            if (quantity <= variant.getMinQuantity()) {
                SnackbarHelper.showError(this, getResources().getString(R.string.details_qty_min));
            } else {
                quantity = quantity - 1;
            }
            qtyValueText.setText(String.valueOf(quantity));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up any view.
        setContentView(R.layout.activity_details);
        initViews();
        setupViews();
    }

    private void showVariantDialog() {
        // A new sheet is built on each tap and kept in the field so onValue can dismiss it.
        variantDialog = BottomSheetListFragment.newInstance(product.getVariants());
        variantDialog.show(getSupportFragmentManager(), "");
    }

    private void updateBlocks() {
        // The price-block list shows only when the variant has price tiers.
        blocksRecycler.setVisibility(variant.getPrices().size() > 0 ? View.VISIBLE : View.GONE);
        blocksRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        blocksRecycler.setAdapter(blocksAdapter);
        blocksAdapter.setBlocks(variant.getPrices(), variant.getCurrency(), variant.getLabel());
        // Switching variants discards the previous count and starts again from the new variant's
        // minimum.
        quantity = variant.getMinQuantity();
        // The sale price is what gets displayed in the credit price slot.
        updatePrice(variant.getSalePrice(), variant.getCodPrice());
    }

    private void updateDiscount() {
        // The discount row appears only for variants on sale, with the regular price struck
        // through below.
        discountLayout.setVisibility(variant.getOnSale() ? View.VISIBLE : View.GONE);
        discountAmountText.setText(AppUtils.formatCurrency(this, variant.getCurrency(), variant.getPrice()));
        // A "flat" sale type shows the amount as currency. Any other type shows it as a percent
        // truncated to int, so 12.7 shows as 12.
        discountValueText.setText(String.format(getResources().getString(R.string.discount), variant.getSaleType().contentEquals("flat") ? AppUtils.formatCurrency(this, variant.getCurrency(), variant.getSaleAmount()) : AppUtils.formatPercent(this, (int) variant.getSaleAmount())));
        variantText.setText(variant.getTitle());
        discountAmountText.setPaintFlags(discountAmountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        updateBlocks();
    }

    /**
     * Only creditPrice is displayed. The quantity label uses English digits, so it matches the
     * parsing-free String.valueOf used by the plus and minus buttons.
     */
    private void updatePrice(double creditPrice, double codPrice) {
        creditText.setText(AppUtils.formatCurrency(this, variant.getCurrency(), creditPrice));
        qtyValueText.setText(String.format(Locale.ENGLISH, "%d", quantity));
        // The plus and minus stepper shows only for in-stock variants without price tiers; with
        // tiers, the quantity comes from the tapped tier instead.
        qtyLayout.setVisibility(variant.getPrices().size() <= 0 && variant.getHasStock() ? View.VISIBLE : View.GONE);
        // Stock decides the cart button's style and text and whether the notify button shows.
        if (variant.getHasStock()) {
            cartText.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_button_selected_rounded));
            cartText.setText(getResources().getString(R.string.details_cart_add));
            notifyText.setVisibility(View.GONE);
        } else {
            cartText.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            cartText.setText(getResources().getString(R.string.details_cart_add_unavailable));
            notifyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartTabSelected(String title, int index) {
        // The question list and both submit buttons show only when the title equals the question
        // tab's string; otherwise the plain text view shows.
        tabRecycler.setVisibility(title.contentEquals(getResources().getString(R.string.details_tab_qanda)) ? View.VISIBLE : View.GONE);
        tabText.setVisibility(title.contentEquals(getResources().getString(R.string.details_tab_qanda)) ? View.GONE : View.VISIBLE);
        qandaSubmit.setVisibility(title.contentEquals(getResources().getString(R.string.details_tab_qanda)) ? View.VISIBLE : View.GONE);
        qandaWhatsappSubmit.setVisibility(title.contentEquals(getResources().getString(R.string.details_tab_qanda)) ? View.VISIBLE : View.GONE);
        // Refreshes the question list, which onJson may have filled after the adapter was
        // attached.
        qandaAdapter.notifyDataSetChanged();
        updateTabContent(index);
    }

    private void updateTabContent(int index) {
        // Index 1 shows the shipping info; every other index shows the description.
        if (index == 1)
            tabText.setText(textOrFallback(product.getShippingInfo(), R.string.details_tab_shipping_empty));
        else
            tabText.setText(textOrFallback(product.getDescription()
                            .replaceAll("<ul>", "<ul style=\"color:#ff5a00\">")
                            .replaceAll("<li>", "<li><font style=\"color:#FF0000\">"),
                    R.string.details_tab_description_empty));
    }

    private CharSequence textOrFallback(String html, int fallbackRes) {
        // An empty string falls back to the given string resource; any other text is parsed as
        // compact HTML.
        return html.length() > 0 ? HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
                : getResources().getString(fallbackRes);
    }

    @Override
    public void onEndTabSelected(String title, int index) {

    }

    /**
     * Replaces the variant, redraws the discount, tiers and price for it, then closes the picker
     * sheet.
     */
    @Override
    public void onValue(Object object) {
        variant = (ProductVariant) object;
        updateDiscount();
        variantDialog.dismiss();
    }

    @Override
    public void onPriceTierSelected(int tierQuantity, double creditPrice, double codPrice) {
        // Stores the tier's quantity as the variant's minimum. The minus button then cannot go
        // below the tier, and a later updateBlocks for this variant starts from it.
        quantity = tierQuantity;
        variant.setMinQuantity(quantity);
        updatePrice(creditPrice, codPrice);
    }

}
