/*
 * Lets the user create or edit a shipping address. The "model" extra, or a new Session when it is
 * absent, decides edit mode, and the address's country form decides which national id, zip, state,
 * city and area inputs appear and which are required. onCreate builds the views, then setupView
 * starts the country request and renders from the saved address at once; when the list arrives,
 * onJson switches addressForm to the selected country's form, keeps earlier picks and renders
 * again. Each keystroke recomputes how the submit button looks, and tapping it runs validateForm,
 * which either flags the first failing field or posts the form; add, edit and delete successes
 * show a toast and close the screen.
 */
package com.zenrono.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrono.R;
import com.zenrono.callback.DismissListener;
import com.zenrono.callback.JsonCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.fragments.ListBottomSheet;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.ToolbarController;
import com.zenrono.model.Choice;
import com.zenrono.model.FormField;
import com.zenrono.model.Session;
import com.zenrono.navigation.IntentNavigator;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, JSON, text, value and dismiss listener, so each shared callback
 * tells its sources apart by comparing views or request types.
 */
public class DetailsAddressActivity extends BaseActivity

    implements View.OnClickListener, JsonCallback, TextWatcher, ValueCallback, DismissListener {

    private View addressCountryLayout;
    private TextView countryTitleText;
    private TextView countryValueText;

    /**
     * Each location row (state, city, area) has a tappable layout, a label showing the picked
     * choice's name, an edit field that is either typable or a tap target, and an arrow that is
     * shown only when the country supplies a list.
     */
    private View addressStateLayout;
    private TextView stateValueText;
    private EditText stateEdit;
    private ImageView stateArrowImage;

    private View addressCityLayout;
    private TextView cityValueText;
    private EditText cityEdit;
    private ImageView cityArrowImage;

    private View addressAreaLayout;
    private TextView areaValueText;
    private EditText areaEdit;
    private ImageView areaArrowImage;

    private TextView extrasText;
    private TextView submitText;

    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private EditText nationalIdEdit;
    private EditText mobileEdit;
    private EditText zipEdit;
    private EditText notesEdit;

    /**
     * The address being edited; a nonzero id is what puts the screen in edit mode.
     */
    private Session savedAddress;
    /**
     * Filled from the countries response; fillFields treats an empty list as the first render and
     * loads the saved text fields only then.
     */
    private ArrayList<FormField> countries;
    /**
     * The country form that drives visibility and required rules; restoreSelections and
     * onActivityResult replace it, so callers must re-read it rather than keep a reference.
     */
    private FormField addressForm;

    private ToolbarController toolbarHelper;
    private ApiRequest apiRequest;

    /**
     * Request types handed to ApiRequest and given back to onJson, which branches on them to tell
     * the countries response from add, edit and delete results.
     */
    private int REQUEST_COUNTRIES = 1;
    private int REQUEST_ADD = 2;
    private int REQUEST_EDIT = 3;
    private int REQUEST_DELETE = 4;

    /**
     * Null-safe size: a country with no list counts as 0, which the rest of the class reads as
     * free-text entry for that location.
     */
    private int countItems(ArrayList<Choice> items) {
        return items == null ? 0 : items.size();
    }

    /**
     * Builds the POST body with keys of the form address[...]. The id is added only in edit mode,
     * because add and edit share one endpoint. National id and zip are sent only when typed, and
     * location fields only when their row is shown and non-empty; names, phone and notes are
     * always sent, trimmed.
     */
    private HashMap<String, String> buildFormParams() {
        HashMap<String, String> formParmas = new HashMap<>();

        if (isEditMode()) {
            formParmas.put("address[id]", String.valueOf(savedAddress.getId()));
        }

        formParmas.put("address[countryId]", String.valueOf(addressForm.getCountryId()));
        formParmas.put("address[firstName]", firstNameEdit.getText().toString().trim());
        formParmas.put("address[lastName]", lastNameEdit.getText().toString().trim());

        // The emptiness test is on the untrimmed text, so a field of only spaces still adds its
        // key with an empty trimmed value.
        if (!nationalIdEdit.getText().toString().isEmpty()) {
            formParmas.put("address[custom2]", nationalIdEdit.getText().toString().trim());
        }

        formParmas.put("address[phone]", mobileEdit.getText().toString().trim());

        // With a state list and a pick, the picked value goes under address[stateValue]; otherwise
        // the typed text goes under address[custom1]. bindLocationField puts the hint into the
        // edit as real text, so text still equal to the hint is sent as empty. Example: no state
        // list, edit still shows the hint, so address[custom1] is "".
        if (!stateEdit.getText().toString().isEmpty() && addressForm.isDisplayState()) {
            String key = "address[custom1]";
            String value = stateEdit.getText().toString().trim();

            if (addressForm.getStates().size() > 0 && addressForm.getState() != null) {
                key = "address[stateValue]";
                value = addressForm.getState().getValue();
            } else if (value.contentEquals(getResources().getString(R.string.address_state_hint))) {
                value = "";
            }

            formParmas.put(key, value);
        }

        // City follows the same rule as state but uses the single key address[city] for both a
        // picked value and typed text.
        if (!cityEdit.getText().toString().isEmpty() && addressForm.isDisplayCity()) {
            String value = cityEdit.getText().toString().trim();

            if (addressForm.getCities().size() > 0 && addressForm.getCity() != null) {
                value = addressForm.getCity().getValue();
            } else if (value.contentEquals(getResources().getString(R.string.address_city_hint))) {
                value = "";
            }

            formParmas.put("address[city]", value);
        }

        // Area follows the same rule and is always sent under address[custom3].
        if (!areaEdit.getText().toString().isEmpty() && addressForm.isDisplayArea()) {
            String value = areaEdit.getText().toString().trim();

            if (addressForm.getAreas().size() > 0 && addressForm.getArea() != null) {
                value = addressForm.getArea().getValue();
            } else if (value.contentEquals(getResources().getString(R.string.address_area_hint))) {
                value = "";
            }

            formParmas.put("address[custom3]", value);
        }

        if (!zipEdit.getText().toString().isEmpty()) {
            formParmas.put("address[zipCode]", zipEdit.getText().toString().trim());
        }

        // Notes are sent under address[address1] even when empty; validateForm has already
        // required at least 10 characters before this runs.
        formParmas.put("address[address1]", notesEdit.getText().toString().trim());
        return formParmas;
    }

    /**
     * Switches addressForm to the country flagged selected in the loaded list, then copies the
     * area, city and state picked on the previous form onto it so an edited address keeps them. If
     * no country is flagged the form stays as it was; if several are, the last one wins.
     */
    private void restoreSelections() {
        Choice primary = addressForm.getArea();
        Choice secondary = addressForm.getCity();
        Choice tertiary = addressForm.getState();

        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).isSelected()) {
                addressForm = countries.get(i);
            }
        }

        // Only non-null picks are copied, so a missing pick on the old form never clears a choice
        // the new form already holds.
        if (primary != null) {
            addressForm.setArea(primary);
        }
        if (secondary != null) {
            addressForm.setCity(secondary);
        }
        if (tertiary != null) {
            addressForm.setState(tertiary);
        }
    }

    private void initViews() {
        // Without the "model" extra a new Session is used, and isEditMode then decides whether the
        // form comes from that address's country or starts as a new FormField.
        savedAddress = getIntent().hasExtra("model") ? (Session) getIntent().getSerializableExtra("model") : new Session();
        addressForm = isEditMode() ? savedAddress.getCountry() : new FormField();
        // Starts empty on purpose: fillFields relies on this to load the saved names, phone, zip
        // and notes only on the first render.
        countries = new ArrayList<>();

        addressCountryLayout = findViewById(R.id.activity_details_address_country_layout);

        addressStateLayout = findViewById(R.id.activity_details_address_state_layout);

        addressCityLayout = findViewById(R.id.activity_details_address_city_layout);

        addressAreaLayout = findViewById(R.id.activity_details_address_area_layout);

        countryTitleText = findViewById(R.id.activity_details_address_country_title_text);
        countryValueText = findViewById(R.id.activity_details_address_country_value_text);

        stateValueText = findViewById(R.id.activity_details_address_state_value_text);
        cityValueText = findViewById(R.id.activity_details_address_city_value_text);
        areaValueText = findViewById(R.id.activity_details_address_area_value_text);
        extrasText = findViewById(R.id.activity_details_address_extras_text);
        submitText = findViewById(R.id.activity_details_address_submit_text);

        firstNameEdit = findViewById(R.id.activity_details_address_name_first_edit);
        lastNameEdit = findViewById(R.id.activity_details_address_name_last_edit);
        nationalIdEdit = findViewById(R.id.activity_details_address_national_id_edit);
        mobileEdit = findViewById(R.id.activity_details_address_mobile_edit);
        stateEdit = findViewById(R.id.activity_details_address_state_edit);
        cityEdit = findViewById(R.id.activity_details_address_city_edit);
        areaEdit = findViewById(R.id.activity_details_address_area_edit);
        zipEdit = findViewById(R.id.activity_details_address_zip_edit);
        notesEdit = findViewById(R.id.activity_details_address_notes_edit);

        stateArrowImage = findViewById(R.id.activity_details_address_state_arrow_image);
        cityArrowImage = findViewById(R.id.activity_details_address_city_arrow_image);
        areaArrowImage = findViewById(R.id.activity_details_address_area_arrow_image);

        toolbarHelper = new ToolbarController(this, true);
        apiRequest = new ApiRequest(this, findViewById(R.id.activity_details_address_frame_layout));
    }

    /**
     * Any nonzero id counts as an existing address; this one test drives the title, the submit
     * label, the delete action, the request type and the id parameter.
     */
    private boolean isEditMode() {
        return savedAddress.getId() != 0;
    }

    /**
     * Add and edit post to the same endpoint and differ only in request type and the address[id]
     * key; the result returns through onJson.
     */
    private void submitAddress() {
        apiRequest.setUrlAndType(String.format("user/add-address?lang=%s", AppUtils.getLang()), isEditMode() ? REQUEST_EDIT : REQUEST_ADD);
        apiRequest.setParams(buildFormParams());
        apiRequest.setPost();
        apiRequest.setDimmed(true);
        apiRequest.execute();
    }

    /**
     * Shows the picked choice's name above the edit only when the country has a list and the
     * choice has a non-empty value, which needs a non-null value. Otherwise the label is hidden
     * and the edit gets a bottom padding equal to the spacing; with the label shown the edit's
     * bottom padding is 0.
     */
    private void updateLocationRow(int itemCount, TextView textView, EditText editText, Choice choice) {
        int spacing = getResources().getDimensionPixelSize(R.dimen.default_spacing);
        int editBottomPadding = 0;

        if (itemCount != 0 && choice != null && !choice.getValue().isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(choice.getName());
        } else {
            textView.setVisibility(View.GONE);
            editBottomPadding = spacing;
        }

        editText.setPaddingRelative(spacing, spacing, spacing, editBottomPadding);
    }

    /**
     * Applies the same label-and-padding rule to the country row; a null form or a country id of 0
     * counts as no country chosen.
     */
    private void updateCountryRow() {
        int spacing = getResources().getDimensionPixelSize(R.dimen.default_spacing);
        int bottomPadding = 0;

        if (addressForm == null || addressForm.getCountryId() == 0) {
            countryValueText.setVisibility(View.GONE);
            bottomPadding = spacing;
        } else {
            countryValueText.setVisibility(View.VISIBLE);
            countryValueText.setText(addressForm.getTitle());
        }

        countryTitleText.setPaddingRelative(spacing, spacing, spacing, bottomPadding);
    }

    /**
     * A null or empty message hides the row. Otherwise the message is shown with the form's border
     * and background colours; Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse, and the background must be a GradientDrawable for the cast to succeed.
     */
    private void updateExtrasRow() {
        GradientDrawable extrasUpdate = (GradientDrawable) extrasText.getBackground();

        if (addressForm.getMessageText() == null || addressForm.getMessageText().isEmpty()) {
            extrasText.setVisibility(View.GONE);
        } else {
            extrasText.setVisibility(View.VISIBLE);
            extrasText.setText(addressForm.getMessageText());
            extrasUpdate.setStroke(getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_0), Color.parseColor(addressForm.getMessageBorderColor()));
            extrasUpdate.setColor(Color.parseColor(addressForm.getMessageBackgroundColor()));
        }
    }

    /**
     * The response comes back to onJson with REQUEST_COUNTRIES, which rebuilds the form from the
     * list.
     */
    private void requestCountries() {
        apiRequest.setUrlAndType(String.format("all-countries?lang=%s", AppUtils.getLang()), REQUEST_COUNTRIES);
        apiRequest.setDimmed(true);
        apiRequest.execute();
    }

    /**
     * Flags each country whose id equals the current form's and clears every other, so the list
     * handed to the picker shows the new choice.
     */
    private void updateSelectedCountry() {
        for (int i = 0; i < countries.size(); i++) {
            countries.get(i).setSelected(countries.get(i).getCountryId() == addressForm.getCountryId());
        }
    }

    /**
     * Flags each item whose value exactly equals the picked value and clears the rest; if several
     * items share that value, all are flagged.
     */
    private void markSelected(ArrayList<Choice> items, String selectedValue) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(items.get(i).getValue().contentEquals(selectedValue));
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure: country, first name, last
     * name, national id if required, mobile, state, city, area, zip if required, then notes. Text
     * failures leave errorEdit set for an inline field error; a missing list pick sets errorEdit
     * to null so the row layout is shaken with a toast instead. submitAddress runs only when every
     * check passes.
     */
    private void validateForm() {
        // These defaults describe a missing country, the result when the outer check fails and no
        // nested step overrides them.
        View errorView = addressCountryLayout;
        int errorMessage = R.string.address_country_warning;
        EditText errorEdit = null;
        int editError = 0;

        if (addressForm != null && addressForm.getCountryId() != 0) {
            errorEdit = firstNameEdit;
            editError = R.string.address_name_first_warning;

            if (!firstNameEdit.getText().toString().isEmpty()) {
                errorEdit = lastNameEdit;
                editError = R.string.address_name_last_warning;

                if (!lastNameEdit.getText().toString().isEmpty()) {
                    errorEdit = nationalIdEdit;
                    editError = R.string.address_national_id_warning;

                    if (!addressForm.isRequireNationalId() || !nationalIdEdit.getText().toString().isEmpty()) {
                        errorEdit = mobileEdit;
                        editError = R.string.address_mobile_warning;

                        if (!mobileEdit.getText().toString().isEmpty()) {

                            // && binds tighter than ||: a required location passes when the
                            // country has no list and the typed text is non-empty, or when a
                            // choice with a non-null value is set. Example: state required, three
                            // states, none picked, so this fails and the else branch shakes the
                            // state row because the list size is 3.
                            if (!addressForm.isRequireState() || countItems(addressForm.getStates()) == 0 && !stateEdit.getText().toString().isEmpty() || addressForm.getState() != null && addressForm.getState().getValue() != null) {

                                if (!addressForm.isRequireCity() || countItems(addressForm.getCities()) == 0 && !cityEdit.getText().toString().isEmpty() || addressForm.getCity() != null && addressForm.getCity().getValue() != null) {

                                    if (!addressForm.isRequireArea() || countItems(addressForm.getAreas()) == 0 && !areaEdit.getText().toString().isEmpty() || addressForm.getArea() != null && addressForm.getArea().getValue() != null) {
                                        errorEdit = zipEdit;
                                        editError = R.string.address_zip_warning;

                                        if (!addressForm.isRequireZipCode() || !zipEdit.getText().toString().isEmpty()) {
                                            errorEdit = notesEdit;
                                            editError = R.string.address_notes_warning;

                                            // Notes need at least 10 characters; 9 characters fail
                                            // and mark the notes field with its warning.
                                            if (!notesEdit.getText().toString().isEmpty() && notesEdit.getText().toString().length() >= 10) {
                                                submitAddress();
                                                return;
                                            }
                                        }
                                    } else {
                                        // With no area list the error goes inline on the typed
                                        // field; with a list the user must pick, so the area row
                                        // is shaken instead.
                                        if (addressForm.getAreas().size() == 0) {
                                            errorEdit = areaEdit;
                                            editError = R.string.address_area_warning;
                                        } else {
                                            errorEdit = null;
                                            errorView = addressAreaLayout;
                                            errorMessage = R.string.address_area_selection_warning;
                                        }
                                    }
                                } else {
                                    if (addressForm.getCities().size() == 0) {
                                        errorEdit = cityEdit;
                                        editError = R.string.address_city_warning;
                                    } else {
                                        errorEdit = null;
                                        errorView = addressCityLayout;
                                        errorMessage = R.string.address_city_selection_warning;
                                    }
                                }
                            } else {
                                if (addressForm.getStates().size() == 0) {
                                    errorEdit = stateEdit;
                                    editError = R.string.address_state_warning;
                                } else {
                                    errorEdit = null;
                                    errorView = addressStateLayout;
                                    errorMessage = R.string.address_state_selection_warning;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Exactly one of the two outputs fires: an inline error on a text field, or a shake and
        // toast on a row or the country layout.
        if (errorEdit != null) {
            AppUtils.showFieldError(this, errorEdit, editError);
        } else {
            AppUtils.shakeAndToast(this, errorView, errorMessage);
        }
    }

    private void setupToolbar() {
        // The delete action is enabled only in edit mode; tapping it reaches
        // onToolbarActionClicked.
        toolbarHelper.setTitle(isEditMode() ? R.string.address_details_title_edit : R.string.address_details_title_add, true);
        toolbarHelper.showBackButton();
        toolbarHelper.enableToolbarAction(this, R.drawable.ic_delete, isEditMode());
    }

    /**
     * Every text field shares this activity as watcher, so afterTextChanged recomputes the submit
     * look after any edit.
     */
    private void setupView() {
        addressCountryLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);

        firstNameEdit.addTextChangedListener(this);
        lastNameEdit.addTextChangedListener(this);
        nationalIdEdit.addTextChangedListener(this);
        mobileEdit.addTextChangedListener(this);
        stateEdit.addTextChangedListener(this);
        cityEdit.addTextChangedListener(this);
        areaEdit.addTextChangedListener(this);
        zipEdit.addTextChangedListener(this);
        notesEdit.addTextChangedListener(this);

        submitText.setText(isEditMode() ? R.string.address_submit_edit : R.string.address_submit_add);

        setupToolbar();
        // Only the request is started here; updateCountryRow and fillFields render from the saved
        // address now, and onJson calls both again when the country list arrives.
        requestCountries();
        updateCountryRow();
        fillFields();
    }

    /**
     * Hidden rows are set to GONE and nothing else changes. A shown row first takes the hint as
     * both text and hint; with a list the edit becomes a tap target that opens the picker through
     * onClick, and without one it becomes typable and holds the saved choice's name, or empty
     * text. The label is then set by updateLocationRow.
     */
    private void bindLocationField(Choice choice, int itemCount, int hintRes, boolean isVisible, View layout, EditText editText, TextView textView, ImageView arrowView) {
        if (isVisible) {
            layout.setVisibility(View.VISIBLE);
            // With a list the hint stays as the edit's real text; buildFormParams maps text equal
            // to the hint to an empty value.
            editText.setText(hintRes);
            editText.setHint(hintRes);

            if (itemCount > 0) {
                layout.setOnClickListener(this);
                editText.setOnClickListener(this);
                // Turning off focus in touch mode keeps the keyboard away and lets a tap reach the
                // click listener instead.
                editText.setFocusableInTouchMode(false);
                editText.setCursorVisible(false);
                arrowView.setVisibility(View.VISIBLE);
            } else {
                // Listeners are cleared so a row that had a list under an earlier country stops
                // opening the picker.
                layout.setOnClickListener(null);
                editText.setOnClickListener(null);
                editText.setFocusableInTouchMode(true);
                editText.setCursorVisible(true);
                editText.setText(choice != null ? choice.getName() : "");
                textView.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
            }

            updateLocationRow(itemCount, textView, editText, choice);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the saved address text only while countries is empty, so later refills after the list
     * arrives or the country changes do not overwrite what the user typed. It then applies the
     * form's display flags and rebinds all three location rows and the message row.
     */
    private void fillFields() {
        if (countries.isEmpty()) {
            firstNameEdit.setText(savedAddress.getFirstName());
            lastNameEdit.setText(savedAddress.getLastName());
            mobileEdit.setText(savedAddress.getPhone());
            zipEdit.setText(savedAddress.getZipCode());
            notesEdit.setText(savedAddress.getNotes());
        }

        nationalIdEdit.setVisibility(addressForm.isDisplayNationalId() ? View.VISIBLE : View.GONE);
        zipEdit.setVisibility(!addressForm.isDisplayZipCode() ? View.GONE : View.VISIBLE);

        bindLocationField(addressForm.getState(), countItems(addressForm.getStates()),
            R.string.address_state_hint, addressForm.isDisplayState(), addressStateLayout, stateEdit, stateValueText, stateArrowImage);

        bindLocationField(addressForm.getCity(), countItems(addressForm.getCities()),
            R.string.address_city_hint, addressForm.isDisplayCity(), addressCityLayout, cityEdit, cityValueText, cityArrowImage);

        bindLocationField(addressForm.getArea(), countItems(addressForm.getAreas()),
            R.string.address_area_hint, addressForm.isDisplayArea(), addressAreaLayout, areaEdit, areaValueText, areaArrowImage);

        updateExtrasRow();
    }

    /**
     * Receives a Choice and uses its type string, "states", "cities" or "areas", to pick the
     * location. The choice is stored on the form, flagged in that list, and that row's label is
     * refreshed; any other type returns without changes.
     */
    @Override
    public void onValue(Object object) {
        Choice choice = (Choice) object;
        int itemCount = 0;
        TextView textView = null;
        EditText editText = null;
        Choice selectedChoice = null;

        if (choice.getType().contentEquals("states")) {
            addressForm.setState(choice);
            markSelected(addressForm.getStates(), choice.getValue());
            itemCount = countItems(addressForm.getStates());
            textView = stateValueText;
            editText = stateEdit;
            selectedChoice = addressForm.getState();
        } else if (choice.getType().contentEquals("cities")) {
            addressForm.setCity(choice);
            markSelected(addressForm.getCities(), choice.getValue());
            itemCount = countItems(addressForm.getCities());
            textView = cityValueText;
            editText = cityEdit;
            selectedChoice = addressForm.getCity();
        } else if (choice.getType().contentEquals("areas")) {
            addressForm.setArea(choice);
            markSelected(addressForm.getAreas(), choice.getValue());
            itemCount = countItems(addressForm.getAreas());
            textView = areaValueText;
            editText = areaEdit;
            selectedChoice = addressForm.getArea();
        } else {
            return;
        }

        updateLocationRow(itemCount, textView, editText, selectedChoice);
    }

    /**
     * Repeats validateForm's rules without messages and only sets the submit button's alpha to 0.5
     * when any rule fails, 1.0 otherwise. The button stays clickable, so validateForm still makes
     * the final decision. Example: notes of 5 characters give alpha 0.5.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean canSubmit = addressForm != null && addressForm.getCountryId() != 0
            && !firstNameEdit.getText().toString().isEmpty()
            && !lastNameEdit.getText().toString().isEmpty()
            && !mobileEdit.getText().toString().isEmpty();

        if (canSubmit && (!addressForm.isRequireNationalId() || !nationalIdEdit.getText().toString().isEmpty())) {
            if (canSubmit && (!addressForm.isRequireState() || countItems(addressForm.getStates()) == 0 && !stateEdit.getText().toString().isEmpty() || addressForm.getState() != null && addressForm.getState().getValue() != null)) {
                if (canSubmit && (!addressForm.isRequireCity() || countItems(addressForm.getCities()) == 0 && !cityEdit.getText().toString().isEmpty() || addressForm.getCity() != null && addressForm.getCity().getValue() != null)) {
                    if (canSubmit && (!addressForm.isRequireArea() || countItems(addressForm.getAreas()) == 0 && !areaEdit.getText().toString().isEmpty() || addressForm.getArea() != null && addressForm.getArea().getValue() != null)) {
                        if (canSubmit && (!addressForm.isRequireZipCode() || !zipEdit.getText().toString().isEmpty())) {
                            if (canSubmit && !notesEdit.getText().toString().isEmpty() && notesEdit.getText().toString().length() >= 10) {
                                canSubmit = true;
                            } else {
                                canSubmit = false;
                            }
                        } else {
                            canSubmit = false;
                        }
                    } else {
                        canSubmit = false;
                    }
                } else {
                    canSubmit = false;
                }
            } else {
                canSubmit = false;
            }
        } else {
            canSubmit = false;
        }

        submitText.setAlpha(canSubmit ? 1.0f : 0.5f);
    }

    /**
     * The countries response appends the parsed countries, built with the current country id, then
     * restoreSelections switches the form and the screen renders again. Any other type is an add,
     * edit or delete success that shows its toast and finishes. A JSONException is only printed,
     * which leaves the screen unchanged.
     */
    @Override
    public void onJson(int requestType, JSONObject jsonObject) {
        try {
            if (requestType == REQUEST_COUNTRIES) {
                JSONArray countriesArray = jsonObject.getJSONArray("countries");
                countries.addAll(ListParser.parseCountries(countriesArray, addressForm.getCountryId()));
                restoreSelections();
                updateCountryRow();
                fillFields();
            } else {
                int adaptedMessage = requestType == REQUEST_ADD ? R.string.address_success_add
                    : requestType == REQUEST_EDIT ? R.string.address_success_edit
                    : requestType == REQUEST_DELETE ? R.string.address_success_delete : 0;

                Toast.makeText(this, getResources().getString(adaptedMessage), Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A result with request code 2 and RESULT_OK carries the chosen country's form under "model".
     * It replaces addressForm outright, and unlike restoreSelections no earlier picks are carried
     * over; the list flags, country row and fields are then refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2 && resultCode == RESULT_OK) {
            addressForm = (FormField) data.getSerializableExtra("model");
            updateSelectedCountry();
            updateCountryRow();
            fillFields();
        }
    }

    @Override
    public void onClick(View view) {
        // Edit fields are matched along with layouts because bindLocationField makes both of them
        // tap targets when a list exists.
        if (view == addressCountryLayout) {
            // The picker gets the current list, which stays empty until the countries response
            // arrives.
            IntentNavigator.getInstance().openCountries(this, countries);
        } else if (view == addressStateLayout || view == stateEdit) {
            ListBottomSheet.newInstance(R.string.address_state_hint, addressForm.getStates()).show(getSupportFragmentManager(), "");
        } else if (view == addressCityLayout || view == cityEdit) {
            ListBottomSheet.newInstance(R.string.address_city_hint, addressForm.getCities()).show(getSupportFragmentManager(), "");
        } else if (view == addressAreaLayout || view == areaEdit) {
            ListBottomSheet.newInstance(R.string.address_area_hint, addressForm.getAreas()).show(getSupportFragmentManager(), "");
        } else if (view == submitText) {
            validateForm();
        }
    }

    /**
     * initViews must run before setupView, which uses the views, savedAddress and addressForm that
     * initViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_address);

        initViews();
        setupView();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Posts the saved address id from a fresh parameter map; success comes back through onJson
     * with REQUEST_DELETE, which toasts and finishes.
     */
    @Override
    public void onToolbarActionClicked() {
        apiRequest.setUrlAndType(String.format("user/delete-address?lang=%s", AppUtils.getLang()), REQUEST_DELETE);
        apiRequest.setParams(new HashMap<>());
        apiRequest.putParam("addressId", String.valueOf(savedAddress.getId()));
        apiRequest.setPost();
        apiRequest.execute();
    }
}
