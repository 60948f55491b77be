/*
 * Drives a toolbar layout that must be present in the activity. The constructor looks up its
 * title, logo, start and end icons and search row, hides them all and sets the elevation. The
 * screen then turns on only the parts it needs. A single onClick handles every click and tells the
 * back icon, end action icon and search clear icon apart by identity. A back click with no stored
 * listener finishes the activity.
 */
package com.zenrono.helpers;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.zenrono.R;
import com.zenrono.callback.ClickListener;
import com.zenrono.callback.DismissListener;

public class ToolbarController implements View.OnClickListener {
    // region Variables
    private AppCompatActivity activity;
    private View toolbar;
    private View searchLayout;
    private TextView titleText;
    private ImageView logoImage;
    private ImageView startImage;
    private ImageView endImage;
    private ImageView clearImage;
    private EditText searchEdit;

    private DismissListener toolbarActionListener;
    private ClickListener backListener;
    // endregion

    // region Constructors
    public ToolbarController(AppCompatActivity activity, boolean isCollection) {
        this.activity = activity;
        setup(isCollection);
    }
    // endregion

    // region Views
    private void setup(boolean isCollection) {
        toolbar = activity.findViewById(R.id.toolbar);
        searchLayout = activity.findViewById(R.id.view_toolbar_search_layout);
        titleText = activity.findViewById(R.id.view_toolbar_title_text);
        logoImage = activity.findViewById(R.id.toolbar_action_logo_image);
        startImage = activity.findViewById(R.id.view_toolbar_start_image);
        endImage = activity.findViewById(R.id.view_toolbar_end_image);
        clearImage = activity.findViewById(R.id.view_toolbar_search_clear_image);
        searchEdit = activity.findViewById(R.id.view_toolbar_search_edit);

        titleText.setVisibility(View.GONE);
        logoImage.setVisibility(View.GONE);
        startImage.setVisibility(View.GONE);
        endImage.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);

        setToolbarElevation(isCollection);
    }
    // endregion

    // region Controller
    public void setEndImage(int icon) {
        endImage.setImageDrawable(ContextCompat.getDrawable(activity, icon));
        // The content description follows the icon: the search icon reads as the search hint, the
        // delete icon as delete, and any other icon as close.
        endImage.setContentDescription(activity.getString(icon == R.drawable.ic_search_white ? R.string.search_hint
                : icon == R.drawable.ic_delete ? R.string.delete : R.string.close));
    }

    public void setEndVisible(boolean isVisible) {
        endImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setStartVisible(boolean isVisible) {
        startImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(int title, boolean isVisible) {
        titleText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The text is set even when isVisible is false.
        setTitle(activity.getResources().getString(title));
    }

    public void setTitle(String title, boolean isVisible) {
        titleText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        setTitle(title);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void enableToolbarAction(DismissListener listener, int endImage, boolean isVisible) {
        toolbarActionListener = listener;
        this.endImage.setOnClickListener(this);
        setEndImage(endImage);
        setEndVisible(isVisible);
    }

    public void showBackButton() {
        startImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_back));
        // backListener is left as it was, so a listener stored earlier still takes the click;
        // otherwise the click finishes the activity.
        startImage.setOnClickListener(this);
        setStartVisible(true);
    }

    public void showBackButton(ClickListener listener, boolean isVisible) {
        backListener = listener;
        startImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_back));
        startImage.setOnClickListener(this);
        setStartVisible(isVisible);
    }

    public void showLogo() {
        logoImage.setVisibility(View.VISIBLE);
    }

    public void setLogoVisible(boolean isVisible) {
        logoImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void showSearch(boolean isEmpty) {
        // True shows the search row and false hides it, but the listeners below are attached
        // either way.
        searchLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        clearImage.setOnClickListener(this);
        // The activity itself must implement OnEditorActionListener and TextWatcher, or these
        // casts throw ClassCastException. Each call adds another text watcher, so a second call
        // delivers every change twice.
        searchEdit.setOnEditorActionListener((TextView.OnEditorActionListener) activity);
        searchEdit.addTextChangedListener((TextWatcher) activity);
    }
    // endregion

    // region Helpers
    public void setToolbarElevation(boolean isCollection) {
        // ViewCompat takes the elevation in pixels, so 5 means five raw pixels on every screen
        // density.
        ViewCompat.setElevation(toolbar, isCollection ? 5 : 0);
    }
    // endregion

    // region Public Methods
    public ImageView getClearImage() {
        return clearImage;
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }
    // endregion

    // region Override
    @Override
    public void onClick(View view) {
        if (view == startImage) {
            if (backListener == null) {
                activity.finish();
            } else {
                backListener.onBackClicked();
            }
        } else if (view == endImage) {
            // The end icon gets this click handler only in enableToolbarAction, which stores this
            // listener in the same call.
            toolbarActionListener.onToolbarActionClicked();
        } else if (view == clearImage) {
            // Clearing the text fires the TextWatcher added in showSearch before the keyboard is
            // hidden.
            searchEdit.setText("");
            AppUtils.hideKeyboard(activity);
        }
    }
    // endregion
}
