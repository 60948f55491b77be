/*
 * Renders a home or cart screen as one vertical list of mixed blocks, each a Cart whose type
 * string picks a row layout and a bind routine. getItemViewType maps the type string to an
 * integer, onCreateViewHolder inflates the matching holder, and onBindViewHolder passes the item
 * to a bind method or to the holder's own bind. Most bind methods attach a nested horizontal,
 * vertical or grid RecyclerView with its own adapter and load images through Picasso or Glide.
 * Taps on promotions, search, category links and promotion actions go back to the host activity
 * through its callback interfaces. Cart rows also get the optional RangeCallback set by
 * setCartListener.
 */
package com.zenrono.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.zenrono.R;
import com.zenrono.activities.MainActivity;
import com.zenrono.adapters.holders.BillboardViewHolder;
import com.zenrono.adapters.holders.CartFooterViewHolder;
import com.zenrono.adapters.holders.CartHeaderViewHolder;
import com.zenrono.adapters.holders.CartHorizontalViewHolder;
import com.zenrono.adapters.holders.CartVerticalViewHolder;
import com.zenrono.adapters.holders.EmptyViewHolder;
import com.zenrono.adapters.holders.HomeCategoryViewHolder;
import com.zenrono.adapters.holders.HomeDepartmentViewHolder;
import com.zenrono.adapters.holders.HomePromotionViewHolder;
import com.zenrono.adapters.holders.HomeTabViewHolder;
import com.zenrono.adapters.holders.RecyclerSectionViewHolder;
import com.zenrono.adapters.holders.SectionCoverViewHolder;
import com.zenrono.adapters.holders.SectionPromotionViewHolder;
import com.zenrono.callback.FragmentCallback;
import com.zenrono.callback.RangeCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.BannerItem;
import com.zenrono.model.Cart;
import com.zenrono.model.Collection;
import com.zenrono.model.Coupon2;
import com.zenrono.model.Headline;
import com.zenrono.model.Profile;
import com.zenrono.navigation.IntentNavigator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.NetworkPolicy;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter {

    private androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Held by reference, so every position passed by RecyclerView indexes straight into this list,
     * and getItemCount reports its size.
     */
    private ArrayList<Cart> items;
    private ValueCallback navigator;
    private FragmentCallback filterListener;
    /**
     * Stays null until setCartListener is called; it is handed unchanged to the CartProducts and
     * CartInfo holders when they are bound.
     */
    private RangeCallback cartListener;
    /**
     * Drives two layout choices: brand slider dividers show for any mode other than 0, and product
     * sliders pass true as ProductAdapter's last flag only when the mode is 4.
     */
    private int layoutMode;

    /************************************************* CONSTRUCTOR ****************************************************/

    public HomeAdapter(androidx.appcompat.app.AppCompatActivity activity, ArrayList<Cart> items, int layoutMode) {
        this.activity = activity;
        this.items = items;
        this.layoutMode = layoutMode;
        // The activity must implement both ValueCallback and FragmentCallback, or these casts
        // throw ClassCastException when the adapter is built.
        navigator = (ValueCallback) activity;
        this.filterListener = (FragmentCallback) activity;

    }

    /********************************************* CLICK EVENT HANDLER ************************************************/

    private void onPromotionToggled(Profile profile, HomePromotionViewHolder holder, View v) {
        // Flips the expanded state on the model itself and then rebinds only this row, so
        // bindPromotion reads the new isOpenBox value and shows or hides the divider, description
        // and action button.
        profile.setOpenBox(!profile.isOpenBox());
        notifyItemChanged(holder.getAdapterPosition());
    }

    private void onSearchClicked(View v) {
        androidx.appcompat.app.AppCompatActivity ac = activity;
        // Only a MainActivity host reacts to the search bar; any other activity ignores the tap.
        if (ac instanceof MainActivity) {
            ((MainActivity) ac).onToolbarActionClicked();
        }
    }

    private void onCategoryClicked(Cart cart, View v) {
        // Only blocks of type productCategory open a filtered search by the block id; other block
        // types do nothing on the "all" tap.
        if (cart.getProductsBlock().getType().contentEquals("productCategory"))
            filterListener.onFragmentChanged(AppUtils.newValueSearchFragment("id", cart.getProductsBlock().getId(), false));
    }

    private void onItemClicked(Profile profile, View v) {
        // Dispatches on the target type: a product opens its details screen, a brand or category
        // opens a filtered search, promotions signal the host with value 1, and a coupon copies
        // its code to the clipboard. Any other type is ignored.
        if (profile.getTargetType().contentEquals("product")) {
            // The target value must be a numeric string for product, brand and category targets;
            // otherwise the parse throws NumberFormatException.
            IntentNavigator.getInstance().openDetails(activity, Integer.parseInt(profile.getTargetValue()));
        } else if (profile.getTargetType().contentEquals("brand") ||
                profile.getTargetType().contentEquals("category")) {
            // A brand filters by the brandId key and a category by the id key, both with the
            // parsed target value.
            filterListener.onFragmentChanged(AppUtils.newValueSearchFragment(
                    profile.getTargetType().contentEquals("brand") ? "brandId" : "id",
                    Integer.valueOf(profile.getTargetValue()), false));
        } else if (profile.getTargetType().contentEquals("promotions")) {
            navigator.onValue(1);
        } else if (profile.getTargetType().contentEquals("coupon")) {
            // The coupon code is the target value itself; it is put on the clipboard as plain text
            // and confirmed with a long toast.
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", profile.getTargetValue());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity, activity.getResources().getString(R.string.copy_done), Toast.LENGTH_LONG).show();
        }
    }

    /************************************************** BIND DATA *****************************************************/

    private void bindBillboard(BillboardViewHolder holder, Cart item) {
        // The padding is asymmetric: left, right and bottom use the 0.8 spacing and the top uses
        // the smaller 0.5 spacing.
        holder.recycler.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5), activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8));
        holder.recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        holder.recycler.setAdapter(new CategoryAdapter(activity, item.getCategoryBillboard().getChildren(), 2));
        // Keeps the billboard at a fixed aspect ratio of the screen width, e.g. 1080 / 1.86 =
        // 580.6, truncated to 580 px.
        holder.image.getLayoutParams().height = (int) (AppUtils.getScreenWidth() / 1.86);
        // The image is skipped when the URL is null or empty. Otherwise it is fetched without
        // reading the cache and resized to the same width × height box before the center crop.
        if (item.getCategoryBillboard().getBackgroundImage() != null && !item.getCategoryBillboard().getBackgroundImage().isEmpty())
            Picasso.get().load(item.getCategoryBillboard().getBackgroundImage()).networkPolicy(NetworkPolicy.NO_CACHE).resize(AppUtils.getScreenWidth(), (int) (AppUtils.getScreenWidth() / 1.86)).centerCrop().into(holder.image);
    }

    private void bindBrandsSlider(final RecyclerSectionViewHolder holder, Cart item) {
        holder.titleText.setText(item.getHeading());
        // Brand sliders never show the "all" link.
        holder.allText.setVisibility(View.GONE);
        holder.recycler.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), 0, activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), 0);
        holder.recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        holder.recycler.setAdapter(new BrandAdapter(activity, item.getBrands(), 1));
        holder.dividerView.setVisibility(layoutMode != 0 ? View.VISIBLE : View.GONE);
    }

    private void bindProductsSlider(final RecyclerSectionViewHolder holder, Cart item) {
        holder.titleText.setText(item.getHeading());
        holder.recycler.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), 0, activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), 0);
        holder.recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The middle true is passed for every slider, and the last flag is true only in layout
        // mode 4.
        holder.recycler.setAdapter(new ProductAdapter(activity, item.getProductsBlock().getProducts(), true, layoutMode == 4));
        holder.dividerView.setVisibility(View.GONE);
        // A block id of 0 hides the "all" link, since onCategoryClicked would search by that id.
        holder.allText.setVisibility(item.getProductsBlock().getId() == 0 ? View.GONE : View.VISIBLE);
        // The listener captures this row's item, so each rebind replaces it with the current
        // block.
        holder.allText.setOnClickListener(v -> onCategoryClicked(item, v));
    }

    private void bindCoverImage(SectionPromotionViewHolder holder, Headline banner) {
        // The height is a third-ish of the width, e.g. 1080 / 3.2 = 337.5, truncated to 337 px;
        // the same width and height are used for the view and for Glide's override.
        int height = (int) (AppUtils.getScreenWidth() / 3.2);
        holder.coverPicImage.getLayoutParams().height = height;
        Glide.with(activity).load(banner.getCover()).override(AppUtils.getScreenWidth(), height).centerCrop().into(holder.coverPicImage);
    }

    private void bindCoverSection(SectionCoverViewHolder holder, String title, BannerItem banner) {
        // The heading is rendered as HTML, so markup in it becomes styled text.
        holder.titleText.setText(Html.fromHtml(title));
        holder.subtitleText.setText(banner.getSubHeading());
        // The title and subtitle text both take the banner's background color value as their text
        // color; a non-empty value must be a color string that Color.parseColor accepts.
        if (banner.getBackgroundColor() != null && !banner.getBackgroundColor().isEmpty()) {
            holder.titleText.setTextColor(Color.parseColor(banner.getBackgroundColor()));
            holder.subtitleText.setTextColor(Color.parseColor(banner.getBackgroundColor()));
        }
        if (banner.getBackgroundImage() != null && !banner.getBackgroundImage().isEmpty())
            Picasso.get().load(banner.getBackgroundImage()).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.coverPicImage);
    }

    private void bindNestedList(RecyclerSectionViewHolder holder, Cart cat) {
        // Only the top edge is padded here; left, right and bottom stay 0.
        holder.recycler.setPadding(0, activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5), 0, 0);
        holder.recycler.setLayoutManager(new LinearLayoutManager(activity));
        // The nested list is vertical, and both the title and the "all" link are hidden, so only
        // the department blocks show.
        holder.recycler.setAdapter(new DepartmentAdapter(activity, cat.getMainBlock().getBlocks(), 2));
        holder.titleText.setVisibility(View.GONE);
        holder.allText.setVisibility(View.GONE);
        holder.dividerView.setVisibility(View.GONE);

    }

    private void bindCategorySection(HomeCategoryViewHolder holder, String head, Collection category) {
        if (category.getBackgroundImage() != null && !category.getBackgroundImage().isEmpty())
            Picasso.get().load(category.getBackgroundImage()).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.picImage);
        holder.titleText.setText(head);
        if (category.getTextColor() != null && !category.getTextColor().isEmpty())
            holder.titleText.setTextColor(Color.parseColor(category.getTextColor()));

        // Non-empty text colors must parse as color strings or Color.parseColor throws
        // IllegalArgumentException.
        holder.recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(holder.recycler, 1);
        // After the adapter is set, the background image's bottom margin becomes screen width /
        // 4.5 / 2, e.g. 1080 / 4.5 / 2 = 120 px.
        holder.recycler.setAdapter(new CategoryAdapter(activity, category.getItems(), 1));
        ((ViewGroup.MarginLayoutParams) holder.picImage.getLayoutParams()).bottomMargin = (int) (AppUtils.getScreenWidth() / 4.5 / 2.0);

    }

    private void bindProductSection(final HomeCategoryViewHolder holder, String head, Coupon2 coupon) {
        if (coupon.getBackgroundImage() != null && !coupon.getBackgroundImage().isEmpty())
            Picasso.get().load(coupon.getBackgroundImage()).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.picImage);
        holder.titleText.setText(head);
        if (coupon.getTextColor() != null && !coupon.getTextColor().isEmpty())
            holder.titleText.setTextColor(Color.parseColor(coupon.getTextColor()));

        holder.recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(holder.recycler, 1);
        // Unlike the category section, the margin here depends on a measured view, so it cannot be
        // set until layout has run.
        holder.recycler.setAdapter(new ProductAdapter(activity, coupon.getProducts(), true));

        // bottomView has no measured height until layout, so the margin is set from a one-shot
        // global layout listener.
        holder.bottomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs once per bind; otherwise every
                // later layout pass would reset the margin and listeners would pile up on a
                // recycled holder.
                holder.bottomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((ViewGroup.MarginLayoutParams) holder.picImage.getLayoutParams()).bottomMargin = holder.bottomView.getMeasuredHeight() / 2;
            }
        });

    }

    private void bindDepartment(HomeDepartmentViewHolder holder, Cart category) {
        // The image box keeps a ratio of the screen width, e.g. 1080 / 1.6 = 675 px.
        int height = (int) (AppUtils.getScreenWidth() / 1.6);
        // A missing or empty background image switches the block to the gray style. The same flag
        // goes to DepartmentAdapter and toggles the placeholder against the picture.
        boolean isGray = category.getMainBlock().getBackgroundImage() == null || category.getMainBlock().getBackgroundImage().isEmpty();
        holder.recycler.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), 0, activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), 0);
        holder.recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        holder.recycler.setAdapter(new DepartmentAdapter(activity, category.getMainBlock().getBlocks(), isGray));
        OverScrollDecoratorHelper.setUpOverScroll(holder.recycler, 1);
        if (isGray) {
            holder.picImage.setVisibility(View.GONE);
            holder.placeholder.setVisibility(View.VISIBLE);
        } else {
            holder.picImage.setVisibility(View.VISIBLE);
            holder.placeholder.setVisibility(View.GONE);
            // Height and bottom margin are set only when the image is shown; a gray bind leaves
            // whatever values the recycled view had.
            holder.picImage.getLayoutParams().height = height;
            ((ViewGroup.MarginLayoutParams) holder.picImage.getLayoutParams()).bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x4);
            Glide.with(activity).load(category.getMainBlock().getBackgroundImage()).override(AppUtils.getScreenWidth(), height).centerCrop().into(holder.picImage);
        }
    }

    private void bindProductGrid(RecyclerSectionViewHolder holder, Cart cat) {
        holder.recycler.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8));
        // Products are laid out two per row, with the section title, divider and "all" link
        // hidden.
        holder.recycler.setLayoutManager(new GridLayoutManager(activity, 2));
        holder.recycler.setAdapter(new ProductAdapter(activity, cat.getProducts(), false));
        holder.titleText.setVisibility(View.GONE);
        holder.dividerView.setVisibility(View.GONE);
        holder.allText.setVisibility(View.GONE);
    }

    private void bindPromotion(HomePromotionViewHolder holder, String head, Profile coupon) {
        holder.titleText.setText(head);
        holder.descriptionText.setText(coupon.getSubHeading());
        holder.actionText.setText(coupon.getActionButtonText());
        // Every color field of the promotion box is parsed without a null or empty check, so each
        // must be a valid color string.
        holder.arrowImage.setColorFilter(Color.parseColor(coupon.getArrowColor()));
        holder.titleText.setTextColor(Color.parseColor(coupon.getHeadingColor()));
        holder.descriptionText.setTextColor(Color.parseColor(coupon.getSubHeadingColor()));
        holder.actionText.setTextColor(Color.parseColor(coupon.getActionButtonTextColor()));
        holder.backgroundView.setBackgroundColor(Color.parseColor(coupon.getBackgroundColor()));
        holder.actionText.setBackgroundColor(Color.parseColor(coupon.getActionButtonBackgroundColor()));
        // The three expandable parts share the isOpenBox flag, so they show or hide together.
        holder.dividerView.setVisibility(coupon.isOpenBox() ? View.VISIBLE : View.GONE);
        holder.descriptionText.setVisibility(coupon.isOpenBox() ? View.VISIBLE : View.GONE);
        holder.actionText.setVisibility(coupon.isOpenBox() ? View.VISIBLE : View.GONE);
        if (coupon.getIcon() != null && !coupon.getIcon().isEmpty()) {
            // The icon is loaded only when non-empty, resized to a square of the 1.8.5 spacing
            // dimension.
            Picasso.get().load(coupon.getIcon()).resizeDimen(R.dimen.default_spacing_x1_8_5, R.dimen.default_spacing_x1_8_5).centerCrop().into(holder.iconImage);
        }
        // Tapping the title row toggles expansion, while tapping the action button runs the box's
        // target through onItemClicked.
        holder.titleLayout.setOnClickListener(v -> onPromotionToggled(coupon, holder, v));
        holder.actionText.setOnClickListener(v -> onItemClicked(coupon, v));
    }

    private void bindSearchBar(EmptyViewHolder holder) {
        holder.searchBar.setOnClickListener(v -> onSearchClicked(v));
    }

    private void bindHomeTabs(HomeTabViewHolder holder, Cart item) {
        holder.titleText.setText(item.getHeading());
        // The slide list must have at least one entry: the heading colors and the initial tab's
        // image and products all come from slide 0.
        holder.descriptionText.setText(item.getSlides().get(0).getSubHeading());
        holder.titleText.setTextColor(Color.parseColor(item.getSlides().get(0).getHeadingTextColor()));
        holder.descriptionText.setTextColor(Color.parseColor(item.getSlides().get(0).getHeadingTextColor()));
        // One tab title per slide, taken from each slide's button text, in list order.
        String[] titles = new String[item.getSlides().size()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = item.getSlides().get(i).getButtonText();
        holder.tabStrip.setTypeface(ResourcesCompat.getFont(activity, R.font.bold));
        holder.tabStrip.setTitles(titles);
        holder.tabStrip.setTabIndex(0, true);
        // The strip colors are taken from slide 0 for every tab; switching tabs does not recolor
        // them.
        holder.tabStrip.setActiveColor(Color.parseColor(item.getSlides().get(0).getActiveButtonBackgroundColor()));
        holder.tabStrip.setBackgroundColor(Color.parseColor(item.getSlides().get(0).getButtonBackgroundColor()));
        holder.tabStrip.setInactiveColor(Color.parseColor(item.getSlides().get(0).getButtonTextColor()));
        holder.tabStrip.setStripColor(Color.parseColor(item.getSlides().get(0).getActiveButtonBackgroundColor()));
        // Each tab selection swaps in the image and a new ProductAdapter for the slide at that
        // index; the end-selection callback is unused.
        holder.tabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // An empty or missing image for the new slide leaves the previous slide's picture
                // in place.
                if (item.getSlides().get(index).getButtonImage() != null && !item.getSlides().get(index).getButtonImage().isEmpty())
                    Picasso.get().load(item.getSlides().get(index).getButtonImage()).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.picImage);
                holder.productsRecycler.setAdapter(new ProductAdapter(activity, item.getSlides().get(index).getItems(), true));
            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });
        if (item.getSlides().get(0).getButtonImage() != null && !item.getSlides().get(0).getButtonImage().isEmpty())
            Picasso.get().load(item.getSlides().get(0).getButtonImage()).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.picImage);
        holder.productsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(holder.productsRecycler, 1);
        // Fills the product row for the first slide directly, matching the tab index 0 selected
        // above.
        holder.productsRecycler.setAdapter(new ProductAdapter(activity, item.getSlides().get(0).getItems(), true));
    }

    /********************************************* OVERRIDE METHODS ***************************************************/

    public void setCartListener(RangeCallback listener) {
        // Call this before the cart rows are bound, because the listener is read at bind time and
        // not passed to rows already bound.
        this.cartListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type string is compared exactly, case included, against each known block type in
        // turn; the numbers are not ordered by position in the chain, e.g. categoryCover yields 5
        // though it is checked after productsSlider (9).
        if (items.get(position).getType().contentEquals("search"))
            return 1;
        else if (items.get(position).getType().contentEquals("main"))
            return 2;
        else if (items.get(position).getType().contentEquals("departments"))
            return 3;
        else if (items.get(position).getType().contentEquals("coverBlock"))
            return 4;
        else if (items.get(position).getType().contentEquals("products"))
            return 7;
        else if (items.get(position).getType().contentEquals("categoryProductsSlider"))
            return 8;
        else if (items.get(position).getType().contentEquals("productsSlider"))
            return 9;
        else if (items.get(position).getType().contentEquals("categoryCover"))
            return 5;
        else if (items.get(position).getType().contentEquals("productsCover"))
            return 6;
        else if (items.get(position).getType().contentEquals("categoryBillboard"))
            return 10;
        else if (items.get(position).getType().contentEquals("brandsSlider"))
            return 11;
        else if (items.get(position).getType().contentEquals("slides4Products4"))
            return 12;
        else if (items.get(position).getType().contentEquals("promotionsBlocks"))
            return 13;
        else if (items.get(position).getType().contentEquals("promotionsBox"))
            return 14;
        else if (items.get(position).getType().contentEquals("CartProducts"))
            return 15;
        else if (items.get(position).getType().contentEquals("CartFreeShipping"))
            return 16;
        else if (items.get(position).getType().contentEquals("giftsSlider"))
            return 17;
        else if (items.get(position).getType().contentEquals("CartInfo"))
            return 18;
        // Any unrecognised type yields 0, which gets the default section holder and is left
        // unbound by onBindViewHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the item through the holder's current adapter position, not the position argument.
        final Cart item = items.get(holder.getAdapterPosition());

        // Each view type is cast to the holder class onCreateViewHolder builds for it; types 8 and
        // 9 share the slider binder.
        if (holder.getItemViewType() == 1)
            bindSearchBar((EmptyViewHolder) holder);
        else if (holder.getItemViewType() == 2)
            bindDepartment((HomeDepartmentViewHolder) holder, item);
        else if (holder.getItemViewType() == 3)
            bindNestedList((RecyclerSectionViewHolder) holder, item);
        else if (holder.getItemViewType() == 4)
            bindCoverSection((SectionCoverViewHolder) holder, item.getHeading(), item.getCoverBlock());
        else if (holder.getItemViewType() == 5)
            bindCategorySection((HomeCategoryViewHolder) holder, item.getHeading(), item.getCategoryCover());
        else if (holder.getItemViewType() == 6)
            bindProductSection((HomeCategoryViewHolder) holder, item.getHeading(), item.getProductsBlock());
        else if (holder.getItemViewType() == 7)
            bindProductGrid((RecyclerSectionViewHolder) holder, item);
        else if (holder.getItemViewType() == 8 || holder.getItemViewType() == 9)
            bindProductsSlider((RecyclerSectionViewHolder) holder, item);
        else if (holder.getItemViewType() == 10)
            bindBillboard((BillboardViewHolder) holder, item);
        else if (holder.getItemViewType() == 11)
            bindBrandsSlider((RecyclerSectionViewHolder) holder, item);
        else if (holder.getItemViewType() == 12)
            bindHomeTabs((HomeTabViewHolder) holder, item);
        else if (holder.getItemViewType() == 13)
            bindCoverImage((SectionPromotionViewHolder) holder, item.getPromotionsCover());
        else if (holder.getItemViewType() == 14)
            bindPromotion((HomePromotionViewHolder) holder, item.getHeading(), item.getPromotionsBox());
        else if (holder.getItemViewType() == 15)
            ((CartVerticalViewHolder) holder).setupItems(activity, cartListener, item.getType(), item.getCartProducts());
        else if (holder.getItemViewType() == 16)
            ((CartHeaderViewHolder) holder).bind(activity, item.getCart());
        else if (holder.getItemViewType() == 17)
            ((CartHorizontalViewHolder) holder).bind(activity, item.getHeading(), item.getGifts());
        else if (holder.getItemViewType() == 18)
            ((CartFooterViewHolder) holder).bind(activity, cartListener, item.getCart());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The generic section row is built first and replaced for the special types; types 3, 7,
        // 8, 9, 11 and any unknown type keep this RecyclerSectionViewHolder.
        RecyclerView.ViewHolder holder = new RecyclerSectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recycler, parent, false));
        if (viewType == 1)
            holder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_bar, parent, false));
        else if (viewType == 2)
            holder = new HomeDepartmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_department, parent, false));
        else if (viewType == 4)
            holder = new SectionCoverViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section_cover, parent, false));
        else if (viewType == 5 || viewType == 6)
            holder = new HomeCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section_category, parent, false));
        else if (viewType == 10)
            holder = new BillboardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_billboard, parent, false));
        else if (viewType == 12)
            holder = new HomeTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_tab, parent, false));
        else if (viewType == 13)
            holder = new SectionPromotionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section_promotion_cover, parent, false));
        else if (viewType == 14)
            holder = new HomePromotionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_promotion, parent, false));
        else if (viewType == 15)
            holder = new CartVerticalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_vertical, parent, false));
        else if (viewType == 16)
            holder = new CartHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_header, parent, false));
        else if (viewType == 17)
            holder = new CartHorizontalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_horizontal, parent, false));
        else if (viewType == 18)
            holder = new CartFooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_footer, parent, false));
        return holder;
    }

}
